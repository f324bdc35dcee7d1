// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.type;

import java.util.HashMap;
import java.util.Map;

import org.objectweb.think.codegen.common.AbstractBlock;
import org.objectweb.think.codegen.lang.c.BasicBlock;
import org.objectweb.think.codegen.lang.c.CBasicStatement;
import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.CStatement;
import org.objectweb.think.codegen.lang.c.expr.CExpression;

public abstract class StructOrUnionT<TypeClass, DeclarationClass, PredeclarationClass, VarClass> extends CBasicType<VarClass> {
	/** The field declarations. */
	public static class StructOrUnionBlock extends BasicBlock<CStatement> implements CStatement {
		private final Map<String, CExpression<?>> bitFields = new HashMap<String, CExpression<?>>();

		/** @return the width of each bit-field, by field name */
		public Map<String, CExpression<?>> getBitFields() { return bitFields; }

		public void accept(CBasicVisitor visitor) { visitor.visit(this); }
	}

	/** The statement that declares the type with its fields. */
	public abstract static class Declaration extends CBasicStatement {
		private final StructOrUnionT<?, ?, ?, ?> type;
		private final AbstractBlock<?> scope;

		protected Declaration(StructOrUnionT<?, ?, ?, ?> type, AbstractBlock<?> scope) {
			this.type = type;
			this.scope = scope;
			type.declaration = this;
		}

		public CType getType() { return type; }

		/** @return the block the declaration stands in */
		public AbstractBlock<?> getScope() { return scope; }
	}

	private final String name;
	private final StructOrUnionBlock fieldDeclarations = new StructOrUnionBlock();
	private Declaration declaration;

	/** @param name the tag, null for none */
	protected StructOrUnionT(String name) {
		this.name = name;
	}

	public String getName() { return name; }

	public StructOrUnionBlock getFieldDeclarations() { return fieldDeclarations; }

	/** @return the declaration with the fields, null when the fields stand where the type is used */
	public Declaration getDeclaration() { return declaration; }
}
