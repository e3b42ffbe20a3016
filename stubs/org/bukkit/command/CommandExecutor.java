// Stand-in for the Bukkit API (the Minecraft server, a host program): only what SpaceVulcan, bStats and ConfigLib call.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
