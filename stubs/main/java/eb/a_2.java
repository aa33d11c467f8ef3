// Stand-in for the javax.inject Provider as R8 renamed it inside Google datatransport (eb.a_2).
package eb;

public interface a_2<T> extends javax.inject.Provider<T> {
}
