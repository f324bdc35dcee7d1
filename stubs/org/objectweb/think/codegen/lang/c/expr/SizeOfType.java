// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.expr;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.type.CType;
import org.objectweb.think.codegen.lang.c.type.IntT;

public class SizeOfType extends CExpression<IntT> {
	private final CType type;

	public SizeOfType(CType type) {
		this.type = type;
	}

	public CType getType() { return type; }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
