// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.expr;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.type.CType;

public class EnumC extends CBasicExpression<CType> {
	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
