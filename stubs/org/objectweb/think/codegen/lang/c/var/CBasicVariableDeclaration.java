// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.var;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.type.CType;

public class CBasicVariableDeclaration<TypeClass extends CType> extends CVariableDeclaration<TypeClass> {
	public CBasicVariableDeclaration(CVariable<?> var) {
		super(var);
		if (var instanceof CBasicVariable)
			((CBasicVariable<?>) var).container = this;
	}

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
