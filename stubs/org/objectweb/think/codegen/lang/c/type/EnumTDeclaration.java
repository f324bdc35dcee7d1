// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.type;

import org.objectweb.think.codegen.lang.c.CBasicStatement;
import org.objectweb.think.codegen.lang.c.CBasicVisitor;

public class EnumTDeclaration extends CBasicStatement {
	private final EnumT type;

	public EnumTDeclaration(EnumT type) {
		this.type = type;
	}

	public EnumT getType() { return type; }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
