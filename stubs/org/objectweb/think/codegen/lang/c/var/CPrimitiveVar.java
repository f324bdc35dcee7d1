// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.var;

import org.objectweb.think.codegen.lang.c.expr.CExpression;
import org.objectweb.think.codegen.lang.c.type.CType;

public abstract class CPrimitiveVar<TypeClass extends CType> extends CBasicVariable<TypeClass> {
	protected CPrimitiveVar(String name, CType type, CExpression<?> initValue) {
		super(name, type, initValue);
	}
}
