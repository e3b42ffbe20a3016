// Stand-in for the Bukkit API (the Minecraft server, a host program): only what SpaceVulcan, bStats and ConfigLib call.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
    UUID getUniqueId();
    String getName();
    boolean isOnline();
    Player getPlayer();
}
