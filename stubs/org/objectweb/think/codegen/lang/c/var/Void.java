// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.var;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.expr.CExpression;
import org.objectweb.think.codegen.lang.c.type.CType;
import org.objectweb.think.codegen.lang.c.type.VoidT;

public class Void extends CBasicVariable<VoidT> {
	public Void(String name, CType type, CExpression<?> initValue) { super(name, type, initValue); }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
