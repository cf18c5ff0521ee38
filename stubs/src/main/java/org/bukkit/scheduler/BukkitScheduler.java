// Bukkit API stand-in.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private record Task(Runnable task, long start, long period) {
    }

    private final List<Task> tasks = new ArrayList<>();
    private long tick;

    public void runTask(JavaPlugin plugin, Runnable task) { runTaskTimer(plugin, task, 1, Long.MAX_VALUE); }

    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) { tasks.add(new Task(task, tick + delay, period)); }

    /**
     * Bukkit has no such method; tasks run only when this is called.
     */
    public void tick() {
        tick++;
        for (Task t : new ArrayList<>(tasks)) if (tick >= t.start && (tick - t.start) % t.period == 0) t.task.run();
    }
}
