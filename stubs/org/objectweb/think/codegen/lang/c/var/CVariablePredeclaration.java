// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.var;

import org.objectweb.think.codegen.lang.c.CBasicStatement;
import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.type.CType;

public class CVariablePredeclaration<TypeClass extends CType> extends CBasicStatement {
	private final CVariableDeclaration<TypeClass> declaration;

	public CVariablePredeclaration(CVariableDeclaration<TypeClass> declaration) {
		this.declaration = declaration;
	}

	public CVariableDeclaration<TypeClass> getDeclaration() { return declaration; }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
