// Bukkit API stand-in.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

/**
 * No spawn reason or cancellation, unlike Bukkit's.
 */
public class CreatureSpawnEvent extends Event {
    private final Entity entity;

    public CreatureSpawnEvent(Entity entity) { this.entity = entity; }

    public Entity getEntity() { return entity; }

    public Location getLocation() { return entity.getLocation(); }
}
