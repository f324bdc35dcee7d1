package ujf.verimag.bip.codegen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.objectweb.think.codegen.lang.c.expr.FunctionCall;
import org.objectweb.think.codegen.lang.c.type.CType;

import ujf.verimag.bip.Core.Behaviors.AtomType;
import ujf.verimag.bip.Core.Behaviors.DataParameter;
import ujf.verimag.bip.Core.Behaviors.DataType;
import ujf.verimag.bip.Core.Behaviors.PortDefinition;
import ujf.verimag.bip.Core.Behaviors.Variable;
import ujf.verimag.bip.Core.Modules.Module;
import ujf.verimag.bip.metamodelAPI.BipCreator;
import ujf.verimag.bip.metamodelAPI.BipUtil;

/**
 * Represents an interaction point to extend the Behavior of a component, i.e., by adding ports and
 * variables to the behavior.
 * Basically, it consists in a original C function provided by the component's code that should be
 * called from the core of the component, and a return value (which can be void).
 * An interaction point can thus generate:
 * - Return data: a returned value from the native code
 * - Create ports with typed data for data transmission
 */
public class InteractionPoint {
	/**
	 * Return type for the interaction point
	 */
	public final String return_type;
	/**
	 * Function name
	 */
	public final String function_name;
	/**
	 * Argument types (Qualified name)
	 */
	public final String[] arguments_types;
	

	
	
	/**
	 * One cache entry per atom and prefix, holding the call port, the return port and the return
	 * variable created together.
	 */
	private class Store {
		public final PortDefinition callp;
		public final PortDefinition returnp;
		public final Variable  return_var;
		
		public Store (final PortDefinition callp, final PortDefinition returnp, final Variable return_var) {
			this.callp = callp;
			this.returnp = returnp;
			this.return_var = return_var;
		}
	}
	
	/**
	 * Keys are built from the atom's name, not its identity, so two AtomTypes with the same name
	 * share entries.
	 */
	private class MapStore extends HashMap<String, Store> {
		private static final long serialVersionUID = 836340379231316410L;

		/**
		 * For example, atom "A" with prefix "p_" gives "A::p_", and the empty prefix gives "A::".
		 */
		private String mangle (final AtomType type, final String name) {
			return type.getName() + "::" + name;
		}
		
		/**
		 * 
		 * @param type
		 * @param name
		 * @return The Store, null if none
		 */
		public Store get (final AtomType type, final String name) {
			return get(mangle(type, name));
		}
		public boolean contains (final AtomType type, final String name) {
			return containsKey(mangle(type, name));
		}
		public void put (final AtomType type, final String name, final Store value) {
			put(mangle(type, name), value);
		}
	}
	
	/**
	 * Central storage for Ports for each AtomType
	 * The string is the mangled prefix
	 */
	private MapStore definitions_store = new MapStore();
	
	/**
	 * Instantiate the Interaction point
	 * @param return_type NOTE: pass the function's return's type QUALIFIED NAME
	 * @param function_name Name of the function
	 * @param arguments_types Qualified types names 
	 */
	public InteractionPoint (final String return_type, final String function_name, final String[] arguments_types) {
		this.return_type = return_type;
		this.function_name = function_name;

		/*
		 * Copy by value to avoid interferences
		 */
		this.arguments_types = arguments_types.clone();
	}
	
