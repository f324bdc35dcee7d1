// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.var;

import org.objectweb.think.codegen.common.Statement;
import org.objectweb.think.codegen.common.var.VariableContainer;
import org.objectweb.think.codegen.lang.c.CStatement;
import org.objectweb.think.codegen.lang.c.type.CType;

/** The declaration of a variable, with its initial value. */
public abstract class CVariableDeclaration<TypeClass extends CType> extends Statement implements CStatement, VariableContainer {
	private final CVariable<?> var;

	protected CVariableDeclaration(CVariable<?> var) {
		this.var = var;
	}

	public CVariable<?> getVar() { return var; }

	public CType getType() { return var.getType(); }

	/** @return whether the declaration is also reached from its variable, as its container */
	public boolean isSharable() {
		return var instanceof CBasicVariable && ((CBasicVariable<?>) var).getVariableContainer() == this;
	}
}
