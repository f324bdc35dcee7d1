// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.type;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.var.Long;

public class LongT extends CPrimitiveType<LongT, Long> {
	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
