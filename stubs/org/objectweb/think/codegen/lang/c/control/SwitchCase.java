// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.control;

import java.util.Vector;

import org.objectweb.think.codegen.lang.c.CBasicStatement;
import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.StatementBlock;
import org.objectweb.think.codegen.lang.c.expr.CExpression;

public class SwitchCase extends CBasicStatement {
	public static class CaseBlock extends StatementBlock {
		public final CExpression<?> value;

		public CaseBlock(CExpression<?> value) {
			this.value = value;
		}

		public void accept(CBasicVisitor visitor) { visitor.visit(this); }
	}

	private final CExpression<?> switchValue;
	private final Vector<CaseBlock> blocks = new Vector<CaseBlock>();

	public SwitchCase(CExpression<?> switchValue) {
		this.switchValue = switchValue;
	}

	public CExpression<?> getSwitchValue() { return switchValue; }

	public Vector<CaseBlock> getBlocks() { return blocks; }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
