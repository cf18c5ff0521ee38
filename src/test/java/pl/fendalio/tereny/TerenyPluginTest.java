/*
 * Runs the plugin end to end through the stub Server: each test types console lines such as joins,
 * commands, placements and ticks, then checks the printed text. Every test gets a fresh Server in
 * a new temporary plugins folder. play runs its lines in order, then returns and clears all output
 * since its last call.
 */
package pl.fendalio.tereny;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TerenyPluginTest {
    /**
     * Builds Ala's area, with Ola online, from five vertices in x,z: (0,0), (10,0), (10,10),
     * (5,5), (0,10); the fourth cuts a notch into the z=10 side, so (5,2) is inside and (5,8)
     * outside.
     */
    private static final String[] TEREN = {"join Ala", "join Ola", "Ala /tereny", "Ala place 0 0 0", "Ala place 10 0 0", "Ala place 10 0 10", "Ala place 5 0 5", "Ala place 0 0 10", "Ala /tereny zapisz"};
    @TempDir
    File folder;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void start() throws Exception {
        // Also points the static Bukkit accessors at this Server and enables the plugin, which
        // loads what the folder already holds.
        server = new Server(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
    }

    private String play(String... lines) {
        for (String line : lines) server.run(line);
        String printed = out.toString(StandardCharsets.UTF_8);
        out.reset();
        return printed;
    }

    private static void shows(String out, String... expected) {
        // Substring checks only, so order and extra lines go unchecked; exact output needs
        // assertEquals.
        for (String e : expected) assertTrue(out.contains(e), e + " not in:\n" + out);
    }

    @Test
    void terenyGivesTheBlokTerenu() {
        shows(play("join Ala", "Ala /tereny"), "Ala gets GLASS \"Blok Terenu\"", "[Ala] Otrzymałeś Blok Terenu!");
    }

    @Test
    void eachPlayersBlokiTerenuAreItsOwnVertices() {
        play("join Ala", "join Ola", "Ala /tereny", "Ola /tereny", "Ala place 0 0 0", "Ala place 5 0 0");
        shows(play("Ola place 9 0 9", "Ala place 5 0 5"), "[Ola] Dodano wierzchołek #1.", "[Ala] Dodano wierzchołek #3.", "block 9 0 9 GLASS");
        // A STONE placement is no vertex: only the event and the block change print.
        assertEquals("BlockPlaceEvent passed\nblock 3 0 3 STONE\n", play("Ala place 3 0 3 STONE"));
    }

    @Test
    void zapiszNeedsThreeVerticesAndSavesTheArea() {
        shows(play("join Ala", "Ala /tereny", "Ala place 0 0 0", "Ala place 5 0 0", "Ala /tereny zapisz"), "Musisz postawić minimum 3 bloki");
        // The first zapisz succeeds and turns each vertex block to AIR; the second is refused
        // again.
        shows(play("Ala place 5 0 5", "Ala /tereny zapisz", "Ala /tereny zapisz"), "block 0 0 0 AIR\nblock 5 0 0 AIR\nblock 5 0 5 AIR", "Zapisano teren", "Musisz");
    }

    @Test
    void dodajAddsAnOnlineMemberOrSaysWhyNot() {
        play(TEREN);
        shows(play("Ala /tereny dodaj", "Ala /tereny dodaj Ewa", "Ola /tereny dodaj Ala", "Ala /tereny dodaj Ola", "Ola place 5 0 5 STONE"),
                "Użycie: /tereny dodaj <gracz>", "Gracz jest offline!", "[Ola] Nie posiadasz własnego terenu.", "Dodano gracza Ola.", "block 5 0 5 STONE");
    }

    @Test
    void usunGraczRemovesAMemberAlsoOffline() {
        play(TEREN);
        shows(play("Ala /tereny dodaj Ola", "quit Ola", "Ala /tereny usun Ola", "Ala /tereny usun Ola"), "Usunięto gracza z Twojego terenu.", "Ten gracz nie jest dodany.");
    }

    @Test
    void usunDeletesTheOwnArea() {
        play(TEREN);
        shows(play("Ala /tereny usun", "Ala /tereny usun", "Ola place 5 0 5 STONE"), "Twój teren został usunięty!", "Nie posiadasz terenu.", "block 5 0 5 STONE");
    }

    @Test
    void kolorSetsTheBorderColourRedByDefault() {
        play(TEREN);
        shows(play("Ala /tereny kolor", "Ala /tereny kolor Niebieski", "tick 20"), "Dostępne kolory: czerwony", "na: Niebieski", "REDSTONE 0.5 0.5 0.5 0,0,255 2.5");
        // An unknown colour name brings the red particles back after blue.
        shows(play("Ala /tereny kolor rozowy", "tick 20"), "REDSTONE 0.5 0.5 0.5 255,0,0 2.5");
    }

    @Test
    void listaShowsTheOwnArea() {
        play(TEREN);
        shows(play("Ala /tereny lista", "Ola /tereny lista"), "wierzchołków: 5", "barier: czerwony", "PvP: Wyłączone", "potworów: Włączone", "gracze: 1", "[Ola] Nie posiadasz terenu.");
    }

    @Test
    void podgladNamesTheOwnerButNotInAConcaveNotch() {
        play(TEREN);
        shows(play("move Ola 5 0 2", "Ola /tereny podglad"), "Stoisz na terenie gracza: Ala");
        // (5,8) sits in the notch above the (10,10)-(5,5)-(0,10) edges, so it counts as free.
        shows(play("move Ola 5 0 8", "Ola /tereny podglad"), "Stoisz na wolnym terenie.");
    }

    @Test
    void guiTogglesPvpAndMonstersAndCancelsItsClicks() {
        play(TEREN);
        shows(play("Ola /tereny gui", "Ala /tereny menu"), "Nie posiadasz własnego terenu!", "Ala opens Zarządzanie Terenem", "slot 2: NETHERITE_SWORD", "slot 4: ROTTEN_FLESH", "slot 6: RED_DYE");
        // Slots 2 and 4 toggle PvP and monsters; even an empty slot in the window is cancelled,
        // while Ola's click, in her own inventory since her gui was refused, passes.
        shows(play("Ala click 2", "Ala click 4", "Ala click 0", "Ola click 0"), "status PvP na: Włączone", "potworów na: Wyłączone", "cancelled\nInventoryClickEvent cancelled\nInventoryClickEvent passed\n");
    }

    @Test
    void unknownSubcommandGivesTheUsage() {
        shows(play("join Ala", "Ala /tereny cos"), "[Ala] Użycie: /tereny [gui|zapisz|dodaj|usun|kolor|lista|podglad]");
    }

    @Test
    void outsidersCantPlaceOrBreakBlocksInAnArea() {
        play(TEREN);
        // Ola's STONE and GLASS inside are refused, so the GLASS never becomes a vertex and
        // nothing prints Dodano; at (20,20) she builds freely, and the owner may break.
        String out = play("Ala place 5 0 5 STONE", "Ola place 3 0 3 STONE", "Ola /tereny", "Ola place 4 0 4", "Ola break 5 0 5", "Ola place 20 0 20 STONE", "Ala break 5 0 5");
        shows(out, "Nie możesz stawiać bloków na tym terenie!", "Nie możesz niszczyć bloków na terenie!", "block 20 0 20 STONE", "block 5 0 5 AIR");
        assertFalse(out.contains("block 3 0 3") || out.contains("Dodano"));
    }

    @Test
    void outsidersInteractionsInAnAreaAreCancelled() {
        play(TEREN);
        assertEquals("PlayerInteractEvent cancelled\nPlayerInteractEvent passed\nPlayerInteractEvent passed\n",
                play("Ola interact LEFT_CLICK_BLOCK 5 0 5", "Ala interact RIGHT_CLICK_BLOCK 5 0 5", "Ola interact RIGHT_CLICK_BLOCK 20 0 20"));
        // With no clicked block, Ola's own position in the area brings the refusal.
        assertEquals("[Ola] Nie masz uprawnień do interakcji na tym terenie!\nPlayerInteractEvent cancelled\n", play("move Ola 5 0 5", "Ola interact PHYSICAL"));
    }

    @Test
    void explosionsSpareBlocksInAreas() {
        play(TEREN);
        play("Ala place 9 0 5 STONE", "Ola place 12 0 12 STONE");
        // From (10,0,8), radius 5 reaches STONE at (9,0,5), about 3.2 away, and at (12,0,12),
        // about 4.5; only the one outside the area becomes AIR, and saved vertices are already
        // AIR, so they are not listed.
        assertEquals("EntityExplodeEvent passed\nblock 12 0 12 AIR\n", play("explode entity 10 0 8 5"));
        play("Ola place 12 0 12 STONE");
        assertEquals("BlockExplodeEvent passed\nblock 12 0 12 AIR\n", play("explode block 10 0 8 5"));
    }

    @Test
    void pvpInAnAreaFollowsItsSwitch() {
        play(TEREN);
        // An arrow shot by Ala counts as her attack and is refused too; once slot 2 is toggled, a
        // hit takes Ola from 20 to 19.
        shows(play("move Ola 5 0 5", "Ala attack Ola arrow", "Ala attack Ola"), "[Ala] PvP jest wyłączone na tym terenie!\nEntityDamageByEntityEvent cancelled\n[Ala] PvP");
        shows(play("Ala /tereny gui", "Ala click 2", "Ala attack Ola"), "Ola health 19.0");
    }

    @Test
    void monsterSpawnsInAnAreaFollowItsSwitch() {
        play(TEREN);
        assertEquals("CreatureSpawnEvent passed\n", play("spawn monster 5 0 5"));
        play("Ala /tereny gui", "Ala click 4");
        assertEquals("CreatureSpawnEvent cancelled\nCreatureSpawnEvent passed\nCreatureSpawnEvent passed\n", play("spawn monster 5 0 5", "spawn animal 5 0 5", "spawn monster 20 0 20"));
    }

    @Test
    void outsidersInAnAreaLoseHealthEachSecond() {
        play(TEREN);
        // Ewa, neither owner nor member, loses 1 health per 20 ticks, so 40 ticks leave 18.0;
        // member and owner lose none, nor does Ewa in another world.
        String out = play("join Ewa", "Ala /tereny dodaj Ola", "move Ewa 5 0 5", "move Ola 5 0 5", "tick 40");
        shows(out, "Ewa health 18.0", "[Ewa] Wkraczasz na cudzy teren! Tracisz zdrowie.");
        assertFalse(out.contains("Ola health") || out.contains("Ala health"));
        assertFalse(play("move Ewa 5 0 5 world_nether", "tick 20").contains("Ewa health"));
    }

    @Test
    void borderIsDrawnInLoadedChunksLargerAtVertices() {
        play(TEREN);
        // Drawn every 20 ticks: nothing after 19, then vertex particles at size 2.5, at y 0.5 and
        // 3.5, and edge particles at size 1.0.
        assertFalse(play("tick 19").contains("REDSTONE"));
        shows(play("tick 1"), "REDSTONE 0.5 0.5 0.5 255,0,0 2.5", "REDSTONE 0.5 3.5 0.5 255,0,0 2.5", "REDSTONE 2.5 0.5 0.5 255,0,0 1.0");
        // Both players at block 100 are in chunk 6, over two chunks from the area's chunk 0, so it
        // counts as unloaded.
        assertFalse(play("move Ala 100 0 100", "move Ola 100 0 100", "tick 20").contains("REDSTONE"));
    }

    @Test
    void areasSurviveARestart() throws Exception {
        play(TEREN);
        play("Ala /tereny dodaj Ola", "Ala /tereny kolor zielony", "Ala /tereny gui", "Ala click 2", "Ala click 4");
        start();
        shows(play("join Ala", "Ala /tereny lista"), "wierzchołków: 5", "barier: zielony", "PvP: Włączone", "potworów: Wyłączone", "gracze: 2");
    }
}
