package ujf.verimag.bip.codegen;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.objectweb.think.codegen.common.AbstractBlock;
import org.objectweb.think.codegen.common.Statement;
import org.objectweb.think.codegen.common.expr.Assignment;
import org.objectweb.think.codegen.common.type.BasicType;
import org.objectweb.think.codegen.lang.c.BasicBlock;
import org.objectweb.think.codegen.lang.c.CBlock;
import org.objectweb.think.codegen.lang.c.CGenerator;
import org.objectweb.think.codegen.lang.c.CStatement;
import org.objectweb.think.codegen.lang.c.CodeGenCHelper;
import org.objectweb.think.codegen.lang.c.StatementBlock;
import org.objectweb.think.codegen.lang.c.control.For;
import org.objectweb.think.codegen.lang.c.control.IfElse;
import org.objectweb.think.codegen.lang.c.control.Return;
import org.objectweb.think.codegen.lang.c.control.WhileDo;
import org.objectweb.think.codegen.lang.c.expr.CBinaryExpression;
import org.objectweb.think.codegen.lang.c.expr.CExpression;
import org.objectweb.think.codegen.lang.c.expr.CPrimitiveConst;
import org.objectweb.think.codegen.lang.c.expr.CVariableExpression;
import org.objectweb.think.codegen.lang.c.expr.FloatC;
import org.objectweb.think.codegen.lang.c.expr.FunctionCall;
import org.objectweb.think.codegen.lang.c.expr.IntC;
import org.objectweb.think.codegen.lang.c.type.CType;
import org.objectweb.think.codegen.lang.c.type.FunctionT;
import org.objectweb.think.codegen.lang.c.type.TypeDef;
import org.objectweb.think.codegen.lang.c.type.VoidT;
import org.objectweb.think.codegen.lang.c.var.CBasicVariableDeclaration;
import org.objectweb.think.codegen.lang.c.var.CVariable;
import org.objectweb.think.codegen.lang.c.var.CVariableDeclaration;
import org.objectweb.think.codegen.lang.c.var.FunctionBlock;
import org.objectweb.think.codegen.lang.c.var.FunctionDefinition;
import org.objectweb.think.codegen.writer.StringBufferCodeGenWriter;

import ujf.verimag.bip.Core.ActionLanguage.Actions.AssignmentAction;
import ujf.verimag.bip.Core.ActionLanguage.Actions.CompositeAction;
import ujf.verimag.bip.Core.ActionLanguage.Expressions.BinaryExpression;
import ujf.verimag.bip.Core.ActionLanguage.Expressions.UnaryExpression;
import ujf.verimag.bip.Core.ActionLanguage.Expressions.VariableReference;
import ujf.verimag.bip.Core.Behaviors.Action;
import ujf.verimag.bip.Core.Behaviors.AtomType;
import ujf.verimag.bip.Core.Behaviors.DataType;
import ujf.verimag.bip.Core.Behaviors.Expression;
import ujf.verimag.bip.Core.Behaviors.PetriNet;
import ujf.verimag.bip.Core.Behaviors.PortDefinition;
import ujf.verimag.bip.Core.Behaviors.PortType;
import ujf.verimag.bip.Core.Behaviors.State;
import ujf.verimag.bip.Core.Behaviors.Transition;
import ujf.verimag.bip.Core.Behaviors.Variable;
import ujf.verimag.bip.Core.Modules.Module;
import ujf.verimag.bip.Core.Modules.OpaqueElement;
import ujf.verimag.bip.metamodelAPI.BipCreator;
import ujf.verimag.bip.metamodelAPI.BipUtil;

/**
 * This class is a visitor that starts from a C entry function and builds
 * the behaviour part of an Atom based on the detected interactions.
 * It adds semantics to the basic C visitor.
 */
public class C2BIPVisitor extends CBipVisitor
{
	protected Logger logger = Logger.getLogger(this.getClass().getName());
	
	/** The codegen entry function that will be used by the visitor to start the descent in the AST. */
	protected String entryFunction;


	protected boolean activated=false;
	
	/**
	 * The package that receives the atom type, its port types, data types and header declarations.
	 */
	protected Module model; 
	
	/**
	 * The START state. The return transition leads back to it, so the function body can run again.
	 */
	protected State init_state;
	protected PetriNet behav; 
	protected AtomType ct;
	/**
	 * Source state of the next transition. It moves forward each time a transition is closed.
	 */
	protected State current_state;
	/**
	 * Left unclosed between visits. The next purge or branch gives it a target.
	 */
	protected Transition current_transition;
	/**
	 * C statements collected since the last purge. A purge turns them into one opaque action on
	 * current_transition.
	 */
	protected StatementBlock current_block;
	
