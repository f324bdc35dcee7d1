// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.expr;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.type.IntT;

public class IntC extends CPrimitiveConst<IntT> {
	public IntC(String val) { super(val); }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
