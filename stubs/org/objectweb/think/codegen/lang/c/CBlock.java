// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c;

/** A compound statement, <code>{ ... }</code>. */
public class CBlock extends StatementBlock {
	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
