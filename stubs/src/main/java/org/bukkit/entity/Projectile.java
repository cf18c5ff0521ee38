// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.UUID;

/**
 * Bukkit's Projectile is an interface.
 */
public class Projectile extends Entity {
    private final Entity shooter;

    public Projectile(String name, Entity shooter) {
        super(name, UUID.randomUUID(), shooter.getLocation());
        this.shooter = shooter;
    }

    public Entity getShooter() { return shooter; }
}
