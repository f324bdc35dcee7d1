// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.control;

import java.util.Vector;

import org.objectweb.think.codegen.lang.c.CBasicStatement;
import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.CBlock;
import org.objectweb.think.codegen.lang.c.expr.CExpression;

/** <code>if (condition) block else elseBlock</code>; an <code>else if</code> is an IfElse in the else block. */
public class IfElse extends CBasicStatement {
	public static class IfBlock {
		private final CExpression<?> condition;
		public final CBlock block;

		public IfBlock(CExpression<?> condition, CBlock block) {
			this.condition = condition;
			this.block = block;
		}

		public CExpression<?> getCondition() { return condition; }
	}

	private final Vector<IfBlock> blocks = new Vector<IfBlock>();
	private final CBlock elseBlock;

	/** @param elseBlock the else block, empty when there is no else */
	public IfElse(CExpression<?> condition, CBlock block, CBlock elseBlock) {
		blocks.add(new IfBlock(condition, block));
		this.elseBlock = elseBlock;
	}

	public Vector<IfBlock> getBlocks() { return blocks; }

	public CBlock getElseBlock() { return elseBlock; }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
