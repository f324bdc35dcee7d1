/*
 * An expression applying a text operator to one operand; the printer writes the operator, then the
 * operand in parentheses.
 */
package ujf.verimag.bip.Core.ActionLanguage.Expressions;

import ujf.verimag.bip.Core.Behaviors.Expression;

public class UnaryExpression implements Expression {
	private final Expression operand;
	private final String operator;

	public UnaryExpression(Expression operand, String operator) {
		this.operand = operand;
		this.operator = operator;
	}

	public Expression getOperand() {
		return operand;
	}

	public String getOperator() {
		return operator;
	}
}
