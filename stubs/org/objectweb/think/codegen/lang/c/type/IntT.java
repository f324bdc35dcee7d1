// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.type;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.var.Int;

public class IntT extends CPrimitiveType<IntT, Int> {
	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
