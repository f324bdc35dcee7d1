// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.expr;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.type.CType;
import org.objectweb.think.codegen.lang.c.var.CVariable;

/** A variable named in an expression. */
public class CVariableExpression<TypeClass extends CType> extends CExpression<TypeClass> {
	private final CVariable<?> var;

	public CVariableExpression(CVariable<?> var) {
		this.var = var;
	}

	public CVariable<?> getVar() { return var; }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
