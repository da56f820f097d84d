package dialog;

/** The login and registration dialogs: whether they are shown and how they look. */
public record DialogSettings(
        boolean enabled,
        boolean canCloseWithEscape,
        boolean solidBackground,
        int inputWidth,
        int buttonWidth
) {
}
