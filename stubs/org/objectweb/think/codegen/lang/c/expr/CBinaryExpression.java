// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.expr;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.type.CType;

/**
 * A binary operation, the operator between the operands; also an assignment
 * other than {@code variable = value}, and <code>a[i]</code> (operator "[]"),
 * <code>s.f</code> and <code>p-&gt;f</code> (operators "." and "-&gt;").
 */
public class CBinaryExpression<TypeClass extends CType> extends CExpression<TypeClass> {
	private final CExpression<?> leftOperand;
	private final String operatorType;
	private final CExpression<?> rightOperand;

	public CBinaryExpression(CExpression<?> leftOperand, String operatorType, CExpression<?> rightOperand) {
		this.leftOperand = leftOperand;
		this.operatorType = operatorType;
		this.rightOperand = rightOperand;
	}

	public CExpression<?> getLeftOperand() { return leftOperand; }

	public String getOperatorType() { return operatorType; }

	public CExpression<?> getRightOperand() { return rightOperand; }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
