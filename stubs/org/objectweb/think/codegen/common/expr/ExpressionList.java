// Stand-in for THINK codegen.
package org.objectweb.think.codegen.common.expr;

import org.objectweb.think.codegen.common.AbstractBlock;

public class ExpressionList<ElementClass> extends AbstractBlock<ElementClass> {
}
