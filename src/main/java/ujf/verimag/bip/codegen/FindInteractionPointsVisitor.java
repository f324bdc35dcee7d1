/*
 * Walks a C syntax tree bottom-up and records, for each node whose subtree holds at least one
 * matched function call, the set of interaction points found beneath it. Each visit method asserts
 * that the shared propagate_interaction buffer is empty, then visits its children. After each
 * child it moves whatever that child left in the buffer into a fresh local set through
 * localPropagate. It then calls upPropagate, which stores a non-empty local set in
 * contains_interaction under the node and copies it back into the buffer for the parent to
 * collect. Only FunctionCall visits create interaction points, through the inherited
 * matchAnyFunctionCall and getMatchForFunctionCall, and the result is read through
 * getStatementWithInnerInteraction.
 */
package ujf.verimag.bip.codegen;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.objectweb.think.codegen.common.AbstractBlock;
import org.objectweb.think.codegen.common.EmptyLines;
import org.objectweb.think.codegen.common.Statement;
import org.objectweb.think.codegen.common.expr.Assignment;
import org.objectweb.think.codegen.common.expr.ExpressionList;
import org.objectweb.think.codegen.common.var.Variable;
import org.objectweb.think.codegen.lang.c.BasicBlock;
import org.objectweb.think.codegen.lang.c.CBasicStatement;
import org.objectweb.think.codegen.lang.c.CBlock;
import org.objectweb.think.codegen.lang.c.CStatement;
import org.objectweb.think.codegen.lang.c.Comment;
import org.objectweb.think.codegen.lang.c.GenFileGenerator;
import org.objectweb.think.codegen.lang.c.StatementBlock;
import org.objectweb.think.codegen.lang.c.control.ASMStatement;
import org.objectweb.think.codegen.lang.c.control.Break;
import org.objectweb.think.codegen.lang.c.control.Continue;
import org.objectweb.think.codegen.lang.c.control.DoWhile;
import org.objectweb.think.codegen.lang.c.control.For;
import org.objectweb.think.codegen.lang.c.control.GotoStatement;
import org.objectweb.think.codegen.lang.c.control.IfElse;
import org.objectweb.think.codegen.lang.c.control.Label;
import org.objectweb.think.codegen.lang.c.control.Return;
import org.objectweb.think.codegen.lang.c.control.SwitchCase;
import org.objectweb.think.codegen.lang.c.control.VoidStatement;
import org.objectweb.think.codegen.lang.c.control.WhileDo;
import org.objectweb.think.codegen.lang.c.cpp.IfDirective;
import org.objectweb.think.codegen.lang.c.cpp.IncludeDirective;
import org.objectweb.think.codegen.lang.c.cpp.MacroDeclaration;
import org.objectweb.think.codegen.lang.c.cpp.MacroUndef;
import org.objectweb.think.codegen.lang.c.expr.AddressOf;
import org.objectweb.think.codegen.lang.c.expr.ArgumentBlock;
import org.objectweb.think.codegen.lang.c.expr.ArrayInitValue;
import org.objectweb.think.codegen.lang.c.expr.ArrayValue;
import org.objectweb.think.codegen.lang.c.expr.CBasicExpression;
import org.objectweb.think.codegen.lang.c.expr.CBinaryExpression;
import org.objectweb.think.codegen.lang.c.expr.CExpression;
import org.objectweb.think.codegen.lang.c.expr.CPrimitiveConst;
import org.objectweb.think.codegen.lang.c.expr.CString;
import org.objectweb.think.codegen.lang.c.expr.CUnaryExpression;
import org.objectweb.think.codegen.lang.c.expr.CVariableExpression;
import org.objectweb.think.codegen.lang.c.expr.Cast;
import org.objectweb.think.codegen.lang.c.expr.CharC;
import org.objectweb.think.codegen.lang.c.expr.CompoundExpression;
import org.objectweb.think.codegen.lang.c.expr.CompoundLiterals;
import org.objectweb.think.codegen.lang.c.expr.ConditionalExpr;
import org.objectweb.think.codegen.lang.c.expr.Decrement;
import org.objectweb.think.codegen.lang.c.expr.DoubleC;
import org.objectweb.think.codegen.lang.c.expr.EnumC;
import org.objectweb.think.codegen.lang.c.expr.FieldAssignment;
import org.objectweb.think.codegen.lang.c.expr.FloatC;
import org.objectweb.think.codegen.lang.c.expr.FunctionCall;
import org.objectweb.think.codegen.lang.c.expr.IncDecAbstract;
import org.objectweb.think.codegen.lang.c.expr.Increment;
import org.objectweb.think.codegen.lang.c.expr.IntC;
import org.objectweb.think.codegen.lang.c.expr.LongC;
import org.objectweb.think.codegen.lang.c.expr.LongDoubleC;
import org.objectweb.think.codegen.lang.c.expr.LongLongC;
import org.objectweb.think.codegen.lang.c.expr.PointerValue;
import org.objectweb.think.codegen.lang.c.expr.ShortC;
import org.objectweb.think.codegen.lang.c.expr.SizeOfExpr;
import org.objectweb.think.codegen.lang.c.expr.SizeOfType;
import org.objectweb.think.codegen.lang.c.expr.SizeOfVar;
import org.objectweb.think.codegen.lang.c.expr.StringInitValue;
import org.objectweb.think.codegen.lang.c.expr.StringLiteral;
import org.objectweb.think.codegen.lang.c.expr.StructInitValue;
import org.objectweb.think.codegen.lang.c.expr.StructValue;
import org.objectweb.think.codegen.lang.c.expr.UnionInitValue;
import org.objectweb.think.codegen.lang.c.expr.UnionValue;
import org.objectweb.think.codegen.lang.c.expr.VaArg;
import org.objectweb.think.codegen.lang.c.type.ArrayT;
import org.objectweb.think.codegen.lang.c.type.CBasicType;
import org.objectweb.think.codegen.lang.c.type.CPrimitiveType;
import org.objectweb.think.codegen.lang.c.type.CType;
import org.objectweb.think.codegen.lang.c.type.CharT;
import org.objectweb.think.codegen.lang.c.type.DoubleT;
import org.objectweb.think.codegen.lang.c.type.EnumT;
import org.objectweb.think.codegen.lang.c.type.EnumTDeclaration;
import org.objectweb.think.codegen.lang.c.type.EnumTPredeclaration;
import org.objectweb.think.codegen.lang.c.type.FloatT;
import org.objectweb.think.codegen.lang.c.type.FunctionT;
import org.objectweb.think.codegen.lang.c.type.IntT;
import org.objectweb.think.codegen.lang.c.type.LongDoubleT;
import org.objectweb.think.codegen.lang.c.type.LongLongT;
import org.objectweb.think.codegen.lang.c.type.LongT;
import org.objectweb.think.codegen.lang.c.type.ParameterBlock;
import org.objectweb.think.codegen.lang.c.type.PointerT;
import org.objectweb.think.codegen.lang.c.type.PrimitiveTypeDef;
import org.objectweb.think.codegen.lang.c.type.ShortT;
import org.objectweb.think.codegen.lang.c.type.StructOrUnionT;
import org.objectweb.think.codegen.lang.c.type.StructT;
import org.objectweb.think.codegen.lang.c.type.StructTDeclaration;
import org.objectweb.think.codegen.lang.c.type.StructTPredeclaration;
import org.objectweb.think.codegen.lang.c.type.TypeDef;
import org.objectweb.think.codegen.lang.c.type.TypeOf;
import org.objectweb.think.codegen.lang.c.type.UnionT;
import org.objectweb.think.codegen.lang.c.type.UnionTDeclaration;
import org.objectweb.think.codegen.lang.c.type.UnionTPredeclaration;
import org.objectweb.think.codegen.lang.c.type.VoidT;
import org.objectweb.think.codegen.lang.c.var.Array;
import org.objectweb.think.codegen.lang.c.var.CBasicVariable;
import org.objectweb.think.codegen.lang.c.var.CPrimitiveVar;
import org.objectweb.think.codegen.lang.c.var.CVariableDeclaration;
import org.objectweb.think.codegen.lang.c.var.CVariablePredeclaration;
import org.objectweb.think.codegen.lang.c.var.Char;
import org.objectweb.think.codegen.lang.c.var.Function;
import org.objectweb.think.codegen.lang.c.var.FunctionBlock;
import org.objectweb.think.codegen.lang.c.var.FunctionDefinition;
import org.objectweb.think.codegen.lang.c.var.Int;
import org.objectweb.think.codegen.lang.c.var.LongDouble;
import org.objectweb.think.codegen.lang.c.var.LongLong;
import org.objectweb.think.codegen.lang.c.var.Pointer;
import org.objectweb.think.codegen.lang.c.var.Struct;
import org.objectweb.think.codegen.lang.c.var.Union;

