// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.expr;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.type.CType;

public class Cast<TypeClass extends CType> extends CExpression<TypeClass> {
	private final CType type;
	private final CExpression<?> expression;

	public Cast(CType type, CExpression<?> expression) {
		this.type = type;
		this.expression = expression;
	}

	public CType getType() { return type; }

	public CExpression<?> getExpression() { return expression; }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
