// Bukkit API stand-in.
package org.bukkit;

public enum Material {
    AIR, GLASS, STONE, NETHERITE_SWORD, ROTTEN_FLESH, RED_DYE
}
