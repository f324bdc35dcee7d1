// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.expr;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.type.CType;
import org.objectweb.think.codegen.lang.c.var.Array;

public class ArrayValue<ElementTypeClass extends CType> extends CVariableExpression<ElementTypeClass> {
	public ArrayValue(Array<ElementTypeClass> var) { super(var); }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
