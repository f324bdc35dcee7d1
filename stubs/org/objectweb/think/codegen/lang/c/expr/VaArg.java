// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.expr;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.type.CType;

public class VaArg extends CExpression<CType> {
	private final CExpression<?> expr;
	private final CType type;

	public VaArg(CExpression<?> expr, CType type) {
		this.expr = expr;
		this.type = type;
	}

	public CExpression<?> getExpr() { return expr; }

	public CType getType() { return type; }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
