package bedrock;

import java.util.UUID;

/**
 * Tells Bedrock players (joined through a Bedrock bridge such as Floodgate) from Java players: the
 * bridge gives them a UUID whose upper 64 bits are zero (the lower ones hold the Xbox id).
 */
public final class BedrockDetector {
    public boolean isBedrock(UUID playerId, String name) {
        return playerId != null && playerId.getMostSignificantBits() == 0L;
    }
}
