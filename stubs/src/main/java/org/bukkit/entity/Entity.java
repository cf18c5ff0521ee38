// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Entity implements CommandSender {
    private final String name;
    private final UUID uuid;
    private Location location;

    public Entity(String name, UUID uuid, Location location) {
        this.name = name;
        this.uuid = uuid;
        this.location = location;
    }

    public String getName() { return name; }

    public UUID getUniqueId() { return uuid; }

    public Location getLocation() { return location; }

    public void teleport(Location location) { this.location = location; }

    /**
     * Prints the message after the bracketed name, the form tests match.
     */
    @Override
    public void sendMessage(String message) { Bukkit.getServer().print("[" + name + "] " + message); }
}
