// Bukkit API stand-in.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Inventory {
    private final Player owner;
    private final ItemStack[] items;
    private final String title;

    public Inventory(Player owner, int size, String title) {
        this.owner = owner;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() { return title; }

    public int getSize() { return items.length; }

    public ItemStack getItem(int slot) { return items[slot]; }

    public void setItem(int slot, ItemStack item) { items[slot] = item; }

    /**
     * Takes the first empty slot per item; Bukkit also stacks and returns leftovers.
     */
    public void addItem(ItemStack... added) {
        for (ItemStack item : added) {
            items[Arrays.asList(items).indexOf(null)] = item;
            Bukkit.getServer().print(owner.getName() + " gets " + item);
        }
    }
}
