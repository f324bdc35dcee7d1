// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.expr;

import org.objectweb.think.codegen.common.AbstractBlock;
import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.type.CType;

public class CompoundExpression<TypeClass extends CType> extends CExpression<TypeClass> {
	private final AbstractBlock<?> block;

	public CompoundExpression(AbstractBlock<?> block) {
		this.block = block;
	}

	public AbstractBlock<?> getBlock() { return block; }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
