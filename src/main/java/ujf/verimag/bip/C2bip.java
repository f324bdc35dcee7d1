package ujf.verimag.bip;

import java.util.logging.Logger;

import ujf.verimag.bip.Core.Modules.Module;
import ujf.verimag.bip.codegen.C2BIPUtil;
import ujf.verimag.bip.codegen.C2BIPVisitor;
import ujf.verimag.bip.codegen.InteractionPoint;

public class C2bip {

	protected static Logger logger = Logger.getLogger("main");

	/**
	 * Parses C source files and prints the corresponding generated BIP code.
	 * 
	 * @param args
	 *            a 3-element string array: the C source file to preprocess
	 *            and parse, and the entry functions handed to the first and
	 *            the second visitor.
	 */

	public static void main(String[] args) throws Exception {
		// Expects at least three arguments, the C file and two entry function names; fewer throws
		// ArrayIndexOutOfBoundsException.
		String c_source_1 = args[0];
		String entry_function = args[1];

		String entry_function2 = args[2];
		String preambles = "#define METH(x,y) x##__##y\n#define CALL(x,y) x##__##y\ntypedef struct {\n    int max;\n    } private_t;\nprivate_t PRIVATE;\n";
		// These names follow the preamble macros, e.g. METH(input,get) pastes to input__get.
		InteractionPoint[] tab = { new InteractionPoint("int", "input__get", new String[] {}),
				new InteractionPoint("void", "output__put", new String[] { "int" }) };
		Module model = C2BIPUtil.c2bipAsModel(c_source_1, entry_function, "first", true,
				preambles, tab, null, new C2BIPVisitor(entry_function, "first",
						"samplepackage"));
		// Must run after the first pass, because its module is handed both as oldModules and to
		// the second visitor.
		String res_parsed = C2BIPUtil.c2bipAsString(c_source_1, entry_function2, "second", true,
				preambles, tab, model, new C2BIPVisitor(entry_function2, "second",
						model, true));
		System.out.println("******************");
		System.out.println(res_parsed);
	}

}
