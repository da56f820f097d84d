/* Stand-in for LimboAPI (not the real class): only the members this project and its stand-in runner call. */
package net.elytrium.limboapi.api;

import net.elytrium.limboapi.api.chunk.Dimension;
import net.elytrium.limboapi.api.chunk.VirtualWorld;

public interface LimboFactory {
    VirtualWorld createVirtualWorld(Dimension dimension, double posX, double posY, double posZ, float yaw, float pitch);

    Limbo createLimbo(VirtualWorld world);
}
