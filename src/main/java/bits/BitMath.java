package bits;

/**
 * Bootstrap helper class that the call sites of the obfuscated classes look up by class literal.
 *
 * <p>The callers name the bootstrap method and the member to link only by blank texts, so nothing
 * here could know what to link: this is the bare class they need to compile, with no bootstrap
 * method. Their {@code findStatic} lookups fail with the {@link LinkageError} the callers already
 * catch and cache.
 */
public final class BitMath {

    private BitMath() {
    }
}
