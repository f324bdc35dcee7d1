// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c;

import java.util.StringJoiner;

import org.objectweb.think.codegen.common.*;
import org.objectweb.think.codegen.common.expr.Assignment;
import org.objectweb.think.codegen.lang.c.control.*;
import org.objectweb.think.codegen.lang.c.cpp.MacroDeclaration;
import org.objectweb.think.codegen.lang.c.expr.*;
import org.objectweb.think.codegen.lang.c.type.*;
import org.objectweb.think.codegen.lang.c.var.*;
import org.objectweb.think.codegen.writer.StringBufferCodeGenWriter;

/** Prints C: an expression alone prints only itself, a block one statement a line. */
public class CGenerator extends CBasicVisitor {
	private StringBufferCodeGenWriter writer;
	private boolean outputSourceLineInfo;
	private String indentation = "";

	public CGenerator(StringBufferCodeGenWriter writer) {
		this.writer = writer;
	}

	/** @param output whether a #line mark precedes each block element of known line */
	public void setOutputSourceLineInfo(boolean output) {
		outputSourceLineInfo = output;
	}

	/** @return the precedence of a binary operator, 0 when unknown */
	static int precedence(String operator) {
		return switch (operator) {
			case "," -> 1;
			case "=", "*=", "/=", "%=", "+=", "-=", "<<=", ">>=", "&=", "^=", "|=" -> 2;
			case "||" -> 4;
			case "&&" -> 5;
			case "|" -> 6;
			case "^" -> 7;
			case "&" -> 8;
			case "==", "!=" -> 9;
			case "<", "<=", ">", ">=" -> 10;
			case "<<", ">>" -> 11;
			case "+", "-" -> 12;
			case "*", "/", "%" -> 13;
			case ".", "->", "[]" -> 15;
			default -> 0;
		};
	}

	/** @return 3 for ?:, 14 for a prefix operator, 15 for a primary or postfix expression */
	private static int precedenceOf(CExpression<?> expression) {
		if (expression instanceof CBinaryExpression<?> binary)
			return precedence(binary.getOperatorType());
		if (expression instanceof Assignment)
			return 2;
		if (expression instanceof ConditionalExpr)
			return 3;
		if (expression instanceof CUnaryExpression || expression instanceof Cast || expression instanceof SizeOfType
				|| expression instanceof SizeOfExpr || expression instanceof IncDecAbstract<?> incDec && incDec.isPrefix())
			return 14;
		return 15;
	}

	private void write(String text) {
		writer.write(text);
	}

	/** @return what the node prints */
	private String text(CStatement node) {
		StringBufferCodeGenWriter outer = writer;
		writer = new StringBufferCodeGenWriter();
		node.accept(this);
		String text = writer.toString();
		writer = outer;
		return text;
	}

	/** Prints the expression, in parentheses when its precedence is lower than needed. */
	private void operand(CExpression<?> expression, int needed) {
		boolean parentheses = precedenceOf(expression) < needed;
		write(parentheses ? "(" : "");
		expression.accept(this);
		write(parentheses ? ")" : "");
	}

	/** Prints the elements one a line; a nested plain statement block prints its own lines. */
	private void elements(AbstractBlock<?> block) {
		for (int i = 0; i < block.size(); i++) {
			CStatement element = (CStatement) block.get(i);
			int line = ((Statement) element).line;
			if (element instanceof StatementBlock && !(element instanceof CBlock)) {
				element.accept(this);
				continue;
			}
			if (outputSourceLineInfo && line > 0)
				write("#line " + line + "\n");
			write(indentation);
			element.accept(this);
			write(needsSemicolon(element) ? ";\n" : "\n");
		}
	}

	/** @return false for compound statements but do-while, function definitions and #define lines */
	private static boolean needsSemicolon(CStatement statement) {
		return statement instanceof DoWhile || !(statement instanceof StatementBlock || statement instanceof IfElse
				|| statement instanceof FunctionDefinition || statement instanceof MacroDeclaration);
	}

	private void braces(AbstractBlock<?> block) {
		String outer = indentation;
		write("{\n");
		indentation += "    ";
		elements(block);
		indentation = outer;
		write(indentation + "}");
	}

