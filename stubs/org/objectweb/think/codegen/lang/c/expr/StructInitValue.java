// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.expr;

import org.objectweb.think.codegen.lang.c.BasicBlock;
import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.CStatement;

public class StructInitValue extends BasicBlock<CExpression<?>> implements CStatement {
	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
