/*
 * Keeps each player's punishment level in memory, keyed by UUID, and mirrors the whole map to
 * data.json in the plugin folder. The constructor sets up the file and Gson before loading,
 * because loadData needs both; a missing file is created by saving the empty map. Each level
 * change rewrites the full file, while reads come from memory.
 */
package dev.ua._klaidi4_.spacevulcan.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import dev.ua._klaidi4_.spacevulcan.SpaceVulcan;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PlayerDataManager {
    private final SpaceVulcan plugin;
    private final File file;
    private final Gson gson;
    /**
     * Not final, because loadData swaps in the map parsed from disk.
     */
    private Map<UUID, Integer> playerLevels;

    public PlayerDataManager(SpaceVulcan plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "data.json");
        this.gson = new GsonBuilder().setPrettyPrinting().create();
        this.playerLevels = new ConcurrentHashMap<>();
        loadData();
    }

    public void loadData() {
        if (!file.exists()) {
            saveData();
            return;
        }
        try (Reader reader = new FileReader(file)) {
            // Asking Gson for a ConcurrentHashMap makes it build that type instead of its default
            // map.
            Type type = new TypeToken<ConcurrentHashMap<UUID, Integer>>(){}.getType();
            playerLevels = gson.fromJson(reader, type);
            // An empty file parses to null, so a fresh map takes its place.
            if (playerLevels == null) {
                playerLevels = new ConcurrentHashMap<>();
            }
        } catch (IOException | JsonParseException e) {
            // On a read or parse error the map already in memory stays in use.
            plugin.getLogger().severe("Failed to load data.json!");
            e.printStackTrace();
        }
    }

    public void saveData() {
        try (Writer writer = new FileWriter(file)) {
            gson.toJson(playerLevels, writer);
        } catch (IOException e) {
            plugin.getLogger().severe("Failed to save data.json!");
            e.printStackTrace();
        }
    }

    public int getPlayerLevel(UUID uuid) {
        // Players never stored read as level 0.
        return playerLevels.getOrDefault(uuid, 0);
    }

    public void setPlayerLevel(UUID uuid, int level) {
        playerLevels.put(uuid, level);
        saveData(); // Autosave
    }

    /**
     * Adds one to the stored level (an unknown player goes from 0 to 1) and saves through
     * setPlayerLevel.
     */
    public int incrementLevel(UUID uuid) {
        int newLevel = getPlayerLevel(uuid) + 1;
        setPlayerLevel(uuid, newLevel);
        return newLevel;
    }
}
