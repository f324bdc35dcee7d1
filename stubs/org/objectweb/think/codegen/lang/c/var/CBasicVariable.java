// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.var;

import org.objectweb.think.codegen.common.var.VariableContainer;
import org.objectweb.think.codegen.lang.c.expr.CExpression;
import org.objectweb.think.codegen.lang.c.type.CType;

public abstract class CBasicVariable<TypeClass extends CType> extends CVariable<TypeClass> {
	/** The declaration of the variable, when not a function definition. */
	VariableContainer container;

	protected CBasicVariable(String name, CType type, CExpression<?> initValue) {
		super(name, type, initValue);
	}

	/** @return the variable's declaration, null for a defined function (the container never leads into a body) */
	public VariableContainer getVariableContainer() { return container; }
}
