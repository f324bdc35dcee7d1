/*
 * A place of a Petri net, known only by its name.
 */
package ujf.verimag.bip.Core.Behaviors;

public class State {
	private final String name;

	public State(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
