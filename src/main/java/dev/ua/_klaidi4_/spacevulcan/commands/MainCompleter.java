/*
 * Suggests arguments for the spacevulcan command, gated by permissions. The first argument offers
 * reload and level when allowed. After level, it defers to the server's player-name list, then
 * offers check, add, take and set, then a few sample numbers unless the action was check.
 */
package dev.ua._klaidi4_.spacevulcan.commands;

import dev.ua._klaidi4_.spacevulcan.SpaceVulcan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MainCompleter implements TabCompleter {

    private final SpaceVulcan plugin;

    public MainCompleter(SpaceVulcan plugin) {
        this.plugin = plugin;
    }

    /**
     * args includes the word still being typed, so args.length is the position being completed:
     * "/spacevulcan level Steve " gives length 3.
     */
    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, String[] args) {
        List<String> completions = new ArrayList<>();
        // Returns an empty list rather than null, so no suggestions appear at all, not even player
        // names.
        if (!sender.hasPermission("spacevulcan.command.spacevulcan")) return completions;

        switch (args.length) {
            case 1 -> {
                addIfPerm(sender, completions, "spacevulcan.command.reload", "reload");
                addIfPerm(sender, completions, "spacevulcan.command.level", "level");
            }
            case 2 -> {
                // The subcommand is matched ignoring case, so "LEVEL" completes the same way.
                if (args[0].equalsIgnoreCase("level") && sender.hasPermission("spacevulcan.command.level")) {
                    return null; // Default suggestions: online player names
                }
            }
            case 3 -> {
                if (args[0].equalsIgnoreCase("level") && sender.hasPermission("spacevulcan.command.level")) {
                    completions.addAll(Arrays.asList("check", "add", "take", "set"));
                }
            }
            case 4 -> {
                if (args[0].equalsIgnoreCase("level") && sender.hasPermission("spacevulcan.command.level")) {
                    if (args[2].equalsIgnoreCase("check")) return completions; // No more arguments
                    // For example "/spacevulcan level Steve add " (length 4) suggests 1, 2 and 3.
                    completions.addAll(Arrays.asList("1", "2", "3")); // Number suggestions
                }
            }
        }
        return completions;
    }

    /**
     * Adds all values only when the sender has the given permission; otherwise the list is left
     * unchanged.
     */
    private void addIfPerm(CommandSender sender, List<String> list, String permission, String... values) {
        if (sender.hasPermission(permission)) {
            list.addAll(Arrays.asList(values));
        }
    }
}
