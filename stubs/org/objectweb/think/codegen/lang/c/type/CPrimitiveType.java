// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.type;

public abstract class CPrimitiveType<TypeClass, VarClass> extends CBasicType<VarClass> {
}
