// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.expr;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.type.CType;

public class FieldAssignment extends CExpression<CType> {
	private final CExpression<?> field;
	private final CExpression<?> value;

	public FieldAssignment(CExpression<?> field, CExpression<?> value) {
		this.field = field;
		this.value = value;
	}

	public CExpression<?> getField() { return field; }

	public CExpression<?> getValue() { return value; }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
