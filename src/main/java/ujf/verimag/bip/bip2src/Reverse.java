/*
 * Writes a module as BIP source text to a print stream. The public method prints the package line,
 * nonblank C declarations in code blocks, extern lines for data types that are not built in, and
 * port types with their parameters. It prints each atom type through the private overload, then
 * the end keyword. Actions and expressions become strings through recursive helpers that dispatch
 * on concrete type, and binary operands get parentheses so grouping survives.
 */
package ujf.verimag.bip.bip2src;

import java.io.PrintStream;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import ujf.verimag.bip.Core.ActionLanguage.Actions.*;
import ujf.verimag.bip.Core.ActionLanguage.Expressions.*;
import ujf.verimag.bip.Core.Behaviors.*;
import ujf.verimag.bip.Core.Modules.Module;
import ujf.verimag.bip.Core.Modules.OpaqueElement;

/** Prints the BIP source of a model, two spaces a level. */
public class Reverse {
	/** BIP's own data types, which need no extern declaration. */
	private static final List<String> BIP_TYPES = List.of("int", "bool", "float", "string");

	private final PrintStream out;

	public Reverse(PrintStream out) {
		this.out = out;
	}

	public void decompile(Module module) {
		out.println("package " + module.getName());
		for (OpaqueElement declaration : module.getDeclarations()) {
			// Blank declarations are skipped entirely, so an empty code block is never printed.
			if (!declaration.getCode().isBlank()) {
				out.println("  {#");
				// lines() splits on any line terminator, so each line is rewritten with the
				// stream's own separator.
				declaration.getCode().lines().forEach(out::println);
				out.println("  #}");
			}
		}
		for (DataType type : module.getDataTypes()) {
			// Only the four built-in names skip this; a type named clock gets an extern line, int
			// does not.
			if (!BIP_TYPES.contains(type.getName())) {
				out.println("  extern data type " + type.getName());
			}
		}
		for (PortType type : module.getPortTypes()) {
			out.println("  port type " + type.getName() + "("
					+ join(type.getDataParameters(), parameter -> parameter.getType().getName() + " " + parameter.getName()) + ")");
		}
		for (AtomType atom : module.getAtomTypes()) {
			decompile(atom);
		}
		out.println("end");
	}

	private void decompile(AtomType atom) {
		PetriNet net = atom.getPetriNet();
		out.println("  atom type " + atom.getName() + "()");
		for (Variable variable : atom.getVariables()) {
			out.println("    data " + variable.getType().getName() + " " + variable.getName());
		}
		for (PortDefinition port : atom.getPortDefinitions()) {
			out.println("    port " + port.getType().getName() + " " + port.getName() + "(" + join(port.getVariables(), Variable::getName) + ")");
		}
		// All places go on one comma-separated line; with no states only the keyword is printed.
		out.println("    place " + join(net.getStates(), State::getName));
		// Without an initial state, the initialization code is not printed at all.
		if (net.getInitialState() != null) {
			String initialization = action(net.getInitialization());
			// The initialization is opaque code, so code x = 0; with state idle gives initial to
			// idle do {# x = 0; #}, without the braces transitions get.
			out.println("    initial to " + net.getInitialState().getName() + (initialization.isEmpty() ? "" : " do " + initialization));
		}
		for (Transition transition : net.getTransitions()) {
			String line = "    on " + transition.getPort().getName() + " from " + transition.getSource().getName()
					+ " to " + transition.getTarget().getName();
			if (transition.getGuard() != null) {
				line += " provided (" + expression(transition.getGuard()) + ")";
			}
			String action = action(transition.getAction());
			// Braces are added only around a nonempty action, for example on p from a to b do { x
			// = 1; }.
			out.println(action.isEmpty() ? line : line + " do { " + action + " }");
		}
		out.println("  end");
	}

	/** @return the action's text, empty when it prints nothing (no action, or blank C code) */
	private String action(Action action) {
		// Nested composites flatten into one space-separated string; children that print nothing
		// are dropped, so no double spaces appear.
		if (action instanceof CompositeAction composite) {
			return composite.getContent().stream().map(this::action).filter(text -> !text.isEmpty()).collect(Collectors.joining(" "));
		}
		if (action instanceof AssignmentAction assignment) {
			return expression(assignment.getTarget()) + " = " + expression(assignment.getValue()) + ";";
		}
		// Blank C code falls through to the empty result, as a null action does, since instanceof
		// is false for null.
		if (action instanceof OpaqueElement opaque && !opaque.getCode().isBlank()) {
			return "{# " + opaque.getCode().strip() + " #}";
		}
		return "";
	}

	private String expression(Expression expression) {
		if (expression instanceof BinaryExpression binary) {
			return operand(binary.getLeft()) + " " + binary.getOperator() + " " + operand(binary.getRight());
		}
		if (expression instanceof UnaryExpression unary) {
			// The operand always gets parentheses, so minus applied to a + b prints -(a + b) and
			// applied to 1 prints -(1).
			return unary.getOperator() + "(" + expression(unary.getOperand()) + ")";
		}
		if (expression instanceof VariableReference reference) {
			return reference.getVariable().getName();
		}
		if (expression instanceof IntegerLiteral literal) {
			return String.valueOf(literal.getValue());
		}
		// Any other expression is taken to be a real literal; another type throws
		// ClassCastException here.
		return ((RealLiteral) expression).getValue();
	}

	/** An operand of a binary expression, in parentheses when it is binary itself. */
	private String operand(Expression expression) {
		String text = expression(expression);
		// Only binary children are wrapped: (a + b) * c keeps its parentheses, while variables,
		// literals and unary operands stay bare.
		return expression instanceof BinaryExpression ? "(" + text + ")" : text;
	}

	/**
	 * An empty list gives an empty string, so a port type p with no parameters prints as p().
	 */
	private static <T> String join(List<T> list, Function<T, String> text) {
		return list.stream().map(text).collect(Collectors.joining(", "));
	}
}
