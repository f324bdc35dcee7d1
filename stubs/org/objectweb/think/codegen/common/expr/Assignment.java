// Stand-in for THINK codegen.
package org.objectweb.think.codegen.common.expr;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.expr.CExpression;
import org.objectweb.think.codegen.lang.c.expr.CVariableExpression;
import org.objectweb.think.codegen.lang.c.type.CType;

/** Plain assignment of a variable, {@code x = value}. */
public class Assignment<TypeClass extends CType> extends CExpression<TypeClass> {
	private final CVariableExpression<?> lvalue;
	private final CExpression<?> rvalue;

	public Assignment(CVariableExpression<?> lvalue, CExpression<?> rvalue) {
		this.lvalue = lvalue;
		this.rvalue = rvalue;
	}

	public CVariableExpression<?> getLvalue() { return lvalue; }

	public CExpression<?> getRvalue() { return rvalue; }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
