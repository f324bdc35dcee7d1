// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.type;

import org.objectweb.think.codegen.lang.c.CBasicStatement;
import org.objectweb.think.codegen.lang.c.CBasicVisitor;

public class EnumTPredeclaration extends CBasicStatement {
	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
