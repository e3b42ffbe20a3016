/*
 * Sets up the plugin when the server enables it and prints a startup and shutdown banner to the
 * console. onEnable builds the configuration, LuckPerms hook, webhook, strike and player-data
 * managers into fields, then registers the main command, its tab completer and the event listener.
 * It also starts bStats metrics and an update checker. Other classes receive this instance and
 * reach the managers through the getters at the bottom, which hold values only after onEnable has
 * assigned them.
 */
package dev.ua._klaidi4_.spacevulcan;

import dev.ua._klaidi4_.colorizeapi.ColorizeAPI;
import dev.ua._klaidi4_.spacevulcan.commands.MainCommand;
import dev.ua._klaidi4_.spacevulcan.commands.MainCompleter;
import dev.ua._klaidi4_.spacevulcan.config.ConfigManager;
import dev.ua._klaidi4_.spacevulcan.data.PlayerDataManager;
import dev.ua._klaidi4_.spacevulcan.hooks.LuckPermsHook;
import dev.ua._klaidi4_.spacevulcan.listeners.VulcanListener;
import dev.ua._klaidi4_.spacevulcan.managers.StrikeManager;
import dev.ua._klaidi4_.spacevulcan.managers.WebhookManager;
import org.bstats.bukkit.Metrics;
import dev.ua._klaidi4_.spacevulcan.utils.Updater;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class SpaceVulcan extends JavaPlugin {

    // Gestori per i dati e la configurazione
    private ConfigManager configManager;
    /**
     * Built in onEnable and queried once with isEnabled to decide which log line to print; its
     * getPrefix is used for online players by the level command.
     */
    private LuckPermsHook luckPermsHook;
    /**
     * Registered as a Bukkit listener in onEnable and asked once, right after registration, to
     * check for updates.
     */
    private Updater updater;
    private StrikeManager strikeManager;
    private PlayerDataManager playerDataManager;
    private WebhookManager webhookManager;

    /**
     * Runs the setup in a fixed order: configManager is assigned first, so any later constructor
     * that calls getConfigManager on this instance already sees a value.
     */
    @Override
    public void onEnable() {
        // 1. Inizializzazione delle dipendenze
        configManager = new ConfigManager(this);
        luckPermsHook = new LuckPermsHook(this);
        webhookManager = new WebhookManager(this);

        // 2. Inizializzazione dei gestori
        strikeManager = new StrikeManager(this);
        playerDataManager = new PlayerDataManager(this);

        // Only logs the result; the hook object is kept and exposed through its getter whether or
        // not LuckPerms is present.
        if (luckPermsHook.isEnabled()) {
            getLogger().info("LuckPerms integration enabled!");
        } else {
            getLogger().info("LuckPerms not found - prefix support disabled.");
        }

        // --- REGISTRAZIONE COMANDI E LISTENERS ---
        this.getCommand("spacevulcan").setExecutor(new MainCommand(this));
        // Both calls need a command named spacevulcan declared in plugin.yml; otherwise getCommand
        // returns null and the call throws a NullPointerException.
        this.getCommand("spacevulcan").setTabCompleter(new MainCompleter(this));

        // Registered after every manager field is set, so handlers that read managers through the
        // getters get assigned values.
        this.getServer().getPluginManager().registerEvents(new VulcanListener(this), this);

        // --- METRICHE E UPDATER ---
        int pluginId = 0;
        // Starts bStats metrics under the service id in pluginId; the Metrics object is not
        // stored.
        new Metrics(this, pluginId);

        updater = new Updater(this, "PROJECT_ID");
        // The updater is registered as a listener before the check runs, so its handlers are
        // active by the time the check completes.
        Bukkit.getPluginManager().registerEvents(updater, this);
        updater.checkForUpdates();

        // --- MESSAGGI DI AVVIO ---
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX("&#c563f2\u2554\u2550\u2550\u2557\u2554\u2550\u2550\u2550\u2557\u2554\u2550\u2550\u2557\u2554\u2550\u2550\u2557\u2554\u2550\u2550\u2550\u2557\u2554\u2557\u2554\u2557\u2554\u2557\u2554\u2557\u2554\u2557  \u2554\u2550\u2550\u2557\u2554\u2550\u2550\u2557\u2554\u2557 \u2554\u2557"));
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX("&#c563f2\u2551\u2554\u2550\u255d\u2551\u2554\u2550\u2557\u2551\u2551\u2554\u2557\u2551\u2551\u2554\u2550\u255d\u2551\u2554\u2550\u2550\u255d\u2551\u2551\u2551\u2551\u2551\u2551\u2551\u2551\u2551\u2551  \u2551\u2554\u2550\u255d\u2551\u2554\u2557\u2551\u2551\u255a\u2550\u255d\u2551"));
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX("&#c563f2\u2551\u255a\u2550\u2557\u2551\u255a\u2550\u255d\u2551\u2551\u255a\u255d\u2551\u2551\u2551  \u2551\u255a\u2550\u2550\u2557\u2551\u2551\u2551\u2551\u2551\u2551\u2551\u2551\u2551\u2551  \u2551\u2551  \u2551\u255a\u255d\u2551\u2551\u2554\u2557\u2500\u2551"));
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX("&#c563f2\u255a\u2550\u2557\u2551\u2551\u2554\u2550\u2550\u255d\u2551\u2554\u2557\u2551\u2551\u2551  \u2551\u2554\u2550\u2550\u255d\u2551\u255a\u255d\u2551\u2551\u2551\u2551\u2551\u2551\u2551  \u2551\u2551  \u2551\u2554\u2557\u2551\u2551\u2551\u255a\u2557\u2551"));
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX("&#c563f2\u2554\u2550\u255d\u2551\u2551\u2551   \u2551\u2551\u2551\u2551\u2551\u255a\u2550\u2557\u2551\u255a\u2550\u2550\u2557\u255a\u2557\u2554\u255d\u2551\u255a\u255d\u2551\u2551\u255a\u2550\u2557\u2551\u255a\u2550\u2557\u2551\u2551\u2551\u2551\u2551\u2551 \u2551\u2551"));
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX("&#c563f2\u255a\u2550\u2550\u255d\u255a\u255d   \u255a\u255d\u255a\u255d\u255a\u2550\u2550\u255d\u255a\u2550\u2550\u2550\u255d \u255a\u255d \u255a\u2550\u2550\u255d\u255a\u2550\u2550\u255d\u255a\u2550\u2550\u255d\u255a\u255d\u255a\u255d\u255a\u255d \u255a\u255d"));
        // An empty line separates the banner from the details below it.
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX(""));
        // The version comes from plugin.yml through getDescription; the next line shows the
        // version string the server itself reports.
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX("&fVersion: &#d4a216" + this.getDescription().getVersion()));
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX("&fServer Core: &7" + Bukkit.getServer().getVersion()));
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX("&fAuthor: &6ExampleDev"));
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX("&fPlugin &aLoaded!"));
    }

    /**
     * Prints the same banner as onEnable followed by a disabled notice; no manager is called here.
     */
    @Override
    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX("&#c563f2\u2554\u2550\u2550\u2557\u2554\u2550\u2550\u2550\u2557\u2554\u2550\u2550\u2557\u2554\u2550\u2550\u2557\u2554\u2550\u2550\u2550\u2557\u2554\u2557\u2554\u2557\u2554\u2557\u2554\u2557\u2554\u2557  \u2554\u2550\u2550\u2557\u2554\u2550\u2550\u2557\u2554\u2557 \u2554\u2557"));
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX("&#c563f2\u2551\u2554\u2550\u255d\u2551\u2554\u2550\u2557\u2551\u2551\u2554\u2557\u2551\u2551\u2554\u2550\u255d\u2551\u2554\u2550\u2550\u255d\u2551\u2551\u2551\u2551\u2551\u2551\u2551\u2551\u2551\u2551  \u2551\u2554\u2550\u255d\u2551\u2554\u2557\u2551\u2551\u255a\u2550\u255d\u2551"));
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX("&#c563f2\u2551\u255a\u2550\u2557\u2551\u255a\u2550\u255d\u2551\u2551\u255a\u255d\u2551\u2551\u2551  \u2551\u255a\u2550\u2550\u2557\u2551\u2551\u2551\u2551\u2551\u2551\u2551\u2551\u2551\u2551  \u2551\u2551  \u2551\u255a\u255d\u2551\u2551\u2554\u2557\u2500\u2551"));
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX("&#c563f2\u255a\u2550\u2557\u2551\u2551\u2554\u2550\u2550\u255d\u2551\u2554\u2557\u2551\u2551\u2551  \u2551\u2554\u2550\u2550\u255d\u2551\u255a\u255d\u2551\u2551\u2551\u2551\u2551\u2551\u2551  \u2551\u2551  \u2551\u2554\u2557\u2551\u2551\u2551\u255a\u2557\u2551"));
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX("&#c563f2\u2554\u2550\u255d\u2551\u2551\u2551   \u2551\u2551\u2551\u2551\u2551\u255a\u2550\u2557\u2551\u255a\u2550\u2550\u2557\u255a\u2557\u2554\u255d\u2551\u255a\u255d\u2551\u2551\u255a\u2550\u2557\u2551\u255a\u2550\u2557\u2551\u2551\u2551\u2551\u2551\u2551 \u2551\u2551"));
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX("&#c563f2\u255a\u2550\u2550\u255d\u255a\u255d   \u255a\u255d\u255a\u255d\u255a\u2550\u2550\u255d\u255a\u2550\u2550\u2550\u255d \u255a\u255d \u255a\u2550\u2550\u255d\u255a\u2550\u2550\u255d\u255a\u2550\u2550\u255d\u255a\u255d\u255a\u255d\u255a\u255d \u255a\u255d"));
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX(""));
        Bukkit.getConsoleSender().sendMessage(ColorizeAPI.parseHEX("&fPlugin &cdisabled!"));
    }

    // --- GETTER PER ACCEDERE AI GESTORI DALLE ALTRE CLASSI ---
    public ConfigManager getConfigManager() {
        // Like the other getters, this returns null until onEnable has run, because the fields are
        // assigned only there.
        return configManager;
    }

    public StrikeManager getStrikeManager() {
        return strikeManager;
    }

    public PlayerDataManager getPlayerDataManager() {
        return playerDataManager;
    }

    public LuckPermsHook getLuckPermsHook() {
        return luckPermsHook;
    }

    public WebhookManager getWebhookManager() {
        return webhookManager;
    }
}