	/**
	 * Type definitions met anywhere in the input. They are emitted as module declarations, not as
	 * transition actions.
	 */
	protected final StatementBlock header_block = new StatementBlock();
	
	
	/**
	 * Port of every internal and guarded transition. It is only set in visit(FunctionDefinition),
	 * so loops and branches rely on that visit having run first.
	 */
	protected PortDefinition internal_stepp;
	protected PortDefinition returnp;
	// In case, the function returns a value (stored in this variable)
	protected Variable return_data;

	/**
	 * Shared by all state name prefixes, so every created name is unique: the first is S1, then
	 * S2, and so on.
	 */
	protected int state_index=0;
	
	// Code that is executed once, at the beginning of the block
	protected StatementBlock initialization_block = new StatementBlock();
	
	// Map of statements that contain bip primitives (interactions for instance)
	// for which we need to close the current transition. Also contains the relevant
	// BIP primitive that needs to be inserted after that statement
	protected Map<Statement, Set<InteractionPoint>> contains_interaction;
	
	/**
	 * If true will not try to create a transition for every code statement
	 * encountered but will already create compound statementa (every statement
	 * that is not a relevant primitive) to reduce the number of transitions
	 */
	final protected boolean fold_code_block;
	
	
	/**
	 * fold_code_block is final and fixed by the constructor, so setting the map here never turns
	 * folding on.
	 */
	public void setContainsInteraction(
			Map<Statement, Set<InteractionPoint>> containsInteraction) {
		contains_interaction = containsInteraction;
	}

	public Module getModel() {
		return model;
	}
	

	/**
	 * Writes prefix followed by the content of src to a temporary file,
	 * preprocesses that file and returns the path of the result.
	 * The temporary file is deleted in this method.
	 */
	public static String preprocessesFile(String src,
            List<String> command, String outputPrefix, boolean verbose, File firstFile,String 
            prefix)
            throws Exception {
		
		File temp = File.createTempFile("codegen-", ".c");
		try (OutputStream os = new FileOutputStream(temp);
				InputStream is = new FileInputStream(src)) {
			
			// The prefix is written before the first byte of the source, so its declarations come
			// before the source's code.
			if (prefix != null && !prefix.equals("")) {
				byte prefixBytes[] = prefix.getBytes();
				os.write(prefixBytes,0,prefixBytes.length);
			}
			
			byte buf[] = new byte[1024];
			int len;
			
			// read returns -1 at end of stream, which ends the copy.
			while ((len = is.read(buf)) > 0) {
				os.write(buf, 0 ,len);
			}
			
			// Closed before preprocessing so every byte is on disk when the preprocessor reads the
			// file. The later close from try-with-resources has no further effect.
			os.close();
			
			return CodeGenCHelper.preprocessesFile(temp.getAbsolutePath(), command, outputPrefix, verbose, firstFile);
		} finally {
			// Runs even when preprocessing throws, so the temporary copy never outlives this call.
			temp.delete();
		}
	}


	/**
	 * Generates code as a string from a codegen statement
	 * @param stmt
	 * @return String containing source code
	 */
	private static String generateCodeFromCodegen(Statement stmt) {
		StringBufferCodeGenWriter writer = new StringBufferCodeGenWriter();
		CGenerator gen = new CGenerator(writer);
		
		// Opaque C text placed in the model carries no source line information.
		gen.setOutputSourceLineInfo(false);
		
		((CStatement)stmt).accept(gen);
		
		return writer.toString();
	}
	
	/**
	 * Constructor
	 * @param entryFunction start scanning the program from this function
	 * @param atomName name of the atom type to be generated
	 * @param model
	 * @param contains_interaction
	 * @param foldCodeBlock
	 */
	public C2BIPVisitor(String entryFunction, String atomName, Module model, Map<Statement, Set<InteractionPoint>> contains_interaction, boolean foldCodeBlock) {
		this.entryFunction = entryFunction;
		this.model = model;
		behav = BipCreator.createPetriNet();
		ct = BipCreator.createAtomType(behav, atomName, this.model);
		this.contains_interaction = contains_interaction;
		// Folding needs the map, since every folded visit calls containsKey on it. Without a map
		// every statement is handled one by one.
		fold_code_block = foldCodeBlock && contains_interaction != null;
	}
	
	/**
	 * Constructor without code managing optimisation
	 * @param entryFunction start scanning the program from this function
	 * @param atomName name of the atom type to be generated
	 * @param model
	 */

