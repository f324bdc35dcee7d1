// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.expr;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.type.LongT;

public class LongC extends CPrimitiveConst<LongT> {
	public LongC(String val) { super(val); }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
