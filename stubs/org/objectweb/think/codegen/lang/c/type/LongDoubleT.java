// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.type;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.var.LongDouble;

public class LongDoubleT extends CPrimitiveType<LongDoubleT, LongDouble> {
	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
