// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.expr;

import org.objectweb.think.codegen.lang.c.type.CType;

/** <code>++</code> or <code>--</code>, before or after its operand. */
public abstract class IncDecAbstract<TypeClass extends CType> extends CExpression<TypeClass> {
	private final CExpression<?> varExpr;
	private final boolean prefix;

	protected IncDecAbstract(CExpression<?> varExpr, boolean prefix) {
		this.varExpr = varExpr;
		this.prefix = prefix;
	}

	public CExpression<?> getVarExpr() { return varExpr; }

	public boolean isPrefix() { return prefix; }
}
