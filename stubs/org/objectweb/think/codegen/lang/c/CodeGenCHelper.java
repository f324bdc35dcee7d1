// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.objectweb.think.codegen.common.AbstractBlock;
import org.objectweb.think.codegen.common.Statement;
import org.objectweb.think.codegen.common.expr.Assignment;
import org.objectweb.think.codegen.lang.c.control.*;
import org.objectweb.think.codegen.lang.c.cpp.MacroDeclaration;
import org.objectweb.think.codegen.lang.c.expr.*;
import org.objectweb.think.codegen.lang.c.type.*;
import org.objectweb.think.codegen.lang.c.var.*;

/** Runs the C preprocessor, and parses C into the syntax tree. */
public abstract class CodeGenCHelper {
	private static final Logger logger = Logger.getLogger("CodeGenCHelper");

	/**
	 * Preprocesses a C file.
	 * 
	 * @param command the preprocessor command, run with -E -P
	 * @param outputPrefix prefix of the temporary file that gets the output
	 * @param firstFile a file included before the others, or null
	 * @return the path of the preprocessed file
	 * @throws Exception with the preprocessor's message when it fails
	 */
	public static String preprocessesFile(String file, List<String> command, String outputPrefix, boolean verbose,
			File firstFile) throws Exception {
		List<String> cmd = new ArrayList<String>(command);
		cmd.addAll(Arrays.asList("-E", "-P"));
		if (firstFile != null)
			cmd.addAll(Arrays.asList("-include", firstFile.getPath()));
		cmd.add(file);
		if (verbose)
			logger.info("Running " + cmd);
		File out = File.createTempFile(outputPrefix, ".c");
		out.deleteOnExit();
		Process process = new ProcessBuilder(cmd).redirectOutput(out).start();
		String errors = new String(process.getErrorStream().readAllBytes());
		if (process.waitFor() != 0)
			throw new Exception(cmd + " failed: " + errors);
		return out.getPath();
	}

	/**
	 * @param scope the block whose typedef names and globals the file may use, or null
	 * @param name the name that errors give, the file's when null
	 * @return the file's top-level statements
	 */
	public static StatementBlock parseFile(String file, StatementBlock scope, String name, boolean verbose)
			throws Exception {
		return parseString(new String(Files.readAllBytes(Paths.get(file))), scope, name != null ? name : file,
				verbose);
	}

	/**
	 * @param scope the block whose typedef names and globals the code may use, or null
	 * @param name the name that errors give
	 * @return the code's top-level statements
	 */
	public static StatementBlock parseString(String code, StatementBlock scope, String name, boolean verbose)
			throws Exception {
		if (verbose)
			logger.info("Parsing " + name);
		return new Parser(code, scope, name != null ? name : "<string>").parse();
	}

