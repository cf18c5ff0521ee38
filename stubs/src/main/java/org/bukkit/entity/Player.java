// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.inventory.Inventory;

public class Player extends Entity {
    private final Inventory inventory = new Inventory(this, 36, "Inventory");
    private Inventory view = inventory;
    private double health = 20;

    public Player(String name, UUID uuid, Location location) { super(name, uuid, location); }

    public Inventory getInventory() { return inventory; }

    public Inventory getOpenInventory() { return view; }

    public void openInventory(Inventory window) {
        view = window;
        Bukkit.getServer().print(getName() + " opens " + view.getTitle());
        for (int i = 0; i < window.getSize(); i++) if (window.getItem(i) != null) Bukkit.getServer().print("  slot " + i + ": " + window.getItem(i));
    }

    /**
     * Just subtracts, with no floor at zero and no event, unlike Bukkit's damage.
     */
    public void damage(double amount) {
        health -= amount;
        Bukkit.getServer().print(getName() + " health " + health);
    }
}
