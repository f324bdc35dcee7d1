// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.expr;

import org.objectweb.think.codegen.lang.c.type.CType;

/** An expression with no sub-expression. */
public abstract class CBasicExpression<TypeClass extends CType> extends CExpression<TypeClass> {
}
