/*
 * Top-level container of a BIP model: a name plus mutable lists of C declarations, data types,
 * port types and atom types. Factories and the declaration helper append to these lists, and the
 * printer walks them in this order: declarations, data types, port types, then atoms.
 */
package ujf.verimag.bip.Core.Modules;

import java.util.ArrayList;
import java.util.List;

import ujf.verimag.bip.Core.Behaviors.AtomType;
import ujf.verimag.bip.Core.Behaviors.DataType;
import ujf.verimag.bip.Core.Behaviors.PortType;

/** A BIP package; each list in creation order. */
public class Module {
	private final String name;
	private final List<OpaqueElement> declarations = new ArrayList<>();
	private final List<DataType> dataTypes = new ArrayList<>();
	private final List<PortType> portTypes = new ArrayList<>();
	private final List<AtomType> atomTypes = new ArrayList<>();

	public Module(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<OpaqueElement> getDeclarations() {
		return declarations;
	}

	public List<DataType> getDataTypes() {
		return dataTypes;
	}

	public List<PortType> getPortTypes() {
		return portTypes;
	}

	public List<AtomType> getAtomTypes() {
		return atomTypes;
	}
}
