// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.type;

import java.util.List;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.expr.CExpression;
import org.objectweb.think.codegen.lang.c.var.Array;

/** An array; its specifiers and typedef are its element type's. */
public class ArrayT<ElemTypeClass extends CType> extends CBasicType<Array<ElemTypeClass>> {
	private final CType elementType;
	private final CExpression<?> size;

	/** @param size the size, null for none */
	public ArrayT(CType elementType, CExpression<?> size) {
		this.elementType = elementType;
		this.size = size;
	}

	public CType getElementType() { return elementType; }

	public CExpression<?> getSize() { return size; }

	public List<String> getSpecifiers() { return elementType.getSpecifiers(); }

	public TypeDef<?> getTypeDefinition() { return elementType.getTypeDefinition(); }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
