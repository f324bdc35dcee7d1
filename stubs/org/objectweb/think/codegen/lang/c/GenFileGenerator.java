// Stand-in for THINK codegen.
package org.objectweb.think.codegen.lang.c;

public class GenFileGenerator extends StatementBlock {
}
