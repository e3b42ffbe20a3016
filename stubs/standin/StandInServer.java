// Stand-in for the Minecraft server (a host program): loads the plug-in named by plugin.yml and runs it from console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import me.frep.vulcan.api.event.VulcanPunishEvent;
import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
    /** Every line printed to the console or sent to a player, colours stripped. */
    public final List<String> output = Collections.synchronizedList(new ArrayList<>());
    final Map<UUID, String> prefixes = new ConcurrentHashMap<>();
    private final File folder;
    private final boolean luckPerms;
    private final BlockingQueue<Runnable> mainThread = new LinkedBlockingQueue<>();
    private final ExecutorService async = Executors.newCachedThreadPool();
    private final Map<String, StandInPlayer> online = new ConcurrentHashMap<>();
    private final Set<String> ops = ConcurrentHashMap.newKeySet();
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Map.Entry<Listener, Method>> handlers = new CopyOnWriteArrayList<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override public void sendMessage(String message) { print(message); }
        @Override public boolean hasPermission(String name) { return true; }
        @Override public boolean isOp() { return true; }
        @Override public String getName() { return "CONSOLE"; }
    };
    private PluginDescriptionFile description;
    private JavaPlugin plugin;
    private volatile boolean running = true;

    public StandInServer(File folder, boolean luckPerms) {
        this.folder = folder;
        this.luckPerms = luckPerms;
    }

    /** Usage: run from the server's working folder; --no-luckperms leaves the LuckPerms stand-in out. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."), !Arrays.asList(args).contains("--no-luckperms"));
        server.enable();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) lines.add(line);
            } catch (Exception ignored) {
                // The end of input stops the server below.
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        // One tick every 50 ms: the tasks queued so far, then at most one console line.
        while (server.running) {
            server.runTasks();
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            if (line != null) server.console(line);
        }
        server.finishAsyncTasks();
        System.exit(0);
    }

    /** Loads plugin.yml's main class with its data folder plugins/<name> and enables it. */
    public void enable() throws Exception {
        Bukkit.setServer(this);
        File bStats = new File(folder, "plugins/bStats/config.yml");
        if (!bStats.exists()) {
            bStats.getParentFile().mkdirs();
            Files.writeString(bStats.toPath(), "enabled: false\n");
        }
        try (InputStream in = getClass().getResourceAsStream("/plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override public void publish(LogRecord record) {
                print("[" + description.getName() + "] " + (record.getLevel() == Level.INFO ? "" : record.getLevel() + ": ") + record.getMessage());
            }
            @Override public void flush() {}
            @Override public void close() {}
        });
        Method init = JavaPlugin.class.getDeclaredMethod("init", Server.class, PluginDescriptionFile.class, File.class, Logger.class);
        init.setAccessible(true);
        init.invoke(plugin, this, description, new File(folder, "plugins/" + description.getName()), logger);
        description.getCommands().keySet().forEach(name -> commands.put(name, new PluginCommand(name, plugin) {}));
        if (luckPerms) plugins.put("LuckPerms", LuckPermsStandIn.register(this));
        plugin.onEnable();
    }

    /** Runs one console line on the calling thread, which stands for the main thread. */
    public void console(String line) {
        String[] words = line.split(" ", 3);
        try {
            switch (words[0]) {
                case "join" -> {
                    StandInPlayer player = new StandInPlayer(words[1]);
                    online.put(words[1], player);
                    callEvent(new PlayerJoinEvent(player));
                }
                case "quit" -> {
                    callEvent(new PlayerQuitEvent(online.get(words[1])));
                    online.remove(words[1]);
                }
                case "op" -> ops.add(words[1]);
                case "vulcan" -> callEvent(new VulcanPunishEvent(online.get(words[1])));
                case "prefix" -> prefixes.put(getOfflinePlayer(words[1]).getUniqueId(), words[2]);
                case "as" -> dispatchCommand(online.get(words[1]), words[2]);
                case "tab" -> {
                    String[] args = line.substring(4).split(" ", -1);
                    PluginCommand command = commands.get(args[0].toLowerCase());
                    List<String> list = command.getTabCompleter().onTabComplete(console, command, args[0], Arrays.copyOfRange(args, 1, args.length));
                    print(String.valueOf(list == null ? List.copyOf(online.keySet()) : list));
                }
                case "stop" -> {
                    running = false;
                    plugin.onDisable();
                }
                default -> dispatchCommand(console, line);
            }
        } catch (RuntimeException e) {
            print("Error in '" + line + "': " + e);
        }
    }

    /** Runs the tasks queued for the main thread, as a server tick does. */
    public void runTasks() {
        // The loop keeps polling until the queue is empty, so a task that queues another task gets
        // it run in this same tick, whereas Bukkit runs newly scheduled tasks on a later tick.
        for (Runnable task = mainThread.poll(); task != null; task = mainThread.poll()) task.run();
    }

    /** Lets the async tasks started so far (a webhook post, say) finish; none are taken after this. */
    public void finishAsyncTasks() throws InterruptedException {
        async.shutdown();
        async.awaitTermination(10, TimeUnit.SECONDS);
    }

    void print(String text) {
        String plain = ChatColor.stripColor(text);
        output.add(plain);
        System.out.println(plain);
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + commandLine);
            return false;
        }
        if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(String.valueOf(description.getCommands().get(command.getName()).get("usage")).replace("<command>", words[0]));
        }
        return true;
    }

    @Override
    public void registerEvents(Listener listener, Plugin owner) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) handlers.add(Map.entry(listener, method));
        }
    }

    @Override
    public void callEvent(Event event) {
        // Handlers run in the order they were registered, and EventPriority and ignoreCancelled
        // are never consulted, unlike Bukkit, which calls handlers in priority order.
        for (Map.Entry<Listener, Method> handler : handlers) {
            if (!handler.getValue().getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.getValue().setAccessible(true);
                handler.getValue().invoke(handler.getKey(), event);
            } catch (ReflectiveOperationException e) {
                print("Could not pass " + event.getClass().getSimpleName() + ": " + e.getCause());
            }
        }
    }

    @Override
    public BukkitTask runTask(Plugin owner, Runnable task) {
        mainThread.add(task);
        // This stub returns null instead of a task handle, unlike Bukkit, which returns the
        // scheduled BukkitTask.
        return null;
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin owner, Runnable task) {
        async.execute(task);
        // As with runTask, the handle is null here, while Bukkit returns a BukkitTask for the
        // async run.
        return null;
    }

    @Override public ConsoleCommandSender getConsoleSender() { return console; }
    @Override public PluginManager getPluginManager() { return this; }
    @Override public BukkitScheduler getScheduler() { return this; }
    @Override public Plugin getPlugin(String name) { return plugins.get(name); }
    @Override public PluginCommand getPluginCommand(String name) { return commands.get(name); }
    @Override public OfflinePlayer getOfflinePlayer(String name) { return online.getOrDefault(name, new StandInPlayer(name)); }
    @Override public Collection<? extends Player> getOnlinePlayers() { return online.values(); }
    /**
     * This is always false here, unlike Bukkit, which reports the server's configured online-mode
     * setting.
     */
    @Override public boolean getOnlineMode() { return false; }
    @Override public String getName() { return "StandIn"; }
    @Override public String getVersion() { return "stand-in (MC: 1.21)"; }

    /** An offline-mode player: display name = name, every permission when op. */
    private final class StandInPlayer implements Player {
        private final String name;

        StandInPlayer(String name) {
            this.name = name;
        }

        @Override public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }
        @Override public String getName() { return name; }
        @Override public String getDisplayName() { return name; }
        @Override public boolean isOnline() { return online.get(name) == this; }
        @Override public Player getPlayer() { return isOnline() ? this : null; }
        @Override public boolean isOp() { return ops.contains(name); }
        @Override public boolean hasPermission(String permission) { return isOp(); }
        @Override public void sendMessage(String message) { print("[to " + name + "] " + message); }
    }
}
