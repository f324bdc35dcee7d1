/*
 * Checks how InteractionPoint caches port definitions and how it names them. Each atom type and
 * name prefix gets one call port and one return port, and each such pair adds one port type of
 * each kind to the module. The test also checks the return variable and call argument names, and
 * that a void point has no return variable.
 */
package ujf.verimag.bip.codegen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import ujf.verimag.bip.Core.Behaviors.AtomType;
import ujf.verimag.bip.Core.Modules.Module;
import ujf.verimag.bip.metamodelAPI.BipCreator;

public class InteractionPointTest {

	@Test
	public void portsAreMadeOncePerAtomAndPrefix() {
		Module module = BipCreator.createPackage("pkg");
		AtomType first = BipCreator.createAtomType(BipCreator.createPetriNet(), "first", module);
		AtomType second = BipCreator.createAtomType(BipCreator.createPetriNet(), "second", module);
		InteractionPoint get = new InteractionPoint("int", "input__get", new String[] {});
		// A second request for the same atom and prefix must return the very same object.
		assertSame(get.getCallPortDefinition(module, first, "p"), get.getCallPortDefinition(module, first, "p"));
		assertSame(get.getReturnPortDefinition(module, first, "p"), get.getReturnPortDefinition(module, first, "p"));
		// Asking with a prefix and asking without one give different ports for the same atom.
		assertNotSame(get.getCallPortDefinition(module, first, "p"), get.getCallPortDefinition(module, first));
		assertNotSame(get.getCallPortDefinition(module, first), get.getCallPortDefinition(module, second));
		// The return variable name is the point's name followed by _RET_data.
		assertEquals("input__get_RET_data", get.getReturnVariable(module, first).getName());
		// a call and a return port type for each of (first, "p"), (first, no prefix), (second, no prefix)
		assertEquals(6, module.getPortTypes().size());
		// The first type created is the call type for prefix p: the prefix, then the name, then
		// _CALLp_t.
		assertEquals("pinput__get_CALLp_t", module.getPortTypes().get(0).getName());
		InteractionPoint put = new InteractionPoint("void", "output__put", new String[] { "int" });
		// A point returning void has no return variable, so null is returned.
		assertNull(put.getReturnVariable(module, first));
		// Call arguments are numbered from 1, so the single int parameter becomes
		// output__put_CALL_arg_x1.
		assertEquals("output__put_CALL_arg_x1", put.getCallPortDefinition(module, first).getVariables().get(0).getName());
	}
}
