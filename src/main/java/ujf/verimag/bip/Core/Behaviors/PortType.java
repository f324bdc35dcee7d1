/*
 * A named port type whose data parameters are printed in list order inside its declaration.
 */
package ujf.verimag.bip.Core.Behaviors;

import java.util.List;

public class PortType {
	private final String name;
	private final List<DataParameter> dataParameters;

	public PortType(String name, List<DataParameter> dataParameters) {
		this.name = name;
		this.dataParameters = dataParameters;
	}

	public String getName() {
		return name;
	}

	public List<DataParameter> getDataParameters() {
		return dataParameters;
	}
}
