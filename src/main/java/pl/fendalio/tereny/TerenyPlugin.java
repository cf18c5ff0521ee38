/*
 * Runs a Bukkit land-claim plugin in which players mark polygon-shaped claims and the plugin
 * enforces protections inside them. The /tereny command hands out a named glass item. Each
 * placement of that item adds a vertex to a per-player pending list, and the "zapisz" subcommand
 * turns that list into a Teren, clears the marker blocks and saves. Every listener and both
 * repeating timers share the tereny list and ask Teren.zawiera whether a location lies inside a
 * claim. Any change to a claim is written back to the plugin config at once, and the config is
 * read only once, when the plugin is enabled.
 */
package pl.fendalio.tereny;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class TerenyPlugin extends JavaPlugin implements Listener, CommandExecutor {
    /**
     * Pending vertices for each player, in placement order. The order matters because the polygon
     * joins consecutive points and then the last back to the first. This map is held only in
     * memory and is never written by zapiszTereny.
     */
    private final Map<UUID, List<Location>> tymczasoweBloki = new HashMap<>();
    /**
     * All active claims, scanned in list order. Handlers that break on the first match act on the
     * earliest claim in this list that contains the location.
     */
    private final List<Teren> tereny = new ArrayList<>();

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(this, this);
        getCommand("tereny").setExecutor(this);
        // Claims are loaded before the timers are scheduled, so the first timer run already sees
        // the saved claims.
        wczytajTereny();

        // Runs every 20 ticks after a 20-tick delay. There is no break per player, so a non-member
        // standing where two foreign claims overlap takes 1.0 damage from each claim, 2.0 per run.
        Bukkit.getScheduler().runTaskTimer(this, () -> {
            for (Player p : Bukkit.getOnlinePlayers()) {
                for (Teren t : tereny) {
                    if (t.zawiera(p.getLocation())) {
                        if (!t.jestCzlonkiem(p.getUniqueId())) {
                            p.damage(1.0);
                            p.sendMessage(ChatColor.RED + "Wkraczasz na cudzy teren! Tracisz zdrowie.");
                        }
                    }
                }
            }
        }, 20L, 20L);

        Bukkit.getScheduler().runTaskTimer(this, () -> {
            for (Teren t : tereny) {
                Color kolor = t.pobierzKolor();
                List<Location> liniaGranicy = t.generujLiniowaGranice();
                for (Location loc : liniaGranicy) {
                    // Block coordinates shift right by 4 to give chunk coordinates, so x=37 falls
                    // in chunk 2 and x=-1 in chunk -1. Points in unloaded chunks are skipped
                    // instead of being drawn.
                    if (loc.getWorld() != null && loc.getWorld().isChunkLoaded(loc.getBlockX() >> 4, loc.getBlockZ() >> 4)) {
                        boolean jestWierzcholkiem = t.jestWierzcholkiem(loc);
                        // Boundary samples that share X/Z with a saved vertex get particles 2.5
                        // times as large, which marks the corners.
                        float rozmiar = jestWierzcholkiem ? 2.5f : 1.0f;
                        // Draws a column over the full world height, one particle every 3 blocks.
                        // For a world from -64 to 320 that is 128 particles for each boundary
                        // sample on every run.
                        for (int y = loc.getWorld().getMinHeight(); y < loc.getWorld().getMaxHeight(); y += 3) {
                            Location particleLoc = new Location(loc.getWorld(), loc.getX(), y + 0.5, loc.getZ());
                            loc.getWorld().spawnParticle(Particle.REDSTONE, particleLoc, 1, new Particle.DustOptions(kolor, rozmiar));
                        }
                    }
                }
            }
        }, 20L, 20L);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Non-player senders get no reply. Returning true keeps Bukkit from printing the command's
        // usage text.
        if (!(sender instanceof Player p)) return true;
        if (args.length == 0) {
            // The claim item is ordinary glass. onPlace tells it apart only by this green "Blok
            // Terenu" display name.
            ItemStack blokTerenu = new ItemStack(Material.GLASS);
            ItemMeta meta = blokTerenu.getItemMeta();
            meta.setDisplayName(ChatColor.GREEN + "Blok Terenu");
            blokTerenu.setItemMeta(meta);
            p.getInventory().addItem(blokTerenu);
            p.sendMessage(ChatColor.GREEN + "Otrzymałeś Blok Terenu! Stawiaj bloki po kolei, aby stworzyć własny kształt.");
            return true;
        }

        String podKomenda = args[0].toLowerCase();
        switch (podKomenda) {
            case "gui", "menu" -> otworzGUI(p);
            case "zapisz" -> {
                List<Location> bloki = tymczasoweBloki.get(p.getUniqueId());
                // Fewer than three points cannot enclose an area, and zawiera also treats such a
                // claim as containing nothing.
                if (bloki == null || bloki.size() < 3) {
                    p.sendMessage(ChatColor.RED + "Musisz postawić minimum 3 bloki, aby stworzyć teren!");
                    return true;
                }
                // The claim gets its own copy of the points, so it no longer depends on the
                // pending list that is removed below.
                Teren nowyTeren = new Teren(p.getUniqueId(), new ArrayList<>(bloki));
                // No check is made for an existing claim, and owner commands later act only on the
                // first claim this player owns in the list.
                tereny.add(nowyTeren);
                // The glass markers become air, but their locations stay as the claim's vertices.
                for (Location loc : bloki) loc.getBlock().setType(Material.AIR);
                tymczasoweBloki.remove(p.getUniqueId());
                zapiszTereny();
                p.sendMessage(ChatColor.GREEN + "Zapisano teren w wyznaczonym kształcie!");
            }
            case "dodaj" -> {
                if (args.length < 2) {
                    p.sendMessage(ChatColor.RED + "Użycie: /tereny dodaj <gracz>");
                    return true;
                }
                // Only online players are found here by name. Adding someone who is already a
                // member changes nothing, because czlonkowie is a Set.
                Player targetDodaj = Bukkit.getPlayer(args[1]);
                if (targetDodaj == null) {
                    p.sendMessage(ChatColor.RED + "Gracz jest offline!");
                    return true;
                }
                Teren terenDodaj = pobierzTerenWlasciciela(p.getUniqueId());
                if (terenDodaj != null) {
                    terenDodaj.czlonkowie.add(targetDodaj.getUniqueId());
                    zapiszTereny();
                    p.sendMessage(ChatColor.GREEN + "Dodano gracza " + targetDodaj.getName() + "." );
                } else {
                    p.sendMessage(ChatColor.RED + "Nie posiadasz własnego terenu.");
                }
            }
            case "usun" -> {
                if (args.length > 1) {
                    Player targetUsun = Bukkit.getPlayer(args[1]);
                    // If the player is offline, the UUID is resolved through the offline-player
                    // lookup by name, so members can be removed while they are away.
                    UUID targetUUID = targetUsun != null ? targetUsun.getUniqueId() : Bukkit.getOfflinePlayer(args[1]).getUniqueId();
                    Teren terenUsunG = pobierzTerenWlasciciela(p.getUniqueId());
                    if (terenUsunG != null && terenUsunG.czlonkowie.contains(targetUUID)) {
                        terenUsunG.czlonkowie.remove(targetUUID);
                        zapiszTereny();
                        p.sendMessage(ChatColor.YELLOW + "Usunięto gracza z Twojego terenu.");
                    } else {
                        p.sendMessage(ChatColor.RED + "Ten gracz nie jest dodany.");
                    }
                } else {
                    // With no player name given, "usun" deletes the caller's whole claim.
                    Teren terenUsun = pobierzTerenWlasciciela(p.getUniqueId());
                    if (terenUsun != null) {
                        tereny.remove(terenUsun);
                        zapiszTereny();
                        p.sendMessage(ChatColor.GREEN + "Twój teren został usunięty!" );
                    } else {
                        p.sendMessage(ChatColor.RED + "Nie posiadasz terenu." );
                    }
                }
            }
            case "kolor" -> {
                if (args.length < 2) {
                    p.sendMessage(ChatColor.RED + "Dostępne kolory: czerwony, zielony, niebieski, zolty, fioletowy, bialy, czarny");
                    return true;
                }
                Teren terenKolor = pobierzTerenWlasciciela(p.getUniqueId());
                if (terenKolor != null) {
                    // Any text is stored as given. pobierzKolor later draws every name outside its
                    // known list in red.
                    terenKolor.nazwaKoloru = args[1].toLowerCase();
                    zapiszTereny();
                    p.sendMessage(ChatColor.GREEN + "Zmieniono kolor barier na: " + args[1]);
                } else {
                    p.sendMessage(ChatColor.RED + "Nie posiadasz terenu.");
                }
            }
            case "lista" -> {
                Teren terenLista = pobierzTerenWlasciciela(p.getUniqueId());
                if (terenLista != null) {
                    p.sendMessage(ChatColor.GOLD + "=== Twój Teren ===");
                    // Reports how many vertices the claim has, not its area.
                    p.sendMessage(ChatColor.YELLOW + "Liczba punktów wierzchołków: " + terenLista.punkty.size());
                    p.sendMessage(ChatColor.YELLOW + "Kolor barier: " + terenLista.nazwaKoloru);
                    p.sendMessage(ChatColor.YELLOW + "PvP: " + (terenLista.pvpWlaczone ? "Włączone" : "Wyłączone"));
                    p.sendMessage(ChatColor.YELLOW + "Spawnowanie potworów: " + (terenLista.potworyWlaczone ? "Włączone" : "Wyłączone"));
                    p.sendMessage(ChatColor.YELLOW + "Dodani gracze: " + terenLista.czlonkowie.size());
                } else {
                    p.sendMessage(ChatColor.RED + "Nie posiadasz terenu.");
                }
            }
            case "podglad" -> {
                boolean naTerenie = false;
                // Only the first claim that contains the player is reported, even where claims
                // overlap.
                for (Teren t : tereny) {
                    if (t.zawiera(p.getLocation())) {
                        String nick = Bukkit.getOfflinePlayer(t.wlasciciel).getName();
                        p.sendMessage(ChatColor.AQUA + "Stoisz na terenie gracza: " + (nick != null ? nick : "Nieznany"));
                        naTerenie = true;
                        break;
                    }
                }
                if (!naTerenie) p.sendMessage(ChatColor.GREEN + "Stoisz na wolnym terenie.");
            }
            default -> p.sendMessage(ChatColor.RED + "Użycie: /tereny [gui|zapisz|dodaj|usun|kolor|lista|podglad]");
        }
        return true;
    }

    private void otworzGUI(Player p) {
        Teren t = pobierzTerenWlasciciela(p.getUniqueId());
        if (t == null) {
            p.sendMessage(ChatColor.RED + "Nie posiadasz własnego terenu!");
            return;
        }
        // A 9-slot menu. The PvP toggle sits in slot 2, the monster toggle in slot 4, and slot 6
        // only shows the colour. onInventoryClick recognises the menu solely by this exact title.
        Inventory gui = Bukkit.createInventory(null, 9, ChatColor.DARK_GREEN + "Zarządzanie Terenem");
        ItemStack pvpItem = new ItemStack(Material.NETHERITE_SWORD);
        ItemMeta pvpMeta = pvpItem.getItemMeta();
        pvpMeta.setDisplayName(ChatColor.GOLD + "PvP na Terenie");
        pvpMeta.setLore(Arrays.asList(ChatColor.GRAY + "Status: " + (t.pvpWlaczone ? ChatColor.GREEN + "WŁĄCZONE" : ChatColor.RED + "WYŁĄCZONE"), ChatColor.YELLOW + "Kliknij, aby zmienić!"));
        pvpItem.setItemMeta(pvpMeta);
        ItemStack mobItem = new ItemStack(Material.ROTTEN_FLESH);
        ItemMeta mobMeta = mobItem.getItemMeta();
        mobMeta.setDisplayName(ChatColor.GOLD + "Spawnowanie Potworów");
        mobMeta.setLore(Arrays.asList(ChatColor.GRAY + "Status: " + (t.potworyWlaczone ? ChatColor.GREEN + "WŁĄCZONE" : ChatColor.RED + "WYŁĄCZONE"), ChatColor.YELLOW + "Kliknij, aby zmienić!"));
        mobItem.setItemMeta(mobMeta);
        ItemStack colorItem = new ItemStack(Material.RED_DYE);
        ItemMeta colorMeta = colorItem.getItemMeta();
        colorMeta.setDisplayName(ChatColor.GOLD + "Kolor Barier");
        colorMeta.setLore(Arrays.asList(ChatColor.GRAY + "Aktualny kolor: " + ChatColor.AQUA + t.nazwaKoloru, ChatColor.YELLOW + "Zmień komendą /tereny kolor <nazwa>"));
        colorItem.setItemMeta(colorMeta);
        gui.setItem(2, pvpItem);
        gui.setItem(4, mobItem);
        gui.setItem(6, colorItem);
        p.openInventory(gui);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        // Any inventory view with this same title is handled as the claim menu.
        if (!e.getView().getTitle().equals(ChatColor.DARK_GREEN + "Zarządzanie Terenem")) return;
        // Every click in the menu is cancelled, including in slot 6 and in the player's own
        // inventory below it, so no items can be moved.
        e.setCancelled(true);
        if (!(e.getWhoClicked() instanceof Player p)) return;
        Teren t = pobierzTerenWlasciciela(p.getUniqueId());
        if (t == null) return;
        // Raw slots 0 to 8 belong to the 9-slot menu. Clicks in the player inventory have raw
        // slots from 9 up, so they never match 2 or 4.
        if (e.getRawSlot() == 2) {
            t.pvpWlaczone = !t.pvpWlaczone;
            zapiszTereny();
            p.sendMessage(ChatColor.GREEN + "Zmieniono status PvP na: " + (t.pvpWlaczone ? "Włączone" : "Wyłączone"));
            // The menu is reopened on the next tick, after this click event finishes, so the lore
            // shows the new status.
            Bukkit.getScheduler().runTask(this, () -> otworzGUI(p));
        } else if (e.getRawSlot() == 4) {
            t.potworyWlaczone = !t.potworyWlaczone;
            zapiszTereny();
            p.sendMessage(ChatColor.GREEN + "Zmieniono spawnowanie potworów na: " + (t.potworyWlaczone ? "Włączone" : "Wyłączone"));
            Bukkit.getScheduler().runTask(this, () -> otworzGUI(p));
        }
    }

    @EventHandler
    public void onPlace(BlockPlaceEvent e) {
        Player p = e.getPlayer();
        ItemStack is = e.getItemInHand();
        for (Teren t : tereny) {
            // Protection is checked first, so placing the claim item inside someone else's claim
            // is refused and never recorded as a vertex. Members may mark points inside a claim
            // they belong to.
            if (t.zawiera(e.getBlock().getLocation()) && !t.jestCzlonkiem(p.getUniqueId())) {
                e.setCancelled(true);
                p.sendMessage(ChatColor.RED + "Nie możesz stawiać bloków na tym terenie!");
                return;
            }
        }
        if (is.hasItemMeta() && (ChatColor.GREEN + "Blok Terenu").equals(is.getItemMeta().getDisplayName())) {
            // The first marked block creates the player's list, and later ones append to it. The
            // message shows the running vertex count.
            tymczasoweBloki.computeIfAbsent(p.getUniqueId(), k -> new ArrayList<>()).add(e.getBlock().getLocation());
            p.sendMessage(ChatColor.YELLOW + "Dodano wierzchołek #" + tymczasoweBloki.get(p.getUniqueId()).size() + ".");
        }
    }

    @EventHandler
    public void onBreak(BlockBreakEvent e) {
        for (Teren t : tereny) {
            if (t.zawiera(e.getBlock().getLocation()) && !t.jestCzlonkiem(e.getPlayer().getUniqueId())) {
                e.setCancelled(true);
                e.getPlayer().sendMessage(ChatColor.RED + "Nie możesz niszczyć bloków na terenie!");
                break;
            }
        }
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        // A click on air has no clicked block, so the player's own position decides which claim
        // applies.
        Location checkLoc = e.getClickedBlock() != null ? e.getClickedBlock().getLocation() : e.getPlayer().getLocation();
        for (Teren t : tereny) {
            if (t.zawiera(checkLoc) && !t.jestCzlonkiem(e.getPlayer().getUniqueId())) {
                e.setCancelled(true);
                // The action is cancelled for every action type, but the warning is sent only for
                // right-clicking a block or for physical triggers such as pressure plates. Left
                // clicks and clicks in the air are blocked silently.
                if (e.getAction() == Action.RIGHT_CLICK_BLOCK || e.getAction() == Action.PHYSICAL) {
                    e.getPlayer().sendMessage(ChatColor.RED + "Nie masz uprawnień do interakcji na tym terenie!");
                }
                break;
            }
        }
    }

    @EventHandler
    public void onEntityExplode(EntityExplodeEvent e) {
        // Removing a block from the list spares it from the explosion. Blocks inside any claim are
        // always kept, whatever the claim's settings, while the rest of the blast still happens.
        e.blockList().removeIf(block -> {
            for (Teren t : tereny) {
                if (t.zawiera(block.getLocation())) return true;
            }
            return false;
        });
    }

    @EventHandler
    public void onBlockExplode(BlockExplodeEvent e) {
        // Applies the same rule to explosions caused by blocks rather than entities.
        e.blockList().removeIf(block -> {
            for (Teren t : tereny) {
                if (t.zawiera(block.getLocation())) return true;
            }
            return false;
        });
    }

    @EventHandler
    public void onEntityDamage(EntityDamageByEntityEvent e) {
        // A projectile shot by a player counts as that player's attack. Projectiles from other
        // shooters stay the damager, so they are not treated as PvP.
        Entity atakujacy = e.getDamager() instanceof Projectile pocisk && pocisk.getShooter() instanceof Player strzelec ? strzelec : e.getDamager();
        if (e.getEntity() instanceof Player victim && atakujacy instanceof Player) {
            for (Teren t : tereny) {
                // Only the victim's position counts. An attacker standing outside still cannot
                // hurt a victim inside a claim with PvP off.
                if (t.zawiera(victim.getLocation()) && !t.pvpWlaczone) {
                    e.setCancelled(true);
                    atakujacy.sendMessage(ChatColor.RED + "PvP jest wyłączone na tym terenie!");
                    break;
                }
            }
        }
    }

    @EventHandler
    public void onCreatureSpawn(CreatureSpawnEvent e) {
        // Only entities of type Monster are blocked. Passive creatures spawn normally inside a
        // claim.
        if (e.getEntity() instanceof Monster) {
            for (Teren t : tereny) {
                if (t.zawiera(e.getLocation()) && !t.potworyWlaczone) {
                    e.setCancelled(true);
                    break;
                }
            }
        }
    }

    /**
     * Returns the first claim owned by this UUID, or null when the player owns none.
     */
    private Teren pobierzTerenWlasciciela(UUID uuid) {
        for (Teren t : tereny) if (t.wlasciciel.equals(uuid)) return t;
        return null;
    }

    private void zapiszTereny() {
        FileConfiguration config = getConfig();
        // Clears the whole section before rewriting it, so deleted claims do not linger. Claims
        // are stored under indices 0 to n-1 in list order.
        config.set("tereny", null);
        int i = 0;
        for (Teren t : tereny) {
            config.set("tereny." + i + ".wlasciciel", t.wlasciciel.toString());
            config.set("tereny." + i + ".kolor", t.nazwaKoloru);
            config.set("tereny." + i + ".pvp", t.pvpWlaczone);
            config.set("tereny." + i + ".potwory", t.potworyWlaczone);
            List<String> czlonkowieList = new ArrayList<>();
            for (UUID uuid : t.czlonkowie) czlonkowieList.add(uuid.toString());
            config.set("tereny." + i + ".czlonkowie", czlonkowieList);
            List<String> locs = new ArrayList<>();
            // Each vertex is stored as world;x;y;z in block coordinates, for example
            // "world;10;64;-5".
            for (Location l : t.punkty) locs.add(l.getWorld().getName() + ";" + l.getBlockX() + ";" + l.getBlockY() + ";" + l.getBlockZ());
            config.set("tereny." + i + ".punkty", locs);
            i++;
        }
        saveConfig();
    }

    private void wczytajTereny() {
        FileConfiguration config = getConfig();
        // If no "tereny" section exists, the plugin starts with no claims.
        if (!config.contains("tereny")) return;
        for (String key : config.getConfigurationSection("tereny").getKeys(false)) {
            UUID wlasciciel = UUID.fromString(config.getString("tereny." + key + ".wlasciciel"));
            // These fallbacks match the field defaults in Teren: red colour, PvP off, monsters on.
            String kolor = config.getString("tereny." + key + ".kolor", "czerwony");
            boolean pvp = config.getBoolean("tereny." + key + ".pvp", false);
            boolean potwory = config.getBoolean("tereny." + key + ".potwory", true);
            Set<UUID> czlonkowie = new HashSet<>();
            for (String czStr : config.getStringList("tereny." + key + ".czlonkowie")) czlonkowie.add(UUID.fromString(czStr));
            List<Location> punkty = new ArrayList<>();
            for (String locStr : config.getStringList("tereny." + key + ".punkty")) {
                String[] split = locStr.split(";");
                // Points whose world is not loaded are dropped. A claim can end up with fewer than
                // three points, and zawiera then reports it as containing nothing.
                if (Bukkit.getWorld(split[0]) != null) punkty.add(new Location(Bukkit.getWorld(split[0]), Double.parseDouble(split[1]), Double.parseDouble(split[2]), Double.parseDouble(split[3])));
            }
            Teren teren = new Teren(wlasciciel, punkty);
            teren.nazwaKoloru = kolor;
            teren.pvpWlaczone = pvp;
            teren.potworyWlaczone = potwory;
            // The saved member set replaces the one the constructor built, so whether the owner is
            // a member now depends on the saved list.
            teren.czlonkowie = czlonkowie;
            tereny.add(teren);
        }
    }

    /**
     * One claim: an owner, a member set, an ordered ring of vertices that forms a polygon on the
     * X/Z plane at every height, and the colour, PvP and monster settings.
     */
    private static class Teren {
        UUID wlasciciel;
        Set<UUID> czlonkowie = new HashSet<>();
        List<Location> punkty;
        String nazwaKoloru = "czerwony";
        boolean pvpWlaczone = false;
        boolean potworyWlaczone = true;

        Teren(UUID wlasciciel, List<Location> punkty) {
            this.wlasciciel = wlasciciel;
            // The owner starts as a member, so none of the member-only protections block the
            // owner.
            this.czlonkowie.add(wlasciciel);
            this.punkty = punkty;
        }

        boolean jestCzlonkiem(UUID uuid) { return czlonkowie.contains(uuid); }

        Color pobierzKolor() {
            // The name is lower-cased before matching, and any name not listed, including
            // "czerwony", gives red.
            return switch (nazwaKoloru.toLowerCase()) {
                case "zielony" -> Color.GREEN;
                case "niebieski" -> Color.BLUE;
                case "zolty" -> Color.YELLOW;
                case "fioletowy" -> Color.PURPLE;
                case "bialy" -> Color.WHITE;
                case "czarny" -> Color.BLACK;
                default -> Color.RED;
            };
        }

        /**
         * Compares only X and Z, so a boundary sample at y 0 still matches a vertex at any height.
         */
        boolean jestWierzcholkiem(Location loc) {
            for (Location p : punkty) if (p.getBlockX() == loc.getBlockX() && p.getBlockZ() == loc.getBlockZ()) return true;
            return false;
        }

        // Ray casting on the X/Z plane: odd number of edge crossings means the point is inside the polygon
        boolean zawiera(Location loc) {
            // Worlds are compared by reference. A location in another world, or a claim with fewer
            // than three points, is never inside.
            if (punkty.size() < 3 || loc.getWorld() != punkty.get(0).getWorld()) return false;
            double x = loc.getX(), z = loc.getZ();
            boolean wSrodku = false;
            for (int i = 0, j = punkty.size() - 1; i < punkty.size(); j = i++) {
                // Edges run through block centres while the tested point keeps its exact
                // coordinates. For vertices (0,0), (10,0), (10,10) and (0,10), the claim spans 0.5
                // to 10.5 on each axis, so a player at x=0.3 is outside.
                double xi = punkty.get(i).getBlockX() + 0.5, zi = punkty.get(i).getBlockZ() + 0.5;
                double xj = punkty.get(j).getBlockX() + 0.5, zj = punkty.get(j).getBlockZ() + 0.5;
                // This is true only when the edge crosses the horizontal line through z. That also
                // guarantees zj differs from zi, so the division below never divides by zero.
                boolean miedzyZ = (zi > z) != (zj > z);
                // Computes the edge's X where it meets that line and flips on a crossing to the
                // point's right. For the point (5,5) in the square above, the edge at x=10.5 flips
                // once, the edge at x=0.5 lies to the left, and the two horizontal edges do not
                // straddle, so the result is inside.
                if (miedzyZ && x < (xj - xi) * (z - zi) / (zj - zi) + xi) wSrodku = !wSrodku;
            }
            return wSrodku;
        }

        List<Location> generujLiniowaGranice() {
            List<Location> linia = new ArrayList<>();
            if (punkty.isEmpty()) return linia;
            for (int i = 0; i < punkty.size(); i++) {
                Location p1 = punkty.get(i);
                // The modulo joins the last vertex back to the first, which closes the outline.
                Location p2 = punkty.get((i + 1) % punkty.size());
                double dx = p2.getBlockX() - p1.getBlockX(), dz = p2.getBlockZ() - p1.getBlockZ();
                double dystans = Math.sqrt(dx * dx + dz * dz);
                // Places one sample roughly every 2 blocks, with at least one per edge. An edge
                // from (0,0) to (10,0) has length 10, so 5 steps at x 0, 2, 4, 6 and 8. Its
                // endpoint 10 is drawn as the next edge's start.
                int kroki = (int) Math.max(1, dystans / 2);
                for (int k = 0; k < kroki; k++) {
                    double t = (double) k / kroki;
                    int x = (int) Math.round(p1.getBlockX() + t * dx);
                    int z = (int) Math.round(p1.getBlockZ() + t * dz);
                    // Y is left at 0 because the drawing timer replaces it with each height in the
                    // particle column.
                    linia.add(new Location(p1.getWorld(), x + 0.5, 0, z + 0.5));
                }
            }
            return linia;
        }
    }
}
