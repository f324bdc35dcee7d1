// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c;

import org.objectweb.think.codegen.common.AbstractBlock;

public abstract class BasicBlock<ElementClass> extends AbstractBlock<ElementClass> {
}
