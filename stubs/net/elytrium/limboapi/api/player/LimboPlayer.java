/* Stand-in for LimboAPI (not the real class): only the members this project and its stand-in runner call. */
package net.elytrium.limboapi.api.player;

import net.kyori.adventure.text.Component;

/**
 * A player held in a limbo. The real LimboAPI leaves a limbo with {@code disconnect()} (and
 * {@code disconnect(RegisteredServer)}); the proxy module turns a held player away with a reason,
 * which this stand-in takes as {@code disconnect(Component)}.
 */
public interface LimboPlayer {
    void disableFalling();

    void disconnect();

    void disconnect(Component reason);
}
