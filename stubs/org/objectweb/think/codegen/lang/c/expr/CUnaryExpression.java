// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.expr;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.type.CType;

/** A prefix operator and its operand: - + ! ~ * &amp;. */
public class CUnaryExpression<TypeClass extends CType> extends CExpression<TypeClass> {
	private final String operatorType;
	private final CExpression<?> operand;

	public CUnaryExpression(String operatorType, CExpression<?> operand) {
		this.operatorType = operatorType;
		this.operand = operand;
	}

	public String getOperatorType() { return operatorType; }

	public CExpression<?> getOperand() { return operand; }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
