// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.var;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.expr.CExpression;
import org.objectweb.think.codegen.lang.c.type.CType;
import org.objectweb.think.codegen.lang.c.type.ShortT;

public class Short extends CPrimitiveVar<ShortT> {
	public Short(String name, CType type, CExpression<?> initValue) { super(name, type, initValue); }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
