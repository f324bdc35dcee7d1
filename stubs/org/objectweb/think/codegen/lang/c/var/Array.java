// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.var;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.expr.CExpression;
import org.objectweb.think.codegen.lang.c.type.ArrayT;
import org.objectweb.think.codegen.lang.c.type.CType;

public class Array<ElemTypeClass extends CType> extends CBasicVariable<ArrayT<ElemTypeClass>> {
	public Array(String name, CType type, CExpression<?> initValue) { super(name, type, initValue); }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
