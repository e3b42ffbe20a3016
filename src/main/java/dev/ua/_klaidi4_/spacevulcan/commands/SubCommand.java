package dev.ua._klaidi4_.spacevulcan.commands;

import org.bukkit.command.CommandSender;

/**
 * A /spacevulcan subcommand. args holds every argument, so args[0] is the subcommand name itself.
 */
public interface SubCommand {
    void execute(CommandSender sender, String[] args);
}
