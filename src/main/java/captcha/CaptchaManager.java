package captcha;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the captcha code each player still has to type. Codes avoid look-alike characters.
 */
public final class CaptchaManager {
    private static final char[] ALPHABET = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".toCharArray();

    private final SecureRandom random = new SecureRandom();
    private final Map<UUID, String> codes = new ConcurrentHashMap<>();

    /** Makes a new code of {@code length} characters for the player, replacing any earlier one. */
    public String generate(UUID playerId, int length) {
        char[] code = new char[Math.max(1, length)];
        for (int i = 0; i < code.length; i++) {
            code[i] = ALPHABET[random.nextInt(ALPHABET.length)];
        }
        String text = new String(code);
        codes.put(playerId, text);
        return text;
    }

    public Optional<String> getCode(UUID playerId) {
        return Optional.ofNullable(codes.get(playerId));
    }

    public boolean hasPending(UUID playerId) {
        return codes.containsKey(playerId);
    }

    public void remove(UUID playerId) {
        codes.remove(playerId);
    }
}
