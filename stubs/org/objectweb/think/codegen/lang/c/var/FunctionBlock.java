// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.var;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.CBlock;

/** The body of a function. */
public class FunctionBlock extends CBlock {
	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
