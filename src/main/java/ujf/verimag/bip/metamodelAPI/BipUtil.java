package ujf.verimag.bip.metamodelAPI;

import ujf.verimag.bip.Core.Behaviors.AtomType;
import ujf.verimag.bip.Core.Behaviors.DataType;
import ujf.verimag.bip.Core.Behaviors.Variable;
import ujf.verimag.bip.Core.Modules.Module;
import ujf.verimag.bip.Core.Modules.OpaqueElement;

/** Look-ups in the BIP model: by name, null when there is none. */
public abstract class BipUtil {
	public static DataType getDataType(String name, Module module) {
		return module.getDataTypes().stream().filter(type -> type.getName().equals(name)).findFirst().orElse(null);
	}

	public static Variable getVariable(AtomType atom, String name) {
		return atom.getVariables().stream().filter(variable -> variable.getName().equals(name)).findFirst().orElse(null);
	}

	/** Adds the C declaration unless the module already holds one with the same code. */
	public static void addDeclarationToModule(Module module, OpaqueElement declaration) {
		if (module.getDeclarations().stream().noneMatch(held -> held.getCode().equals(declaration.getCode()))) {
			module.getDeclarations().add(declaration);
		}
	}
}
