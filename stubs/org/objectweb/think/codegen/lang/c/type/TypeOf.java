// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.type;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.expr.CExpression;

public class TypeOf<TypeClass extends CType> extends CType {
	private final CExpression<?> expr;

	public TypeOf(CExpression<?> expr) {
		this.expr = expr;
	}

	public CExpression<?> getExpr() { return expr; }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
