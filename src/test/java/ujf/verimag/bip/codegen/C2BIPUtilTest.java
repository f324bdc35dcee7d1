/*
 * Writes small C functions to a temporary directory, translates them through C2BIPUtil, and checks
 * the resulting BIP model or text. The tests cover places and transitions, the exact output of
 * both string overloads, folding of loops that hold no interaction, macro preprocessing, guards
 * for if-else and loops, and failures for bad syntax and a missing file. Each test instance builds
 * its own points array because ports are kept per atom name. The helper translate makes the common
 * call: function f as atom a in package pkg, without preprocessing.
 */
package ujf.verimag.bip.codegen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ujf.verimag.bip.Core.Behaviors.PetriNet;
import ujf.verimag.bip.Core.Behaviors.State;
import ujf.verimag.bip.Core.Behaviors.Transition;
import ujf.verimag.bip.Core.Modules.Module;

/** The library entry: C file and entry function to BIP, unfolded, folded, preprocessed or not. */
public class C2BIPUtilTest {
	/**
	 * METH and CALL paste their two arguments around a double underscore, so METH(s, f) becomes
	 * s__f and CALL(input, get) becomes input__get. The preamble also declares the private_t
	 * struct and the PRIVATE global that the expanded sources use.
	 */
	static final String PREAMBLE = "#define METH(x,y) x##__##y\n#define CALL(x,y) x##__##y\n"
			+ "typedef struct {\n    int max;\n    } private_t;\nprivate_t PRIVATE;\n";
	/** Interaction points keep their ports per atom name: new ones for each test. */
	final InteractionPoint[] points = { new InteractionPoint("int", "input__get", new String[] {}),
			new InteractionPoint("void", "output__put", new String[] { "int" }) };

	/**
	 * JUnit gives each test a new directory here, so files written by one test never reach
	 * another.
	 */
	@TempDir
	Path dir;

	Path write(String code) throws Exception {
		// createTempFile places generated characters between the prefix test and the suffix .c, so
		// file names are never fixed; the syntax-error test therefore matches the name with a
		// pattern.
		Path source = Files.createTempFile(dir, "test", ".c");
		Files.writeString(source, code);
		return source;
	}

	/** The BIP text of function f as atom a, as the command line translates it. */
	String translate(String code) throws Exception {
		// Preprocessing is off here, so the source must already use the expanded names, such as
		// input__get.
		return C2BIPUtil.c2bipAsString(write(code).toString(), "f", "a", false, PREAMBLE, points,
				new C2BIPVisitor("f", "a", "pkg"));
	}

	@Test
	public void modelHasAPlaceAndTransitionForEachStep() throws Exception {
		// The while loop contains a call to input__get, so it is not folded and becomes a cycle
		// through S1. The expected run is START to S1 for the start, S1 to S2 entering the loop,
		// S2 to S3 for the call, S3 back to S1 for the return, S1 to S4 leaving the loop, and S4
		// to START for returnp.
		Module model = C2BIPUtil.c2bipAsModel(write("int f(void) { int x; int i; i = 0;"
				+ " while (i < 2) { x = input__get(); i = i + 1; } return x; }").toString(), "f", "a", false, null,
				points, null, new C2BIPVisitor("f", "a", "pkg"));
		PetriNet net = model.getAtomTypes().get(0).getPetriNet();
		List<String> steps = new ArrayList<String>();
		for (Transition t : net.getTransitions())
			steps.add(t.getPort().getName() + " " + t.getSource().getName() + "-" + t.getTarget().getName());
		assertEquals(List.of("startp START-S1", "internalstepp S1-S2", "input__get_CALLp S2-S3",
				"input__get_RETp S3-S1", "internalstepp S1-S4", "returnp S4-START"), steps);
		List<String> places = new ArrayList<String>();
		for (State s : net.getStates())
			places.add(s.getName());
		assertEquals(List.of("START", "S1", "S2", "S3", "S4"), places);
		// The net starts, and ends each run, at START.
		assertEquals("START", net.getInitialState().getName());
	}

	@Test
	public void stringIsTheBipSourceInBothForms() throws Exception {
		// The body has no interaction, so the start transition carries all of it. The plain C
		// assignment goes inside {# #}, return x becomes return_data = x, and returnp leads from
		// S1 back to START.
		String code = "int f(void)\n{\n\tint x;\n\tx = 1;\n\treturn x;\n}\n";
		String expected = "package pkg\n  port type a_startp_t()\n  port type a_internal_stepp_t()\n"
				+ "  port type a_returnp_t(int return_data)\n  atom type a()\n    data int return_data\n    data int x\n"
				+ "    port a_internal_stepp_t internalstepp()\n    port a_startp_t startp()\n"
				+ "    port a_returnp_t returnp(return_data)\n    place START, S1\n    initial to START\n"
				+ "    on startp from START to S1 do { {# x = 1; #} return_data = x; }\n"
				+ "    on returnp from S1 to START\n  end\nend\n";
		assertEquals(expected, C2BIPUtil.c2bipAsString(write(code).toString(), "f", "a", false, null, points,
				new C2BIPVisitor("f", "a", "pkg")));
		// The overload with one more argument, here null, must print the same text as the shorter
		// one.
		assertEquals(expected, C2BIPUtil.c2bipAsString(write(code).toString(), "f", "a", false, null, points, null,
				new C2BIPVisitor("f", "a", "pkg")));
	}

