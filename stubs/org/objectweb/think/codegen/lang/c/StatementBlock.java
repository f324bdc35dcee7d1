// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c;

/** Statements in sequence, such as a file's top level. */
public class StatementBlock extends BasicBlock<CStatement> implements CStatement {
	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
