// Stand-in for THINK codegen.
package org.objectweb.think.codegen.common.var;

import org.objectweb.think.codegen.common.Statement;

public abstract class Variable extends Statement {
	private final String name;

	protected Variable(String name) {
		this.name = name;
	}

	public String getLocalName() { return name; }
}
