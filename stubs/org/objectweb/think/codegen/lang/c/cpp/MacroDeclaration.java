// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.cpp;

import org.objectweb.think.codegen.lang.c.CBasicStatement;
import org.objectweb.think.codegen.lang.c.CBasicVisitor;

/** A <code>#define</code> line. */
public class MacroDeclaration extends CBasicStatement {
	private final String text;

	public MacroDeclaration(String text) {
		this.text = text;
	}

	public String getText() { return text; }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
