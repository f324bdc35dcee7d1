// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.type;

import org.objectweb.think.codegen.common.AbstractBlock;
import org.objectweb.think.codegen.lang.c.CBasicVisitor;

public class UnionTDeclaration extends StructOrUnionT.Declaration {
	public UnionTDeclaration(UnionT type, AbstractBlock<?> scope) { super(type, scope); }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
