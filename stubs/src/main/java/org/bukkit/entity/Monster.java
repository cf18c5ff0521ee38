// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

/**
 * A class here; Bukkit's Monster is an interface.
 */
public class Monster extends Entity {
    public Monster(String name, UUID uuid, Location location) { super(name, uuid, location); }
}
