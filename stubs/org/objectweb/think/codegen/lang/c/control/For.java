// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.control;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.CBlock;
import org.objectweb.think.codegen.lang.c.StatementBlock;
import org.objectweb.think.codegen.lang.c.expr.CExpression;

/** <code>for (init; condition; iter) { ... }</code>: its elements are the body. */
public class For extends CBlock {
	public static class ForInit extends StatementBlock {
		public void accept(CBasicVisitor visitor) { visitor.visit(this); }
	}

	public static class ForIter extends StatementBlock {
		public void accept(CBasicVisitor visitor) { visitor.visit(this); }
	}

	private final ForInit init = new ForInit();
	private final CExpression<?> condition;
	private final ForIter iter = new ForIter();

	/** @param condition the condition, null for none */
	public For(CExpression<?> condition) {
		this.condition = condition;
	}

	public ForInit getInit() { return init; }

	public CExpression<?> getCondition() { return condition; }

	public ForIter getIter() { return iter; }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
