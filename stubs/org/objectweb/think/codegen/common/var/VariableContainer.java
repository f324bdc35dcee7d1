// Stand-in for THINK codegen.
package org.objectweb.think.codegen.common.var;

public interface VariableContainer {
}
