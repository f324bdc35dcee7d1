// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.type;

import org.objectweb.think.codegen.common.AbstractBlock;
import org.objectweb.think.codegen.lang.c.CBasicVisitor;

/** <code>struct name { fields };</code> */
public class StructTDeclaration extends StructOrUnionT.Declaration {
	public StructTDeclaration(StructT type, AbstractBlock<?> scope) { super(type, scope); }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
