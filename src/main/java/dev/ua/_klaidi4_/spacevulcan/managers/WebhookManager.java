/*
 * Posts webhook messages about punishments and kicks, using URLs and text templates from the
 * webhook config. Each public send method first checks that its config section is enabled and has
 * a URL. It then reads the player's prefix, display name and name on the calling thread and strips
 * color codes. On an async Bukkit task it fills the template lines, builds a JSON payload with one
 * embed, and sends it with a POST request. Any IOException during sending is logged as a warning
 * and goes no further.
 */
package dev.ua._klaidi4_.spacevulcan.managers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.ua._klaidi4_.spacevulcan.SpaceVulcan;
import dev.ua._klaidi4_.spacevulcan.config.Webhook;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Instant;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class WebhookManager {

    private final SpaceVulcan plugin;
    private final Gson gson = new GsonBuilder().create();

    public WebhookManager(SpaceVulcan plugin) {
        this.plugin = plugin;
    }

    public void sendPunishmentWebhook(Player player, String ruleName, int level, String command) {
        Webhook.PunishmentSettings settings = plugin.getConfigManager().getWebhook().punishment;
        // An empty URL turns sending off even when enabled is true.
        if (!settings.enabled || settings.url.isEmpty()) return;

        String rawPrefix = plugin.getLuckPermsHook().getPrefix(player);
        String rawDisplayName = player.getDisplayName();
        String rawName = player.getName();

        // Codes are stripped so the embed shows plain text. Player data is read here so the async
        // task never touches the Player object.
        String cleanPrefix = stripColors(rawPrefix);
        String cleanDisplayName = stripColors(rawDisplayName);
        String cleanName = stripColors(rawName);
        String cleanCommand = stripColors(command);

        runAsync(() -> {
            String content = prepareContent(settings.message, cleanName, cleanDisplayName, cleanPrefix, ruleName, level, cleanCommand);
            Map<String, Object> payload = buildPayload(settings.username, settings.avatar_url, settings.embed_color, content);
            postWebhook(settings.url, payload);
        });
    }

    public void sendKickWebhook(Player player) {
        Webhook.KickSettings settings = plugin.getConfigManager().getWebhook().kick;
        if (!settings.enabled || settings.url.isEmpty()) return;

        String rawPrefix = plugin.getLuckPermsHook().getPrefix(player);
        String rawDisplayName = player.getDisplayName();
        String rawName = player.getName();

        String cleanPrefix = stripColors(rawPrefix);
        String cleanDisplayName = stripColors(rawDisplayName);
        String cleanName = stripColors(rawName);

        runAsync(() -> {
            // The kick template gets fixed values: {rule} and {command} both become Kick, and
            // {level} becomes 0.
            String content = prepareContent(settings.message, cleanName, cleanDisplayName, cleanPrefix, "Kick", 0, "Kick");
            Map<String, Object> payload = buildPayload(settings.username, settings.avatar_url, settings.embed_color, content);
            postWebhook(settings.url, payload);
        });
    }

    private String prepareContent(List<String> messages, String name, String displayName, String prefix, String ruleName, int level, String command) {
        StringBuilder sb = new StringBuilder();
        for (String line : messages) {
            sb.append(line
                    .replace("{player_name}", name)
                    .replace("{player_displayname}", displayName)
                    .replace("{prefix}", prefix)
                    .replace("{rule}", ruleName)
                    .replace("{level}", String.valueOf(level))
                    .replace("{command}", command))
                    .append('\n');
        }

        // trim drops the newline appended after the last line. An empty template list gives an
        // empty description.
        return sb.toString().trim();
    }

    private Map<String, Object> buildPayload(String username, String avatarUrl, String embedColor, String content) {
        Map<String, Object> payload = new HashMap<>();

        payload.put("username", username);
        payload.put("avatar_url", avatarUrl);

        Map<String, Object> embed = new LinkedHashMap<>();

        embed.put("description", content);
        // Instant.toString yields an ISO-8601 UTC timestamp.
        embed.put("timestamp", Instant.now().toString());
        embed.put("color", parseColor(embedColor));

        payload.put("embeds", List.of(embed));

        return payload;
    }

    /**
     * Expects bare hex digits. FF8800 gives 16746496, while #FF8800 or a null value fails to parse
     * and falls back to red, 0xFF0000.
     */
    private int parseColor(String hex) {
        try {
            return Integer.parseInt(hex, 16);
        } catch (NumberFormatException e) {
            return 0xFF0000;
        }
    }

    /**
     * Runs the task off the main thread so network calls do not stall the server tick.
     */
    private void runAsync(Runnable task) {
        new BukkitRunnable() {
            @Override
            public void run() {
                task.run();
            }
        }.runTaskAsynchronously(plugin);
    }

    private void postWebhook(String webhookUrl, Map<String, Object> payload) {
        try {
            String json = gson.toJson(payload);
            HttpURLConnection conn = (HttpURLConnection) new URL(webhookUrl).openConnection();

            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("User-Agent", "SpaceVulcan-Webhook");

            try (OutputStream os = conn.getOutputStream()) {
                os.write(json.getBytes("UTF-8"));
            }

            // Reading the response code makes the request actually complete. The returned status
            // is discarded, so an error reply is not logged.
            conn.getResponseCode();
            conn.disconnect();
        } catch (IOException e) {
            // MalformedURLException is a subclass of IOException, so a bad URL in the config also
            // lands here as a warning.
            plugin.getLogger().warning("Failed to send webhook: " + e.getMessage());
        }
    }

    private static String stripColors(String text) {
        if (text == null) return "";

        // Removes tags such as <red>, then &#RRGGBB hex codes, then single & and § codes in
        // either case, so codes like "&C" go too.
        return text
                .replaceAll("<[^>]*>", "")
                .replaceAll("&#[A-Fa-f0-9]{6}", "")
                .replaceAll("&[0-9a-fk-orxA-FK-ORX]", "")
                .replaceAll("§[0-9a-fk-orxA-FK-ORX]", "");
    }
}
