// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.expr;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.type.CType;
import org.objectweb.think.codegen.lang.c.type.PointerT;
import org.objectweb.think.codegen.lang.c.var.CVariable;

public class AddressOf<VarTypeClass extends CType> extends CExpression<PointerT<VarTypeClass>> {
	private final CVariable<VarTypeClass> var;

	public AddressOf(CVariable<VarTypeClass> var) {
		this.var = var;
	}

	public CVariable<VarTypeClass> getVar() { return var; }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
