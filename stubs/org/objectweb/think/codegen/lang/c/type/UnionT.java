// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.type;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.var.Union;

public class UnionT extends StructOrUnionT<UnionT, UnionTDeclaration, UnionTPredeclaration, Union> {
	public UnionT(String name) { super(name); }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
