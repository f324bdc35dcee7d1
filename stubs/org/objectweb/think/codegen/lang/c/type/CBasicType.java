// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.type;

/** A type whose variables are of class VarClass. */
public abstract class CBasicType<VarClass> extends CType {
}