	/**
	 * 
	 * @param f
	 * @return true if fields return type, function_name and arguments_types are equal 
	 */
	public boolean equals(final InteractionPoint f) {
		// Comparing lengths first keeps the loop below from indexing past the end of f's array. A
		// null f throws NullPointerException.
		boolean res = f.return_type.equals(return_type) &&
					f.function_name.equals(function_name) &&
					arguments_types.length == f.arguments_types.length;
		
		// The loop stops at the first mismatch because res becomes false.
		for (int i=0, l=arguments_types.length; res && i < l ; ++i)
			res = res && arguments_types[i].equals(f.arguments_types[i]) ;

		return res;
	}

	
	/**
	 * 
	 * @param root
	 * @param atom
	 * @param prefix
	 * @return the new PortDefinition for the call part
	 */
	private PortDefinition createCallPortDefinition (final Module root, final AtomType atom, final String prefix) {
		List<DataParameter> parameters = new ArrayList<DataParameter>();
		List<Variable> fct_parameters = new ArrayList<Variable>();
		// A null prefix is treated as empty, so null and "" name the same port type.
		final String prefix_mangled = prefix != null ? prefix : "";
		
		// Arguments are numbered from 1: three arguments give parameters x1..x3 and variables
		// f_CALL_arg_x1..x3 for function f.
		int i = 1;
		for (String argument_type : arguments_types) {
			// An existing data type in root is reused, so a type is only created the first time it
			// is seen.
			DataType data_type = BipUtil.getDataType(argument_type, root);
			
			if (data_type == null)
				data_type = BipCreator.createDataType(argument_type, root);
			
			fct_parameters.add(
					BipCreator.createVariable(data_type, function_name + "_CALL_arg_x" + i, atom, false, false));
			// The post-increment must stay after the variable name above has used i, so both share
			// the same index.
			parameters.add(BipCreator.createDataParameter("x" + i++, data_type));
		}
		
		// Only the port type name carries the prefix: prefix "p_" and function "read" give type
		// "p_read_CALLp_t" but port "read_CALLp".
		return BipCreator.createPortDefinition(
				BipCreator.createPortType(prefix_mangled + function_name + "_CALLp_t", root, parameters),
				function_name + "_CALLp", fct_parameters, atom);
	}
	
	
	/**
	 * Create the return type for this, given an AtomType
	 * @param root
	 * @param atom
	 * @param prefix
	 * @return A new port definition for the return part
	 */
	private PortDefinition createReturnPortAndData (final Module root, final AtomType atom, final String prefix) {
		PortDefinition port_definition;
		List<Variable> variables = new ArrayList<Variable>();
		final String prefix_mangled = prefix != null ? prefix : "";
			
		// Only the exact string "void" counts as no return value; it yields a port type with no
		// parameters and no variable.
		if (! return_type.equals("void")) {
			DataType data_type = BipUtil.getDataType(return_type, root);
			
			if (data_type == null)
				data_type = BipCreator.createDataType(return_type, root);
			
			List<DataParameter> parameters = new ArrayList<DataParameter>();
			
			DataParameter  dp = BipCreator.createDataParameter("ret", data_type);
			Variable v = BipCreator.createVariable(data_type, function_name + "_RET_data", atom, false, false);
			
			variables.add(v);
			parameters.add(dp);
				
			port_definition = BipCreator.createPortDefinition(
					BipCreator.createPortType(prefix_mangled + function_name + "_RETp_t", root, parameters),
					function_name + "_RETp", variables, atom);
			
		} else {
			port_definition = BipCreator.createPortDefinition(
					BipCreator.createPortType(prefix_mangled + function_name + "_RETp_t", root),
					function_name + "_RETp", atom);
		}
		
		return port_definition;
	}
	
	
	private Store createAll (final Module module, final AtomType atom, final String prefix) {
		Store store;
		
		PortDefinition call_def = createCallPortDefinition(module, atom, prefix);
		PortDefinition return_def = createReturnPortAndData(module, atom, prefix);

		// The return variable is looked up by the name used above; for void no such variable was
		// created.
		store = new Store(call_def, return_def, BipUtil.getVariable(atom, function_name + "_RET_data"));
		
		// Recording the entry makes later getters for the same atom and prefix reuse these ports
		// instead of creating new ones.
		definitions_store.put(atom, prefix, store);
		
		return store;
	}
	
	
	/**
	 * Return the Call Port Definition for this interaction point, if no such exist creates it
	 * @param root
	 * @param atom
	 * @return Always the call port, even with void return types
	 */
	public PortDefinition getCallPortDefinition(final Module root, final AtomType atom) {
		return getCallPortDefinition(root, atom, null);
	}
	
	
	/**
	 * 
	 * @param root
	 * @param atom
	 * @param prefix
	 * @return the call port definition
	 */
	public PortDefinition getCallPortDefinition(final Module root, final AtomType atom, final String prefix) {
		final String prefix_mangled = prefix != null ? prefix : "";
		
		Store cur_store;
		
		// Any getter creates both ports and the variable at once if this atom and prefix have none
		// yet.
		cur_store = definitions_store.get(atom, prefix_mangled);
		
		if (cur_store == null) {
			cur_store = createAll(root, atom, prefix_mangled);
		}
		
		return cur_store.callp;
	}
	
	/**
	 * Return the Return Port Definition for this interaction point, if no such exist creates it
	 * Also return for void return types
	 * @param root
	 * @param atom
	 * @return the return port definition
	 */
	public PortDefinition getReturnPortDefinition(final Module root, final AtomType atom) {
		return getReturnPortDefinition(root, atom, null);
	}

	/**
	 * Return the Return Port Definition for this interaction point, if no such exist creates it
	 * Also return for void return types
	 * @param root
	 * @param atom
	 * @param prefix
	 * @return the return port definition
	 */
	public PortDefinition getReturnPortDefinition(final Module root, final AtomType atom, final String prefix) {
		final String prefix_mangled = prefix != null ? prefix : "";
		
		Store cur_store;
		
		cur_store = definitions_store.get(atom, prefix_mangled);
		
		if (cur_store == null) {
			cur_store = createAll(root, atom, prefix_mangled);
		}
		
		return cur_store.returnp;
	}
	
	/**
	 * @param root
	 * @param atom
	 * @param prefix
	 * @return the variable resulting of return type.
	 * May return null if void
	 */
	public Variable getReturnVariable(final Module root, final AtomType atom, final String prefix) {
		final String prefix_mangled = prefix != null ? prefix : "";
		
		Store cur_store;
		
		cur_store = definitions_store.get(atom, prefix_mangled);
		
		if (cur_store == null) {
			cur_store = createAll(root, atom, prefix_mangled);
		}
		
		return cur_store.return_var;
	}
	
	/**
	 * @param root
	 * @param atom
	 * @return the variable resulting of return type.
	 * May return null if void
	 */
	public Variable getReturnVariable(final Module root, final AtomType atom) {
		return getReturnVariable(root, atom, null);
	}
	

	/**
	 * Check if the function call is related to this interaction point,
	 * i.e. its related variable has the name of this function
	 * @param call
	 * @return true if the call's related variable is named like the function
	 */
	public <ReturnTypeClass extends CType> boolean matchFunctionCall(FunctionCall<ReturnTypeClass>  call) {
		org.objectweb.think.codegen.common.var.Variable v = call.getRelatedVariable();
		
		// Calls with no related variable never match.
		if (v == null)
			return false;
		
		// Only the local name is compared; return and argument types are not checked.
		return v.getLocalName().equals(function_name);
	}

}
