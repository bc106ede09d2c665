// Stand-in for the Minecraft server (not the real one), playing its part for one plug-in and no more: it loads
// plugin.yml from the class path, creates the main class and enables it, then reads one action a line from standard
// input until "stop" or the end of input, and disables the plug-in. It is also the console, the plug-in manager and
// the scheduler, whose ticks pass only on "tick N". The lines:
//   join NAME | quit NAME | op NAME | papi NAME TEXT | tick N | stop
//   NAME /COMMAND ARGS... | NAME break MATERIAL | NAME fish [STATE] | NAME place | NAME click RAW_SLOT
package standin;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.bukkit.Material;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

import me.clip.placeholderapi.PlaceholderAPI;

public class Server implements PluginManager, BukkitScheduler, ConsoleCommandSender {
	public static final Server server = new Server();
	public static PrintStream out = System.out;
	public static final List<StandInPlayer> players = new ArrayList<StandInPlayer>();
	public static final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	static final Set<String> ops = new HashSet<String>();
	private static final Map<EventPriority, List<Consumer<Event>>> handlers = new EnumMap<EventPriority, List<Consumer<Event>>>(EventPriority.class);
	private static final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
	private static int lastTaskId;
	private static int runningTaskId;
	public static long currentTick;
	private static String pluginName;
	private static JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			handle(line);
		}
		stop();
	}

	public static void start() throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		pluginName = description.get("name").toString();
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put(name.toString().toLowerCase(), new PluginCommand(name.toString()));
		}
		out.println("Enabling " + pluginName + " v" + description.get("version"));
		plugin = (JavaPlugin) Class.forName(description.get("main").toString()).newInstance();
		plugin.onEnable();
	}

	public static void stop() {
		out.println("Disabling " + pluginName);
		plugin.onDisable();
	}

	/**
	 * Carries out one line; what the plug-in throws is printed, and the server goes on.
	 */
	public static void handle(String line) {
		String[] w = line.trim().split("\\s+");
		try {
			if (w.length < 2) {
				out.println("Unknown line: " + line);
			} else if (w[0].equals("tick")) {
				tick(Long.parseLong(w[1]));
			} else if (w[0].equals("op")) {
				ops.add(w[1].toLowerCase());
				out.println("Made " + w[1] + " a server operator");
			} else if (w[0].equals("papi")) {
				StandInPlayer p = player(w[1]);
				out.println(PlaceholderAPI.setPlaceholders(p != null ? p : new StandInPlayer(w[1]), line.trim().split("\\s+", 3)[2]));
			} else if (w[0].equals("join")) {
				if (player(w[1]) != null) {
					out.println(w[1] + " is already online");
					return;
				}
				StandInPlayer p = new StandInPlayer(w[1]);
				players.add(p);
				out.println(w[1] + " joined the game");
				server.callEvent(new PlayerJoinEvent(p));
			} else {
				String name = w[0].equals("quit") ? w[1] : w[0];
				StandInPlayer p = player(name);
				if (p == null) {
					out.println(name + " is not online");
				} else if (w[0].equals("quit")) {
					server.callEvent(new PlayerQuitEvent(p));
					players.remove(p);
					out.println(name + " left the game");
				} else {
					act(p, w);
				}
			}
		} catch (RuntimeException e) {
			out.println("Error in line \"" + line + "\": " + e);
			e.printStackTrace();
		}
	}

	private static void act(StandInPlayer p, String[] w) {
		if (w[1].startsWith("/")) {
			PluginCommand command = commands.get(w[1].substring(1).toLowerCase());
			if (command == null) {
				p.sendMessage("Unknown command.");
			} else {
				command.getExecutor().onCommand(p, command, w[1].substring(1), Arrays.copyOfRange(w, 2, w.length));
			}
		} else if (w[1].equals("break")) {
			server.callEvent(new BlockBreakEvent(new StandInBlock(Material.valueOf(w[2].toUpperCase())), p));
		} else if (w[1].equals("fish")) {
			server.callEvent(new PlayerFishEvent(p, w.length > 2 ? PlayerFishEvent.State.valueOf(w[2].toUpperCase()) : PlayerFishEvent.State.CAUGHT_FISH));
		} else if (w[1].equals("place")) {
			ItemStack hand = p.getItemInHand();
			if (hand == null) {
				out.println(p.getName() + " has nothing in hand");
				return;
			}
			StandInBlock block = new StandInBlock(hand.getType());
			server.callEvent(new BlockPlaceEvent(block, p));
			out.println(p.getName() + " placed " + block.getType() + (block.getType() == Material.MOB_SPAWNER ? " spawning " + block.spawnedType : ""));
		} else if (w[1].equals("click")) {
			if (p.open == null) {
				out.println(p.getName() + " has no inventory open");
				return;
			}
			InventoryClickEvent click = new InventoryClickEvent(p.open, p, Integer.parseInt(w[2]));
			server.callEvent(click);
			out.println(p.getName() + " clicked slot " + w[2] + (click.isCancelled() ? ": cancelled" : ": not cancelled"));
		} else {
			out.println("Unknown line: " + String.join(" ", w));
		}
	}

	/**
	 * The online player of that name, ignoring case, or null.
	 */
	public static StandInPlayer player(String name) {
		for (StandInPlayer p : players) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

	/**
	 * Runs count server ticks; on each, the tasks due run in the order they were scheduled.
	 */
	public static void tick(long count) {
		for (long i = 0; i < count; i++) {
			currentTick++;
			for (Map.Entry<Integer, Task> due : new ArrayList<Map.Entry<Integer, Task>>(tasks.entrySet())) {
				Task task = due.getValue();
				if (tasks.get(due.getKey()) != task || task.next > currentTick) {
					continue;
				}
				if (task.period > 0) {
					task.next += task.period;
				} else {
					tasks.remove(due.getKey());
				}
				runningTaskId = due.getKey();
				try {
					task.runnable.run();
				} catch (RuntimeException e) {
					out.println("Task " + due.getKey() + " failed: " + e);
					e.printStackTrace();
				}
				runningTaskId = 0;
			}
		}
	}

	/**
	 * Handlers run by priority, then in the order they were registered; those that ignore cancelled events skip them.
	 */
	public void registerEvents(final Listener listener, Plugin owner) {
		// Only public methods, inherited ones included, are scanned here, so a private or
		// protected handler is never registered, whereas Bukkit also registers the listener
		// class's own non-public handler methods; the owner argument is ignored.
		for (final Method method : listener.getClass().getMethods()) {
			final EventHandler annotation = method.getAnnotation(EventHandler.class);
			// Any method with one parameter qualifies here, and its type is checked only when an
			// event arrives, while Bukkit skips a handler whose parameter is not an event type.
			if (annotation != null && method.getParameterTypes().length == 1) {
				handlers.computeIfAbsent(annotation.priority(), priority -> new ArrayList<Consumer<Event>>()).add(event -> {
					if (method.getParameterTypes()[0].isInstance(event)
							&& !(annotation.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled())) {
						try {
							method.invoke(listener, event);
						} catch (ReflectiveOperationException e) {
							out.println("Could not pass " + event.getClass().getSimpleName() + " to " + pluginName + ": " + e.getCause());
							e.printStackTrace();
						}
					}
				});
			}
		}
	}

	/**
	 * PlaceholderAPI counts as enabled, beside the plug-in itself.
	 */
	public boolean isPluginEnabled(String name) {
		return name.equals("PlaceholderAPI") || name.equals(pluginName);
	}

	public void callEvent(Event event) {
		for (List<Consumer<Event>> list : handlers.values()) {
			for (Consumer<Event> handler : list) {
				handler.accept(event);
			}
		}
	}

	public int scheduleSyncDelayedTask(Plugin owner, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(owner, task, delay, -1);
	}

	public int scheduleSyncRepeatingTask(Plugin owner, Runnable task, long delay, long period) {
		// The owner is ignored here, while Bukkit refuses to schedule for a disabled plug-in. A
		// period of zero makes a one-time task here, because tick() repeats only a positive
		// period, whereas Bukkit treats zero as one and repeats the task every tick.
		tasks.put(++lastTaskId, new Task(task, currentTick + Math.max(delay, 1), period));
		return lastTaskId;
	}

	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	/**
	 * True only while that task runs, as for the server's sync tasks.
	 */
	public boolean isCurrentlyRunning(int taskId) {
		return runningTaskId == taskId;
	}

	public void sendMessage(String message) {
		out.println("[console] " + message);
	}

	public String getName() {
		return "CONSOLE";
	}

	public boolean hasPermission(String name) {
		return true;
	}

	private static class Task {
		final Runnable runnable;
		long next;
		final long period;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}
}
