// Stand-in for kotlin-stdlib's package-private kotlin.collections.ArrayAsCollection: a read-only collection view of an
// array (isVarargs: the array is the caller's varargs array, so toArray may hand it out as it is).
package collections;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;

public final class ArrayAsCollection<E> extends AbstractCollection<E> {
    private final E[] values;
    private final boolean isVarargs;

    public ArrayAsCollection(E[] values, boolean isVarargs) {
        this.values = values;
        this.isVarargs = isVarargs;
    }

    @Override
    public int size() {
        return values.length;
    }

    @Override
    public Iterator<E> iterator() {
        return Arrays.asList(values).iterator();
    }

    @Override
    public Object[] toArray() {
        return isVarargs && values.getClass() == Object[].class ? values : Arrays.copyOf(values, values.length, Object[].class);
    }
}
