// Stand-in for the event of the Vulcan anticheat (a host plug-in): fired when Vulcan punishes a player.
package me.frep.vulcan.api.event;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class VulcanPunishEvent extends Event {
    private final Player player;

    public VulcanPunishEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() { return player; }
}