/**
 * Find all nodes whose subtrees contains at least one interaction point. Any
 * interaction point candidate is a function call.
 * 
 * @see #getStatementWithInnerInteraction()
 *
 */
public class FindInteractionPointsVisitor extends
			CBipVisitor {
	/**
	 * The logger is named after the runtime class, so a subclass logs under its own name.
	 * visit(FunctionCall) writes one INFO record for every call it visits, whether or not that
	 * call matched.
	 */
	protected Logger logger = Logger.getLogger(this.getClass().getName());
	/**
	 * Map from elements containing interaction to interactions inside.
	 */
	protected Map<Statement, Set<InteractionPoint>> contains_interaction =
			new HashMap<Statement, Set<InteractionPoint>>();

	/**
	 * Interaction points fetched so far from elements lower in the original
	 * abstract syntax tree, not yet collected by their parent node.
	 * 
	 * @see #localPropagate(Set)
	 * @see #upPropagate(Set, Statement)
	 */
	protected final Set<InteractionPoint> propagate_interaction =
			new HashSet<InteractionPoint>();
	
	/**
	 * Computes the set of statements which contains at least one interaction
	 * inside of their potential children.
	 * 
	 * @return Map from statements having interactions inside to the set of
	 *         those interactions.
	 */
	public Map<Statement, Set<InteractionPoint>>
			getStatementWithInnerInteraction() {
		// Returns the live map rather than a copy, so it reflects every visit made so far and
		// keeps changing if this visitor is used again. A node with no interaction beneath it has
		// no entry at all, rather than an empty set.
		return contains_interaction;
	}
	
	
	/**
	 * Prepare and check initial preconditions before visiting any node.
	 */
	protected void pre() {
		// Each child visit must be followed by localPropagate before the next child is visited.
		// Otherwise a child's leftover interactions would be drained into a sibling's set. The
		// check runs only when Java assertions are enabled.
		assert(propagate_interaction.isEmpty());
	}

	/**
	 * Copy the interactions stored in {@link #propagate_interaction} (from
	 * visits of sons of the node currently being visited) to the parameter
	 * <code>dest</code> and reset {@link #propagate_interaction}.
	 * 
	 * @param dest Place where to add the interactions.
	 */
	protected void localPropagate(Set<InteractionPoint> dest) {
		// The emptiness test only avoids a needless addAll and clear. Either way the buffer leaves
		// here empty, which is what the next child's pre() expects.
		if (!(propagate_interaction.isEmpty())) {
			dest.addAll(propagate_interaction);
			propagate_interaction.clear();
		}
	}
	
	/**
	 * If <code>lvl_itrs</code> is not empty, records it as the interactions
	 * found under the <code>from</code> node and adds them to
	 * {@link #propagate_interaction} so that the parent node collects them.
	 * 
	 * @see #getStatementWithInnerInteraction()
	 * 
	 * @param lvl_itrs
	 *            Interactions closest to node <code>from</code>.
	 * @param from
	 *            The current node (on which behalf the interactions will be
	 *            attached).
	 */
	protected void upPropagate(Set<InteractionPoint> lvl_itrs, Statement from) {
		// An empty set is neither stored nor propagated, which keeps interaction-free nodes out of
		// the map. The set object itself becomes the map value, while the buffer receives a copy
		// of its elements. A later put for the same node replaces the earlier value, which happens
		// along the delegation chains below.
		if (!(lvl_itrs.isEmpty())) {
			contains_interaction.put(from, lvl_itrs);
			propagate_interaction.addAll(lvl_itrs);
		}
	}
	
    /* Following the visitor path on C AST. */

	/**
	 * Used for interaction connector functions visit.
	 */
    public <RetTypeClass extends CType> void visit(FunctionCall<RetTypeClass> call)
    {
    	// A fresh set holds this call's own match plus anything nested in its callee or arguments.
    	// The callee expression and the arguments are searched whether or not the call itself
    	// matched.
    	pre();
    	// get function
    	Set<InteractionPoint> lvl_itrs = new HashSet<InteractionPoint>();
    	// When the call has no related variable, the call itself is never matched, but its callee
    	// and arguments are still searched.
    	Variable funcvar = call.getRelatedVariable();
    	
    	// Does this function call match for any connector?
    	if ((funcvar != null) && matchAnyFunctionCall(call)) {
    		// This is reached only after matchAnyFunctionCall has accepted the call, so the lookup
    		// is expected to yield this call's single interaction point.
    		InteractionPoint itr = getMatchForFunctionCall(call);
    		lvl_itrs.add(itr);
    	}
    	
    	// Nested calls are collected as well. For f(g()) with both calls matching, g's own call is
    	// recorded as {g}. The argument block then hands g up, so lvl_itrs for f ends as {f, g}.
    	call.getFunction().accept(this);
    	localPropagate(lvl_itrs);
    	call.getArguments().accept(this);
    	localPropagate(lvl_itrs);
    	
    	// The call node gets its own entry, and the whole set goes to the enclosing node.
    	upPropagate(lvl_itrs, call);
    	// The logged count includes interactions nested in the callee and arguments, not just this
    	// call's own match. A call without a related variable is logged as 'no name'.
    	logger.log(Level.INFO, "Found "+ lvl_itrs.size() +
    			       " interactions for " +
    				   "function call " +
    				   ((funcvar != null) ? funcvar : "'no name'"));
    }
	
	/**
	 * This is the base for statements without children. Break and the enum, struct and union
	 * predeclarations delegate here, so none of them ever records an entry.
	 */
	public void visit(CBasicStatement statement) {
		// pre() has already asserted that the buffer is empty, so the clear below matters only
		// when assertions are off. In that case it discards anything a previous visit left behind.
		pre();
		// C basic statement contains no interaction point
		propagate_interaction.clear();
	}

	public <TypeClass extends CType> void visit(
			CVariableDeclaration<TypeClass> declaration) {
		pre();
		// This local shadows the field of the same name. localPropagate receives the local set as
		// its destination, while it still reads and clears the field. The same pattern repeats in
		// most visit methods below.
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		declaration.getType().accept(this); localPropagate(propagate_interaction);
		// The initial value is only visited for non-sharable entities.
		if (!(declaration.isSharable()) && (declaration.getVar() != null)) {
			// The initializer is searched only for non-sharable declarations that have a variable.
			// When getInitValue() returns null, only the declared type is searched.
			CExpression expr = declaration.getVar().getInitValue();
			if (expr != null) {
				expr.accept(this); localPropagate(propagate_interaction);
			}
		}
		// For int x = f(); with f matching, the declaration maps to {f} and that set goes up to
		// the enclosing block.
		upPropagate(propagate_interaction, declaration);
	}

	public <RetTypeClass extends CType> void visit(
			FunctionDefinition<RetTypeClass> definition) {
		pre();
		// The declaration part and the body are merged into one set before the definition is
		// recorded.
		Set<InteractionPoint> l = new HashSet<InteractionPoint>();
		// Reusing the declaration visit searches the function's type and any initializer. That
		// visit also records an entry under this same node, which the upPropagate below replaces
		// with the fuller set that includes the body.
		this.visit((CVariableDeclaration) definition);
		localPropagate(l);
		// When getFuncBlock(false) returns null, no body is searched and only the declaration part
		// counts.
		FunctionBlock fb = definition.getFuncBlock(false);
		if (fb != null) {
			fb.accept(this); localPropagate(l);
		}
		upPropagate(l, definition);
	}

	public <TypeClass extends CType> void visit(
			CVariablePredeclaration<TypeClass> predeclaration) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		// Only the type of the underlying declaration is searched here; its initializer is not
		// visited.
		predeclaration.getDeclaration().getType().accept(this);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, predeclaration);
	}

	public void visit(EnumTDeclaration declaration) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		declaration.getType().accept(this);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, declaration);
	}

	public void visit(EnumTPredeclaration predeclaration) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		// Delegating to the CBasicStatement visit means an enum predeclaration never contributes
		// anything. The local set stays empty and no entry is made.
		visit((CBasicStatement) predeclaration);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, predeclaration);
	}

	public void visit(StructTDeclaration declaration) {
		pre();
		Set<InteractionPoint> l = new HashSet<InteractionPoint>();
		// The cast assumes the declared type is a StructT; any other type throws
		// ClassCastException. Only the field declarations are visited, not the StructT node
		// itself, so the visited guard in visitStructOrUnionT plays no part here.
		StructT st = (StructT) declaration.getType();
		st.getFieldDeclarations().accept(this);
		localPropagate(l); // update local interactions
		upPropagate(l, declaration); // update sub-elements interactions
	}

	public void visit(StructTPredeclaration predeclaration) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CBasicStatement) predeclaration);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, predeclaration);
	}

	public void visit(UnionTDeclaration declaration) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		// This mirrors the struct declaration visit: the declared type is cast to UnionT and only
		// its field declarations are searched.
		UnionT ut = (UnionT) declaration.getType();
		ut.getFieldDeclarations().accept(this);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, declaration);
	}

	public void visit(UnionTPredeclaration predeclaration) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CBasicStatement) predeclaration);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, predeclaration);
	}

	public <TypeClass extends CType> void visit(TypeDef<TypeClass> def) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		// The only child is the referenced type. A typedef over typeof(f()) therefore reaches the
		// call through the TypeOf visit.
		def.getReferencedType().accept(this);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, def);
	}
	public <TypeClass extends CType> void visit(PrimitiveTypeDef<TypeClass> def) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		// The cast selects the TypeDef overload at compile time. Both visits then record the same
		// set under this node.
		visit((TypeDef<TypeClass>) def);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, def);
	}

	/**
	 * This is the empty base of every type delegation chain. It does not call pre() and leaves the
	 * buffer untouched.
	 */
	public void visit(CBasicType<?> type) {
		// do nothing.
	}

	public <ElemTypeClass extends CType> void visit(ArrayT<ElemTypeClass> t) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		// The base visit contributes nothing, so only the element type can supply interactions
		// here.
		visit((CBasicType)t);
		localPropagate(propagate_interaction);
		t.getElementType().accept(this);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, t);
	}

	public void visit(CPrimitiveType<?, ?> type) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		// This ends in the empty CBasicType visit, so primitive types never record an entry.
		visit((CBasicType)type);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, type);
	}

	public void visit(CharT t) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		// Each primitive type visit below follows the same chain. The cast picks the
		// CPrimitiveType overload at compile time, and that overload reaches the empty CBasicType
		// visit.
		visit((CPrimitiveType) t);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, t);
	}

	public void visit(DoubleT t) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CPrimitiveType) t);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, t);
	}

	public void visit(FloatT t) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CPrimitiveType) t);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, t);
	}

	public void visit(IntT t) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CPrimitiveType) t);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, t);
	}

	public void visit(LongT t) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CPrimitiveType) t);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, t);
	}

	public void visit(LongLongT t) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CPrimitiveType) t);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, t);
	}

	public void visit(LongDoubleT t) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CPrimitiveType) t);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, t);
	}

	public void visit(ShortT t) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CPrimitiveType) t);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, t);
	}

	public void visit(VoidT t) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		// void skips the primitive level and goes straight to the CBasicType base.
		visit((CBasicType)t);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, t);
	}

	public void visit(EnumT t) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		// An enum type is treated as a leaf here; its enumerator values are not visited.
		visit((CBasicType)t);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, t);
	}

	public <RetTypeClass extends CType> void visit(FunctionT<RetTypeClass> t) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CBasicType)t);
		localPropagate(propagate_interaction);
		// The return type and then the parameter block are searched. The parameter block reaches
		// the ParameterBlock overload through accept, and from there the AbstractBlock loop.
		t.getReturnType().accept(this);
		localPropagate(propagate_interaction);
		t.getParameters().accept(this);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, t);
	}

	public <RefTypeClass extends CType> void visit(PointerT<RefTypeClass> t) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CBasicType)t);
		localPropagate(propagate_interaction);
		// The referenced type may lead back to an enclosing struct or union, as in a
		// self-referencing node type. visitStructOrUnionT guards that case.
		t.getReferencedType().accept(this);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, t);
	}

	public void visit(StructT t) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		// The shared helper records under t, and this method then stores the same set again under
		// the same key.
		visitStructOrUnionT(t);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, t);
	}
	
	/**
	 * This serves StructT and UnionT. It searches the fields, while guarding against a type being
	 * re-entered through its own fields.
	 */
	protected void visitStructOrUnionT(StructOrUnionT<?, ?, ?, ?> t) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		
    	// visited, inherited from CBipVisitor, holds the struct and union types whose fields are
    	// being searched on the current path. For struct node { struct node *next; }, the pointer
    	// field leads back here and returns at once with nothing collected, which ends the
    	// recursion.
    	if (visited.contains(t)) {
    		return;
    	}
    	// The type is added before its fields are visited, so any re-entry from inside them is
    	// caught by the test above.
    	visited.add(t);
		visit((CBasicType)t);
		localPropagate(propagate_interaction);
		// Fields are searched only when the type has no declaration, or its declaration's scope is
		// not a GenFileGenerator. Otherwise the type node alone is considered, and it contributes
		// nothing.
		if ((t.getDeclaration() == null)
				|| !(t.getDeclaration().getScope() instanceof GenFileGenerator)) {
			t.getFieldDeclarations().accept(this);
			localPropagate(propagate_interaction);
		}
		// The type is removed on the way out, so the guard covers only the current path. The same
		// type reached later from another place is searched again.
		visited.remove(t);
		upPropagate(propagate_interaction, t);
	}
	
	public void visit(UnionT t) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visitStructOrUnionT(t);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, t);
	}

	public void visit(TypeOf<?> of) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		// The operand expression is searched, so typeof(f()) marks f's call under this node.
		of.getExpr().accept(this);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, of);
	}

	/**
	 * This is the base of the variable delegation chain. Passing an empty set to upPropagate does
	 * nothing, so no variable node ever gets an entry.
	 */
	protected void visit(CBasicVariable<?> variable) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		// A reference holds no interaction: its declaration (or function body)
		// is visited where it stands, not again at each use.
		upPropagate(propagate_interaction, variable);
	}

	public <ElemTypeClass extends CType> void visit(Array<ElemTypeClass> array) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		// Like every variable visit below, this ends in the empty CBasicVariable visit.
		visit((CBasicVariable)array);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, array);
	}

	public void visit(CPrimitiveVar<?> var) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CBasicVariable)var);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, var);
	}

	public void visit(Char c) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CPrimitiveVar)c);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, c);
	}

	/**
	 * The qualified name refers to the C variable class, not java.lang.Double; the same holds for
	 * Float, Long, Short, Void and Enum below.
	 */
	public void visit(org.objectweb.think.codegen.lang.c.var.Double d) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CPrimitiveVar)d);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, d);
	}

	public void visit(org.objectweb.think.codegen.lang.c.var.Float f) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CPrimitiveVar)f);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, f);
	}

	public void visit(Int i) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CPrimitiveVar)i);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, i);
	}

	public void visit(org.objectweb.think.codegen.lang.c.var.Long l) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CPrimitiveVar) l);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, l);
	}

	public void visit(LongLong ll) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CPrimitiveVar)ll);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, ll);
	}

	public void visit(LongDouble ld) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CPrimitiveVar)ld);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, ld);
	}

	public void visit(org.objectweb.think.codegen.lang.c.var.Short s) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CPrimitiveVar)s);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, s);
	}

	/**
	 * void variables skip the primitive level and go straight to the CBasicVariable base.
	 */
	public void visit(org.objectweb.think.codegen.lang.c.var.Void v) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CBasicVariable)v);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, v);
	}

	public void visit(org.objectweb.think.codegen.lang.c.var.Enum e) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CBasicVariable)e);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, e);
	}

	/**
	 * A function named in an expression does not lead to its body. Bodies are searched only from
	 * FunctionDefinition, so a call site is not charged with the interactions inside the callee.
	 */
	public <RetTypeClass extends CType> void visit(Function<RetTypeClass> function) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CBasicVariable)function);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, function);
	}

	public <RefTypeClass extends CType> void visit(Pointer<RefTypeClass> pointer) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CBasicVariable)pointer);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, pointer);
	}

	public void visit(Struct struct) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CBasicVariable)struct);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, struct);
	}

	public void visit(Union union) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CBasicVariable)union);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, union);
	}
	/**
	 * This is the private, empty base for constants and strings. It does not call pre() and leaves
	 * the buffer untouched.
	 */
	private <TypeClass extends CType> void visit(CBasicExpression<TypeClass> expression) {
		// do nothing. Does not contain any interaction point.
	}

	public <VarTypeClass extends CType> void visit(AddressOf<VarTypeClass> of) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		// The operand is a variable, and variable visits contribute nothing, so an address-of
		// expression never records an entry.
		of.getVar().accept(this);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, of);
	}

	/**
	 * The left side is searched too, because an lvalue such as *p(x) or a[f()] can itself contain
	 * a call.
	 */
	public <TypeClass extends CType> void visit(Assignment<TypeClass> assignment) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		// The left operand is searched first, but the order does not affect the result, since both
		// sides end up in one set.
		CExpression lvalue = assignment.getLvalue();
		lvalue.accept(this);
		localPropagate(propagate_interaction);
		CExpression expr = assignment.getRvalue();
		expr.accept(this);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, assignment);
	}

	public <TypeClass extends CType> void
	        visit(CBinaryExpression<TypeClass> expression) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		// Both operands are searched. For a() + b() with both matching, the expression maps to {a,
		// b}.
		expression.getLeftOperand().accept(this); localPropagate(propagate_interaction);
		expression.getRightOperand().accept(this);localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, expression);
	}

	public <TypeClass extends CType> void visit(Cast<TypeClass> cast) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		// Both the target type and the converted expression are searched, so a typeof in the
		// target type is also covered.
		cast.getType().accept(this); localPropagate(propagate_interaction);
		cast.getExpression().accept(this); localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, cast);
	}

	public <TypeClass extends CType> void visit(ConditionalExpr<TypeClass> expr) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		// All three parts are searched regardless of which branch would run, since the search is
		// purely static.
		expr.getCondExpr().accept(this); localPropagate(propagate_interaction);
		expr.getIfTrueExpr().accept(this); localPropagate(propagate_interaction);
		expr.getIfFalseExpr().accept(this);localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, expr);
	}

	public <TypeClass extends CPrimitiveType<TypeClass,?>> void
	        visit(CPrimitiveConst<TypeClass> cpc) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		// Constants end in the empty CBasicExpression visit and never record an entry.
		visit((CBasicExpression)cpc);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, cpc);
	}

	public void visit(CharC c) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		// Each constant type below repeats this chain through the CPrimitiveConst overload.
		visit((CPrimitiveConst)c);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, c);
	}

	public void visit(DoubleC c) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CPrimitiveConst)c);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, c);
	}

	public void visit(FloatC c) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CPrimitiveConst)c);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, c);
	}

	public void visit(IntC c) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CPrimitiveConst)c);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, c);
	}

	public void visit(LongC c) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CPrimitiveConst)c);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, c);
	}

	public void visit(LongDoubleC c) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CPrimitiveConst)c);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, c);
	}

	public void visit(LongLongC c) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CPrimitiveConst)c);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, c);
	}

	public void visit(ShortC c) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CPrimitiveConst)c);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, c);
	}

	public void visit(CString string) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		// Strings, enumerator constants and string literals go straight to the empty expression
		// base.
		visit((CBasicExpression)string);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, string);
	}

	public void visit(EnumC c) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CBasicExpression)c);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, c);
	}

	public void visit(StringLiteral literal) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CBasicExpression)literal);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, literal);
	}

	public void visit(SizeOfType type) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		// The type is searched, so sizeof(typeof(f())) still reaches f's call.
		type.getType().accept(this);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, type);
	}

	public void visit(SizeOfVar var) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		// The operand is a variable, so this contributes nothing.
		var.getVariable().accept(this);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, var);
	}

	public void visit(SizeOfExpr expr) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		// The operand is searched even though C does not evaluate it, so sizeof(f()) still marks
		// f's call and its enclosing nodes.
		expr.getExpression().accept(this);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, expr);
	}

	public <TypeClass extends CType> void
	        visit(CUnaryExpression<TypeClass> expression) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		expression.getOperand().accept(this);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, expression);
	}

	public <TypeClass extends CType> void
	        visit(CVariableExpression<TypeClass> expression) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		// Variables contribute nothing, so this and the value visits delegating to it record no
		// entry.
		expression.getVar().accept(this);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, expression);
	}

	public <RefTypeClass extends CType> void visit(PointerValue<RefTypeClass> value) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		// Pointer, array, struct and union values all delegate to the CVariableExpression visit
		// through a compile-time cast.
		visit((CVariableExpression)value);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, value);
	}

	public <ElementTypeClass extends CType> void
	        visit(ArrayValue<ElementTypeClass> value) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CVariableExpression)value);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, value);
	}

	public void visit(StructValue value) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CVariableExpression)value);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, value);
	}

	public void visit(UnionValue value) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((CVariableExpression)value);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, value);
	}

	public <TypeClass extends CType> void
	        visit(CompoundLiterals<TypeClass> literals) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		// Both the type and the braced initializer are searched, so (struct s){ f() } marks f's
		// call.
		literals.getType().accept(this);
		localPropagate(propagate_interaction);
		literals.getInitValue().accept(this);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, literals);
	}

	/**
	 * This helper has a distinct name rather than being a visit overload, so accept never
	 * dispatches to it. Only the two visits below call it.
	 */
	public void visitIncDecAbstract(IncDecAbstract<?> ida) {
	    pre();
	    Set<InteractionPoint> propagate_interaction;
	    propagate_interaction = new HashSet<InteractionPoint>();
	    // Only the operand expression is searched, for example the a[f()] in a[f()]++.
	    ida.getVarExpr().accept(this);
	    localPropagate(propagate_interaction);
	    upPropagate(propagate_interaction, ida);
	}
	
	public <TypeClass extends CType> void visit(Decrement<TypeClass> decrement) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		// The helper records under this same node, and the entry is then stored again with an
		// equal set.
		visitIncDecAbstract(decrement);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, decrement);
	}

	public <TypeClass extends CType> void visit(Increment<TypeClass> increment) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visitIncDecAbstract(increment);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, increment);
	}

	public void visit(Break b) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		// A break ends in the clearing CBasicStatement visit and never records an entry.
		visit((CBasicStatement) b);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, b);
	}

	/**
	 * Continue, goto and label have no children. They skip pre() and leave the buffer untouched.
	 */
	public void visit(Continue c) {
		// No interaction point
	}

	public void visit(GotoStatement statement) {
		// No interaction point
	}

	public void visit(Label label) {
		// No interaction point
	}

	public void visit(IfElse ie) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		// Each if or else-if branch contributes its condition, when present, and then its block.
		// The buffer is drained after each.
		for (IfElse.IfBlock a : ie.getBlocks()) {
			CExpression cond = a.getCondition();
			if (cond != null) {
				cond.accept(this);
			}
			localPropagate(propagate_interaction);
			a.block.accept(this);
			localPropagate(propagate_interaction);
		}
		// getElseBlock() is accepted without a null test, so every IfElse must carry an else block
		// object, even an empty one.
		ie.getElseBlock().accept(this);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, ie);
	}

	public void visit(Return r) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		// A bare return has no expression, and then nothing is collected.
		CExpression ret = r.getReturnExpr();
		if (ret != null) {
			ret.accept(this);
		}
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, r);
	}

	public void visit(SwitchCase sc) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		// The switch value and each case value are drained together with that case's block, by the
		// localPropagate that follows the block.
		sc.getSwitchValue().accept(this);
		for (SwitchCase.CaseBlock b : sc.getBlocks()) {
			// A case with no value has only its block searched.
			if (b.value != null) {
				b.value.accept(this);
			}
			b.accept(this);
			localPropagate(propagate_interaction);
		}
		upPropagate(propagate_interaction, sc);
	}

	public void visit(DoWhile dw) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		// The condition is searched before the body even though it runs after it; the result is
		// one set, so the order does not matter.
		CExpression cond = dw.getCondition();
		if (cond != null) {
			cond.accept(this);
		}
		localPropagate(propagate_interaction);
		// The loop node is itself a CBlock. The cast routes its statements down the CBlock chain
		// to the AbstractBlock loop, and each level records under this same node.
		visit((CBlock) dw);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, dw);
	}

	public void visit(WhileDo wd) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		CExpression cond = wd.getCondition();
		if (cond != null) {
			cond.accept(this);
		}
		localPropagate(propagate_interaction);
		visit((CBlock) wd);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, wd);
	}

	public void visit(For f) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		// The init block, condition, iteration block and body are all merged into the loop's set.
		f.getInit().accept(this);
		CExpression cond = f.getCondition();
		if (cond != null) {
			cond.accept(this);
		}
		localPropagate(propagate_interaction);
		f.getIter().accept(this);
		localPropagate(propagate_interaction);
		// The For node is itself the body block. The cast sends it down the CBlock chain rather
		// than back into this overload.
		visit((CBlock) f);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, f);
	}

	@Override
	public void visit(CBlock block) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((StatementBlock) block);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, block);
	}

	public void visit(StatementBlock block) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((BasicBlock) block);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, block);
	}

	public void visit(BasicBlock<?> block) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((AbstractBlock<?>) block);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, block);
	}

	/**
	 * The init and iteration parts of a for loop are plain blocks, searched by the AbstractBlock
	 * loop.
	 */
	public void visit(For.ForInit init) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((AbstractBlock<?>) init);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, init);
	}

	public void visit(For.ForIter iter) {
		pre();
		Set<InteractionPoint> propagate_interaction;
		propagate_interaction = new HashSet<InteractionPoint>();
		visit((AbstractBlock<?>) iter);
		localPropagate(propagate_interaction);
		upPropagate(propagate_interaction, iter);
	}

    /**
     * These four hooks are empty here. Subclasses can override them to act around each block and
     * each block element during the AbstractBlock traversal.
     */
    public void preVisitBlockElement(Statement statement) { }

	public void postVisitBlockElement(Statement statement, boolean last_element) { }

	public void preVisitBlock(AbstractBlock<?> block) { }

	public void postVisitBlock(AbstractBlock<?> block) { }

	/**
	 * This is the core loop that every block visit ends in. Elements are visited in index order,
	 * and each element's contribution is drained before the next element starts.
	 */
	public void visit(AbstractBlock<?> block) {
		pre();
		Set<InteractionPoint> prop = new HashSet<InteractionPoint>();
		preVisitBlock(block);
		int size = block.size();
		// lastlimit tells postVisitBlockElement which element is last. For a block of three, only
		// index 2 is flagged.
		int lastlimit = size - 1;
		for (int i = 0; i < size; i++) {
			// Every element is assumed to be a Statement; any other object throws
			// ClassCastException here.
			Statement element = (Statement) block.get(i);
			preVisitBlockElement(element);
			// Void statements are not actually visited.
			if (element instanceof VoidStatement) {
				// continue also skips postVisitBlockElement. A void statement gets only the pre
				// hook, and when it is the last element, no call sees last_element set to true.
				continue;
			} else if (element instanceof CStatement) {
			    ((CStatement) element).accept(this);
				// accept dispatches to the most specific visit overload for the element, for
				// example visit(FunctionCall).
				localPropagate(prop);
			} else if (element instanceof AbstractBlock) {
				// A nested block is passed to visit(AbstractBlock) directly, not through accept.
				// Subtype-specific overloads, such as the bit-field search of StructOrUnionBlock,
				// are therefore not used for nested blocks.
				visit((AbstractBlock<?>) element);
				localPropagate(prop);
			} else if (element instanceof Comment) {
				visit((Comment) element);
				localPropagate(prop);
			} else if (element instanceof EmptyLines) {
				visit((EmptyLines) element);
				localPropagate(prop);
			} else {
				// Any other element type aborts the whole traversal with an Error.
				throw new Error("unexpected visitable object");
			}
			postVisitBlockElement(element, i == lastlimit);
		}
		postVisitBlock(block);
		// The block is recorded only if some element held an interaction.
		upPropagate(prop, block);
	}

	/**
	 * Argument lists are searched element by element, which is how calls nested in arguments reach
	 * the enclosing FunctionCall visit.
	 */
	public void visit(ArgumentBlock block) {
		pre();
		Set<InteractionPoint> prop;
		prop = new HashSet<InteractionPoint>();
		visit((AbstractBlock<?>) block);
		localPropagate(prop);
		upPropagate(prop, block);
	}

	public void visit(ParameterBlock block) {
		pre();
		Set<InteractionPoint> prop;
		prop = new HashSet<InteractionPoint>();
		visit((AbstractBlock<?>) block);
		localPropagate(prop);
		upPropagate(prop, block);
	}

	public void visit(ExpressionList<?> list) {
		pre();
		Set<InteractionPoint> prop;
		prop = new HashSet<InteractionPoint>();
		visit((AbstractBlock<?>) list);
		localPropagate(prop);
		upPropagate(prop, list);
	}

	public void visit(StructOrUnionT.StructOrUnionBlock block) {
		pre();
		Set<InteractionPoint> prop;
		prop = new HashSet<InteractionPoint>();
		visit((AbstractBlock<?>) block);
		localPropagate(prop);
		// The bit-field width expressions stored beside the fields are searched as well, one value
		// at a time.
		for (CExpression expr : block.getBitFields().values()) {
			expr.accept(this);
			localPropagate(prop);
		}
		upPropagate(prop, block);
	}

	/**
	 * The enumerator list is searched as a plain block.
	 */
	public void visit(EnumT.EnumBlock block) {
		pre();
		Set<InteractionPoint> prop;
		prop = new HashSet<InteractionPoint>();
		visit((AbstractBlock<?>) block);
		localPropagate(prop);
		upPropagate(prop, block);
	}

	/**
	 * Initializer lists, such as { f(), 2 }, are searched element by element. The union, array and
	 * string initializer visits below do the same.
	 */
	public void visit(StructInitValue value) {
		pre();
		Set<InteractionPoint> prop;
		prop = new HashSet<InteractionPoint>();
		visit((AbstractBlock<?>) value);
		localPropagate(prop);
		upPropagate(prop, value);
	}

	public void visit(UnionInitValue value) {
		pre();
		Set<InteractionPoint> prop;
		prop = new HashSet<InteractionPoint>();
		visit((AbstractBlock<?>) value);
		localPropagate(prop);
		upPropagate(prop, value);
	}

	public void visit(ArrayInitValue<?> value) {
		pre();
		Set<InteractionPoint> prop;
		prop = new HashSet<InteractionPoint>();
		visit((AbstractBlock<?>) value);
		localPropagate(prop);
		upPropagate(prop, value);
	}

	public void visit(StringInitValue value) {
		pre();
		Set<InteractionPoint> prop;
		prop = new HashSet<InteractionPoint>();
		visit((AbstractBlock<?>) value);
		localPropagate(prop);
		upPropagate(prop, value);
	}

	/**
	 * The statements of one case label are searched as a plain block; its label value is handled
	 * by the SwitchCase visit.
	 */
	public void visit(SwitchCase.CaseBlock block) {
		pre();
		Set<InteractionPoint> prop;
		prop = new HashSet<InteractionPoint>();
		visit((AbstractBlock<?>) block);
		localPropagate(prop);
		upPropagate(prop, block);
	}

	/**
	 * This is the function body, reached from FunctionDefinition.
	 */
	public void visit(FunctionBlock block) {
		pre();
		Set<InteractionPoint> prop;
		prop = new HashSet<InteractionPoint>();
		visit((AbstractBlock<?>) block);
		localPropagate(prop);
		upPropagate(prop, block);
	}

	public void visit(FieldAssignment assignment) {
		pre();
		Set<InteractionPoint> prop;
		prop = new HashSet<InteractionPoint>();
		// The field part is searched first and then the assigned value.
		assignment.getField().accept(this);
		localPropagate(prop);
		assignment.getValue().accept(this);
		localPropagate(prop);
		upPropagate(prop, assignment);
	}

	/**
	 * Preprocessor directives, comments, blank lines and inline assembly are never searched. A
	 * call written inside a macro definition is therefore not found.
	 */
	public void visit(MacroDeclaration declaration) {
		// Nothing to do.
	}

	public void visit(MacroUndef undef) {
		// Nothing to do.
	}

	public void visit(IfDirective directive) {
		// Nothing to do.
	}

	public void visit(IncludeDirective directive) {
		// Nothing to do.
	}

	public void visit(Comment comment) {
		// Nothing to do.
	}

	public void visit(EmptyLines lines) {
		// Nothing to do.
	}

	public void visit(ASMStatement statement) {
		// Nothing to do.
	}


    public <TypeClass extends CType> void
    		visit(CompoundExpression<TypeClass> expression) {
    	pre();
    	Set<InteractionPoint> prop;
    	prop = new HashSet<InteractionPoint>();
    	// The block's static type is AbstractBlock<?>, so the call below resolves at compile time
    	// to visit(AbstractBlock). Any subtype-specific overload of the block is bypassed.
    	AbstractBlock<?>  block = expression.getBlock();
    	visit(block);
    	localPropagate(prop);
    	upPropagate(prop, expression);
    }

	public void visit(VaArg arg) {
		pre();
		Set<InteractionPoint> prop;
		prop = new HashSet<InteractionPoint>();
		// The argument expression and the requested type are both searched, and their points are
		// merged into one set.
		arg.getExpr().accept(this); localPropagate(prop);
		arg.getType().accept(this); localPropagate(prop);
		upPropagate(prop, arg);
	}

}
