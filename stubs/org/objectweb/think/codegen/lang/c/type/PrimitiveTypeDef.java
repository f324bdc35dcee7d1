// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.type;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;

public class PrimitiveTypeDef<TypeClass extends CType> extends TypeDef<TypeClass> {
	public PrimitiveTypeDef(String name, CType referencedType) { super(name, referencedType); }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
