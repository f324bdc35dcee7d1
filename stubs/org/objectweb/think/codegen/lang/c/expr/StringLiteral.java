// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.expr;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.type.CType;

/** A string constant, or several written side by side. */
public class StringLiteral extends CBasicExpression<CType> {
	private final String text;

	public StringLiteral(String text) {
		this.text = text;
	}

	/** @return the constant's text, quotes included */
	public String getText() { return text; }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
