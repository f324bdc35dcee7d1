// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.type;

import java.util.List;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.var.Pointer;

/** A pointer; its specifiers and typedef are its referenced type's. */
public class PointerT<RefTypeClass extends CType> extends CBasicType<Pointer<RefTypeClass>> {
	private final CType referencedType;

	public PointerT(CType referencedType) {
		this.referencedType = referencedType;
	}

	public CType getReferencedType() { return referencedType; }

	public List<String> getSpecifiers() { return referencedType.getSpecifiers(); }

	public TypeDef<?> getTypeDefinition() { return referencedType.getTypeDefinition(); }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
