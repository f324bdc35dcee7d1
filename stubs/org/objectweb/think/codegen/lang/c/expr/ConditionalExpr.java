// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.expr;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.type.CType;

/** <code>condExpr ? ifTrueExpr : ifFalseExpr</code> */
public class ConditionalExpr<TypeClass extends CType> extends CExpression<TypeClass> {
	private final CExpression<?> condExpr;
	private final CExpression<?> ifTrueExpr;
	private final CExpression<?> ifFalseExpr;

	public ConditionalExpr(CExpression<?> condExpr, CExpression<?> ifTrueExpr, CExpression<?> ifFalseExpr) {
		this.condExpr = condExpr;
		this.ifTrueExpr = ifTrueExpr;
		this.ifFalseExpr = ifFalseExpr;
	}

	public CExpression<?> getCondExpr() { return condExpr; }

	public CExpression<?> getIfTrueExpr() { return ifTrueExpr; }

	public CExpression<?> getIfFalseExpr() { return ifFalseExpr; }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
