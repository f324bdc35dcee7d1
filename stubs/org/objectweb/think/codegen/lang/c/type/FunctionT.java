// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.type;

import java.util.List;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.var.Function;

/** A function type; its specifiers and typedef are its return type's. */
public class FunctionT<RetTypeClass extends CType> extends CBasicType<Function<RetTypeClass>> {
	private final CType returnType;
	private final ParameterBlock parameters = new ParameterBlock();

	public FunctionT(CType returnType) {
		this.returnType = returnType;
	}

	public CType getReturnType() { return returnType; }

	public ParameterBlock getParameters() { return parameters; }

	public List<String> getSpecifiers() { return returnType.getSpecifiers(); }

	public TypeDef<?> getTypeDefinition() { return returnType.getTypeDefinition(); }

	public void accept(CBasicVisitor visitor) { visitor.visit(this); }
}
