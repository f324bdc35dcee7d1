package ujf.verimag.bip.codegen;

import java.util.HashSet;
import java.util.Set;

import org.objectweb.think.codegen.lang.c.CBasicVisitor;
import org.objectweb.think.codegen.lang.c.expr.FunctionCall;
import org.objectweb.think.codegen.lang.c.type.CType;

public abstract class CBipVisitor extends CBasicVisitor {

	/**
	 * Contains list of interaction method for this component
	 * This list may not be public as it will only be used internally by
	 * the visitor. Use addInteractionMethod to add a new method to it
	 */
	protected Set<InteractionPoint> interaction_method_names = new HashSet<InteractionPoint>();
	
	public void addInteractionMethod(InteractionPoint ip) {
		interaction_method_names.add(ip);
	}
	
	/**
	 * A null array throws NullPointerException. Duplicates are merged by the set.
	 */
	public void addInteractionMethod(InteractionPoint[] ips) {
		for (InteractionPoint ip : ips) interaction_method_names.add(ip);
	}
	
	/**
	 * Returns true if the given function call matches any of the
	 * registered InteractionPoints for this C compilation unit
	 * @param fc
	 * @return
	 */
	protected <ReturnTypeClass extends CType> boolean matchAnyFunctionCall(FunctionCall<ReturnTypeClass> fc)
	{
		for (InteractionPoint ip : interaction_method_names) {
			if (ip.matchFunctionCall(fc)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the InteractionPoint that match the 
	 * given function call or null if no match was found
	 * @param fc
	 * @return
	 */
	protected <ReturnTypeClass extends CType> InteractionPoint getMatchForFunctionCall(FunctionCall<ReturnTypeClass> fc)
	{
		// When several points match, which one is returned follows HashSet iteration order.
		// matchAnyFunctionCall returns true exactly when this returns non-null.
		for (InteractionPoint ip : interaction_method_names) {
			if (ip.matchFunctionCall(fc)) {
				return ip;
			}
		}
		return null;
	}
	
	public void clearInteractionMethods() {
		// A new empty set is assigned, leaving any earlier set object unchanged.
		interaction_method_names = new HashSet<InteractionPoint>();
	}
}
