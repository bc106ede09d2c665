/*
 * Rewards mining and fishing with coins, and sets the mob type of spawners bought from the shop
 * when they are placed. Breaking one of fourteen ore, cobblestone or mineral-block types, or
 * catching a fish, draws a roll from 0 to 49 that decides whether the player is paid. A paid roll
 * adds a base plus a random bonus, both chosen by the player's level in FileManager.level,
 * straight into FileManager.coins. Placing a spawner compares the held item's display name with
 * the four names the shop gives, and on a match setSpawner rewrites the placed block's spawned
 * type.
 */
package IxlaNor.Tobyo.listeners;

import IxlaNor.Tobyo.util.FileManager;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerFishEvent;

public class Break implements Listener {

    @EventHandler
    public void on(BlockPlaceEvent event) {
        Player p = event.getPlayer();
        // If the block is a spawner
        if(event.getBlockPlaced().getType() == Material.MOB_SPAWNER) {
            // The display name must match the name the shop gives, ignoring case. The § colour
            // codes are part of that match. Spawners with any other name, or none, keep their
            // default type.
            if("§5Iron Golem§d§f§5 Spawner".equalsIgnoreCase(p.getItemInHand().getItemMeta().getDisplayName())) {
                // event.getBlock() is the block just placed, and it was checked to be MOB_SPAWNER
                // above, so the cast inside setSpawner holds.
                setSpawner(event.getBlock(), EntityType.IRON_GOLEM);
            } else if("§5Blaze §d§f§5Spawner".equalsIgnoreCase(p.getItemInHand().getItemMeta().getDisplayName())) {
                setSpawner(event.getBlock(), EntityType.BLAZE);
            }
            else if("§5Endermite §d§f§5Spawner".equalsIgnoreCase(p.getItemInHand().getItemMeta().getDisplayName())) {
                setSpawner(event.getBlock(), EntityType.ENDERMITE);
            }
            else if("§5Silverfish§d§f§5 Spawner".equalsIgnoreCase(p.getItemInHand().getItemMeta().getDisplayName())) {
                setSpawner(event.getBlock(), EntityType.SILVERFISH);
            }
        }
    }

