// Bukkit API stand-in.
package org.bukkit;

public enum Particle {
    REDSTONE;

    public static class DustOptions {
        final Color color;
        final float size;

        /**
         * No null check on color, unlike Bukkit.
         */
        public DustOptions(Color color, float size) {
            this.color = color;
            this.size = size;
        }
    }
}
