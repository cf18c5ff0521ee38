// Bukkit API stand-in.
package org.bukkit;

/**
 * Its toString gives decimal "r,g,b", unlike Bukkit's hex form.
 */
public final class Color {
    public static final Color RED = new Color(0xFF0000), GREEN = new Color(0x008000), BLUE = new Color(0x0000FF), YELLOW = new Color(0xFFFF00);
    public static final Color PURPLE = new Color(0x800080), WHITE = new Color(0xFFFFFF), BLACK = new Color(0x000000);

    private final int rgb;

    private Color(int rgb) { this.rgb = rgb; }

    @Override
    public String toString() { return (rgb >> 16) + "," + (rgb >> 8 & 0xFF) + "," + (rgb & 0xFF); }
}
