// Minecraft server stand-in: loads the plugin and plays typed console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Unlike Bukkit's Server interface, this class plays console lines, one per run call, firing
 * events through its PluginManager and printing each outcome; a bad line prints the usage with the
 * exception.
 */
public class Server {
    private static final String USAGE = "usage: join|quit NAME, move NAME X Y Z, NAME /tereny|place|break|interact|attack|click ..., spawn|explode ..., tick N, stop";
    final Map<String, Player> players = new LinkedHashMap<>();
    final Map<UUID, String> names = new HashMap<>();
    final BukkitScheduler scheduler = new BukkitScheduler();
    final World world = new World("world");
    private final PluginManager pluginManager = new PluginManager();
    private final PrintStream out;
    private final JavaPlugin plugin;

    public Server(File pluginsFolder, PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        // Bukkit's static accessors then reach only the latest Server, so a second one replaces
        // the first.
        Bukkit.server = this;
        plugin = JavaPlugin.enable(pluginsFolder);
        print("Enabled " + plugin.getName());
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"), new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) server.run(line);
    }

    public PluginManager getPluginManager() { return pluginManager; }

    public void print(String line) { out.println(line.replaceAll("\u00a7.", "")); }

    public void run(String line) {
        String[] a = line.trim().split("\\s+");
        try {
            switch (a[0]) {
                case "join" -> {
                    UUID uuid = Bukkit.getOfflinePlayer(a[1]).getUniqueId();
                    // Every player joins at (0.5, 0, 0.5) in the main world instead of a spawn
                    // point.
                    players.put(a[1].toLowerCase(), new Player(a[1], uuid, new Location(world, 0.5, 0, 0.5)));
                    names.put(uuid, a[1]);
                    print(a[1] + " joined");
                }
                case "quit" -> print(Objects.requireNonNull(players.remove(a[1].toLowerCase()), a[1]).getName() + " left");
                case "move" -> player(a[1]).teleport(location(a.length > 5 ? new World(a[5]) : world, a, 2));
                case "tick" -> {
                    for (int i = Integer.parseInt(a[1]); i > 0; i--) scheduler.tick();
                }
                case "spawn" -> fire(new CreatureSpawnEvent(switch (a[1]) {
                    case "monster" -> new Monster("monster", UUID.randomUUID(), location(world, a, 2));
                    case "animal" -> new Entity("animal", UUID.randomUUID(), location(world, a, 2));
                    default -> throw new IllegalArgumentException(a[1]);
                }));
                case "explode" -> {
                    List<Block> blocks = world.blocksAround(location(world, a, 2), Double.parseDouble(a[5]));
                    fire(switch (a[1]) {
                        case "entity" -> new EntityExplodeEvent(blocks);
                        case "block" -> new BlockExplodeEvent(blocks);
                        default -> throw new IllegalArgumentException(a[1]);
                    });
                    // Listed blocks become AIR even when the event is cancelled, unlike Bukkit,
                    // where cancelling spares them.
                    for (Block b : blocks) b.setType(Material.AIR);
                }
                default -> act(player(a[0]), a);
            }
        } catch (Exception e) {
            print(USAGE + " (" + e + ")");
        }
    }

    private void act(Player p, String[] a) throws ReflectiveOperationException {
        if (a[1].startsWith("/")) {
            plugin.getCommand(a[1].substring(1)).execute(p, a[1].substring(1), Arrays.copyOfRange(a, 2, a.length));
            return;
        }
        switch (a[1]) {
            case "place" -> {
                Block b = block(a, 2);
                ItemStack item = a.length > 5 ? new ItemStack(Material.valueOf(a[5].toUpperCase())) : Objects.requireNonNull(p.getInventory().getItem(0), "empty inventory");
                if (!fire(new BlockPlaceEvent(b, item, p)).isCancelled()) b.setType(item.getType());
            }
            case "break" -> {
                Block b = block(a, 2);
                if (!fire(new BlockBreakEvent(b, p)).isCancelled()) b.setType(Material.AIR);
            }
            case "interact" -> fire(new PlayerInteractEvent(p, Action.valueOf(a[2].toUpperCase()), a.length > 3 ? block(a, 3) : null));
            case "attack" -> {
                Player victim = player(a[2]);
                // Damage is a fixed 1.0 per attack.
                if (!fire(new EntityDamageByEntityEvent(a.length > 3 ? new Projectile(a[3], p) : p, victim)).isCancelled()) victim.damage(1.0);
            }
            case "click" -> fire(new InventoryClickEvent(p.getOpenInventory(), p, Integer.parseInt(a[2])));
            default -> throw new IllegalArgumentException(a[1]);
        }
    }

    private <T extends Event> T fire(T event) throws ReflectiveOperationException {
        pluginManager.callEvent(event);
        print(event.getClass().getSimpleName() + (event.isCancelled() ? " cancelled" : " passed"));
        return event;
    }

    private Player player(String name) { return Objects.requireNonNull(players.get(name.toLowerCase()), "no player " + name); }

    private Location location(World w, String[] a, int i) {
        return new Location(w, Double.parseDouble(a[i]), Double.parseDouble(a[i + 1]), Double.parseDouble(a[i + 2]));
    }

    private Block block(String[] a, int i) { return location(world, a, i).getBlock(); }
}
