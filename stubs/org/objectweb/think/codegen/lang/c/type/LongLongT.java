// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.type;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.var.LongLong;

public class LongLongT extends CPrimitiveType<LongLongT, LongLong> {
	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