	public C2BIPVisitor(String entryFunction, String atomName, Module model, boolean foldCodeBlock) {
		this.entryFunction = entryFunction;
		this.model = model;
		behav = BipCreator.createPetriNet();
		ct = BipCreator.createAtomType(behav, atomName, this.model);
		// contains_interaction is never assigned in this constructor, so it is null here and
		// folding is always off.
		fold_code_block = foldCodeBlock && contains_interaction != null;
	}
	
	/**
	 * Constructor 
	 * @param entryFunction start scanning the program from this function
	 * @param atomName name of the atom to generate
	 * @param packageName name of the package to generate
	 */
	public C2BIPVisitor(String entryFunction, String atomName, String packageName, Map<Statement, Set<InteractionPoint>> contains_interaction, boolean foldCodeBlock) {
		this.entryFunction = entryFunction;
		model = BipCreator.createPackage(packageName);
		behav = BipCreator.createPetriNet();
		ct = BipCreator.createAtomType(behav, atomName, model);
		this.contains_interaction = contains_interaction;
		fold_code_block = foldCodeBlock && contains_interaction != null;
	}

	/**
	 * Constructor without code managing optimisation
	 * @param entryFunction start scanning the program from this function
	 * @param atomName name of the atom to generate
	 * @param packageName name of the package to generate
	 */
	public C2BIPVisitor(String entryFunction, String atomName, String packageName) {
		this(entryFunction,atomName,packageName,null,false);
	}
	
	/**
	 * Constructor with code managing optimisation
	 * @param entryFunction start scanning the program from this function
	 * @param atomName name of the atom to generate
	 * @param packageName name of the package to generate
	 * @param contains_interaction
	 */
	public C2BIPVisitor(String entryFunction, String atomName, String packageName, Map<Statement, Set<InteractionPoint>> contains_interaction) {
		this(entryFunction,atomName,packageName,contains_interaction,true);
	}
	
	/**
	 * Purges the codegen code block to the current transition as an opaque element
	 * and closes the transition, setting the current state to a new state that will
	 * be set as source for the next transition
	 * 
	 * @param closeTransition does it close a transition or not (useful for loops)
	 */
	protected void purgeCurrentBlockToCurrentTransition(boolean closeTransition) {
		// An opaque element is added even when current_block is empty.
		addActionToCurrentTransition(BipCreator.createOpaqueElementFromCCode(generateCodeFromCodegen(current_block)));
		current_block = new StatementBlock();
		if (closeTransition) {
			// Moves current_state to the new state, which becomes the source of the next
			// transition.
			State s = createNextState(true);
			BipCreator.closeUnclosedTransition(current_transition, s);
		}
	}

	/**
	 * Appends an action to the composite action of current_transition.
	 * If the transition has no action yet, a composite action is created.
	 * 
	 * @param action action to add to transition action
	 */
	protected void addActionToCurrentTransition(Action action) {
		Action curr_action = current_transition.getAction();
		
		if (curr_action == null) {
			CompositeAction c_curr_action = BipCreator.createCompositeAction();
			current_transition.setAction(c_curr_action);
			curr_action = c_curr_action;
		}
		
		// Actions are appended, so they run in the order this class adds them.
		assert(curr_action instanceof CompositeAction);
		
		CompositeAction c_curr_action = (CompositeAction)curr_action;
		
		c_curr_action.getContent().add(action);
	}
	
	/**
	 * Purges the codegen code block to the current transition as an opaque element
	 * and closes the transition, setting the current state to a new state that will
	 * be set as source for the next transition.
	 * 
	 * This method takes a list of transitions as additional parameter, that can also
	 * be closed.
	 * 
	 * @param closeTransition does it close any transition or not (useful for loops)
	 * @param transitions an array of transitions to close to the newly created "current_state"
	 * 
	 */
	protected void purgeCurrentBlockToCurrentTransition(boolean closeTransition, Transition[] transitions) {
		OpaqueElement bit = BipCreator.createOpaqueElementFromCCode(generateCodeFromCodegen(current_block));
		addActionToCurrentTransition(bit);
		current_block = new StatementBlock();
		if (closeTransition) {
			State s = createNextState(true);
			BipCreator.closeUnclosedTransition(current_transition, s);
			
			// All given transitions share the new state as target, joining branches that end at
			// the same point.
			for (Transition t : transitions) {
				BipCreator.closeUnclosedTransition(t, s);
			}
		}
	}
	
