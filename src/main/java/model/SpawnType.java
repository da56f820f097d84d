package model;

import java.util.Locale;

/**
 * The kinds of spawn point: where players register, log in, go after login, and go after their
 * first registration.
 */
public enum SpawnType {
    REGISTER, LOGIN, LOBBY, FIRST;

    /** Reads a type by name in any case; throws {@link IllegalArgumentException} for an unknown one. */
    public static SpawnType parse(String value) {
        return valueOf(value.trim().toUpperCase(Locale.ROOT));
    }
}
