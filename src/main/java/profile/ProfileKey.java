package profile;

import java.util.UUID;

/** Names the account whose audit profile is looked up. */
public record ProfileKey(UUID accountId) {
}