	/**
	 * Creates a new state and optionally sets the current state
	 * to the value of the new state
	 * 
	 * @param setCurrent whether the current state is set to the newly created state
	 * @return the newly created state
	 */
	protected State createNextState(boolean setCurrent) {
		// The counter is shared, so after S3 this returns S4.
		State s = createNextState("S");

		if (setCurrent) current_state = s;
		
		return s;
	}
	
	/**
	 * Creates a new state with a given prefix
	 * 
	 * @param namePrefix prefix string for the state name
	 * @return the newly created state
	 */

	protected State createNextState(String namePrefix) {
		state_index++;
		return BipCreator.createState(behav, namePrefix+state_index, false);
	}

	
	/**
	 * Translates a codegen binary expression to a BIP version. 
	 * 
	 * @param expr the statement to translate
	 */
	protected BinaryExpression translateBinaryCodegenToBIPBinaryExpression(CBinaryExpression expr) {
		CExpression left_op = expr.getLeftOperand();
		
		// Only conditions of the form variable op constant are supported. For example, i < 10
		// becomes a reference to BIP variable i compared with integer literal 10.
		assert (left_op instanceof CVariableExpression) : "left operand must be a variable";
		
		CVariableExpression left_op_ve = ((CVariableExpression)left_op);
		
		CExpression right_op = expr.getRightOperand();

		assert (right_op instanceof CPrimitiveConst) : "right operand must be a constant";
		
		CPrimitiveConst right_op_const = ((CPrimitiveConst)right_op);

		
		Expression lit = null;
		
		if (right_op_const instanceof IntC) {
			// getVal must be plain decimal text; Integer.parseInt throws NumberFormatException for
			// anything else, such as hex.
			lit = BipCreator.createIntegerLiteral(Integer.parseInt(((IntC)right_op_const).getVal()));
		} else if (right_op_const instanceof FloatC) {
			lit = BipCreator.createRealLiteral(generateCodeFromCodegen(right_op_const));
			
		}
		
		// The variable is found by its generated C name among ct's variables, which
		// visit(CVariableDeclaration) creates. For a constant that is neither IntC nor FloatC the
		// literal stays null.
		return BipCreator.createBinaryExpression(BipCreator.createVariableReference(
				BipUtil.getVariable(ct, generateCodeFromCodegen(left_op_ve))), lit, expr.getOperatorType());
	}
	
	/**
	 * Utility that creates a while loop (from a while or for loop) 
	 * by inserting guarded transitions at the current point
	 * 
	 * @param expr expression to check with each loop iteration
	 * @param block statements to execute in the while block
	 * @param iter statements to execute at the end of each iteration
	 */
	protected void doWhileLoop(CBinaryExpression<?> expr, CBlock block, For.ForIter iter) {
		// For for (i=0; i<3; i++) {b}: i=0 ends on the transition into the stay state A, A
		// --[i<3]--> A carries b then i++, and A --[!(i<3)]--> is left open for the code after the
		// loop.
		assert(expr != null) : "empty 'for' condition not supported yet";
		
		assert(expr instanceof CBinaryExpression);
		
		// Close and advance current transition
		// The block is supposed to be empty at start
		// old transition = T
		purgeCurrentBlockToCurrentTransition(true);
		
		// Stays state; A
		// This is the origin state for the two transitions
		State stayS = current_state;
		
		// T1: T->A
		// Translate the BinaryExpression to BIP
		BinaryExpression bin_exp = translateBinaryCodegenToBIPBinaryExpression(expr);
		
		// Create the unclosed guarded transition according to condition
		current_transition = BipCreator.createUnclosedTransition(
				internal_stepp, bin_exp, current_state, ct);
		
		// Execute block
		visit(block);
		
		// Add iteration statements to the end of the while block
		if (iter != null) {
			// Appended after the body so the step runs at the end of each iteration. If the body
			// holds interactions, current_transition is by then the body's last transition, and
			// that one loops back to the stay state.
			current_block.add(iter);
		}
		
		// Purge the current block(B) to the current transition (A->B)
		purgeCurrentBlockToCurrentTransition(false);
		
		// Close transition to stay state
		// This is actually the same as A = current_state but we have 
		// changed this meanwhile so we write it this way
		// A
		BipCreator.closeUnclosedTransition(current_transition, stayS);
		
		// Set origin of new transition to stay origin
		current_state = stayS;
		
		// The exit transition leaves the stay state on the negated condition and stays unclosed,
		// so the code after the loop fills it.
		UnaryExpression unexp = BipCreator.createUnaryExpression(
				translateBinaryCodegenToBIPBinaryExpression(expr), "!"
		);
		
		current_transition = BipCreator.createUnclosedTransition(
				internal_stepp, unexp, current_state, ct);
	}
	
	
	public void visit(StatementBlock sb) {
		// The block is visited first so that type definitions found in it are already in
		// header_block when it is written out.
		visit((BasicBlock) sb);
		
		// We insert the declarations in the header
		OpaqueElement bit = BipCreator.createOpaqueElementFromCCode(
				generateCodeFromCodegen(header_block), true);
		
		BipUtil.addDeclarationToModule(model, bit);
	}
	
