// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.expr;

import org.objectweb.think.codegen.lang.c.type.CPrimitiveType;

/** A numeric or character constant. */
public abstract class CPrimitiveConst<TypeClass extends CPrimitiveType<TypeClass, ?>> extends CBasicExpression<TypeClass> {
	private final String val;

	protected CPrimitiveConst(String val) {
		this.val = val;
	}

	/** @return the constant's text, as written */
	public String getVal() { return val; }
}
