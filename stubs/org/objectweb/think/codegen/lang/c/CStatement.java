// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c;

/** A C node. */
public interface CStatement {
	/** Calls the visitor's {@code visit} overload of this node's class. */
	void accept(CBasicVisitor visitor);
}