	public void visit(Return r) {
		CExpression retExpr = r.getReturnExpr();
		
		if (retExpr != null) {
			// A return with a value needs return_data, which visit(FunctionDefinition) only
			// creates for a non-void return type.
			assert(return_data != null);
			
			AssignmentAction bip_assign;
			
			VariableReference left_expr = BipCreator.createVariableReference(return_data);
			Expression right_expr = null;
			
			// Only integer and float literals and plain variables are translated.
			if (retExpr instanceof IntC) {
				IntC i = (IntC)retExpr;
				right_expr = BipCreator.createIntegerLiteral(Integer.parseInt(i.getVal()));
			} else if (retExpr instanceof FloatC) {
				FloatC f = (FloatC)retExpr;
				right_expr = BipCreator.createRealLiteral(f.getVal());
			} else if (retExpr instanceof CVariableExpression) {
				CVariableExpression v = (CVariableExpression)retExpr;

				right_expr = (BipCreator.createVariableReference(
					BipUtil.getVariable(ct, v.getVar().getLocalName()))
					);
			} else {
				assert(false) : "Unsupported expression in return statement";
			}
			
			bip_assign = BipCreator.createAssignmentAction(
				left_expr, right_expr);
			
			// Pending C code is flushed first, so the assignment to return_data runs after it on
			// the same still-open transition.
			purgeCurrentBlockToCurrentTransition(false);
			addActionToCurrentTransition(bip_assign);
			
		}
	}
	
	public <TypeClass extends CType> void visit(TypeDef<TypeClass> td) {
		logger.log(Level.INFO, "Adding a type definition to the header block:" + generateCodeFromCodegen(td));
		
		// Kept out of current_block so the definition becomes a module declaration rather than
		// code of a transition.
		header_block.add(td);
	}
	
	public void visit(WhileDo wd) {
		// If the block is to be folded and this while block is not an
		// interaction we can simply add it and continue
		if (fold_code_block && !contains_interaction.containsKey(wd)) {
			// Without interactions the whole loop stays C code inside the current transition and
			// adds no states.
			current_block.add(wd);
			return;
		}
		
		CExpression expr = wd.getCondition();
		
		assert(expr instanceof CBinaryExpression) : "only binary simple expression supported";

		
		assert(expr != null) : "empty 'for' condition not supported yet";
		
		assert(expr instanceof CBinaryExpression);
		
		// A while loop has no step statements, hence null.
		doWhileLoop((CBinaryExpression)expr, wd, null);
	}
	
	public void visit(For f) {
		// If the block is to be folded and this "for" loop is NOT an
		// interaction we can simply add it and continue
		if (fold_code_block && !contains_interaction.containsKey(f)) {
			current_block.add(f);
			return;
		}
		
		CExpression expr = f.getCondition();
		
		assert(expr instanceof CBinaryExpression) : "only binary simple expression supported";

		// First insert the "init" statements
		current_block.add(f.getInit());
		
		assert(expr != null) : "empty 'for' condition not supported yet";
		
		
		// The init statements were added to current_block above, so the first purge in doWhileLoop
		// puts them on the transition into the stay state and they run once.
		doWhileLoop((CBinaryExpression)expr, f, f.getIter());
		
	}
	
	/**
	 * Combines the given conditions into !(cond1 || cond2 || ...),
	 * conjoined with main_cond when main_cond is not null. If the
	 * list is empty, only main_cond is translated.
	 * 
	 * @param main_cond main condition
	 * @param conds list of conditions to create a disjunction
	 * @return the combined expressions
	 */
	private Expression combineIfElseConditions(CBinaryExpression<?> main_cond, List<CBinaryExpression<?>> conds) {
		if (conds.isEmpty()) {
			assert(main_cond != null);
			
			return translateBinaryCodegenToBIPBinaryExpression(main_cond);
		}

			
		// For example, main_cond a>0 with conds b>1 and c>2 gives (a>0) && !((b>1) || (c>2)). With
		// main_cond null the && part is left out.
		BinaryExpression curr_exp = translateBinaryCodegenToBIPBinaryExpression(
				conds.get(0));
		
		//First combine disjunctions
		for (CBinaryExpression c : conds.subList(1, conds.size())) {
			curr_exp = BipCreator.createBinaryExpression(
					curr_exp, 
					translateBinaryCodegenToBIPBinaryExpression(c), "||");
		}
						
		// then negate
		Expression expr = BipCreator.createUnaryExpression(
			curr_exp, "!");
		
		
		if (main_cond != null) {
			expr = BipCreator.createBinaryExpression(
					translateBinaryCodegenToBIPBinaryExpression(main_cond), 
					expr, "&&");
		}

		return expr;
	}
	
