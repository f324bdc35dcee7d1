// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.control;

import org.objectweb.think.codegen.lang.c.CBasicStatement;
import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.expr.CExpression;

public class Return extends CBasicStatement {
	private final CExpression<?> returnExpr;

	/** @param returnExpr the returned value, null for none */
	public Return(CExpression<?> returnExpr) {
		this.returnExpr = returnExpr;
	}

	public CExpression<?> getReturnExpr() { return returnExpr; }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
