package discord;

/** The Discord webhook and which events are posted to it. */
public record DiscordSettings(
        boolean enabled,
        String webhookUrl,
        String username,
        String avatarUrl,
        boolean notifyLogins,
        boolean notify2fa,
        boolean notifyAdmin
) {
}
