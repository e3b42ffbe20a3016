// Stand-in for the Bukkit API (the Minecraft server, a host program): only what SpaceVulcan, bStats and ConfigLib call.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    ConsoleCommandSender getConsoleSender();
    PluginManager getPluginManager();
    BukkitScheduler getScheduler();
    OfflinePlayer getOfflinePlayer(String name);
    boolean dispatchCommand(CommandSender sender, String commandLine);
    Collection<? extends Player> getOnlinePlayers();
    boolean getOnlineMode();
    String getName();
    String getVersion();
    PluginCommand getPluginCommand(String name);
}
