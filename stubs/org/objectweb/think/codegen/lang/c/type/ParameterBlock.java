// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.type;

import org.objectweb.think.codegen.lang.c.BasicBlock;
import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.CStatement;
import org.objectweb.think.codegen.lang.c.var.CVariableDeclaration;

public class ParameterBlock extends BasicBlock<CVariableDeclaration<?>> implements CStatement {
	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
