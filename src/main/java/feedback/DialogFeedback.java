package feedback;

import authentication.AuthSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import login.LoginResult;
import message.MessageSender;
import net.kyori.adventure.text.Component;

/**
 * The outcome of a dialog submission, shown above the body when the dialog opens again.
 */
public record DialogFeedback(String messageKey) {
    public static DialogFeedback fromKey(String messageKey) {
        return new DialogFeedback(messageKey);
    }

    public static DialogFeedback fromLoginResult(LoginResult result) {
        return new DialogFeedback(result.messageKey());
    }

    /** The dialog's body: the feedback line, if any, then the body text of {@code bodyKey}. */
    public static List<Component> bodyLines(MessageSender messages, String bodyKey, AuthSettings authentication, DialogFeedback feedback) {
        List<Component> lines = new ArrayList<>();
        if (feedback != null) {
            lines.add(messages.format(feedback.messageKey(), Map.of()));
        }
        lines.add(messages.format(bodyKey, Map.of()));
        return lines;
    }
}
