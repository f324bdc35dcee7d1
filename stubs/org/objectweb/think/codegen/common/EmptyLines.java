// Stand-in for THINK codegen.
package org.objectweb.think.codegen.common;

public class EmptyLines extends Statement {
}
