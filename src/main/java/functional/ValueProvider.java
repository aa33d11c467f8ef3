package functional;

import kotlin.Function;

/**
 * Supplies a value on demand; the type parameters are not used by provide.
 */
public interface ValueProvider<P1, P2, P3, P4, P5, P6, R> extends Function<R> {

	/**
	 * @return Returns a provided value.
	 */
	Object provide();
}