    // MONITOR runs after every plug-in that may cancel the break; a cancelled break pays nothing.
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void on(BlockBreakEvent e) {
        Player p = e.getPlayer();
        String uuid = p.getUniqueId().toString();
        // Only these fourteen types pay out. Any other block, ordinary stone included, is ignored.
        if(e.getBlock().getType() == Material.IRON_ORE || e.getBlock().getType() == Material.COBBLESTONE || e.getBlock().getType() == Material.REDSTONE_ORE || e.getBlock().getType() == Material.LAPIS_ORE || e.getBlock().getType() == Material.GOLD_ORE ||
                e.getBlock().getType() == Material.DIAMOND_ORE || e.getBlock().getType() == Material.EMERALD_ORE || e.getBlock().getType() == Material.COAL_BLOCK || e.getBlock().getType() == Material.IRON_BLOCK || e.getBlock().getType() == Material.REDSTONE_BLOCK ||
                e.getBlock().getType() == Material.LAPIS_BLOCK || e.getBlock().getType() == Material.GOLD_BLOCK || e.getBlock().getType() == Material.DIAMOND_BLOCK || e.getBlock().getType() == Material.EMERALD_BLOCK) {
            // A new Random is made for each break, and zahl, from 0 to 49, is the payout roll.
            Random r = new Random();
            int zahl = r.nextInt(50);
            // getnewlevel runs before the level is read, so any level change it makes already
            // applies to this break.
            FileManager.getnewlevel(p, uuid);

            // Level 0 pays on a roll of 0 to 25, which is 26 of 50 rolls or 52 percent. Levels 1
            // to 5 pay on 0 to 12, which is 13 of 50 or 26 percent. A level outside 0 to 5 gets
            // neither coins nor a message.
            if(FileManager.level.get(uuid) == 0) {
                if(zahl < 26) {
                    int coins = r.nextInt(25);

                    // The player gains 1 plus coins, which is 1 to 25 in all; for example, coins
                    // 10 adds 11. The message gets the random part and the base as separate
                    // values.
                    FileManager.coins.put(uuid, 1 + coins + FileManager.coins.get(uuid));
                    p.sendMessage(FileManager.read("getcoins", coins, 1));
                } else {
                    // The getnocoins message always gets 0 and 50, whatever the level.
                    p.sendMessage(FileManager.read("getnocoins", 0, 50));
                }
            } else if(FileManager.level.get(uuid) == 1) {
                if(zahl < 13) {
                    int coins = r.nextInt(30);

                    // Each level adds its base plus a random part from 0 up to one below the
                    // nextInt bound. The totals are 50 to 79 for level 1, 150 to 249 for level 2,
                    // 250 to 399 for level 3, 400 to 499 for level 4 and 500 to 699 for level 5.
                    FileManager.coins.put(uuid, 50 + coins + FileManager.coins.get(uuid));
                    p.sendMessage(FileManager.read("getcoins", coins, 50));
                } else {
                    p.sendMessage(FileManager.read("getnocoins", 0, 50));
                }
            } else if(FileManager.level.get(uuid) == 2) {
                if(zahl < 13) {
                    int coins = r.nextInt(100);

                    FileManager.coins.put(uuid, 150 + coins + FileManager.coins.get(uuid));
                    p.sendMessage(FileManager.read("getcoins", coins, 150));
                } else {
                    p.sendMessage(FileManager.read("getnocoins", 0, 50));
                }
            } else if(FileManager.level.get(uuid) == 3) {
                if(zahl < 13) {
                    int coins = r.nextInt(150);

                    FileManager.coins.put(uuid, 250 + coins + FileManager.coins.get(uuid));
                    p.sendMessage(FileManager.read("getcoins", coins, 250));
                } else {
                    p.sendMessage(FileManager.read("getnocoins", 0, 50));
                }
            } else if(FileManager.level.get(uuid) == 4) {
                if(zahl < 13) {
                    int coins = r.nextInt(100);

                    FileManager.coins.put(uuid, 400 + coins + FileManager.coins.get(uuid));
                    p.sendMessage(FileManager.read("getcoins", coins, 400));
                } else {
                    p.sendMessage(FileManager.read("getnocoins", 0, 50));
                }
            } else if(FileManager.level.get(uuid) == 5) {
                if(zahl < 13) {
                    int coins = r.nextInt(200);

                    FileManager.coins.put(uuid, 500 + coins + FileManager.coins.get(uuid));
                    p.sendMessage(FileManager.read("getcoins", coins, 500));
                } else {
                    p.sendMessage(FileManager.read("getnocoins", 0, 50));
                }
            }
        }
    }
    @EventHandler
    public void on(PlayerFishEvent e) {
        Player p = e.getPlayer();
        String uuid = p.getUniqueId().toString();
        // Only the CAUGHT_FISH state pays, and other fishing states are ignored. Odds and amounts
        // match the block-break table level for level. getnewlevel is not called here, so the
        // level is used as it is stored.
        if(e.getState() == PlayerFishEvent.State.CAUGHT_FISH) {
            Random r = new Random();
            int zahl = r.nextInt(50);

            // Relies on the entry that Join puts in FileManager.level when the player joins.
            if(FileManager.level.get(uuid) == 0) {
                if(zahl < 26) {
                    int coins = r.nextInt(25);

                    FileManager.coins.put(uuid, 1 + coins + FileManager.coins.get(uuid));
                    p.sendMessage(FileManager.read("getcoins", coins, 1));
                } else {
                    p.sendMessage(FileManager.read("getnocoins", 0, 50));
                }
            } else if(FileManager.level.get(uuid) == 1) {
                if(zahl < 13) {
                    int coins = r.nextInt(30);

                    FileManager.coins.put(uuid, 50 + coins + FileManager.coins.get(uuid));
                    p.sendMessage(FileManager.read("getcoins", coins, 50));
                } else {
                    p.sendMessage(FileManager.read("getnocoins", 0, 50));
                }
            } else if(FileManager.level.get(uuid) == 2) {
                if(zahl < 13) {
                    int coins = r.nextInt(100);

                    FileManager.coins.put(uuid, 150 + coins + FileManager.coins.get(uuid));
                    p.sendMessage(FileManager.read("getcoins", coins, 150));
                } else {
                    p.sendMessage(FileManager.read("getnocoins", 0, 50));
                }
            } else if(FileManager.level.get(uuid) == 3) {
                if(zahl < 13) {
                    int coins = r.nextInt(150);

                    FileManager.coins.put(uuid, 250 + coins + FileManager.coins.get(uuid));
                    p.sendMessage(FileManager.read("getcoins", coins, 250));
                } else {
                    p.sendMessage(FileManager.read("getnocoins", 0, 50));
                }
            } else if(FileManager.level.get(uuid) == 4) {
                if(zahl < 13) {
                    int coins = r.nextInt(100);

                    FileManager.coins.put(uuid, 400 + coins + FileManager.coins.get(uuid));
                    p.sendMessage(FileManager.read("getcoins", coins, 400));
                } else {
                    p.sendMessage(FileManager.read("getnocoins", 0, 50));
                }
            } else if(FileManager.level.get(uuid) == 5) {
                if(zahl < 13) {
                    int coins = r.nextInt(200);

                    FileManager.coins.put(uuid, 500 + coins + FileManager.coins.get(uuid));
                    p.sendMessage(FileManager.read("getcoins", coins, 500));
                } else {
                    p.sendMessage(FileManager.read("getnocoins", 0, 50));
                }
            }
        }
    }

    /**
     * Casts the block's state to CreatureSpawner, so the block must already be a spawner. The
     * state is a snapshot, and update() writes the new spawned type back to the world; without
     * that call the change would not reach the placed block.
     */
    public void  setSpawner(Block block, EntityType type) {
        BlockState blockState = block.getState();
        CreatureSpawner spawner = (CreatureSpawner) blockState;
        spawner.setSpawnedType(type);
        blockState.update();
    }
}
