// Stand-in for an unknown R8-merged library class that io.buffer.BufferOps.createHolder() creates with no arguments.
package holders;

public final class ValueHolder {
}