	public void visit(IfElse ie) {
		// Same folding rule as for loops: a branch without interactions stays plain C.
		if (fold_code_block && !contains_interaction.containsKey(ie)) {
			current_block.add(ie);
			return;
		}
		
		// Close and advance current transition
		// The block is supposed to be empty at start
		// old transition = T
		purgeCurrentBlockToCurrentTransition(true);
		
		// Stays state; A
		// This is the origin state for
		// the "if" and "else" transitions
		State stayS = current_state;
		
		// Only a single if with its else is translated; else-if chains are rejected.
		assert(ie.getBlocks().size() == 1);
		
		IfElse.IfBlock if_block = ie.getBlocks().get(0);
		CExpression condition = if_block.getCondition();
		

		assert(condition instanceof CBinaryExpression) : "only binary simple expression supported";
		CBinaryExpression expr = (CBinaryExpression)condition;
		
		// T1: T->A
		BinaryExpression bin_exp = translateBinaryCodegenToBIPBinaryExpression(
			expr);
			
		// Create the unclosed guarded transition according to condition 1
		current_transition = BipCreator.createUnclosedTransition(
				internal_stepp, bin_exp, current_state, ct);
		
		// Execute if block
		if_block.block.accept(this);

		// Not closed here, because its target, the join state, exists only after the else branch
		// is built.
		purgeCurrentBlockToCurrentTransition(false);
		
		// Transition of the "if" block, closed together with the "else" one
		Transition ifTran = current_transition;
		
		// Set current new state to stay state and create transition
		// for else block
		current_state = stayS;
		
		// The else transition has the same source as the if transition and is guarded by the
		// negated condition, so exactly one of them is enabled.
		UnaryExpression unexp = BipCreator.createUnaryExpression(
				translateBinaryCodegenToBIPBinaryExpression(expr), "!"
		);
		
		current_transition = BipCreator.createUnclosedTransition(
				internal_stepp, unexp, current_state, ct);
		
		// now we can run the else block
		ie.getElseBlock().accept(this);
		
		// Creates the join state and closes both the else and the if transitions to it.
		purgeCurrentBlockToCurrentTransition(true, new Transition[]{ifTran});
		
		// Create another identity transition to next action
		// to know that we have to advance state (T3)
		current_transition = BipCreator.createUnclosedTransition(
				internal_stepp, null, current_state, ct);
		
	}
	
