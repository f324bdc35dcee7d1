// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c;

import java.util.HashSet;
import java.util.Set;

import org.objectweb.think.codegen.common.AbstractBlock;
import org.objectweb.think.codegen.common.EmptyLines;
import org.objectweb.think.codegen.common.Statement;
import org.objectweb.think.codegen.common.expr.Assignment;
import org.objectweb.think.codegen.common.expr.ExpressionList;
import org.objectweb.think.codegen.lang.c.control.*;
import org.objectweb.think.codegen.lang.c.cpp.*;
import org.objectweb.think.codegen.lang.c.expr.*;
import org.objectweb.think.codegen.lang.c.type.*;
import org.objectweb.think.codegen.lang.c.var.*;

/**
 * Visitor of the C syntax tree. Each node's accept calls the overload of its
 * class. By default, a node with children visits them, and any other node is
 * visited as its superclass.
 */
public class CBasicVisitor {
	/** Struct and union types being visited, so that a recursive type is visited once. */
	protected final Set<Object> visited = new HashSet<Object>();

	public void preVisitBlock(AbstractBlock<?> block) { }

	public void postVisitBlock(AbstractBlock<?> block) { }

	public void preVisitBlockElement(Statement statement) { }

	public void postVisitBlockElement(Statement statement, boolean last_element) { }

	/** Visits the elements in order, between the hooks; void statements are not visited. */
	public void visit(AbstractBlock<?> block) {
		preVisitBlock(block);
		int size = block.size();
		for (int i = 0; i < size; i++) {
			Statement element = (Statement) block.get(i);
			preVisitBlockElement(element);
			if (element instanceof VoidStatement) {
				continue;
			} else if (element instanceof CStatement) {
				((CStatement) element).accept(this);
			} else if (element instanceof AbstractBlock) {
				visit((AbstractBlock<?>) element);
			} else if (element instanceof Comment) {
				visit((Comment) element);
			} else if (element instanceof EmptyLines) {
				visit((EmptyLines) element);
			} else {
				throw new Error("unexpected visitable object");
			}
			postVisitBlockElement(element, i == size - 1);
		}
		postVisitBlock(block);
	}

	public void visit(BasicBlock<?> block) { visit((AbstractBlock<?>) block); }

	public void visit(StatementBlock block) { visit((BasicBlock<?>) block); }

	public void visit(CBlock block) { visit((StatementBlock) block); }

	public void visit(FunctionBlock block) { visit((CBlock) block); }

	public void visit(For.ForInit init) { visit((StatementBlock) init); }

	public void visit(For.ForIter iter) { visit((StatementBlock) iter); }

	public void visit(SwitchCase.CaseBlock block) { visit((StatementBlock) block); }

	public void visit(ArgumentBlock block) { visit((BasicBlock<?>) block); }

	public void visit(ParameterBlock block) { visit((BasicBlock<?>) block); }

	public void visit(ExpressionList<?> list) { visit((AbstractBlock<?>) list); }

	public void visit(StructOrUnionT.StructOrUnionBlock block) { visit((BasicBlock<?>) block); }

	public void visit(EnumT.EnumBlock block) { visit((BasicBlock<?>) block); }

	public void visit(StructInitValue value) { visit((BasicBlock<?>) value); }

	public void visit(UnionInitValue value) { visit((BasicBlock<?>) value); }

	public void visit(ArrayInitValue<?> value) { visit((BasicBlock<?>) value); }

	public void visit(StringInitValue value) { visit((BasicBlock<?>) value); }

	public void visit(WhileDo wd) {
		wd.getCondition().accept(this);
		visit((CBlock) wd);
	}

	public void visit(DoWhile dw) {
		visit((CBlock) dw);
		dw.getCondition().accept(this);
	}

	public void visit(For f) {
		f.getInit().accept(this);
		if (f.getCondition() != null)
			f.getCondition().accept(this);
		f.getIter().accept(this);
		visit((CBlock) f);
	}

	public void visit(IfElse ie) {
		for (IfElse.IfBlock b : ie.getBlocks()) {
			b.getCondition().accept(this);
			b.block.accept(this);
		}
		ie.getElseBlock().accept(this);
	}

	public void visit(SwitchCase sc) {
		sc.getSwitchValue().accept(this);
		for (SwitchCase.CaseBlock b : sc.getBlocks())
			b.accept(this);
	}

	public void visit(Return r) {
		if (r.getReturnExpr() != null)
			r.getReturnExpr().accept(this);
	}

	public void visit(CBasicStatement statement) { }

	public void visit(Break b) { visit((CBasicStatement) b); }

	public void visit(Continue c) { visit((CBasicStatement) c); }

