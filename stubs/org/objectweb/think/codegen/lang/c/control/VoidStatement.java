// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.control;

import org.objectweb.think.codegen.lang.c.CBasicStatement;
import org.objectweb.think.codegen.lang.c.CBasicVisitor;

/** The empty statement, <code>;</code>. */
public class VoidStatement extends CBasicStatement {
	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
