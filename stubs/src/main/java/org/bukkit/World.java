// Bukkit API stand-in.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class World {
    private final String name;
    private final Map<List<Integer>, Block> blocks = new HashMap<>();

    World(String name) { this.name = name; }

    public String getName() { return name; }

    public int getMinHeight() { return 0; }

    /**
     * A fixed range, 0 to 4.
     */
    public int getMaxHeight() { return 4; }

    public Block getBlockAt(int x, int y, int z) { return blocks.computeIfAbsent(List.of(x, y, z), k -> new Block(this, x, y, z)); }

    /**
     * Loaded means within two chunks of any online player, whatever that player's world.
     */
    public boolean isChunkLoaded(int x, int z) {
        for (Player p : Bukkit.getOnlinePlayers()) {
            if (Math.abs((p.getLocation().getBlockX() >> 4) - x) <= 2 && Math.abs((p.getLocation().getBlockZ() >> 4) - z) <= 2) return true;
        }
        return false;
    }

    public void spawnParticle(Particle particle, Location loc, int count, Particle.DustOptions options) {
        Bukkit.getServer().print(particle + " " + loc.getX() + " " + loc.getY() + " " + loc.getZ() + " " + options.color + " " + options.size);
    }

    List<Block> blocksAround(Location center, double radius) {
        List<Block> near = new ArrayList<>();
        for (Block b : blocks.values()) if (b.getType() != Material.AIR && b.getLocation().distance(center) <= radius) near.add(b);
        return near;
    }
}