	/** @return the name declared with the type, in C's inside-out syntax; with an empty name, the type's name */
	private String declarator(CType type, String name) {
		if (type instanceof PointerT<?> pointer) {
			CType referenced = pointer.getReferencedType();
			boolean parentheses = referenced instanceof ArrayT || referenced instanceof FunctionT;
			return declarator(referenced, parentheses ? "(*" + name + ")" : "*" + name);
		}
		if (type instanceof ArrayT<?> array)
			return declarator(array.getElementType(), name + "[" + (array.getSize() == null ? "" : text(array.getSize())) + "]");
		if (type instanceof FunctionT<?> function) {
			StringJoiner parameters = new StringJoiner(", ");
			for (int i = 0; i < function.getParameters().size(); i++)
				parameters.add(text(function.getParameters().get(i)));
			return declarator(function.getReturnType(), name + "(" + parameters + ")");
		}
		String base = baseType(type);
		return name.isEmpty() ? base : base + " " + name;
	}

	/** @return a typedef's name, a struct, or the specifiers of a primitive type */
	private String baseType(CType type) {
		if (type instanceof TypeDef<?> typeDef)
			return typeDef.getName();
		if (!(type instanceof StructT struct))
			return String.join(" ", type.getSpecifiers());
		// the fields stand here unless declared apart, unknown, or being printed
		boolean fields = struct.getDeclaration() == null
				&& (struct.getName() == null || struct.getFieldDeclarations().size() > 0);
		if (!fields || !visited.add(struct))
			return "struct " + struct.getName();
		String text = "struct " + (struct.getName() == null ? "" : struct.getName() + " ") + text(struct.getFieldDeclarations());
		visited.remove(struct);
		return text;
	}

	/** @return the type that a declarator's pointers, arrays and functions derive from */
	private static CType baseOf(CType type) {
		if (type instanceof PointerT<?> pointer)
			return baseOf(pointer.getReferencedType());
		if (type instanceof ArrayT<?> array)
			return baseOf(array.getElementType());
		if (type instanceof FunctionT<?> function)
			return baseOf(function.getReturnType());
		return type;
	}

	/** @return the elements of a for's init or iter, comma-separated, as in <code>int i = 0, *p = 0</code> */
	private String inline(StatementBlock block) {
		StringJoiner joiner = new StringJoiner(", ");
		for (int i = 0; i < block.size(); i++) {
			String text = text(block.get(i));
			if (i > 0 && block.get(i) instanceof CVariableDeclaration<?> declaration && block.get(i - 1) instanceof CVariableDeclaration)
				text = text.substring(baseType(baseOf(declaration.getType())).length() + 1);
			joiner.add(text);
		}
		return joiner.toString();
	}

	public void visit(StatementBlock block) {
		elements(block);
	}

	public void visit(CBlock block) {
		braces(block);
	}

	public void visit(StructOrUnionT.StructOrUnionBlock fields) {
		braces(fields);
	}

	public void visit(IfElse ifElse) {
		IfElse.IfBlock ifBlock = ifElse.getBlocks().get(0);
		write("if (" + text(ifBlock.getCondition()) + ") ");
		ifBlock.block.accept(this);
		if (ifElse.getElseBlock().size() > 0) {
			write(" else ");
			ifElse.getElseBlock().accept(this);
		}
	}

	public void visit(WhileDo loop) {
		write("while (" + text(loop.getCondition()) + ") ");
		braces(loop);
	}

	public void visit(DoWhile loop) {
		write("do ");
		braces(loop);
		write(" while (" + text(loop.getCondition()) + ")");
	}

	public void visit(For loop) {
		write("for (" + inline(loop.getInit()) + ";");
		if (loop.getCondition() != null)
			write(" " + text(loop.getCondition()));
		write(";" + (loop.getIter().size() > 0 ? " " + inline(loop.getIter()) : "") + ") ");
		braces(loop);
	}

	public void visit(Return statement) {
		write(statement.getReturnExpr() == null ? "return" : "return " + text(statement.getReturnExpr()));
	}