	@SuppressWarnings({ "static-access", "unchecked" })
	public <RetTypeClass extends CType> void visit(FunctionDefinition<RetTypeClass> fd) {
		logger.log(Level.INFO, "Entering function, creating block");
		
		// Only basic return types are handled; VoidT is treated as one.
		CType retType = ((FunctionT) fd.getType()).getReturnType();
		assert(retType instanceof BasicType);
		
		BasicType bt = (BasicType)retType;
		
		
		// Find name of datatype
		// Codegen's VoidT does not seem to work (it isn't a BasicT)
		// so VoidT are simply treated as basic types
		String datatype_name = "";
		
		// A typedef'd type has no specifiers and is named after its definition. Otherwise the
		// first specifier gives the BIP type name.
		if (bt.getSpecifiers().isEmpty()) {
			datatype_name = bt.getTypeDefinition().getName();
		} else {
			datatype_name = bt.getSpecifiers().get(0); 
		}
		
		// Port type names take the atom name as prefix, so atoms in one package do not share them.
		PortType s0t = BipCreator.createPortType(ct.getName() + "_startp_t", model);
		internal_stepp = BipCreator.createPortDefinition(
				BipCreator.createPortType(ct.getName() + "_internal_stepp_t", model), "internalstepp", ct);
		
		// The START state is initialized here
		
		State start_state = BipCreator.createState(behav, "START", true);
		
		// Kept so the return transition can lead back to START.
		init_state = start_state;
		
		// the target of this transition is set later
		current_transition = BipCreator.createUnclosedTransition(
				BipCreator.createPortDefinition(s0t, "startp", ct), null, start_state, ct);
		
		// Start executing statements in the current block
		// which will at the next statement (advance current_state)
		current_block = new StatementBlock();

		// Here create a return port holding the returned value
		
		if (bt instanceof  VoidT) {
			//Void return needs no additional data
			returnp = BipCreator.createPortDefinition(
					BipCreator.createPortType(ct.getName() + "_returnp_t", model), "returnp", ct);
		} else {
			// The return port carries one data parameter. The atom variable return_data is bound
			// to it, so return statements can set it.
			List parms = new ArrayList();
			
			// this datatype has to be created for the port to be valid
			DataType data_ret = BipCreator.createDataType(datatype_name, model);
			
			parms.add(BipCreator.createDataParameter("return_data",	data_ret));
			
			PortType rpt = BipCreator.createPortType(
					ct.getName() + "_returnp_t", 
					model,
					parms
			);

			List ports = new ArrayList();
			
			// This given data will be available within actions
			// connected to this port
			return_data = BipCreator.createVariable(data_ret, "return_data", 
					ct, false, false);
			
			ports.add(return_data);
			returnp = BipCreator.createPortDefinition(
					rpt, "returnp", 
					ports,
					ct);
		}
		
		visit((CVariableDeclaration)fd);
		
		FunctionBlock fb = fd.getFuncBlock(false);
		
		if (fb != null) {
			fb.accept(this);
		}
		
		// Closes whatever transition is still open into a last state. For int f(){return 0;}:
		// START --startp--> S1 --returnp--> START, with return_data = 0 on the startp transition.
		purgeCurrentBlockToCurrentTransition(true);

		// Transition back to the initial state through the return port
		current_transition = BipCreator.createTransition(returnp, null, current_state, init_state, ct);

		OpaqueElement init_bit = BipCreator.createOpaqueElementFromCCode(
				generateCodeFromCodegen(initialization_block));
		
		// Set after the body is visited, from whatever initialization_block holds at that point.
		behav.setInitialization(init_bit);
		
	}


	public void visit(FunctionCall fc) {
		org.objectweb.think.codegen.common.var.Variable func_var = 
			fc.getRelatedVariable();
		
		// Calls through a pointer have no related variable and are kept as plain C code.
		if (func_var == null) {
			// Function call does not name its function directly
			// may need some processing later on
			
			// For the moment we just add to the other statements
			logger.log(Level.INFO, "Function call without a var (func pointer ?). " +
					"Adding to other statements: " + generateCodeFromCodegen(fc));

			current_block.add(fc);
			return;
		} 
		
		// If this function is one of the methods encountered
		// in the interface then add whatever necessary
		if ((this.matchAnyFunctionCall(fc))) {
			// Pending code ends on the previous transition, which closes into a new state A.
			purgeCurrentBlockToCurrentTransition(true);
			
			PortDefinition call_port = 
				this.getMatchForFunctionCall(fc).getCallPortDefinition(model, ct, ct.getName()); 
			PortDefinition return_port = 
				this.getMatchForFunctionCall(fc).getReturnPortDefinition(model, ct, ct.getName()); 
			
			// Not made current yet: the call transition is built from A first. The result is A
			// --call port--> E, then E --return port--> left open, so the code after the call runs
			// on the return transition.
			State exp_state = createNextState(false);
			
			current_transition = BipCreator.createTransition(
					call_port, null, this.current_state, exp_state, ct);
			
			this.current_state = exp_state;

			current_transition = BipCreator.createUnclosedTransition(
					return_port, null, exp_state, ct);
		} else {
			logger.log(Level.INFO, "Adding function to block: " + generateCodeFromCodegen(fc));
			
			current_block.add(fc);
		}
	}

	@SuppressWarnings("unchecked")
	public <TypeClass extends CType> void visit(Assignment<TypeClass> a) {
		// The same as function call applies
		
		if (contains_interaction != null) {
			
			// Assignments with no interaction stay plain C code.
			if (!contains_interaction.containsKey(a)) {
				current_block.add(a);
				
				return;
			}
			
			// Here there are assignements containing interactions
			// that need some additional translations
			
			Set<InteractionPoint> points = 
				contains_interaction.get(a);
			
			// TODO: an assignement cannot be in two points at the same time  
			// (but we have this set for list-of-statements for instance)
			assert(points.size() == 1);
			
			// Exactly one interaction point per assignment is expected.
			InteractionPoint ip = points.iterator().next();
			
			VariableReference left_expr = BipCreator.createVariableReference(
					BipUtil.getVariable(ct, a.getLvalue().getVar().getLocalName())); 
			
			Variable retVar = ip.getReturnVariable(model, ct, ct.getName());
			
			Expression right_expr = BipCreator.createVariableReference(retVar);
			
			AssignmentAction bip_assign = BipCreator.createAssignmentAction(left_expr, right_expr);
			
			// The right side is visited first, so its call builds the call and return transitions.
			// The assignment below then lands on the return transition and reads the value after
			// the call returns. For example, x = f() gives A --call--> E --return--> with x := the
			// return variable of f's point.
			a.getRvalue().accept(this);
			
			// advance current transition
			
			purgeCurrentBlockToCurrentTransition(false);
						
			addActionToCurrentTransition(bip_assign);
		} else {
			// Assignments are only handled when an interaction map is present.
			assert(false) : "unimplemented";
		}
		
		
	}
	
