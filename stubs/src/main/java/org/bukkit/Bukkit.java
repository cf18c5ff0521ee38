// Bukkit API stand-in.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    static Server server;

    public static Server getServer() { return server; }

    public static BukkitScheduler getScheduler() { return server.scheduler; }

    public static Collection<Player> getOnlinePlayers() { return server.players.values(); }

    /**
     * Exact name only, ignoring case; Bukkit's getPlayer also matches a unique name prefix.
     */
    public static Player getPlayer(String name) { return server.players.get(name.toLowerCase()); }

    public static World getWorld(String name) { return server.world.getName().equals(name) ? server.world : null; }

    public static Inventory createInventory(Player owner, int size, String title) { return new Inventory(owner, size, title); }

    public static Entity getOfflinePlayer(String name) {
        return new Entity(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), null);
    }

    public static Entity getOfflinePlayer(UUID uuid) { return new Entity(server.names.get(uuid), uuid, null); }
}
