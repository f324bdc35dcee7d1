/*
 * An action that stores the value of an expression into a variable reference; the printer renders
 * it as the target, an equals sign, the value and a semicolon.
 */
package ujf.verimag.bip.Core.ActionLanguage.Actions;

import ujf.verimag.bip.Core.ActionLanguage.Expressions.VariableReference;
import ujf.verimag.bip.Core.Behaviors.Action;
import ujf.verimag.bip.Core.Behaviors.Expression;

public class AssignmentAction implements Action {
	private final VariableReference target;
	private final Expression value;

	public AssignmentAction(VariableReference target, Expression value) {
		this.target = target;
		this.value = value;
	}

	public VariableReference getTarget() {
		return target;
	}

	public Expression getValue() {
		return value;
	}
}
