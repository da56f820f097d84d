/* Stand-in for LimboAPI (not the real class): only the members this project and its stand-in runner call. */
package net.elytrium.limboapi.api;

import com.velocitypowered.api.proxy.Player;

public interface Limbo {
    void spawnPlayer(Player player, LimboSessionHandler handler);
}
