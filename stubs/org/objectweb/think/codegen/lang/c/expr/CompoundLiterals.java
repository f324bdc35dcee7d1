// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.expr;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.CStatement;
import org.objectweb.think.codegen.lang.c.type.CType;

public class CompoundLiterals<TypeClass extends CType> extends CExpression<TypeClass> {
	private final CType type;
	private final CStatement initValue;

	public CompoundLiterals(CType type, CStatement initValue) {
		this.type = type;
		this.initValue = initValue;
	}

	public CType getType() { return type; }

	public CStatement getInitValue() { return initValue; }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
