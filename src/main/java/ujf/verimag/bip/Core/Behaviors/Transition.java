/*
 * A Petri net step fired on a port from a source state to a target, with an optional guard and an
 * action set afterwards. Target and action are mutable; the printer reads the target's name, so a
 * transition needs a target before printing.
 */
package ujf.verimag.bip.Core.Behaviors;

public class Transition {
	private final PortDefinition port;
	/** Null when the transition is not guarded. */
	private final Expression guard;
	private final State source;
	/** Null until the transition is closed. */
	private State target;
	private Action action;

	public Transition(PortDefinition port, Expression guard, State source, State target) {
		this.port = port;
		this.guard = guard;
		this.source = source;
		this.target = target;
	}

	public PortDefinition getPort() {
		return port;
	}

	public Expression getGuard() {
		return guard;
	}

	public State getSource() {
		return source;
	}

	public State getTarget() {
		return target;
	}

	public void setTarget(State target) {
		this.target = target;
	}

	public Action getAction() {
		return action;
	}

	public void setAction(Action action) {
		this.action = action;
	}
}
