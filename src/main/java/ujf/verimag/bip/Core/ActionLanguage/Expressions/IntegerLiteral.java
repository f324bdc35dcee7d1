/*
 * An integer constant expression, printed in decimal through String.valueOf.
 */
package ujf.verimag.bip.Core.ActionLanguage.Expressions;

import ujf.verimag.bip.Core.Behaviors.Expression;

public class IntegerLiteral implements Expression {
	private final int value;

	public IntegerLiteral(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