	/** A recursive-descent parser of C. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static class Parser {
		private static final Pattern TOKEN = Pattern.compile("(\\s+|//[^\\n]*|/\\*.*?\\*/)|(#define[^\\n]*)|([A-Za-z_]\\w*"
				+ "|\\.?\\d(?:[eEpP][+-]|[\\w.])*|'(?:\\\\.|[^'\\\\])*'|\"(?:\\\\.|[^\"\\\\])*\"|->|\\+\\+|--|<<=|>>="
				+ "|[<>=!&|^*/%+-]=|&&|\\|\\||<<|>>|[{}()\\[\\];,.?:~!<>=&|^*/%+-])", Pattern.DOTALL);
		private static final List<String> TYPE_WORDS = Arrays.asList("void", "char", "short", "int", "long",
				"float", "double", "signed", "unsigned");
		private static final List<String> KEYWORDS = Arrays.asList("typedef", "struct", "if", "else", "while",
				"do", "for", "return", "break", "continue", "sizeof");

		private final String name;
		private final List<String> tokens = new ArrayList<String>();
		private final List<Integer> lines = new ArrayList<Integer>();
		private int pos;
		/** Typedef names and variables, innermost scope first. */
		private final LinkedList<Map<String, Statement>> scopes = new LinkedList<Map<String, Statement>>();
		private final Map<String, StructT> tags = new HashMap<String, StructT>();

		Parser(String code, StatementBlock scope, String name) throws Exception {
			this.name = name;
			int line = 1;
			Matcher m = TOKEN.matcher(code);
			for (int at = 0; at < code.length(); at = m.end()) {
				if (!m.region(at, code.length()).lookingAt())
					throw new Exception(name + ":" + line + ": syntax error near '" + code.charAt(at) + "'");
				if (m.group(1) == null) {
					tokens.add(m.group().trim());
					lines.add(line);
				}
				line += m.group().split("\n", -1).length - 1;
			}
			scopes.push(new HashMap<String, Statement>());
			for (int i = 0; scope != null && i < scope.size(); i++) {
				Object s = scope.get(i);
				if (s instanceof TypeDef)
					declare(((TypeDef) s).getName(), (TypeDef) s);
				else if (s instanceof CVariableDeclaration)
					declare(((CVariableDeclaration) s).getVar().getLocalName(), ((CVariableDeclaration) s).getVar());
				else if (s instanceof StructTDeclaration)
					tags.put(((StructT) ((StructTDeclaration) s).getType()).getName(), (StructT) ((StructTDeclaration) s).getType());
			}
		}

		StatementBlock parse() throws Exception {
			StatementBlock block = new StatementBlock();
			while (!peek(0).isEmpty()) {
				if (peek(0).startsWith("#")) {
					add(block, new MacroDeclaration(peek(0)), line());
					next();
				} else {
					declaration(block, true);
				}
			}
			return block;
		}

		/* Tokens */

		private String peek(int ahead) {
			return pos + ahead < tokens.size() ? tokens.get(pos + ahead) : "";
		}

		private String next() {
			return tokens.get(pos++);
		}

		private boolean accept(String token) {
			if (!peek(0).equals(token))
				return false;
			pos++;
			return true;
		}

		private void expect(String token) throws Exception {
			if (!accept(token))
				throw error("syntax error near ");
		}

		private int line() {
			return pos < lines.size() ? lines.get(pos) : lines.isEmpty() ? 1 : lines.get(lines.size() - 1);
		}

		private Exception error(String message) {
			return new Exception(name + ":" + line() + ": " + message
					+ (peek(0).isEmpty() ? "end of input" : "'" + peek(0) + "'"));
		}

		private boolean isName(String token) {
			return !token.isEmpty() && Character.isJavaIdentifierStart(token.charAt(0)) && !TYPE_WORDS.contains(token)
					&& !KEYWORDS.contains(token);
		}

		private boolean startsType(String token) {
			return TYPE_WORDS.contains(token) || token.equals("struct") || lookup(token) instanceof TypeDef;
		}

		/* Scopes */

		private Statement lookup(String name) {
			for (Map<String, Statement> scope : scopes)
				if (scope.containsKey(name))
					return scope.get(name);
			return null;
		}

		private void declare(String name, Statement declared) {
			scopes.peek().put(name, declared);
		}

		private void add(BasicBlock block, CStatement statement, int line) {
			((Statement) statement).line = line;
			block.add(statement);
		}

		/* Declarations */

		/** A declaration of one or more names; at top level, a function definition too. */
		private void declaration(BasicBlock block, boolean top) throws Exception {
			int line = line();
			boolean typedef = accept("typedef");
			CType base = specifiers(block);
			if (accept(";"))
				return;
			do {
				Object[] d = declarator(base);
				String name = (String) d[0];
				CType type = (CType) d[1];
				if (name == null)
					throw error("name expected near ");
				if (typedef) {
					TypeDef def = new TypeDef(name, type);
					declare(name, def);
					add(block, def, line);
				} else if (top && type instanceof FunctionT && peek(0).equals("{")) {
					Function function = (Function) variable(name, type, null);
					declare(name, function);
					FunctionBlock body = new FunctionBlock();
					scopes.push(new HashMap<String, Statement>());
					ParameterBlock parameters = ((FunctionT) type).getParameters();
					for (int i = 0; i < parameters.size(); i++)
						declare(parameters.get(i).getVar().getLocalName(), parameters.get(i).getVar());
					compound(body);
					scopes.pop();
					add(block, new FunctionDefinition(function, body), line);
					return;
				} else {
					CVariable var = variable(name, type, accept("=") ? assignment() : null);
					declare(name, var);
					add(block, new CBasicVariableDeclaration(var), line);
				}
			} while (accept(","));
			expect(";");
		}

		/** The type that the specifier words name; a struct with fields and a tag is declared in block. */
		private CType specifiers(BasicBlock block) throws Exception {
			String words = "";
			while (TYPE_WORDS.contains(peek(0)))
				words += (words.isEmpty() ? "" : " ") + next();
			if (!words.isEmpty()) {
				CType type = words.contains("char") ? new CharT() : words.contains("short") ? new ShortT()
						: words.contains("float") ? new FloatT() : words.contains("double") ? new DoubleT()
						: words.contains("long") ? new LongT() : words.contains("void") ? new VoidT() : new IntT();
				type.getSpecifiers().add(words);
				return type;
			}
			if (lookup(peek(0)) instanceof TypeDef)
				return (TypeDef) lookup(next());
			if (!accept("struct"))
				throw error("type expected near ");
			String tag = isName(peek(0)) ? next() : null;
			StructT type = tags.get(tag);
			if (type == null || peek(0).equals("{") && type.getFieldDeclarations().size() > 0) {
				type = new StructT(tag);
				type.getSpecifiers().add(tag == null ? "struct" : "struct " + tag);
				if (tag != null)
					tags.put(tag, type);
			}
			if (accept("{")) {
				scopes.push(new HashMap<String, Statement>());
				while (!accept("}"))
					declaration(type.getFieldDeclarations(), false);
				scopes.pop();
				if (tag != null && block != null)
					add(block, new StructTDeclaration(type, block), line());
			}
			return type;
		}

		/**
		 * A declarator around the base type, its name null when abstract.
		 * 
		 * @return the name and the type
		 */
		private Object[] declarator(CType type) throws Exception {
			while (accept("*"))
				type = new PointerT(type);
			int inner = -1;
			String name = null;
			if (peek(0).equals("(") && (peek(1).equals("*") || peek(1).equals("(") || isName(peek(1))
					&& !startsType(peek(1)))) {
				inner = ++pos;
				for (int depth = 1; depth > 0; pos++) {
					if (peek(0).isEmpty())
						throw error("syntax error near ");
					depth += peek(0).equals("(") ? 1 : peek(0).equals(")") ? -1 : 0;
				}
			} else if (isName(peek(0))) {
				name = next();
			}
			type = suffixes(type);
			if (inner < 0)
				return new Object[] { name, type };
			int end = pos;
			pos = inner;
			Object[] d = declarator(type);
			expect(")");
			pos = end;
			return d;
		}

		private CType suffixes(CType type) throws Exception {
			if (accept("[")) {
				CExpression size = peek(0).equals("]") ? null : conditional();
				expect("]");
				return new ArrayT(suffixes(type), size);
			}
			if (!accept("("))
				return type;
			FunctionT function = new FunctionT(type);
			if (peek(0).equals("void") && peek(1).equals(")"))
				next();
			if (!accept(")")) {
				do {
					Object[] d = declarator(specifiers(null));
					function.getParameters().add(new CBasicVariableDeclaration(variable((String) d[0], (CType) d[1], null)));
				} while (accept(","));
				expect(")");
			}
			return function;
		}

		/** A variable of the class that fits its type. */
		private CVariable variable(String name, CType type, CExpression init) throws Exception {
			CType t = resolve(type);
			if (t instanceof IntT)
				return new Int(name, type, init);
			if (t instanceof CharT)
				return new Char(name, type, init);
			if (t instanceof ShortT)
				return new org.objectweb.think.codegen.lang.c.var.Short(name, type, init);
			if (t instanceof LongT)
				return new org.objectweb.think.codegen.lang.c.var.Long(name, type, init);
			if (t instanceof FloatT)
				return new org.objectweb.think.codegen.lang.c.var.Float(name, type, init);
			if (t instanceof DoubleT)
				return new org.objectweb.think.codegen.lang.c.var.Double(name, type, init);
			if (t instanceof PointerT)
				return new Pointer(name, type, init);
			if (t instanceof ArrayT)
				return new Array(name, type, init);
			if (t instanceof FunctionT)
				return new Function(name, type, init);
			if (t instanceof StructT)
				return new Struct(name, type, init);
			throw error("no variable of type void near ");
		}

		/* Statements */

		private void statement(BasicBlock block) throws Exception {
			int line = line();
			CStatement statement;
			if (peek(0).equals("{")) {
				statement = compound(new CBlock());
			} else if (accept("if")) {
				CExpression condition = condition();
				CBlock block1 = body(new CBlock());
				statement = new IfElse(condition, block1, accept("else") ? body(new CBlock()) : new CBlock());
			} else if (accept("while")) {
				statement = body(new WhileDo(condition()));
			} else if (accept("do")) {
				CBlock body = body(new CBlock());
				expect("while");
				statement = copy(body, new DoWhile(condition()));
				expect(";");
			} else if (accept("for")) {
				expect("(");
				scopes.push(new HashMap<String, Statement>());
				StatementBlock init = new StatementBlock();
				if (startsType(peek(0)))
					declaration(init, false);
				else if (!accept(";")) {
					init.add(expression());
					expect(";");
				}
				For loop = new For(peek(0).equals(";") ? null : expression());
				copy(init, loop.getInit());
				expect(";");
				if (!peek(0).equals(")"))
					loop.getIter().add(expression());
				expect(")");
				statement = body(loop);
				scopes.pop();
			} else if (accept("return")) {
				statement = new Return(peek(0).equals(";") ? null : expression());
				expect(";");
			} else if (accept("break")) {
				statement = new Break();
				expect(";");
			} else if (accept("continue")) {
				statement = new Continue();
				expect(";");
			} else if (accept(";")) {
				statement = new VoidStatement();
			} else if (startsType(peek(0)) || peek(0).equals("typedef")) {
				declaration(block, false);
				return;
			} else {
				statement = expression();
				expect(";");
			}
			add(block, statement, line);
		}

		private CExpression condition() throws Exception {
			expect("(");
			CExpression condition = expression();
			expect(")");
			return condition;
		}

		/** Parses a <code>{ }</code> block into block. */
		private CBlock compound(CBlock block) throws Exception {
			expect("{");
			scopes.push(new HashMap<String, Statement>());
			while (!accept("}"))
				statement(block);
			scopes.pop();
			return block;
		}

		/** Parses a body, a block or a single statement, into block. */
		private CBlock body(CBlock block) throws Exception {
			if (peek(0).equals("{"))
				return compound(block);
			statement(block);
			return block;
		}

		private <B extends AbstractBlock> B copy(AbstractBlock from, B to) {
			for (int i = 0; i < from.size(); i++)
				to.add(from.get(i));
			return to;
		}

		/* Expressions */

		private CExpression expression() throws Exception {
			CExpression expression = assignment();
			while (accept(","))
				expression = new CBinaryExpression(expression, ",", assignment());
			return expression;
		}

		/** An assignment: of a variable, an Assignment; else a binary expression. */
		private CExpression assignment() throws Exception {
			CExpression left = conditional();
			if (CGenerator.precedence(peek(0)) != 2)
				return left;
			String operator = next();
			CExpression right = assignment();
			if (operator.equals("=") && left.getClass() == CVariableExpression.class)
				return new Assignment((CVariableExpression) left, right);
			return new CBinaryExpression(left, operator, right);
		}

		private CExpression conditional() throws Exception {
			CExpression condition = binary(4);
			if (!accept("?"))
				return condition;
			CExpression ifTrue = expression();
			expect(":");
			return new ConditionalExpr(condition, ifTrue, conditional());
		}

		/** Binary operators of precedence min and higher. */
		private CExpression binary(int min) throws Exception {
			CExpression left = unary();
			for (int p; (p = CGenerator.precedence(peek(0))) >= min && p <= 13;) {
				String operator = next();
				left = new CBinaryExpression(left, operator, binary(p + 1));
			}
			return left;
		}

		private CExpression unary() throws Exception {
			String token = peek(0);
			if (token.equals("++") || token.equals("--")) {
				next();
				return incDec(token, unary(), true);
			}
			if (accept("sizeof")) {
				if (!peek(0).equals("(") || !startsType(peek(1)))
					return new SizeOfExpr(unary());
				next();
				return new SizeOfType(typeName());
			}
			if (token.length() == 1 && "-+!~*&".contains(token)) {
				next();
				return new CUnaryExpression(token, unary());
			}
			if (token.equals("(") && startsType(peek(1))) {
				next();
				return new Cast(typeName(), unary());
			}
			return postfix(primary());
		}

		/** A type name and the ")" after it, as in a cast or sizeof. */
		private CType typeName() throws Exception {
			CType type = (CType) declarator(specifiers(null))[1];
			expect(")");
			return type;
		}

		private CExpression incDec(String operator, CExpression operand, boolean prefix) {
			return operator.equals("++") ? new Increment(operand, prefix) : new Decrement(operand, prefix);
		}

		private CExpression postfix(CExpression expression) throws Exception {
			while (true) {
				if (accept("[")) {
					expression = new CBinaryExpression(expression, "[]", expression());
					expect("]");
				} else if (accept("(")) {
					FunctionCall call = new FunctionCall(expression);
					if (!accept(")")) {
						do
							call.getArguments().add(assignment());
						while (accept(","));
						expect(")");
					}
					expression = call;
				} else if (peek(0).equals(".") || peek(0).equals("->")) {
					String operator = next();
					expression = new CBinaryExpression(expression, operator, new CVariableExpression(field(expression,
							operator)));
				} else if (peek(0).equals("++") || peek(0).equals("--")) {
					expression = incDec(next(), expression, false);
				} else {
					return expression;
				}
			}
		}

		private CExpression primary() throws Exception {
			String token = peek(0);
			if (accept("(")) {
				CExpression expression = expression();
				expect(")");
				return expression;
			}
			char first = token.isEmpty() ? ' ' : token.charAt(0);
			if (Character.isDigit(first) || first == '.') {
				next();
				boolean hex = token.startsWith("0x") || token.startsWith("0X");
				return !hex && (token.contains(".") || token.contains("e") || token.contains("E")) ? new FloatC(token)
						: new IntC(token);
			}
			if (first == '\'')
				return new CharC(next());
			if (first == '"') {
				String text = next();
				while (peek(0).startsWith("\""))
					text += " " + next();
				return new StringLiteral(text);
			}
			if (isName(token) && lookup(token) instanceof CVariable)
				return new CVariableExpression((CVariable) lookup(next()));
			if (isName(token) && lookup(token) == null && peek(1).equals("(")) {
				// An undeclared function: implicitly int f()
				IntT returnType = new IntT();
				returnType.getSpecifiers().add("int");
				Function function = new Function(next(), new FunctionT(returnType), null);
				scopes.getLast().put(token, function);
				return new CVariableExpression(function);
			}
			throw error(isName(token) ? "unknown name " : "syntax error near ");
		}

		/** The field that follows "." or "-&gt;" in the type of the expression before it. */
		private CVariable field(CExpression expression, String operator) throws Exception {
			CType type = resolve(typeOf(expression));
			if (operator.equals("->"))
				type = resolve(target(type));
			if (type instanceof StructT && isName(peek(0))) {
				StructOrUnionT.StructOrUnionBlock fields = ((StructT) type).getFieldDeclarations();
				for (int i = 0; i < fields.size(); i++) {
					CStatement field = fields.get(i);
					if (field instanceof CVariableDeclaration
							&& ((CVariableDeclaration) field).getVar().getLocalName().equals(peek(0))) {
						next();
						return ((CVariableDeclaration) field).getVar();
					}
				}
			}
			throw error("unknown field ");
		}

		/** The type of an expression that names an object, null when not known. */
		private CType typeOf(CExpression expression) {
			if (expression instanceof CVariableExpression)
				return ((CVariableExpression) expression).getVar().getType();
			if (expression instanceof Cast)
				return ((Cast) expression).getType();
			if (expression instanceof CUnaryExpression && ((CUnaryExpression) expression).getOperatorType().equals("*"))
				return target(typeOf(((CUnaryExpression) expression).getOperand()));
			if (!(expression instanceof CBinaryExpression))
				return null;
			CBinaryExpression binary = (CBinaryExpression) expression;
			if (binary.getOperatorType().equals("[]"))
				return target(typeOf(binary.getLeftOperand()));
			return binary.getOperatorType().equals(".") || binary.getOperatorType().equals("->")
					? typeOf(binary.getRightOperand()) : null;
		}

		/** The type that a pointer or array type leads to, null for another type. */
		private CType target(CType type) {
			type = resolve(type);
			return type instanceof PointerT ? ((PointerT) type).getReferencedType()
					: type instanceof ArrayT ? ((ArrayT) type).getElementType() : null;
		}

		/** The type that a typedef name stands for. */
		private CType resolve(CType type) {
			while (type instanceof TypeDef)
				type = ((TypeDef) type).getReferencedType();
			return type;
		}
	}
}
