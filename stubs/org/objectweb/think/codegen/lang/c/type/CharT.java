// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.type;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.var.Char;

public class CharT extends CPrimitiveType<CharT, Char> {
	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
