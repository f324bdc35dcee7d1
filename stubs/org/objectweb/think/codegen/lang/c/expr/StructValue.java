// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.expr;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.type.StructT;
import org.objectweb.think.codegen.lang.c.var.Struct;

public class StructValue extends CVariableExpression<StructT> {
	public StructValue(Struct var) { super(var); }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
