// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.var;

import org.objectweb.think.codegen.common.var.Variable;
import org.objectweb.think.codegen.lang.c.CStatement;
import org.objectweb.think.codegen.lang.c.expr.CExpression;
import org.objectweb.think.codegen.lang.c.type.CType;

public abstract class CVariable<TypeClass extends CType> extends Variable implements CStatement {
	private final CType type;
	private final CExpression<?> initValue;

	/** @param initValue the initial value, null for none */
	protected CVariable(String name, CType type, CExpression<?> initValue) {
		super(name);
		this.type = type;
		this.initValue = initValue;
	}

	public CType getType() { return type; }

	public CExpression<?> getInitValue() { return initValue; }
}
