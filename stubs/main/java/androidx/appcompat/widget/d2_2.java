// Stand-in for an R8 outline (R8 put it under the name androidx.appcompat.widget.d2_2) that starts a StringBuilder with
// a text, a number and a text; app.util2.CompatHelper.checkRadix calls it.
package androidx.appcompat.widget;

public final class d2_2 {
    private d2_2() {
    }

    public static StringBuilder d(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }
}
