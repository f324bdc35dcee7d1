package ujf.verimag.bip.codegen;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.objectweb.think.codegen.lang.c.CodeGenCHelper;
import org.objectweb.think.codegen.lang.c.StatementBlock;

import ujf.verimag.bip.Core.Modules.Module;
import ujf.verimag.bip.bip2src.Reverse;

/**
 * Class containing static utilities for c2bip functions
 */
public abstract class C2BIPUtil {

	/** Logger. */
	protected static Logger logger = Logger.getLogger("C2BipUtil");

	/**
	 * Generate an Bip Module corresponding to the C code parsed from c_source_1
	 * thanks to the c2bipVisitor
	 * 
	 * @param c_source_1 -
	 *            c file to parse
	 * @param entryFunction -
	 *            entry function name (not used by this method)
	 * @param name -
	 *            name of the generated bip (not used by this method)
	 * @param preprocesse -
	 *            flag set to true to preprocess c_source_1 (thanks to gcc)
	 * @param preamble -
	 *            auxiliary declaration to perform the parsing
	 * @param interactionPoints -
	 *            C function to map as mixed interaction Point
	 * @param oldModules -
	 *            Module previously generated (not used by this method)
	 * @param c2bipVisitor -
	 *            the visitor
	 * @return - the Module built by the visitor
	 * @throws Exception -
	 *             exception thrown during pre-processing or parsing
	 */

	public static Module c2bipAsModel(String c_source_1, String entryFunction, String name, boolean preprocesse,
			String preamble, InteractionPoint[] interactionPoints, Module oldModules, C2BIPVisitor c2bipVisitor)
			throws Exception {
		// A null preamble leaves pre null, so the file is parsed with no auxiliary declarations;
		// the same preamble also goes to preprocessing.
		StatementBlock pre = null;
		if (preamble != null)
			pre = CodeGenCHelper.parseString(preamble, null, null, false);
		String nf;
		if (preprocesse) {
			List<String> s = new ArrayList<String>();
			s.add("gcc");
			// Preprocessing yields a new file whose name replaces the source name; without it the
			// source file is parsed as is.
			nf = C2BIPVisitor.preprocessesFile(c_source_1, s, "c2bip-", false, null, preamble);
		} else {
			nf = c_source_1;
		}
		logger.log(Level.INFO, "Parsing " + nf);
		StatementBlock block = CodeGenCHelper.parseFile(nf, pre, null, false);
		// The finder must walk the whole block before the visitor runs, since the visitor reads
		// which statements contain an interaction.
		FindInteractionPointsVisitor interactionFinder = new FindInteractionPointsVisitor();
		interactionFinder.addInteractionMethod(interactionPoints);
		block.accept(interactionFinder);
		// This data will be used by the visitor
		c2bipVisitor.setContainsInteraction(interactionFinder.getStatementWithInnerInteraction());
		// Finder and visitor get the same interaction points array, so both match the same C
		// function names.
		c2bipVisitor.addInteractionMethod(interactionPoints);
		block.accept(c2bipVisitor);
		return c2bipVisitor.getModel(); // Bip Module
	}

	/**
	 * Generate the Bip code corresponding to the C code parsed from c_source_1
	 * thanks to the c2bipVisitor
	 * @param c_source_1 -
	 *            c file to parse
	 * @param entryFunction -
	 *            entry function name (not used by the model generation)
	 * @param name -
	 *            name of the generated bip (not used by the model generation)
	 * @param preprocesse -
	 *            flag set to true to preprocess c_source_1 (thanks to gcc)
	 * @param preamble -
	 *            auxiliary declaration to perform the parsing
	 * @param interactionPoints -
	 *            C function to map as mixed interaction Point
	 * @param c2bipVisitor -
	 *            the visitor
	 * @return - a String containing the Bip code generated from c_source_1
	 * @throws Exception -
	 *             exception thrown during pre-processing or parsing
	 */

	public static String c2bipAsString(String c_source_1, String entryFunction, String name, boolean preprocesse,
			String preamble, InteractionPoint[] interactionPoints, C2BIPVisitor c2bipVisitor) throws Exception {
		// This overload always passes null as oldModules.
		Module model = c2bipAsModel(
				c_source_1, entryFunction, name, preprocesse, preamble, interactionPoints, null, c2bipVisitor);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Writing and reading both use UTF-8, so non-ASCII text survives the trip through the byte
		// buffer.
		PrintStream printStream = new PrintStream(stream, false, "UTF-8");
		Reverse rev = new Reverse(printStream);
		rev.decompile(model);
		return stream.toString("UTF-8");
	}

	/**
	 * Generate the Bip code corresponding to the C code parsed from c_source_1
	 * thanks to the c2bipVisitor
	 * @param c_source_1 -
	 *            c file to parse
	 * @param entryFunction -
	 *            entry function name (not used by the model generation)
	 * @param name -
	 *            name of the generated bip (not used by the model generation)
	 * @param preprocesse -
	 *            flag set to true to preprocess c_source_1 (thanks to gcc)
	 * @param preamble -
	 *            auxiliary declaration to perform the parsing
	 * @param interactionPoints -
	 *            C function to map as mixed interaction Point
	 * @param oldModules -
	 *            Module previously generated (not used by the model generation)
	 * @param c2bipVisitor -
	 *            the visitor
	 * @return - a String containing the Bip code generated from c_source_1
	 * @throws Exception -
	 *             exception thrown during pre-processing or parsing
	 */

	public static String c2bipAsString(String c_source_1, String entryFunction, String name, boolean preprocesse,
			String preamble, InteractionPoint[] interactionPoints, Module oldModules, C2BIPVisitor c2bipVisitor)
			throws Exception {
		// Unlike the other overload, oldModules is forwarded, though c2bipAsModel does not use it.
		Module model = c2bipAsModel(c_source_1, entryFunction, name, preprocesse, preamble, interactionPoints, oldModules,
				c2bipVisitor);

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		PrintStream printStream = new PrintStream(stream, false, "UTF-8");
		Reverse rev = new Reverse(printStream);
		// Reverse writes the BIP text into printStream; the buffer is read only after this call
		// returns.
		rev.decompile(model);
		return stream.toString("UTF-8");
	}

}
