package result;

import com.velocitypowered.api.proxy.Player;

import net.kyori.adventure.text.Component;

/** Tells a player in the proxy's limbo how the command they typed there went. */
public final class LoginResult {

    /** Sends {@code message} to the player as it comes. */
    public void sendResult(Player player, String message) {
        player.sendMessage(Component.text(message));
    }
}
