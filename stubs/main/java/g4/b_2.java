// Stand-in for the Dagger Factory shaded into Google datatransport (R8 name g4.b_2): a javax.inject Provider.
package g4;

public interface b_2<T> extends eb.a_2<T> {
}