	public void visit(Break statement) {
		write("break");
	}

	public void visit(Continue statement) {
		write("continue");
	}

	public void visit(MacroDeclaration declaration) {
		write(declaration.getText().stripTrailing());
	}

	public <TypeClass extends CType> void visit(CVariableDeclaration<TypeClass> declaration) {
		CVariable<?> variable = declaration.getVar();
		write(declarator(variable.getType(), variable.getLocalName() == null ? "" : variable.getLocalName())); // unnamed parameter
		if (variable.getInitValue() != null) {
			write(" = ");
			operand(variable.getInitValue(), 2);
		}
	}

	public <RetTypeClass extends CType> void visit(FunctionDefinition<RetTypeClass> definition) {
		write(declarator(definition.getType(), definition.getName()) + " ");
		definition.getFuncBlock(false).accept(this);
	}

	public void visit(StructTDeclaration declaration) {
		StructT struct = (StructT) declaration.getType();
		write("struct " + struct.getName() + " ");
		struct.getFieldDeclarations().accept(this);
	}

	public <TypeClass extends CType> void visit(TypeDef<TypeClass> def) {
		write("typedef " + declarator(def.getReferencedType(), def.getName()));
	}

	public <TypeClass extends CPrimitiveType<TypeClass, ?>> void visit(CPrimitiveConst<TypeClass> constant) {
		write(constant.getVal());
	}

	public void visit(StringLiteral literal) {
		write(literal.getText());
	}

	public <TypeClass extends CType> void visit(CVariableExpression<TypeClass> expression) {
		write(expression.getVar().getLocalName());
	}

	public <TypeClass extends CType> void visit(CBinaryExpression<TypeClass> expression) {
		String operator = expression.getOperatorType();
		int precedence = precedence(operator);
		operand(expression.getLeftOperand(), precedence == 2 ? 14 : precedence);
		if (precedence == 15) { // a[i], s.f, p->f
			write(operator.equals("[]") ? "[" : operator);
			expression.getRightOperand().accept(this);
			write(operator.equals("[]") ? "]" : "");
		} else { // assignments associate to the right, the others to the left
			write(operator.equals(",") ? ", " : " " + operator + " ");
			operand(expression.getRightOperand(), precedence == 2 ? 2 : precedence + 1);
		}
	}

	public <TypeClass extends CType> void visit(Assignment<TypeClass> assignment) {
		operand(assignment.getLvalue(), 14);
		write(" = ");
		operand(assignment.getRvalue(), 2);
	}

	public <TypeClass extends CType> void visit(CUnaryExpression<TypeClass> expression) {
		write(expression.getOperatorType());
		operand(expression.getOperand(), 15);
	}

	public <TypeClass extends CType> void visit(Cast<TypeClass> cast) {
		write("(" + declarator(cast.getType(), "") + ")");
		operand(cast.getExpression(), 15);
	}

	public <TypeClass extends CType> void visit(ConditionalExpr<TypeClass> expression) {
		operand(expression.getCondExpr(), 4);
		write(" ? ");
		operand(expression.getIfTrueExpr(), 1);
		write(" : ");
		operand(expression.getIfFalseExpr(), 3);
	}

	public <RetTypeClass extends CType> void visit(FunctionCall<RetTypeClass> call) {
		operand(call.getFunction(), 15);
		write("(");
		for (int i = 0; i < call.getArguments().size(); i++) {
			write(i == 0 ? "" : ", ");
			operand(call.getArguments().get(i), 2);
		}
		write(")");
	}

	public void visitIncDecAbstract(IncDecAbstract<?> expression) {
		String operator = expression instanceof Increment ? "++" : "--";
		write(expression.isPrefix() ? operator : "");
		operand(expression.getVarExpr(), 15);
		write(expression.isPrefix() ? "" : operator);
	}

	public void visit(SizeOfType sizeOf) {
		write("sizeof(" + declarator(sizeOf.getType(), "") + ")");
	}

	public void visit(SizeOfExpr sizeOf) {
		write("sizeof(" + text(sizeOf.getExpression()) + ")");
	}
}
