/*
 * An atom type: a name, its Petri net behaviour, and mutable ordered lists of variables and port
 * definitions that the factories append to; the printer walks both lists in order.
 */
package ujf.verimag.bip.Core.Behaviors;

import java.util.ArrayList;
import java.util.List;

public class AtomType {
	private final String name;
	private final PetriNet petriNet;
	private final List<Variable> variables = new ArrayList<>();
	private final List<PortDefinition> portDefinitions = new ArrayList<>();

	public AtomType(String name, PetriNet petriNet) {
		this.name = name;
		this.petriNet = petriNet;
	}

	public String getName() {
		return name;
	}

	public PetriNet getPetriNet() {
		return petriNet;
	}

	public List<Variable> getVariables() {
		return variables;
	}

	public List<PortDefinition> getPortDefinitions() {
		return portDefinitions;
	}
}
