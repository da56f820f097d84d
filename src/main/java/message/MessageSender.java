package message;

import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;

/**
 * Turns message keys into chat components and sends them to players. A key's template may name
 * placeholders as {@code {name}}; a key with no template is shown as it comes, followed by its
 * placeholder values.
 */
public final class MessageSender {
    private final Map<String, String> templates;

    public MessageSender(Map<String, String> templates) {
        this.templates = Map.copyOf(templates);
    }

    public Component format(String key, Map<String, String> placeholders) {
        String template = templates.get(key);
        if (template == null) {
            StringBuilder text = new StringBuilder(key);
            placeholders.values().forEach(value -> text.append(' ').append(value));
            return Component.text(text.toString());
        }
        for (Map.Entry<String, String> placeholder : placeholders.entrySet()) {
            template = template.replace("{" + placeholder.getKey() + "}", placeholder.getValue());
        }
        return Component.text(template);
    }

    public void send(Player player, String key) {
        sendFormatted(player, key, Map.of());
    }

    public void sendFormatted(Player player, String key, Map<String, String> placeholders) {
        player.sendMessage(format(key, placeholders));
    }
}
