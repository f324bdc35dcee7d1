// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.type;

import org.objectweb.think.codegen.lang.c.BasicBlock;
import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.CStatement;
import org.objectweb.think.codegen.lang.c.var.Enum;

public class EnumT extends CBasicType<Enum> {
	public static class EnumBlock extends BasicBlock<CStatement> implements CStatement {
		public void accept(CBasicVisitor visitor) { visitor.visit(this); }
	}

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
