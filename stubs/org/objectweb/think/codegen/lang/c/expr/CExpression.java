// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.expr;

import org.objectweb.think.codegen.common.Statement;
import org.objectweb.think.codegen.lang.c.CStatement;
import org.objectweb.think.codegen.lang.c.type.CType;

/** An expression; standing in a block, it is an expression statement. */
public abstract class CExpression<TypeClass extends CType> extends Statement implements CStatement {
}
