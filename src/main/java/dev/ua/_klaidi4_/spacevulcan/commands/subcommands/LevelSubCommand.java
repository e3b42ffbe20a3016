/*
 * Handles the level subcommand, which shows or changes a player's stored level. execute checks the
 * permission and argument count, sends check straight to handleCheck, and passes add, take and set
 * with their amount to handleLevelChange. Both handlers look the player up by name and read the
 * level from the player-data manager. They take the maximum level from the size of the configured
 * rules list and fill message placeholders, adding the LuckPerms prefix and display name only when
 * the player is online.
 */
package dev.ua._klaidi4_.spacevulcan.commands.subcommands;

import dev.ua._klaidi4_.colorizeapi.ColorizeAPI;
import dev.ua._klaidi4_.spacevulcan.SpaceVulcan;
import dev.ua._klaidi4_.spacevulcan.commands.SubCommand;
import dev.ua._klaidi4_.spacevulcan.config.Messages;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LevelSubCommand implements SubCommand {

    private final SpaceVulcan plugin;

    public LevelSubCommand(SpaceVulcan plugin) {
        this.plugin = plugin;
    }

    /**
     * args[0] is the subcommand word itself, so the target is args[1], the action args[2] and the
     * amount args[3].
     */
    @Override
    public void execute(CommandSender sender, String[] args) {
        Messages messages = plugin.getConfigManager().getMessages();

        if (!sender.hasPermission("spacevulcan.command.level")) {
            sender.sendMessage(ColorizeAPI.parseHEX(messages.noPermission));
            return;
        }

        // Check correct number of arguments
        if (args.length < 3) {
            sender.sendMessage(ColorizeAPI.parseHEX(messages.levelUsage));
            return;
        }

        String targetName = args[1];
        // Lowercased so that the action comparisons here and in the switch below ignore case.
        String action = args[2].toLowerCase();

        if (action.equals("check")) {
            handleCheck(sender, targetName);
            return;
        }

        // Only the changing actions need a fourth argument; check has already returned above.
        if (args.length < 4) {
            sender.sendMessage(ColorizeAPI.parseHEX(messages.levelUsage));
            return;
        }

        handleLevelChange(sender, targetName, args[3], action);
    }

    private void handleCheck(CommandSender sender, String targetName) {
        OfflinePlayer target = Bukkit.getOfflinePlayer(targetName);
        int currentLevel = plugin.getPlayerDataManager().getPlayerLevel(target.getUniqueId());
        // The maximum level equals the number of configured rules; with 3 rules it is 3.
        int maxLevel = plugin.getConfigManager().getSettings().getRules().size();
        String prefix = "";
        String displayName = target.getName();

        // For offline players the prefix stays empty and the name shown is the stored one.
        if (target.isOnline()) {
            Player p = target.getPlayer();
            prefix = plugin.getLuckPermsHook().getPrefix(p);
            displayName = p.getDisplayName();
        }

        sender.sendMessage(ColorizeAPI.parseHEX(plugin.getConfigManager().getMessages().levelCheck
                .replace("{player_name}", target.getName())
                .replace("{player_displayname}", displayName)
                .replace("{prefix}", prefix)
                .replace("{level}", String.valueOf(currentLevel))
                .replace("{max_level}", String.valueOf(maxLevel))));
    }

    private void handleLevelChange(CommandSender sender, String targetName, String amountStr, String mode) {
        Messages messages = plugin.getConfigManager().getMessages();

        // Parse amount
        int amount;
        try {
            amount = Integer.parseInt(amountStr);
            // A negative value is routed into the same catch, so "-1" gets the same invalidNumber
            // reply as "abc" or a value beyond the int range.
            if (amount < 0) throw new NumberFormatException();
        } catch (NumberFormatException e) {
            sender.sendMessage(ColorizeAPI.parseHEX(messages.invalidNumber));
            return;
        }

        OfflinePlayer target = Bukkit.getOfflinePlayer(targetName);
        UUID uuid = target.getUniqueId();
        String prefix = "";
        // Unlike handleCheck, the fallback name here is the text the sender typed, not the stored
        // player name.
        String displayName = targetName;

        if (target.isOnline()) {
            Player p = target.getPlayer();
            prefix = plugin.getLuckPermsHook().getPrefix(p);
            displayName = p.getDisplayName();
        }

        int currentLevel = plugin.getPlayerDataManager().getPlayerLevel(uuid);
        int maxLevel = plugin.getConfigManager().getSettings().getRules().size();
        int newLevel = currentLevel;
        String messageToSend;

        // Calculate new level based on operation type
        switch (mode) {
            case "add" -> {
                newLevel = currentLevel + amount;
                messageToSend = messages.levelAdded;
            }
            case "take" -> {
                newLevel = currentLevel - amount;
                messageToSend = messages.levelTaken;
            }
            case "set" -> {
                newLevel = amount;
                messageToSend = messages.levelSet;
            }
            // The amount is parsed before this switch, so "level Steve foo x" replies
            // invalidNumber, while "level Steve foo 2" replies levelUsage.
            default -> {
                sender.sendMessage(ColorizeAPI.parseHEX(messages.levelUsage));
                return;
            }
        }

        // Apply limits (0 to maxLevel)
        if (newLevel < 0) newLevel = 0;
        // The result is clamped to 0..maxLevel: with a maximum of 3, level 2 add 4 gives 6 and is
        // stored as 3, and level 2 take 5 gives -3 and is stored as 0.
        if (newLevel > maxLevel) newLevel = maxLevel;

        // Handle cases where level did not change
        if (newLevel == currentLevel) {
            sender.sendMessage(ColorizeAPI.parseHEX(messages.levelUnchanged.replace("{level}", String.valueOf(currentLevel))));
            return;
        }

        // Save and notify
        plugin.getPlayerDataManager().setPlayerLevel(uuid, newLevel);
        sender.sendMessage(ColorizeAPI.parseHEX(messageToSend
                .replace("{player_name}", targetName)
                .replace("{player_displayname}", displayName)
                .replace("{prefix}", prefix)
                .replace("{amount}", String.valueOf(amount))
                .replace("{new_level}", String.valueOf(newLevel))));
    }
}
