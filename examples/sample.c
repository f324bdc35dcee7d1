/* Two entry functions for c2bip; CALL(input, get) and CALL(output, put) are interaction points. */
int METH(sample, first)(void)
{
	int x;
	int i;
	x = CALL(input, get)();
	i = 0;
	while (i < 3) {
		i = i + 1;
	}
	if (x < 3) {
		return 1;
	} else {
		return 2;
	}
}

int METH(sample, second)(void)
{
	int y;
	int k;
	y = 0;
	for (k = 0; k < 5; k++) {
		y = y + k;
	}
	CALL(output, put)(y);
	return y;
}
