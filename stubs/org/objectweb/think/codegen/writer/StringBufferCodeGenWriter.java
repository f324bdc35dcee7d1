// Stand-in for THINK codegen.
package org.objectweb.think.codegen.writer;

/** Collects the text that a code generator writes. */
public class StringBufferCodeGenWriter {
	private final StringBuffer buffer = new StringBuffer();

	public void write(String text) {
		buffer.append(text);
	}

	/** @return everything written so far */
	public String toString() {
		return buffer.toString();
	}
}
