// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.type;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;

/** <code>typedef referencedType name;</code>, and the type that the name stands for. */
public class TypeDef<TypeClass extends CType> extends CType {
	private final String name;
	private final CType referencedType;

	public TypeDef(String name, CType referencedType) {
		this.name = name;
		this.referencedType = referencedType;
	}

	public String getName() { return name; }

	public CType getReferencedType() { return referencedType; }

	public TypeDef<?> getTypeDefinition() { return this; }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
