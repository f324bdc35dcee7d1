// Stand-in for THINK codegen.
package org.objectweb.think.codegen.common;

import java.util.ArrayList;
import java.util.List;

/** A sequence of nodes; it holds its list rather than being one, so that its equality stays identity. */
public abstract class AbstractBlock<ElementClass> extends Statement {
	private final List<ElementClass> elements = new ArrayList<ElementClass>();

	public int size() { return elements.size(); }

	public ElementClass get(int index) { return elements.get(index); }

	public void add(ElementClass element) { elements.add(element); }
}
