// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c;

import org.objectweb.think.codegen.common.Statement;

public class Comment extends Statement {
}
