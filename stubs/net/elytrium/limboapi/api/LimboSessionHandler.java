/* Stand-in for LimboAPI (not the real class): only the members this project and its stand-in runner call. */
package net.elytrium.limboapi.api;

import net.elytrium.limboapi.api.player.LimboPlayer;

public interface LimboSessionHandler {
    default void onSpawn(Limbo server, LimboPlayer player) {
    }

    default void onChat(String chat) {
    }

    default void onDisconnect() {
    }
}
