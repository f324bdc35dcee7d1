/*
 * Static factories that build a BIP model. Data types, port types and atoms are attached to a
 * module, variables and port definitions to an atom, states to a Petri net and transitions to an
 * atom's net. Expression, action, parameter and opaque-code factories only construct objects, and
 * the caller places them. A transition may be created without a target and closed later; it must
 * be closed before the model is printed.
 */
package ujf.verimag.bip.metamodelAPI;

import java.util.ArrayList;
import java.util.List;

import ujf.verimag.bip.Core.ActionLanguage.Actions.*;
import ujf.verimag.bip.Core.ActionLanguage.Expressions.*;
import ujf.verimag.bip.Core.Behaviors.*;
import ujf.verimag.bip.Core.Modules.Module;
import ujf.verimag.bip.Core.Modules.OpaqueElement;

/**
 * Factories of the BIP model. Each one registers what it creates in its
 * container, in creation order.
 */
public abstract class BipCreator {
	public static Module createPackage(String name) {
		return new Module(name);
	}

	/** Returns the module's data type of that name, creating it when there is none. */
	public static DataType createDataType(String name, Module module) {
		// Lookup is by exact name, so calling this twice with int returns the same object and adds
		// it once.
		DataType type = BipUtil.getDataType(name, module);
		if (type == null) {
			type = new DataType(name);
			module.getDataTypes().add(type);
		}
		return type;
	}

	public static DataParameter createDataParameter(String name, DataType type) {
		return new DataParameter(name, type);
	}

	public static PortType createPortType(String name, Module module) {
		// The fresh list lets parameters be appended later through getDataParameters.
		return createPortType(name, module, new ArrayList<>());
	}

	public static PortType createPortType(String name, Module module, List<DataParameter> parameters) {
		// Port types are not deduplicated: two calls with the same name add two entries, and both
		// are printed.
		PortType type = new PortType(name, parameters);
		module.getPortTypes().add(type);
		return type;
	}

	public static PetriNet createPetriNet() {
		return new PetriNet();
	}

	public static AtomType createAtomType(PetriNet net, String name, Module module) {
		// Transitions reach the net later through this atom, so the net passed here is the one
		// that receives them.
		AtomType atom = new AtomType(name, net);
		module.getAtomTypes().add(atom);
		return atom;
	}

	/** The two flags are not part of the printed model. */
	public static Variable createVariable(DataType type, String name, AtomType atom, boolean external, boolean exported) {
		// The external and exported flags are ignored, and names are not checked for duplicates.
		Variable variable = new Variable(name, type);
		atom.getVariables().add(variable);
		return variable;
	}

	public static PortDefinition createPortDefinition(PortType type, String name, AtomType atom) {
		// The fresh list lets variables be bound to the port afterwards through getVariables.
		return createPortDefinition(type, name, new ArrayList<>(), atom);
	}

	public static PortDefinition createPortDefinition(PortType type, String name, List<Variable> variables, AtomType atom) {
		PortDefinition port = new PortDefinition(type, name, variables);
		atom.getPortDefinitions().add(port);
		return port;
	}

	public static State createState(PetriNet net, String name, boolean initial) {
		State state = new State(name);
		net.getStates().add(state);
		// Each state created with the initial flag replaces the previous initial state, so the
		// last one wins.
		if (initial) {
			net.setInitialState(state);
		}
		return state;
	}

	public static Transition createTransition(PortDefinition port, Expression guard, State source, State target, AtomType atom) {
		Transition transition = new Transition(port, guard, source, target);
		// The transition goes into the atom's net, not into any net tied to the source state.
		atom.getPetriNet().getTransitions().add(transition);
		return transition;
	}

	/** Creates a transition whose target is set later by {@link #closeUnclosedTransition}. */
	public static Transition createUnclosedTransition(PortDefinition port, Expression guard, State source, AtomType atom) {
		// The target stays null until closeUnclosedTransition runs; printing before that fails
		// when the target's name is read.
		return createTransition(port, guard, source, null, atom);
	}

	public static void closeUnclosedTransition(Transition transition, State target) {
		// Overwrites any target, including one given at creation.
		transition.setTarget(target);
	}

	public static OpaqueElement createOpaqueElementFromCCode(String code) {
		return new OpaqueElement(code);
	}

	/** A header declaration is told apart by the module holding it, so the flag is not stored. */
	public static OpaqueElement createOpaqueElementFromCCode(String code, boolean header) {
		// The result is the same as the one-argument overload; the caller still has to add the
		// element to a module's declarations.
		return createOpaqueElementFromCCode(code);
	}

	public static CompositeAction createCompositeAction() {
		return new CompositeAction();
	}

	public static AssignmentAction createAssignmentAction(VariableReference target, Expression value) {
		return new AssignmentAction(target, value);
	}

	public static BinaryExpression createBinaryExpression(Expression left, Expression right, String operator) {
		return new BinaryExpression(left, right, operator);
	}

	public static UnaryExpression createUnaryExpression(Expression operand, String operator) {
		return new UnaryExpression(operand, operator);
	}

	public static VariableReference createVariableReference(Variable variable) {
		return new VariableReference(variable);
	}

	public static IntegerLiteral createIntegerLiteral(int value) {
		return new IntegerLiteral(value);
	}

	public static RealLiteral createRealLiteral(String value) {
		return new RealLiteral(value);
	}
}