	@Test
	public void foldingKeepsLoopsWithoutInteractionAsCCode() throws Exception {
		// The first loop never calls output__put, so it is expected inside the start transition as
		// C code, with its guard. The second loop holds the call, so it keeps its own guard, call
		// and return transitions, and the i++ after the call runs on the return transition.
		String bip = C2BIPUtil.c2bipAsString(write("int f(void) { int i; i = 0; while (i < 3) { i = i + 1; }"
				+ " while (i < 5) { output__put(i); i++; } return i; }").toString(), "f", "a", false, null, points,
				new C2BIPVisitor("f", "a", "pkg", new FindInteractionPointsVisitor().getStatementWithInnerInteraction()));
		assertTrue(bip.contains("on startp from START to S1 do { {# i = 0;\nwhile (i < 3) {\n    i = i + 1;\n} #} }"), bip);
		// No guard built from the folded loop's condition may appear.
		assertFalse(bip.contains("provided (i < 3)"), bip);
		assertTrue(bip.contains("on internalstepp from S1 to S2 provided (i < 5)\n    on output__put_CALLp from S2 to S3\n"
				+ "    on output__put_RETp from S3 to S1 do { {# i++; #} }\n"), bip);
	}

	@Test
	public void preprocessingExpandsThePreambleOrParsesThePlainFile() throws Exception {
		// With preprocessing on, the entry function is named s__f, its expanded name, and
		// CALL(input, get)() becomes the input__get interaction.
		String expanded = C2BIPUtil.c2bipAsString(write("int METH(s, f)(void) { int x; x = CALL(input, get)();"
				+ " PRIVATE.max = x; return x; }").toString(), "s__f", "a", true, PREAMBLE, points,
				new C2BIPVisitor("s__f", "a", "pkg"));
		// One transition takes the received value, keeps the struct field assignment as C code,
		// and sets the return value.
		assertTrue(expanded.contains("do { x = input__get_RET_data; {# PRIVATE.max = x; #} return_data = x; }"), expanded);
		// Without preprocessing, a local of the typedef type private_t is expected as a data of
		// that type, and its field assignment as C code.
		String plain = translate("int f(void) { private_t p; p.max = 2; return 0; }");
		assertTrue(plain.contains("    data private_t p\n") && plain.contains("{# p.max = 2; #}"), plain);
	}

	@Test
	public void ifElseGuardsAndBothReturns() throws Exception {
		String bip = translate("int f(void) { int x; x = input__get(); if (x < 3) { return 1; } else { return 2; } }");
		assertTrue(bip.contains("on input__get_RETp from S2 to S3 do { x = input__get_RET_data; }"), bip);
		// Both branches join at S4: one transition is guarded by the condition, the other by its
		// negation, and each sets return_data to its own constant.
		assertTrue(bip.contains("on internalstepp from S3 to S4 provided (x < 3) do { return_data = 1; }\n"
				+ "    on internalstepp from S3 to S4 provided (!(x < 3)) do { return_data = 2; }\n"), bip);
	}

	@Test
	public void loopsGuardTheirBodyAndTheirExit() throws Exception {
		// Expected result: the while loop gives the guarded self-loop on S1, and its exit S1 to S2
		// carries the for init i = 0. The for loop gives the self-loop on S2, with its body
		// followed by i++, and its exit to S3 sets return_data. The constant 4.5 stays as written.
		String bip = translate("int f(void) { int i; int s; s = 0; while (i < 3) { i = i + 1; }"
				+ " for (i = 0; i < 4.5; i++) s = s + i; return s; }");
		assertTrue(bip.contains("on internalstepp from S1 to S1 provided (i < 3) do { {# i = i + 1; #} }\n"
				+ "    on internalstepp from S1 to S2 provided (!(i < 3)) do { {# i = 0; #} }\n"
				+ "    on internalstepp from S2 to S2 provided (i < 4.5) do { {# s = s + i;\ni++; #} }\n"
				+ "    on internalstepp from S2 to S3 provided (!(i < 4.5)) do { return_data = s; }\n"), bip);
	}

	@Test
	public void syntaxErrorNamesFileAndLine() throws Exception {
		Path source = write("int f(void)\n{\n\tint x;\n\tx = 1 +;\n}\n");
		// translate writes the text read back into a new temporary file, so the message names that
		// file, not the one written above.
		Exception e = assertThrows(Exception.class, () -> translate(Files.readString(source)));
		assertTrue(e.getMessage().matches(".*test\\d*\\.c:4: syntax error near ';'"), e.getMessage());
	}

	@Test
	public void missingFileFails() {
		// The missing file fails even with preprocessing on, as FileNotFoundException rather than
		// a generic error.
		assertThrows(FileNotFoundException.class, () -> C2BIPUtil.c2bipAsModel(dir.resolve("none.c").toString(),
				"f", "a", true, PREAMBLE, points, null, new C2BIPVisitor("f", "a", "pkg")));
	}
}
