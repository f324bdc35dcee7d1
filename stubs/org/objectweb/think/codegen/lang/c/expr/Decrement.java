// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.expr;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.type.CType;

public class Decrement<TypeClass extends CType> extends IncDecAbstract<TypeClass> {
	public Decrement(CExpression<?> varExpr, boolean prefix) { super(varExpr, prefix); }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
