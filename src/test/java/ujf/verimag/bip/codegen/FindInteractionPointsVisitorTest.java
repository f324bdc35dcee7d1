/*
 * Parses a C function in which one call to input__get sits inside a while loop inside an if. It
 * runs FindInteractionPointsVisitor over the parsed tree and checks the map of statements to the
 * interaction points they contain. Only the statements enclosing the call must appear, each with
 * exactly that one point.
 */
package ujf.verimag.bip.codegen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.objectweb.think.codegen.common.Statement;
import org.objectweb.think.codegen.lang.c.CodeGenCHelper;
import org.objectweb.think.codegen.lang.c.StatementBlock;
import org.objectweb.think.codegen.lang.c.control.IfElse;
import org.objectweb.think.codegen.lang.c.control.WhileDo;
import org.objectweb.think.codegen.lang.c.var.FunctionBlock;
import org.objectweb.think.codegen.lang.c.var.FunctionDefinition;

public class FindInteractionPointsVisitorTest {

	@Test
	public void marksEachStatementAroundAnInteractionAndNoOther() throws Exception {
		StatementBlock file = CodeGenCHelper.parseString("int f(void) { int x; x = 0;"
				+ " if (x < 1) { while (x < 2) { x = 1 + input__get(); } } x = 3; }", null, "f.c", false);
		InteractionPoint get = new InteractionPoint("int", "input__get", new String[] {});
		FindInteractionPointsVisitor finder = new FindInteractionPointsVisitor();
		// The point other is registered but never called, so no set may contain it.
		finder.addInteractionMethod(new InteractionPoint[] { get, new InteractionPoint("void", "other", new String[] {}) });
		file.accept(finder);
		Map<Statement, Set<InteractionPoint>> marked = finder.getStatementWithInnerInteraction();

		FunctionDefinition<?> function = (FunctionDefinition<?>) file.get(0);
		FunctionBlock body = function.getFuncBlock(false);
		// In the body, index 0 is the declaration of x, 1 is x = 0, 2 is the if and 3 is x = 3.
		IfElse ifElse = (IfElse) body.get(2);
		WhileDo loop = (WhileDo) ifElse.getBlocks().get(0).block.get(0);
		Statement assignment = (Statement) loop.get(0);
		// Each enclosing node, from the file itself down to the assignment holding the call, must
		// map to the set holding get only.
		for (Statement s : new Statement[] { file, function, body, ifElse, ifElse.getBlocks().get(0).block, loop, assignment })
			assertEquals(Set.of(get), marked.get(s));
		// The statements beside the if contain no call, so they must be absent from the map.
		for (int i : new int[] { 0, 1, 3 })
			assertFalse(marked.containsKey((Statement) body.get(i)));
		// The empty else block must not be marked either.
		assertFalse(marked.containsKey(ifElse.getElseBlock()));
		// No marked statement may hold a set larger than one, so other is never added.
		assertTrue(marked.keySet().stream().noneMatch(s -> marked.get(s).size() != 1));
	}
}
