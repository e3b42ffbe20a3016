/*
 * Forwards Vulcan punish events and player quits to the strike manager, looking the manager up on
 * the plugin at each event instead of holding a reference.
 */
package dev.ua._klaidi4_.spacevulcan.listeners;

import dev.ua._klaidi4_.spacevulcan.SpaceVulcan;

import me.frep.vulcan.api.event.VulcanPunishEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Hands each Vulcan punishment and each quit to the StrikeManager. Nothing is cancelled.
 */
public class VulcanListener implements Listener {

    private final SpaceVulcan plugin;

    public VulcanListener(SpaceVulcan plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPunish(VulcanPunishEvent event) {
        plugin.getStrikeManager().processPunishment(event.getPlayer());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        plugin.getStrikeManager().handleQuit(event.getPlayer());
    }
}
