// Bukkit API stand-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent extends Event {
    private final Inventory view;
    private final Entity whoClicked;
    private final int rawSlot;

    public InventoryClickEvent(Inventory view, Entity whoClicked, int rawSlot) {
        this.view = view;
        this.whoClicked = whoClicked;
        this.rawSlot = rawSlot;
    }

    /**
     * Gives the open Inventory itself where Bukkit gives an InventoryView.
     */
    public Inventory getView() { return view; }

    public Entity getWhoClicked() { return whoClicked; }

    public int getRawSlot() { return rawSlot; }
}
