// Stand-in for THINK codegen.
package org.objectweb.think.codegen.common.type;

import java.util.ArrayList;
import java.util.List;

import org.objectweb.think.codegen.common.Statement;
import org.objectweb.think.codegen.lang.c.type.TypeDef;

public abstract class BasicType extends Statement {
	private final List<String> specifiers = new ArrayList<String>();

	/** The specifier words as written, such as "unsigned int"; none for a type named by a typedef. */
	public List<String> getSpecifiers() { return specifiers; }

	/** The typedef that names this type, or null. */
	public TypeDef<?> getTypeDefinition() { return null; }
}
