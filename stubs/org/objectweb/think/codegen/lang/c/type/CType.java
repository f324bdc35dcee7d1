// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c.type;

import org.objectweb.think.codegen.common.type.BasicType;
import org.objectweb.think.codegen.lang.c.CStatement;

public abstract class CType extends BasicType implements CStatement {
}
