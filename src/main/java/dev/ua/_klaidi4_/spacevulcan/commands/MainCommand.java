/*
 * Routes /spacevulcan by its first argument, checking the base permission before anything else.
 * "level" goes to the level subcommand with the whole argument array. "reload" checks its own
 * permission and then rereads the configs. Any other or missing argument returns false, so Bukkit
 * prints the usage line.
 */
package dev.ua._klaidi4_.spacevulcan.commands;

import dev.ua._klaidi4_.colorizeapi.ColorizeAPI;
import dev.ua._klaidi4_.spacevulcan.SpaceVulcan;
import dev.ua._klaidi4_.spacevulcan.commands.subcommands.LevelSubCommand;
import dev.ua._klaidi4_.spacevulcan.config.Messages;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

/**
 * Executor for /spacevulcan. Returning false makes Bukkit send the usage line from plugin.yml.
 */
public class MainCommand implements CommandExecutor {

    private final SpaceVulcan plugin;
    private final SubCommand levelSubCommand;

    public MainCommand(SpaceVulcan plugin) {
        this.plugin = plugin;
        // One level subcommand instance is built here and kept for the executor's lifetime,
        // sharing the same plugin.
        this.levelSubCommand = new LevelSubCommand(plugin);
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, String[] args) {
        // Read before the checks so the denial replies use the messages loaded at this moment; the
        // reload reply reads them again after reloading.
        Messages messages = plugin.getConfigManager().getMessages();

        if (!sender.hasPermission("spacevulcan.command.spacevulcan")) {
            sender.sendMessage(ColorizeAPI.parseHEX(messages.noPermission));
            return true;
        }
        if (args.length == 0) return false;

        // The match ignores case, so "LEVEL" also works; args is passed whole, so the subcommand
        // still sees "level" at args[0].
        if (args[0].equalsIgnoreCase("level")) {
            levelSubCommand.execute(sender, args);
            return true;
        }
        if (!args[0].equalsIgnoreCase("reload")) return false;

        if (!sender.hasPermission("spacevulcan.command.reload")) {
            sender.sendMessage(ColorizeAPI.parseHEX(messages.noPermission));
            return true;
        }
        plugin.getConfigManager().reloadConfigs();
        // The reply comes from the freshly loaded messages.yml.
        sender.sendMessage(ColorizeAPI.parseHEX(plugin.getConfigManager().getMessages().configReload));
        return true;
    }
}
