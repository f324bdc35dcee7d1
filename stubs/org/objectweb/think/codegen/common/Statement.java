// Stand-in for THINK codegen.
package org.objectweb.think.codegen.common;

/** A node of the syntax tree. Nodes are map keys: their equality is identity. */
public abstract class Statement {
	/** Source line of the node, 0 when unknown. */
	public int line;
}
