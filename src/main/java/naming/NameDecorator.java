package naming;

import java.util.Optional;

/**
 * Builds a name alias from a prefix and a suffix.
 */
public final class NameDecorator {
    private NameDecorator() {
    }

    /** The name with the prefix and suffix added, or empty when neither is set. */
    public static Optional<String> decorate(String name, String prefix, String suffix) {
        String before = prefix == null ? "" : prefix;
        String after = suffix == null ? "" : suffix;
        if (name == null || before.isEmpty() && after.isEmpty()) {
            return Optional.empty();
        }
        return Optional.of(before + name + after);
    }
}
