// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.type;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.var.Double;

public class DoubleT extends CPrimitiveType<DoubleT, Double> {
	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
