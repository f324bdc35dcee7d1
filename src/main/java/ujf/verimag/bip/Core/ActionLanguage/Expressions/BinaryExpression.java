/*
 * An expression joining two subexpressions with an operator kept as text; the printer puts the
 * operator between them and parenthesizes any operand that is binary itself.
 */
package ujf.verimag.bip.Core.ActionLanguage.Expressions;

import ujf.verimag.bip.Core.Behaviors.Expression;

public class BinaryExpression implements Expression {
	private final Expression left;
	private final Expression right;
	private final String operator;

	public BinaryExpression(Expression left, Expression right, String operator) {
		this.left = left;
		this.right = right;
		this.operator = operator;
	}

	public Expression getLeft() {
		return left;
	}

	public Expression getRight() {
		return right;
	}

	public String getOperator() {
		return operator;
	}
}
