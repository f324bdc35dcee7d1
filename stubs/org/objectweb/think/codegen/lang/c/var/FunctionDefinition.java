// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.var;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.type.CType;
import org.objectweb.think.codegen.lang.c.type.FunctionT;

/** A function with its body. */
public class FunctionDefinition<RetTypeClass extends CType> extends CVariableDeclaration<FunctionT<RetTypeClass>> {
	private FunctionBlock funcBlock;

	public FunctionDefinition(Function<RetTypeClass> function, FunctionBlock funcBlock) {
		super(function);
		this.funcBlock = funcBlock;
	}

	public String getName() { return getVar().getLocalName(); }

	/** @param create whether a missing body is created */
	public FunctionBlock getFuncBlock(boolean create) {
		if (funcBlock == null && create)
			funcBlock = new FunctionBlock();
		return funcBlock;
	}

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
