// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.expr;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.type.CType;
import org.objectweb.think.codegen.lang.c.var.Pointer;

public class PointerValue<RefTypeClass extends CType> extends CVariableExpression<RefTypeClass> {
	public PointerValue(Pointer<RefTypeClass> var) { super(var); }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