	public void visit(VoidStatement statement) { visit((CBasicStatement) statement); }

	public void visit(GotoStatement statement) { visit((CBasicStatement) statement); }

	public void visit(Label label) { visit((CBasicStatement) label); }

	public void visit(ASMStatement statement) { visit((CBasicStatement) statement); }

	public void visit(MacroDeclaration declaration) { visit((CBasicStatement) declaration); }

	public void visit(MacroUndef undef) { visit((CBasicStatement) undef); }

	public void visit(IfDirective directive) { visit((CBasicStatement) directive); }

	public void visit(IncludeDirective directive) { visit((CBasicStatement) directive); }

	public void visit(Comment comment) { }

	public void visit(EmptyLines lines) { }

	public <TypeClass extends CType> void visit(CVariableDeclaration<TypeClass> declaration) {
		declaration.getType().accept(this);
		if (declaration.getVar().getInitValue() != null)
			declaration.getVar().getInitValue().accept(this);
	}

	public <RetTypeClass extends CType> void visit(FunctionDefinition<RetTypeClass> definition) {
		visit((CVariableDeclaration<?>) definition);
		if (definition.getFuncBlock(false) != null)
			definition.getFuncBlock(false).accept(this);
	}

	public <TypeClass extends CType> void visit(CVariablePredeclaration<TypeClass> predeclaration) { visit((CBasicStatement) predeclaration); }

	public void visit(StructTDeclaration declaration) { declaration.getType().accept(this); }

	public void visit(UnionTDeclaration declaration) { declaration.getType().accept(this); }

	public void visit(EnumTDeclaration declaration) { declaration.getType().accept(this); }

	public void visit(StructTPredeclaration predeclaration) { visit((CBasicStatement) predeclaration); }

	public void visit(UnionTPredeclaration predeclaration) { visit((CBasicStatement) predeclaration); }

	public void visit(EnumTPredeclaration predeclaration) { visit((CBasicStatement) predeclaration); }

	public <TypeClass extends CType> void visit(TypeDef<TypeClass> def) { def.getReferencedType().accept(this); }

	public <TypeClass extends CType> void visit(PrimitiveTypeDef<TypeClass> def) { visit((TypeDef<TypeClass>) def); }

	public void visit(TypeOf<?> of) { of.getExpr().accept(this); }

	public void visit(CBasicType<?> type) { }

	public void visit(CPrimitiveType<?, ?> type) { visit((CBasicType<?>) type); }

	public void visit(CharT t) { visit((CPrimitiveType<?, ?>) t); }

	public void visit(ShortT t) { visit((CPrimitiveType<?, ?>) t); }

	public void visit(IntT t) { visit((CPrimitiveType<?, ?>) t); }

	public void visit(LongT t) { visit((CPrimitiveType<?, ?>) t); }

	public void visit(LongLongT t) { visit((CPrimitiveType<?, ?>) t); }

	public void visit(FloatT t) { visit((CPrimitiveType<?, ?>) t); }

	public void visit(DoubleT t) { visit((CPrimitiveType<?, ?>) t); }

	public void visit(LongDoubleT t) { visit((CPrimitiveType<?, ?>) t); }

	public void visit(VoidT t) { visit((CBasicType<?>) t); }

	public void visit(EnumT t) { visit((CBasicType<?>) t); }

	public <ElemTypeClass extends CType> void visit(ArrayT<ElemTypeClass> t) { t.getElementType().accept(this); }

	public <RefTypeClass extends CType> void visit(PointerT<RefTypeClass> t) { t.getReferencedType().accept(this); }

	public <RetTypeClass extends CType> void visit(FunctionT<RetTypeClass> t) {
		t.getReturnType().accept(this);
		t.getParameters().accept(this);
	}

	public void visit(StructT t) { visitFields(t); }

	public void visit(UnionT t) { visitFields(t); }

	/** Visits the fields, unless the type is being visited already. */
	private void visitFields(StructOrUnionT<?, ?, ?, ?> t) {
		if (visited.add(t)) {
			t.getFieldDeclarations().accept(this);
			visited.remove(t);
		}
	}

	public void visit(CPrimitiveVar<?> var) { }

	public void visit(Char c) { visit((CPrimitiveVar<?>) c); }

	public void visit(org.objectweb.think.codegen.lang.c.var.Short s) { visit((CPrimitiveVar<?>) s); }

	public void visit(Int i) { visit((CPrimitiveVar<?>) i); }

	public void visit(org.objectweb.think.codegen.lang.c.var.Long l) { visit((CPrimitiveVar<?>) l); }

	public void visit(LongLong ll) { visit((CPrimitiveVar<?>) ll); }