	@SuppressWarnings("unchecked")
	public <TypeClass extends CType> void visit(CVariableDeclaration<TypeClass> d) {
		CType varType = null;
		
		// Also reached from visit(FunctionDefinition), which passes itself as a declaration; this
		// return makes that call a no-op.
		if (d instanceof FunctionDefinition) {
			// Function definitions are handled by their own visit method
					
			return;
		}
		
		logger.log(Level.INFO, "Adding variable declaration to BIP vars: " + 
				generateCodeFromCodegen(d));
		
		CVariable curr_var = 
			d.getVar();
		varType = curr_var.getType();

		assert(varType instanceof BasicType);
		
		BasicType bt = (BasicType)varType;
		
		String datatype_name = "";
		
		if (bt.getSpecifiers().isEmpty()) {
			datatype_name = bt.getTypeDefinition().getName();
		} else {
			datatype_name = bt.getSpecifiers().get(0); 
		}
		
		
		// Simply create all var/data decl that appear here
		String var = curr_var.getLocalName();
		
		logger.log(Level.INFO, "Creating data var from C data var: " +
				datatype_name + " " + var);
		
		
		// Each declaration, global or local, becomes a variable of the one atom, later found by
		// its local name alone.
		DataType dt = BipCreator.createDataType(datatype_name, model);
		
		
		BipCreator.createVariable(
				dt, var, ct, false, false); 
	}

	/**
	 * Basic visit over an AbstractBlock - every statement is farmed out to the right
	 * various visit() methods. Not trying to create a transition for every code statement
	 * encountered will already create compound statements (every statement
	 * that is not a relevant primitive) to reduce the number of transitions
	 * @param b block to visit
	 */
	@SuppressWarnings("unchecked")
	public void visit(AbstractBlock<?> b) {
		int size = b.size();
		for (int idx=0;idx<size;idx++) {
			Statement s = (Statement)b.get(idx);
		
			
			// Stops the whole block, not just this statement, so the statements after it are not
			// visited.
			if (!(s instanceof CStatement)) {
				// A non-C statement ends the visit of this block
				return;
			}

			// The specific kinds are tested before the catch-all CStatement branch, which must
			// stay last.
			if (s instanceof FunctionDefinition<?>) {
				// Other function definitions are skipped along with their bodies. Calls to them
				// are handled by visit(FunctionCall).
				if (!(((FunctionDefinition<?>)s).getName().equals(entryFunction))) {
					// Quit this execution path, we are only interested in the
					// correct entry function
					continue;
				}
				((FunctionDefinition<?>)s).accept(this);
			} else if (s instanceof CBasicVariableDeclaration<?>) {
				((CBasicVariableDeclaration<?>)s).accept(this);
			} else if (s instanceof FunctionCall<?>) {
				((FunctionCall<?>)s).accept(this);
			} else if (s instanceof Return) {
				((Return)s).accept(this);
			} else if (s instanceof For) {
				((For)s).accept(this);
			} else if (s instanceof WhileDo) {
				((WhileDo)s).accept(this);
			} else if (s instanceof IfElse) {
				((IfElse)s).accept(this);
			} else if (s instanceof TypeDef) {
				((TypeDef)s).accept(this);
			}  else if (s instanceof Assignment) {
				((Assignment)s).accept(this);
			} else if (s instanceof CStatement) {
				
				// With folding, a statement that reaches this branch and is marked as holding an
				// interaction is unsupported.
				if (fold_code_block) {
					if (!contains_interaction.containsKey(s)) {
						// Code statement not relevant to the extraction here
						current_block.add((CStatement)s);
					} else {
						assert(false) : "inner interaction not handled";
					}
				} else {
					logger.log(Level.INFO, "Adding statement to block: " + generateCodeFromCodegen(s));
				
					current_block.add((CStatement)s);
				}
			} else {
				assert(false) : "unforseen case";
			}
	
		}
	}
}
