/*
 * An atom's behaviour: mutable ordered lists of states and transitions, an initial state and
 * optional initialization code. The printer writes the initial clause only when the initial state
 * is set, and adds the initialization only when it prints as nonempty text.
 */
package ujf.verimag.bip.Core.Behaviors;

import java.util.ArrayList;
import java.util.List;

import ujf.verimag.bip.Core.Modules.OpaqueElement;

public class PetriNet {
	private final List<State> states = new ArrayList<>();
	private final List<Transition> transitions = new ArrayList<>();
	/**
	 * Null until a state is created with the initial flag; a later such state replaces it.
	 */
	private State initialState;
	/** C code run once, on the way to the initial state. */
	private OpaqueElement initialization;

	public List<State> getStates() {
		return states;
	}

	public List<Transition> getTransitions() {
		return transitions;
	}

	public State getInitialState() {
		return initialState;
	}

	public void setInitialState(State initialState) {
		this.initialState = initialState;
	}

	public OpaqueElement getInitialization() {
		return initialization;
	}

	public void setInitialization(OpaqueElement initialization) {
		this.initialization = initialization;
	}
}
