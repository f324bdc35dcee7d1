// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.control;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.CBlock;
import org.objectweb.think.codegen.lang.c.expr.CExpression;

/** <code>while (condition) { ... }</code>: its elements are the body. */
public class WhileDo extends CBlock {
	private final CExpression<?> condition;

	public WhileDo(CExpression<?> condition) {
		this.condition = condition;
	}

	public CExpression<?> getCondition() { return condition; }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
