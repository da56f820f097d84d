package captcha;

/** The captcha: its length, the tries allowed, and when it is asked for. */
public record CaptchaSettings(
        boolean enabled,
        int length,
        int maximumAttempts,
        boolean onRegister,
        int onFailedAttempts
) {
}
