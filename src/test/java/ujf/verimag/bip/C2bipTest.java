/*
 * Runs the command-line entry on one C file that holds two functions, with standard output
 * captured, and checks the printed BIP package. The checks cover both atom types, the transition
 * that stores a received value and returns it, the call port of the second atom, and a single
 * printing of the private_t typedef.
 */
package ujf.verimag.bip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The command line, as a user starts it. */
public class C2bipTest {

	@Test
	public void printsBothAtomTypesOfTheSamplePackage(@TempDir Path dir) throws Exception {
		Path source = dir.resolve("two.c");
		// The C source writes its functions through the METH and CALL macros, while the command
		// line below names them in their expanded form, two__first and two__second.
		Files.writeString(source, "int METH(two, first)(void)\n{\n\tint x;\n\tx = CALL(input, get)();\n\treturn x;\n}\n"
				+ "void METH(two, second)(void)\n{\n\tCALL(output, put)(PRIVATE.max);\n}\n");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The buffer only sees output while it replaces System.out; the finally block restores the
		// real stream even when main throws, so later tests print normally.
		System.setOut(new PrintStream(printed, true));
		try {
			C2bip.main(new String[] { source.toString(), "two__first", "two__second" });
		} finally {
			System.setOut(out);
		}
		String text = printed.toString();
		assertTrue(text.startsWith("******************\npackage samplepackage\n"), text);
		assertTrue(text.contains("  atom type first()\n") && text.contains("  atom type second()\n"), text);
		assertTrue(text.contains("on input__get_RETp from S2 to S3 do { x = input__get_RET_data; return_data = x; }"), text);
		assertTrue(text.contains("port secondoutput__put_CALLp_t output__put_CALLp(output__put_CALL_arg_x1)"), text);
		// With limit -1, split keeps trailing empty pieces, so the piece count minus one is the
		// number of occurrences, even one at the very end; exactly one means the shared typedef is
		// printed once for the two atoms.
		assertEquals(1, text.split("} private_t;", -1).length - 1, text);
	}
}
