/* Stand-in for LimboAPI (not the real class): only the members this project and its stand-in runner call. */
package net.elytrium.limboapi.api.chunk;

public enum Dimension {
    OVERWORLD
}
