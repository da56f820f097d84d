/* Stand-in for the Paper/Bukkit API (not the real class): only the members this project and its stand-in runner call. */
package org.bukkit.entity;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.bukkit.Location;

public interface Entity {
    UUID getUniqueId();

    String getName();

    Location getLocation();

    CompletableFuture<Boolean> teleportAsync(Location location);
}
