// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.type;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.var.Struct;

public class StructT extends StructOrUnionT<StructT, StructTDeclaration, StructTPredeclaration, Struct> {
	public StructT(String name) { super(name); }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
