package naming;

import java.util.Locale;

/** The form of a player name that accounts are looked up by. */
public final class NameNormalizer {

    private NameNormalizer() {
    }

    public static String normalize(String name) {
        return name.trim().toLowerCase(Locale.ROOT);
    }
}
