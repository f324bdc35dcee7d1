/*
 * A named, typed data variable of an atom, used by expressions and ports.
 */
package ujf.verimag.bip.Core.Behaviors;

public class Variable {
	private final String name;
	private final DataType type;

	public Variable(String name, DataType type) {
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
