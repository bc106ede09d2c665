/*
 * Drives the plug-in by handing text lines to Server.handle, then checks the printed output, the
 * coins and level maps in FileManager, and the rows of the IxlaNor table. All server output goes
 * into one static buffer, and run clears it before each batch, so every assertion sees only the
 * output of its own lines. Each test uses player names of its own, so the order of tests only
 * matters for the two with Order annotations. Unannotated tests take JUnit's default order, which
 * sorts before both, so the six-hour tick and the stop always come last.
 */
package IxlaNor.Tobyo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import IxlaNor.Tobyo.cmd.CMD_IxlaNor;
import IxlaNor.Tobyo.mysql.MYSQL;
import IxlaNor.Tobyo.mysql.api.LevelAPI;
import IxlaNor.Tobyo.mysql.api.StarsAPI;
import IxlaNor.Tobyo.util.FileManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import standin.Server;
import standin.StandInPlayer;

/**
 * Every job on the stand-in server against MariaDB: one fresh server for the class, started in a
 * folder without plugins/IxlaNor, with the table emptied after the start. Each test uses players of
 * its own; the last two move the clock six hours on and stop the server.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class IxlaNorTest {

    /**
     * Shared by the server and every test; it is created with autoflush and UTF-8, so each printed
     * line is in the buffer before run reads it.
     */
    static final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    /**
     * Copied before any reset, so the start test can still see the messages printed during
     * startup.
     */
    static String started;

    @BeforeAll
    static void start() throws Exception {
        // Without these two files, the start has to write its defaults again, and the start test
        // reads those freshly written files.
        for (String name : new String[] {"setting.yml", "mysql.yml"}) {
            new File("plugins/IxlaNor/" + name).delete();
        }
        // This must be set before Server.start, or the startup messages would not be captured.
        Server.out = new PrintStream(buffer, true, "UTF-8");
        Server.start();
        started = buffer.toString("UTF-8");
        // The connection exists only after the start, so the table is emptied here; rows left from
        // earlier runs would change the baltop places and the row counts that stored returns.
        MYSQL.con.createStatement().executeUpdate("DELETE FROM IxlaNor");
        // Admin is the sender of every privileged command; a player without that standing, such as
        // Dr, gets no answer to give, giveall or drain.
        run("op Admin", "join Admin");
    }

    static String run(String... lines) {
        buffer.reset();
        for (String line : lines) {
            Server.handle(line);
        }
        String out = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        // Any of these markers fails the test, and the whole output becomes the failure message.
        assertFalse(out.contains("Error in line") || out.contains("Could not pass") || out.contains("failed:"), out);
        return out;
    }

    /**
     * Builds a player object only to read its UUID, so the player does not have to be online; the
     * maps and the UUID column are keyed by this string.
     */
    static String uuid(String name) {
        return new StandInPlayer(name).getUniqueId().toString();
    }

    static int coins(String name) {
        // Works only while the player is online: after quit the entry is gone, and unboxing the
        // null from get throws a NullPointerException.
        return FileManager.coins.get(uuid(name));
    }

    /** The stored Stars and Level of a name, and the number of its rows. */
    static int[] stored(String name) throws Exception {
        // Grouping by Stars and Level yields one row per distinct pair, so a duplicate row with
        // equal values raises the count to 2 rather than adding a row, and the join test can catch
        // a second insert.
        PreparedStatement st = MYSQL.con.prepareStatement("SELECT Stars, Level, COUNT(*) FROM IxlaNor WHERE Name = ? GROUP BY Stars, Level");
        st.setString(1, name);
        ResultSet rs = st.executeQuery();
        assertTrue(rs.next(), name + " has no row");
        return new int[] {rs.getInt(1), rs.getInt(2), rs.getInt(3)};
    }

    @Test
    void startWritesDefaultsAndSetsTheCommand() throws Exception {
        assertTrue(started.contains("MySQL is online!"), started);
        assertTrue(new String(Files.readAllBytes(Paths.get("plugins/IxlaNor/setting.yml")), StandardCharsets.UTF_8).contains("snc: '5'"));
        assertTrue(new String(Files.readAllBytes(Paths.get("plugins/IxlaNor/mysql.yml")), StandardCharsets.UTF_8).contains("user: IxlaNor"));
        assertTrue(Server.commands.get("ixlanor").getExecutor() instanceof CMD_IxlaNor);
    }

    @Test
    void joinInsertsOneRowAndQuitWritesBack() throws Exception {
        run("join Jo");
        assertEquals(0, coins("Jo"));
        assertEquals(0, (int) FileManager.level.get(uuid("Jo")));
        // Quitting removes the map entry, and that is the moment the 40 coins reach the table.
        run("Admin /ixlanor give Jo 40", "quit Jo");
        assertNull(FileManager.coins.get(uuid("Jo")));
        assertEquals(40, stored("Jo")[0]);
        // The rejoin loads 40 from the row, and the count stays 1, so joining again updates the
        // existing row and does not insert a new one.
        run("join Jo");
        assertEquals(40, coins("Jo"));
        assertEquals(1, stored("Jo")[2]);
        run("quit Jo");
    }

    @Test
    void unknownFormsShowHelp() {
        String out = run("Admin /ixlanor help", "Admin /ixlanor", "Admin /ixlanor a b c d", "Admin /ixlanor foo a b");
        // A limit of -1 keeps trailing empty pieces, so the number of pieces minus one equals the
        // number of occurrences; for example, text ending in the phrase twice splits into 3
        // pieces, giving 2.
        assertEquals(4, out.split("The commands are", -1).length - 1, out);
    }

    @Test
    void balanceOfSelfAndOthers() {
        String out = run("join Bo", "Admin /ixlanor give Bo 12", "Bo /ixlanor bal", "Admin /ixlanor bal Bo", "Bo /ixlanor bal Nobody", "quit Bo");
        assertTrue(out.contains("[Bo] §7You have 12 Coins and you are 0 Level!"), out);
        assertTrue(out.contains("[Admin] §7Bo have 12 Coins and is 0 Level!"), out);
        assertTrue(out.contains("[Bo] §cNobody isn´t online"), out);
    }

    @Test
    void baltopListsTheFiveRichestStored() {
        for (int i = 1; i <= 6; i++) {
            // Each TopN gets 100000000 + N coins, far above any balance from other tests, so these
            // six fill the top places whatever ran before.
            run("join Top" + i, "Admin /ixlanor give Top" + i + " " + (100000000 + i), "quit Top" + i);
        }
        String out = run("Admin /ixlanor baltop");
        for (int place = 1; place <= 5; place++) {
            // Place p must be Top(7 - p): place 1 is Top6 with 100000006 and place 5 is Top2 with
            // 100000002, while Top1 falls outside the five.
            assertTrue(out.contains("Place " + place + ": §7Top" + (7 - place) + " has " + (100000007 - place) + " Coins"), out);
        }
    }

    @Test
    void payMovesCoinsOnlyWhenCovered() {
        String out = run("join Pa", "join Pb", "Admin /ixlanor give Pa 100", "Pa /ixlanor pay Pb 30");
        assertEquals(70, coins("Pa"));
        assertEquals(30, coins("Pb"));
        assertTrue(out.contains("[Pa] §7You have give 30 Coins for Pb!") && out.contains("[Pb] §7You have get 30 Coins from Pa!"), out);
        // None of these five payments may move coins: Pa holds only 70, so 71 is too much, and the
        // other four are zero, not a number, offline or to Pa itself.
        out = run("Pa /ixlanor pay Pb 71", "Pa /ixlanor pay Pb 0", "Pa /ixlanor pay Pb x", "Pa /ixlanor pay Nobody 5", "Pa /ixlanor pay Pa 10");
        assertEquals(2, out.split("doesn´t have to the amount", -1).length - 1, out);
        assertTrue(out.contains("[Pa] §cNutze /ixlanor <give/drain> <Player> <Coins>") && out.contains("Nobody isn´t online"), out);
        assertEquals(70, coins("Pa"));
        assertEquals(30, coins("Pb"));
        run("quit Pa", "quit Pb");
    }

    @Test
    void giveAndDrainNeedPermissionAndANumber() {
        String out = run("join Dr", "Dr /ixlanor give Dr 5", "Dr /ixlanor giveall 5", "Dr /ixlanor drain Admin 1");
        // A player without permission gets no reply at all; the multiline pattern removes only the
        // join line and its line break, so anything else would remain.
        assertEquals("", out.replaceAll("(?m)^Dr joined the game\\R", ""));
        assertEquals(0, coins("Dr"));
        // After giving 50 and draining 30, Dr has 20, so draining 21 is refused and draining
        // exactly 20 leaves 0.
        out = run("Admin /ixlanor give Dr x", "Admin /ixlanor give Dr 50", "Admin /ixlanor drain Dr 30", "Admin /ixlanor drain Dr 21");
        assertTrue(out.contains("[Admin] §cNutze /ixlanor <give/drain> <Player> <Coins>"), out);
        assertTrue(out.contains("[Admin] §7You have drain 30 Coins for Dr!") && out.contains("doesn´t have to the amount"), out);
        assertEquals(20, coins("Dr"));
        run("Admin /ixlanor drain Dr 20");
        assertEquals(0, coins("Dr"));
        run("quit Dr");
    }

    @Test
    void giveallCreditsEveryOnlinePlayerAndAnswers() {
        run("join G1", "join G2");
        // Admin's balance depends on earlier tests, so the test reads it first and expects exactly
        // 7 more.
        int admin = coins("Admin");
        String out = run("Admin /ixlanor giveall 7");
        assertTrue(out.contains("[Admin] §7You have give 7 Coins for all online players!"), out);
        assertEquals(7, coins("G1"));
        assertEquals(7, coins("G2"));
        assertEquals(admin + 7, coins("Admin"));
        run("quit G1", "quit G2");
    }

    @Test
    void shopShowsPricesStruckThroughWhenUnaffordable() {
        String out = run("join Sh", "Sh /ixlanor shop");
        assertTrue(out.contains("Sh opened §6Coin Shop"), out);
        assertTrue(out.contains("  10: BOOK x1 §eCoin Info [§9• §7Stars are obtainable through:"), out);
        assertTrue(out.contains("  11: NETHER_STAR x1 Coin Balance [§70]"), out);
        // The § m code strikes through the 30000 price while Sh has 0 coins; after the give at the
        // next step, the 72500 price of slot 16 appears without it.
        assertTrue(out.contains("  13: MOB_SPAWNER x1 §5Blaze Spawner [§eClick to purchase this item for:, §7§m30000§e Coins]"), out);
        assertTrue(out.contains("  26: STAINED_GLASS_PANE x1:7 §1"), out);
        out = run("Admin /ixlanor give Sh 72500", "Sh /ixlanor shop", "quit Sh");
        assertTrue(out.contains("  16: MOB_SPAWNER x1 §5Endermite §d§f§5Spawner [§eClick to purchase this item for:, §772500 §eCoins]"), out);
    }

    @Test
    void boughtSpawnersSpawnTheirType() {
        String[] types = {"BLAZE", "IRON_GOLEM", "SILVERFISH", "ENDERMITE"};
        int[] prices = {30000, 35000, 45000, 72500};
        for (int i = 0; i < 4; i++) {
            // Each buyer gets exactly the price of slot 13 + i, so a purchase must leave 0 coins,
            // and the four slots hold the four types in order.
            String out = run("join Buy" + i, "Admin /ixlanor give Buy" + i + " " + prices[i], "Buy" + i + " /ixlanor shop", "Buy" + i + " click " + (13 + i));
            // The click is cancelled even when the purchase succeeds, so the spawner cannot be
            // taken out of the shop by dragging.
            assertTrue(out.contains("clicked slot " + (13 + i) + ": cancelled"), out);
            assertEquals(0, coins("Buy" + i));
            assertTrue(run("Buy" + i + " place", "quit Buy" + i).contains("placed MOB_SPAWNER spawning " + types[i]));
        }
        run("join Plain");
        // A spawner that did not come from the shop must still spawn PIG, so the type follows the
        // bought item and not every placed spawner.
        Server.player("Plain").getInventory().addItem(new ItemStack(Material.MOB_SPAWNER));
        assertTrue(run("Plain place", "quit Plain").contains("placed MOB_SPAWNER spawning PIG"));
    }

    @Test
    void unaffordablePurchaseGivesNothing() throws Exception {
        // 29999 is one coin short of the 30000 for slot 13, so neither click may take coins or
        // give an item.
        String out = run("join Poor", "Admin /ixlanor give Poor 29999", "Poor /ixlanor shop", "Poor click 13", "Poor click 0", "Poor place");
        assertTrue(out.contains("clicked slot 13: cancelled") && out.contains("clicked slot 0: cancelled"), out);
        assertTrue(out.contains("Poor has nothing in hand"), out);
        assertEquals(29999, coins("Poor"));
        // Raw slot 31 is slot 13 of the player's own inventory, below the shop.
        out = run("Admin /ixlanor give Poor 1", "Poor /ixlanor shop", "Poor click 31", "Poor place", "quit Poor");
        assertTrue(out.contains("clicked slot 31: cancelled") && out.contains("Poor has nothing in hand"), out);
        assertEquals(30000, stored("Poor")[0]);
    }

    /** Either the coins in the message are credited, within the level's range, or nothing is. */
    static void assertPays(String name, String line, int low, int high) {
        // Output and balance are compared around one line, so a payout without a message, or a
        // message without a payout, fails the test.
        int before = coins(name);
        String out = run(line);
        int gained = coins(name) - before;
        Matcher m = Pattern.compile("You get (\\d+) Coins!").matcher(out);
        if (m.find()) {
            assertEquals(Integer.parseInt(m.group(1)), gained, out);
            assertTrue(gained >= low && gained <= high, out);
        } else {
            assertTrue(out.contains("[" + name + "] §7You haven´t get any Coins!"), out);
            assertEquals(0, gained);
        }
    }

    @Test
    void miningPaysByLevelAndRaisesIt() throws Exception {
        run("join Mi");
        // Twenty breaks exercise the random payout; at level 0, every payout must lie between 1
        // and 25.
        for (int i = 0; i < 20; i++) {
            assertPays("Mi", "Mi break DIAMOND_ORE", 1, 25);
        }
        // Stone pays nothing and prints nothing, not even the no-coins message.
        assertEquals("", run("Mi break STONE"));
        // At 199999 coins, the break still must not rank up; at 200000 on the next break it must.
        FileManager.coins.put(uuid("Mi"), 199999);
        assertFalse(run("Mi break IRON_ORE").contains("ranked up"));
        assertEquals(0, (int) FileManager.level.get(uuid("Mi")));
        FileManager.coins.put(uuid("Mi"), 200000);
        int before = coins("Mi");
        String out = run("Mi break COBBLESTONE", "quit Mi");
        assertTrue(out.contains("[Mi] §7Congratulations you just ranked up to 1!"), out);
        assertEquals(1, stored("Mi")[1]);
        // The gain is read from the row after quit: 0 if this break paid nothing, otherwise 50 to
        // 79. So ranking up must leave the balance untouched apart from the payout.
        int gained = stored("Mi")[0] - before;
        assertTrue(gained == 0 || gained >= 50 && gained <= 79, out);
        // Registered after the plug-in's own listener and never removed, so every later break by
        // Guarded is cancelled; the test then expects no message and no coins.
        Bukkit.getPluginManager().registerEvents(new Protection(), IxlaNor_2.getInstance());
        assertEquals("", run("join Guarded", "Guarded break DIAMOND_ORE").replaceAll("(?m)^Guarded joined the game\\R", ""));
        assertEquals(0, coins("Guarded"));
        run("quit Guarded");
    }

    /** Plays a protection plug-in, registered after this one, that cancels every break by Guarded. */
    public static class Protection implements Listener {
        @EventHandler
        public void on(BlockBreakEvent e) {
            if (e.getPlayer().getName().equals("Guarded")) {
                e.setCancelled(true);
            }
        }
    }

    @Test
    void fishingPaysOnlyForACatch() {
        run("join Fi");
        for (int i = 0; i < 20; i++) {
            // A bare fish line counts as a catch; the FISHING and FAILED_ATTEMPT states below must
            // pay nothing and print nothing.
            assertPays("Fi", "Fi fish", 1, 25);
        }
        int before = coins("Fi");
        assertEquals("", run("Fi fish FISHING", "Fi fish FAILED_ATTEMPT"));
        assertEquals(before, coins("Fi"));
        run("quit Fi");
    }

    @Test
    void placeholderAnswersStoredStars() {
        run("join Ph", "Admin /ixlanor give Ph 42", "quit Ph");
        // Ph has quit, so the placeholder must read the 42 from the table, and the output must be
        // exactly the filled line.
        assertEquals("Ph has 42 Stars\n", run("papi Ph Ph has %ixlanor_ixlanor% Stars"));
    }

    @Test
    void apiReadsAndWritesTheRow() throws Exception {
        run("join Api");
        // setStars writes 40, and addStars adds 10 on top of the row, giving 50, while setLevel
        // changes only the Level column.
        StarsAPI.setStars(uuid("Api"), 40);
        StarsAPI.addStars(uuid("Api"), 10);
        LevelAPI.setLevel(uuid("Api"), 3);
        assertEquals(50, StarsAPI.getStars(uuid("Api")));
        assertEquals(3, LevelAPI.getLevel(uuid("Api")));
        assertEquals(-1, StarsAPI.getStars(uuid("Nobody")));
        // A dropped connection: the reads fail instead of answering -1.
        MYSQL.con.close();
        assertThrows(IllegalStateException.class, () -> StarsAPI.getStars(uuid("Api")));
        assertThrows(IllegalStateException.class, () -> LevelAPI.getLevel(uuid("Api")));
        // The connection is opened again from the same MYSQL fields, so the tests that follow
        // still reach the table.
        MYSQL.con = DriverManager.getConnection("jdbc:mysql://" + MYSQL.host + ":" + MYSQL.port + "/" + MYSQL.database, MYSQL.username, MYSQL.password);
        run("quit Api");
    }

    @Test
    void periodicSaveStoresEveryOnlinePlayer() throws Exception {
        run("join S1", "join S2", "Admin /ixlanor give S1 11", "Admin /ixlanor give S2 22");
        // The smallest tick of the form 6000k + 1 above the current one: at tick 7000,
        // floorDiv(6999, 6000) = 1 gives 6000 + 6001 = 12001.
        long pass = Math.floorDiv(Server.currentTick - 1, 6000) * 6000 + 6001;
        run("tick " + (pass - Server.currentTick));
        // The maps must still hold the online balances and levels around the save, since S1 and S2
        // stay online.
        assertEquals(11, coins("S1"));
        assertEquals(22, coins("S2"));
        assertEquals(0, (int) FileManager.level.get(uuid("S2")));
        run("tick 1");
        // The rows hold the balances without either player quitting, so the periodic pass alone
        // wrote them.
        assertEquals(11, stored("S1")[0]);
        assertEquals(22, stored("S2")[0]);
        run("quit S1", "quit S2");
    }

    @Test
    @Order(Integer.MAX_VALUE - 1)
    void connectionIsRenewedEverySixHours() throws Exception {
        // 432000 ticks are six hours at 20 ticks a second: 6 × 3600 × 20.
        run("join Six", "Admin /ixlanor give Six 5", "tick " + (432000 - Server.currentTick));
        // The current connection is kept so the test can check that the renewal closed it.
        Connection old = MYSQL.con;
        // Tick 432001 holds a save as well, which runs first and must still find the connection open.
        run("tick 1");
        assertTrue(old.isClosed());
        // After the renewal, the new connection must still serve the balance and the write on
        // quit.
        assertTrue(run("Six /ixlanor bal", "quit Six").contains("[Six] §7You have 5 Coins and you are 0 Level!"));
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void stopClosesTheConnection() throws Exception {
        // Only the output of the stop is checked, so the buffer is cleared by hand; run is not
        // used for this step.
        buffer.reset();
        Server.stop();
        assertTrue(buffer.toString("UTF-8").contains("MySQL is off!"));
        // MYSQL.con is the connection opened at the six-hour renewal, and stopping must close it
        // as well.
        assertTrue(MYSQL.con.isClosed());
    }
}
