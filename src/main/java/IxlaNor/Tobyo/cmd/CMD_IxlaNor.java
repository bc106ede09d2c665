/*
 * Runs the /IxlaNor subcommands for a player: baltop, help, bal and shop with one argument,
 * giveall and bal with two, and give, pay and drain with three. Balances are read and changed in
 * the FileManager.coins map, keyed by UUID string. Join fills that map when a player joins and
 * writes it to the database when they quit, so nothing in this class writes balances to the
 * database itself. Every target must be online and is found with Bukkit.getPlayer, and most
 * replies are built by FileManager.read.
 */
package IxlaNor.Tobyo.cmd;

import IxlaNor.Tobyo.mysql.MYSQL;
import IxlaNor.Tobyo.mysql.api.StarsAPI;
import IxlaNor.Tobyo.util.FileManager;
import IxlaNor.Tobyo.util.shop.Shop;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /IxlaNor for players only. Any other sender gets no reply and falls through to return
 * false.
 */
public class CMD_IxlaNor implements CommandExecutor {

    /**
     * Holds the amount parsed by the last give, giveall, pay or drain. The one executor instance
     * is shared by all senders, and each branch parses the value again before it uses it.
     */
    int coins;

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(sender instanceof Player) {
            Player p = (Player)sender;

            // Arguments are dispatched by count first. An unknown word with one or two arguments
            // sends nothing. An unknown word with three arguments, or any other count such as
            // zero, gets the help text.
            if(args.length == 1) {
                if(args[0].equalsIgnoreCase("baltop")) {
                    // MYSQL.top5 runs before the reads below. Indexes 0 to 4 must exist in both
                    // FileManager.top5 and top5uuid. The balance shown comes from StarsAPI, not
                    // from the cached map.
                    MYSQL.top5();
                    p.sendMessage("§5Place 1: §7" + FileManager.top5.get(0) + " has " + StarsAPI.getStars(FileManager.top5uuid.get(0)) + " Coins");
                    p.sendMessage("§5Place 2: §7" + FileManager.top5.get(1) + " has " + StarsAPI.getStars(FileManager.top5uuid.get(1)) + " Coins");
                    p.sendMessage("§5Place 3: §7" + FileManager.top5.get(2) + " has " + StarsAPI.getStars(FileManager.top5uuid.get(2)) + " Coins");
                    p.sendMessage("§5Place 4: §7" + FileManager.top5.get(3) + " has " + StarsAPI.getStars(FileManager.top5uuid.get(3)) + " Coins");
                    p.sendMessage("§5Place 5: §7" + FileManager.top5.get(4) + " has " + StarsAPI.getStars(FileManager.top5uuid.get(4)) + " Coins");
                } else if(args[0].equalsIgnoreCase("help")) {
                    p.sendMessage(FileManager.read("help", p.getUniqueId().toString(), 0));
                } else if(args[0].equalsIgnoreCase("bal")) {
                    // Level and balance come from the in-memory maps that Join fills, whereas
                    // baltop asks StarsAPI for each balance.
                    p.sendMessage(FileManager.read("selfcoins", p.getName(), p.getUniqueId().toString(), FileManager.level.get(p.getUniqueId().toString()), FileManager.coins.get(p.getUniqueId().toString())));
                } else if(args[0].equalsIgnoreCase("shop")) {
                    // Clicks in the opened inventory are handled by the shop listener, but only if
                    // the inventory's title is the exact one that listener compares against.
                    p.openInventory(Shop.inv(p));
                }
            } else if(args.length == 2) {
                // Adds the amount to the cached balance of every online player, the sender
                // included. Without ixlanor.give nothing is sent, and the method falls through to
                // the final return true.
                if(args[0].equalsIgnoreCase("giveall")) {
                    if(p.hasPermission("ixlanor.give")) {
                        try {
                            coins = Integer.parseInt(args[1]);
                            for(Player all : Bukkit.getOnlinePlayers()) {
                                // With three players online, giveall 100 raises each of their
                                // balances by 100. Each online player needs an entry in
                                // FileManager.coins, which Join puts there on join.
                                FileManager.coins.put(all.getUniqueId().toString(), FileManager.coins.get(all.getUniqueId().toString()) + coins);
                            }
                            p.sendMessage(FileManager.read("giveallcoins", p.getUniqueId().toString(), coins));
                            return true;
                        } catch(NumberFormatException ex) {
                            // A non-numeric amount such as "ten" lands here and changes no
                            // balance, because parseInt throws before the loop starts.
                            p.sendMessage("§cNutze /ixlanor giveall <Coins>");
                        }
                    }
                } else if(args[0].equalsIgnoreCase("bal")) {
                    // An offline or unknown name gets the playernotonline message, with the typed
                    // name passed to it.
                    if(Bukkit.getPlayer(args[1]) != null) {
                        Player target = Bukkit.getPlayer(args[1]);
                        p.sendMessage(FileManager.read("othercoins", target.getName(), target.getUniqueId().toString(), FileManager.level.get(target.getUniqueId().toString()), FileManager.coins.get(target.getUniqueId().toString())));
                    } else {
                        p.sendMessage(FileManager.read("playernotonline", args[1], 0));
                    }
                }
            } else if(args.length == 3) {
                if(args[0].equalsIgnoreCase("give")) {
                    if(p.hasPermission("ixlanor.give")) {
                        if(Bukkit.getPlayer(args[1]) != null) {
                            Player target = Bukkit.getPlayer(args[1]);
                            try {
                                coins = Integer.parseInt(args[2]);
                                // Give changes only the target's cached balance, and the sender's
                                // balance is untouched. For example, a target at 200 given 50 ends
                                // at 250.
                                FileManager.coins.put(target.getUniqueId().toString(), FileManager.coins.get(target.getUniqueId().toString()) + coins);
                                p.sendMessage(FileManager.read("givecoins", target.getName(), coins));
                            } catch(NumberFormatException ex) {
                                p.sendMessage("§cNutze /ixlanor <give/drain> <Player> <Coins>");
                            }
                        } else {
                            p.sendMessage(FileManager.read("playernotonline", args[1], 0));
                        }
                    }
                } else if(args[0].equalsIgnoreCase("pay")) {
                    // Unlike give and drain, pay needs no permission.
                    if(Bukkit.getPlayer(args[1]) != null) {
                        Player target = Bukkit.getPlayer(args[1]);
                        try {
                            coins = Integer.parseInt(args[2]);
                            // Only positive amounts may be paid
                            if(coins > 0 && FileManager.coins.get(p.getUniqueId().toString()) >= coins) {
                                // The sender is debited before the target is read, so paying
                                // oneself leaves the balance as it was. For example, with 100
                                // paying 30, the target gains 30 and the sender keeps 70.
                                FileManager.coins.put(p.getUniqueId().toString(), FileManager.coins.get(p.getUniqueId().toString()) - coins);
                                FileManager.coins.put(target.getUniqueId().toString(), FileManager.coins.get(target.getUniqueId().toString()) + coins);
                                p.sendMessage(FileManager.read("givecoins", target.getName(), coins));
                                target.sendMessage(FileManager.read("addecoins", p.getName(), coins));
                            } else {
                                // Zero, negative and unaffordable amounts all end here, and the
                                // message is given the target's UUID.
                                p.sendMessage(FileManager.read("draintomuch", target.getUniqueId().toString(), 0));
                            }
                        } catch(NumberFormatException ex) {
                            p.sendMessage("§cNutze /ixlanor <give/drain> <Player> <Coins>");
                        }
                    } else {
                        p.sendMessage(FileManager.read("playernotonline", args[1], 0));
                    }
                } else if(args[0].equalsIgnoreCase("drain")) {
                    // Drain needs ixlanor.drain. Without it nothing is sent.
                    if(p.hasPermission("ixlanor.drain")) {
                        if(Bukkit.getPlayer(args[1]) != null) {
                            Player target = Bukkit.getPlayer(args[1]);
                            try {
                                coins = Integer.parseInt(args[2]);

                                // Only the target's balance is checked, so a drain may bring it
                                // down to exactly zero. With a balance of 100, draining 100 leaves
                                // 0, while draining 150 sends draintomuch and changes nothing.
                                if(FileManager.coins.get(target.getUniqueId().toString()) >= coins) {
                                    FileManager.coins.put(target.getUniqueId().toString(), FileManager.coins.get(target.getUniqueId().toString()) - coins);
                                    p.sendMessage(FileManager.read("draincoins", target.getName(), coins));
                                } else {
                                    p.sendMessage(FileManager.read("draintomuch", target.getUniqueId().toString(), 0));
                                }
                            } catch(NumberFormatException ex) {
                                p.sendMessage("§cNutze /ixlanor <give/drain> <Player> <Coins>");
                            }
                        } else {
                            p.sendMessage(FileManager.read("playernotonline", args[1], 0));
                        }
                    }
                } else {
                    p.sendMessage(FileManager.read("help", p.getUniqueId().toString(), 0));
                }
            } else {
                p.sendMessage(FileManager.read("help", p.getUniqueId().toString(), 0));
            }
            // Returning true keeps the server from adding the usage text for players.
            return true;
        }
        return false;
    }
}
