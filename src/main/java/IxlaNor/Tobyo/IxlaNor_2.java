package IxlaNor.Tobyo;

import IxlaNor.Tobyo.cmd.CMD_IxlaNor;
import IxlaNor.Tobyo.listeners.Break;
import IxlaNor.Tobyo.listeners.Join;
import IxlaNor.Tobyo.listeners.shop;
import IxlaNor.Tobyo.mysql.MYSQL;
import IxlaNor.Tobyo.util.FileManager;
import IxlaNor.Tobyo.util.Placeholder;
import IxlaNor.Tobyo.util.bstats.Metrics;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class IxlaNor_2 extends JavaPlugin {

    public static IxlaNor_2 instance;

    @Override
    public void onEnable() {
        // Files are set up before MYSQL.connect, and the table is created only after connecting.
        // Listeners are registered after that, since Join calls MYSQL on every join.
        // instance is assigned first: MYSQL.connect schedules the reconnect task with getInstance.
        instance = this;
        FileManager.createMysql();
        FileManager.setMysql();
        FileManager.createSetting();
        MYSQL.connect();
        MYSQL.createTable();
        this.getCommand("IxlaNor").setExecutor(new CMD_IxlaNor());
        Bukkit.getPluginManager().registerEvents(new Join(), this);
        Bukkit.getPluginManager().registerEvents(new Break(), this);
        Bukkit.getPluginManager().registerEvents(new shop(), this);
        new Metrics(this);
        FileManager.saveScheduler();

        //PlaceHolder API
        if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            // The placeholder hook is registered only when PlaceholderAPI is enabled.
            new Placeholder(this).register();
        }

        super.onEnable();
    }

    @Override
    public void onDisable() {
        // MYSQL is ended when the plugin shuts down.
        MYSQL.end();
        super.onDisable();
    }

    public static IxlaNor_2 getInstance() {
        return instance;
    }
}
