/*
 * A named, typed parameter of a port type, printed as type name then parameter name.
 */
package ujf.verimag.bip.Core.Behaviors;

public class DataParameter {
	private final String name;
	private final DataType type;

	public DataParameter(String name, DataType type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public DataType getType() {
		return type;
	}
}
