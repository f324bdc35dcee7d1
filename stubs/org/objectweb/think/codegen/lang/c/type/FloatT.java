// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.type;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.var.Float;

public class FloatT extends CPrimitiveType<FloatT, Float> {
	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
