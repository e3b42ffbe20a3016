package dev.ua._klaidi4_.spacevulcan.utils;

import com.google.gson.JsonParser;

import dev.ua._klaidi4_.colorizeapi.ColorizeAPI;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks the update API for the newest version. When it differs from plugin.yml's version, the
 * console is told once and every op is told on join.
 */
public class Updater implements Listener {

    private final JavaPlugin plugin;
    private final String projectId;
    // Written by the async check, read on the main thread when a player joins.
    private volatile String newestVersion;

    public Updater(JavaPlugin plugin, String projectId) {
        this.plugin = plugin;
        this.projectId = projectId;
    }

    public void checkForUpdates() {
        // The system property lets a server point the check at another copy of the API.
        String url = System.getProperty("spacevulcan.update-url", "https://api.modrinth.com/v2") + "/project/" + projectId + "/version";

        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            try (Reader reader = new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8)) {
                // The API lists versions newest first.
                String newest = JsonParser.parseReader(reader).getAsJsonArray().get(0)
                        .getAsJsonObject().get("version_number").getAsString();
                if (newest.equals(plugin.getDescription().getVersion())) return;

                newestVersion = newest;
                Bukkit.getConsoleSender().sendMessage(updateMessage());
            } catch (Exception e) {
                plugin.getLogger().warning("Could not check for updates: " + e);
            }
        });
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        if (newestVersion != null && event.getPlayer().isOp()) {
            event.getPlayer().sendMessage(updateMessage());
        }
    }

    private String updateMessage() {
        return ColorizeAPI.parseHEX("&#c563f2SpaceVulcan &fupdate available: &a" + newestVersion
                + " &f(current: &c" + plugin.getDescription().getVersion() + "&f)");
    }
}