	public void visit(org.objectweb.think.codegen.lang.c.var.Float f) { visit((CPrimitiveVar<?>) f); }

	public void visit(org.objectweb.think.codegen.lang.c.var.Double d) { visit((CPrimitiveVar<?>) d); }

	public void visit(LongDouble ld) { visit((CPrimitiveVar<?>) ld); }

	public void visit(org.objectweb.think.codegen.lang.c.var.Void v) { }

	public void visit(org.objectweb.think.codegen.lang.c.var.Enum e) { }

	public void visit(Struct struct) { }

	public void visit(Union union) { }

	public <ElemTypeClass extends CType> void visit(Array<ElemTypeClass> array) { }

	public <RetTypeClass extends CType> void visit(Function<RetTypeClass> function) { }

	public <RefTypeClass extends CType> void visit(Pointer<RefTypeClass> pointer) { }

	public <TypeClass extends CPrimitiveType<TypeClass, ?>> void visit(CPrimitiveConst<TypeClass> cpc) { }

	public void visit(CharC c) { visit((CPrimitiveConst<?>) c); }

	public void visit(ShortC c) { visit((CPrimitiveConst<?>) c); }

	public void visit(IntC c) { visit((CPrimitiveConst<?>) c); }

	public void visit(LongC c) { visit((CPrimitiveConst<?>) c); }

	public void visit(LongLongC c) { visit((CPrimitiveConst<?>) c); }

	public void visit(FloatC c) { visit((CPrimitiveConst<?>) c); }

	public void visit(DoubleC c) { visit((CPrimitiveConst<?>) c); }

	public void visit(LongDoubleC c) { visit((CPrimitiveConst<?>) c); }

	public void visit(CString string) { }

	public void visit(EnumC c) { }

	public void visit(StringLiteral literal) { }

	public <TypeClass extends CType> void visit(CVariableExpression<TypeClass> expression) { expression.getVar().accept(this); }

	public <RefTypeClass extends CType> void visit(PointerValue<RefTypeClass> value) { visit((CVariableExpression<?>) value); }

	public <ElementTypeClass extends CType> void visit(ArrayValue<ElementTypeClass> value) { visit((CVariableExpression<?>) value); }

	public void visit(StructValue value) { visit((CVariableExpression<?>) value); }

	public void visit(UnionValue value) { visit((CVariableExpression<?>) value); }

	public <VarTypeClass extends CType> void visit(AddressOf<VarTypeClass> of) { of.getVar().accept(this); }

	public <TypeClass extends CType> void visit(Assignment<TypeClass> assignment) {
		assignment.getLvalue().accept(this);
		assignment.getRvalue().accept(this);
	}

	public <TypeClass extends CType> void visit(CBinaryExpression<TypeClass> expression) {
		expression.getLeftOperand().accept(this);
		expression.getRightOperand().accept(this);
	}

	public <TypeClass extends CType> void visit(CUnaryExpression<TypeClass> expression) { expression.getOperand().accept(this); }

	public <TypeClass extends CType> void visit(Cast<TypeClass> cast) {
		cast.getType().accept(this);
		cast.getExpression().accept(this);
	}

	public <TypeClass extends CType> void visit(ConditionalExpr<TypeClass> expr) {
		expr.getCondExpr().accept(this);
		expr.getIfTrueExpr().accept(this);
		expr.getIfFalseExpr().accept(this);
	}

	public <RetTypeClass extends CType> void visit(FunctionCall<RetTypeClass> call) {
		call.getFunction().accept(this);
		call.getArguments().accept(this);
	}

	public void visitIncDecAbstract(IncDecAbstract<?> ida) { ida.getVarExpr().accept(this); }

	public <TypeClass extends CType> void visit(Increment<TypeClass> increment) { visitIncDecAbstract(increment); }

	public <TypeClass extends CType> void visit(Decrement<TypeClass> decrement) { visitIncDecAbstract(decrement); }

	public void visit(SizeOfType type) { type.getType().accept(this); }

	public void visit(SizeOfVar var) { var.getVariable().accept(this); }

	public void visit(SizeOfExpr expr) { expr.getExpression().accept(this); }

	public <TypeClass extends CType> void visit(CompoundExpression<TypeClass> expression) { visit(expression.getBlock()); }

	public <TypeClass extends CType> void visit(CompoundLiterals<TypeClass> literals) {
		literals.getType().accept(this);
		literals.getInitValue().accept(this);
	}

	public void visit(VaArg arg) {
		arg.getExpr().accept(this);
		arg.getType().accept(this);
	}

	public void visit(FieldAssignment assignment) {
		assignment.getField().accept(this);
		assignment.getValue().accept(this);
	}
}
