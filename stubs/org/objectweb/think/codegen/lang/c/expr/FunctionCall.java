// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.expr;

import org.objectweb.think.codegen.common.var.Variable;
import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.type.CType;

public class FunctionCall<RetTypeClass extends CType> extends CExpression<RetTypeClass> {
	private final CExpression<?> function;
	private final ArgumentBlock arguments = new ArgumentBlock();

	public FunctionCall(CExpression<?> function) {
		this.function = function;
	}

	public CExpression<?> getFunction() { return function; }

	public ArgumentBlock getArguments() { return arguments; }

	/** @return the called function's variable when the callee is a plain name, else null */
	public Variable getRelatedVariable() {
		return function instanceof CVariableExpression ? ((CVariableExpression<?>) function).getVar() : null;
	}

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
