// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.expr;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.type.UnionT;
import org.objectweb.think.codegen.lang.c.var.Union;

public class UnionValue extends CVariableExpression<UnionT> {
	public UnionValue(Union var) { super(var); }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
