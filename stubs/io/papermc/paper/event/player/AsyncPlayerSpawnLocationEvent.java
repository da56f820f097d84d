/* Stand-in for the Paper/Bukkit API (not the real class): only the members this project and its stand-in runner call. */
package io.papermc.paper.event.player;

import org.bukkit.Location;
import org.bukkit.event.Event;

/** Fired before the player object exists, as on Paper. */
public class AsyncPlayerSpawnLocationEvent extends Event {
    private Location spawnLocation;

    public AsyncPlayerSpawnLocationEvent(Location spawnLocation) {
        this.spawnLocation = spawnLocation;
    }

    public Location getSpawnLocation() {
        return spawnLocation;
    }

    public void setSpawnLocation(Location location) {
        this.spawnLocation = location;
    }
}
