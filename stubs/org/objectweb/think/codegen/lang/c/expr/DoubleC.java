// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.expr;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.type.DoubleT;

public class DoubleC extends CPrimitiveConst<DoubleT> {
	public DoubleC(String val) { super(val); }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
