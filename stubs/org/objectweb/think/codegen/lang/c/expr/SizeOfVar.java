// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.expr;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.type.IntT;
import org.objectweb.think.codegen.lang.c.var.CVariable;

public class SizeOfVar extends CExpression<IntT> {
	private final CVariable<?> variable;

	public SizeOfVar(CVariable<?> variable) {
		this.variable = variable;
	}

	public CVariable<?> getVariable() { return variable; }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
