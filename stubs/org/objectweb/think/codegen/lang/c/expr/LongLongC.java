// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.expr;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.type.LongLongT;

public class LongLongC extends CPrimitiveConst<LongLongT> {
	public LongLongC(String val) { super(val); }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
