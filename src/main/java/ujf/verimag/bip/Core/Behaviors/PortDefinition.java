/*
 * A port declared in an atom, with a port type, a name and atom variables, printed as type, name
 * and the variables' names in parentheses.
 */
package ujf.verimag.bip.Core.Behaviors;

import java.util.List;

public class PortDefinition {
	private final PortType type;
	private final String name;
	/** The atom's variables bound to the port type's data parameters. */
	private final List<Variable> variables;

	public PortDefinition(PortType type, String name, List<Variable> variables) {
		this.type = type;
		this.name = name;
		this.variables = variables;
	}

	public PortType getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public List<Variable> getVariables() {
		return variables;
	}
}
