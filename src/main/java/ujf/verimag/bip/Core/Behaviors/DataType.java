/*
 * A data type known only by its name; lookups compare names.
 */
package ujf.verimag.bip.Core.Behaviors;

public class DataType {
	private final String name;

	public DataType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
