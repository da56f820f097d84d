/* Stand-in for LimboAPI (not the real class): only the members this project and its stand-in runner call. */
package net.elytrium.limboapi.api.event;

import com.velocitypowered.api.proxy.Player;

import java.util.ArrayList;
import java.util.List;

public final class LoginLimboRegisterEvent {
    private final Player player;
    private final List<Runnable> onJoinCallbacks = new ArrayList<>();

    public LoginLimboRegisterEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public void addOnJoinCallback(Runnable callback) {
        onJoinCallbacks.add(callback);
    }

    public List<Runnable> getOnJoinCallbacks() {
        return onJoinCallbacks;
    }
}
