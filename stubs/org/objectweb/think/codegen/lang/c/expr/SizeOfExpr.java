// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.expr;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.type.IntT;

public class SizeOfExpr extends CExpression<IntT> {
	private final CExpression<?> expression;

	public SizeOfExpr(CExpression<?> expression) {
		this.expression = expression;
	}

	public CExpression<?> getExpression() { return expression; }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
