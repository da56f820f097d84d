/* Stand-in for the Paper/Bukkit API (not the real class): only the members this project and its stand-in runner call. */
package org.bukkit;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static World getWorld(String name) {
        return server == null ? null : server.getWorld(name);
    }
}
