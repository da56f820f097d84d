package support;

import algorithm.HashAlgorithm;

import java.nio.charset.StandardCharsets;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Instant;
import java.util.Locale;
import java.util.UUID;

/**
 * Helpers the import sources share to read player UUIDs, timestamps, hash formats and table columns.
 */
public final class PasswordHashes {

    private PasswordHashes() {
    }

    /**
     * The UUID a server in offline mode gives the player of this name.
     */
    public static UUID offlineUuid(String username) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + username).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Reads a time column kept as epoch milliseconds, an SQL timestamp or a timestamp text.
     * An empty or unreadable value gives {@link Instant#EPOCH}.
     */
    public static Instant readInstant(ResultSet rs, String columnLabel) throws SQLException {
        Object value = rs.getObject(columnLabel);
        if (value instanceof Number number) {
            return number.longValue() > 0 ? Instant.ofEpochMilli(number.longValue()) : Instant.EPOCH;
        }
        if (value instanceof Timestamp timestamp) {
            return timestamp.toInstant();
        }
        if (value instanceof java.util.Date date) {
            return Instant.ofEpochMilli(date.getTime());
        }
        if (value instanceof String text && !text.isBlank()) {
            try {
                return Instant.ofEpochMilli(Long.parseLong(text.trim()));
            } catch (NumberFormatException notMillis) {
                try {
                    return Timestamp.valueOf(text.trim()).toInstant();
                } catch (IllegalArgumentException notTimestamp) {
                    return Instant.EPOCH;
                }
            }
        }
        return Instant.EPOCH;
    }

    /**
     * The format of a stored hash, told by the prefix the Argon2 and BCrypt libraries write;
     * any other hash gets {@code fallback}.
     */
    public static HashAlgorithm algorithmOf(String hash, HashAlgorithm fallback) {
        if (hash.startsWith("$argon2id$")) {
            return HashAlgorithm.ARGON2ID;
        }
        if (hash.startsWith("$2a$") || hash.startsWith("$2b$") || hash.startsWith("$2y$")) {
            return HashAlgorithm.BCRYPT;
        }
        return fallback;
    }

    /**
     * A UUID written with dashes; an empty or malformed value gives null.
     */
    public static UUID parseUuid(String value) {
        try {
            return value == null ? null : UUID.fromString(value.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Whether the table has the column, as named or in upper case (for databases that fold names so).
     */
    public static boolean hasColumn(DatabaseMetaData meta, String table, String column) throws SQLException {
        try (ResultSet rs = meta.getColumns(null, null, table, column)) {
            if (rs.next()) {
                return true;
            }
        }
        try (ResultSet rs = meta.getColumns(null, null, table.toUpperCase(Locale.ROOT), column.toUpperCase(Locale.ROOT))) {
            return rs.next();
        }
    }
}
