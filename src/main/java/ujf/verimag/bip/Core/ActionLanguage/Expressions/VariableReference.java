/*
 * An expression pointing at a variable object rather than a name; the printer emits that
 * variable's name.
 */
package ujf.verimag.bip.Core.ActionLanguage.Expressions;

import ujf.verimag.bip.Core.Behaviors.Expression;
import ujf.verimag.bip.Core.Behaviors.Variable;

public class VariableReference implements Expression {
	private final Variable variable;

	public VariableReference(Variable variable) {
		this.variable = variable;
	}

	public Variable getVariable() {
		return variable;
	}
}
