/*
 * Counts punishment strikes per player in a sliding time window and runs a configured console
 * command once a rule's threshold is reached. processPunishment records a timestamp and prunes
 * entries older than the longest rule window. With progression off, it punishes by the
 * highest-threshold rule that is met. With progression on, it checks only the rule at the player's
 * stored level and raises that level. A punishment dispatches the command on the main thread,
 * sends a webhook and wipes the history. handleQuit reads the ignoreQuit set that
 * processPunishment fills to decide whether a quit keeps or clears strikes.
 */
package dev.ua._klaidi4_.spacevulcan.managers;

import dev.ua._klaidi4_.spacevulcan.SpaceVulcan;
import dev.ua._klaidi4_.spacevulcan.config.Messages;
import dev.ua._klaidi4_.spacevulcan.config.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class StrikeManager {

    private final SpaceVulcan plugin;

    /**
     * Strike times in epoch milliseconds per player. The lists are synchronized, and
     * processPunishment also locks the whole list while it adds, prunes and counts.
     */
    private final Map<UUID, List<Long>> strikeHistory = new ConcurrentHashMap<>();
    /**
     * Players whose latest strike did not end in a punishment. handleQuit treats their next quit
     * as a kick and keeps their history.
     */
    private final Set<UUID> ignoreQuit = ConcurrentHashMap.newKeySet();

    public StrikeManager(SpaceVulcan plugin) {
        this.plugin = plugin;
    }

    public void processPunishment(Player player) {
        UUID uuid = player.getUniqueId();
        long now = System.currentTimeMillis();

        Settings settings = plugin.getConfigManager().getSettings();
        Messages messages = plugin.getConfigManager().getMessages();

        // Order follows the settings map's values. In progression mode the player's level indexes
        // into this list, so the map's iteration order sets the progression sequence.
        List<Settings.Rule> rulesList = new ArrayList<>(settings.getRules().values());
        if (rulesList.isEmpty()) return;

        // Pruning uses the widest window of all rules, so no rule loses strikes it still counts.
        // The 600 fallback is never reached because an empty list has already returned.
        long maxWindowSeconds = rulesList.stream()
                .mapToLong(Settings.Rule::getWindowSeconds)
                .max()
                .orElse(600);

        // Set before any rule check. If this strike does not lead to a punishment, a following
        // quit is reported as a kick and the strikes survive.
        ignoreQuit.add(uuid);

        // computeIfAbsent on the concurrent map hands every thread the same list for a player,
        // which the synchronized block below depends on.
        List<Long> timestamps = strikeHistory.computeIfAbsent(uuid, k -> Collections.synchronizedList(new ArrayList<>()));

        synchronized (timestamps) {
            timestamps.add(now);
            // The comparison is strict. With a widest window of 300 s, a strike 301000 ms old is
            // dropped, while one exactly 300000 ms old stays.
            timestamps.removeIf(t -> now - t > (maxWindowSeconds * 1000L));

            String prefix = plugin.getLuckPermsHook().getPrefix(player);
            String displayName = player.getDisplayName();
            String name = player.getName();

            if (!settings.isEnableProgression()) {
                List<Map.Entry<String, Settings.Rule>> sortedRules = new ArrayList<>(settings.getRules().entrySet());
                // Sorted by descending threshold so the harshest satisfied rule fires and the loop
                // stops after one punishment. For example, with thresholds 10, 5 and 3 and six
                // strikes, the rule with threshold 5 fires.
                sortedRules.sort((e1, e2) -> Integer.compare(e2.getValue().getThreshold(), e1.getValue().getThreshold()));

                for (Map.Entry<String, Settings.Rule> entry : sortedRules) {
                    String ruleName = entry.getKey();
                    Settings.Rule rule = entry.getValue();
                    long windowMillis = rule.getWindowSeconds() * 1000L;

                    // Each rule counts only strikes inside its own window, which can be narrower
                    // than the pruning window.
                    long validStrikes = timestamps.stream().filter(t -> now - t <= windowMillis).count();

                    if (validStrikes >= rule.getThreshold()) {
                        String command = rule.getCommand();

                        executeBan(player, command, ruleName);

                        // Progression is off, so the level is read for the webhook but never
                        // raised.
                        int level = plugin.getPlayerDataManager().getPlayerLevel(uuid);
                        plugin.getWebhookManager().sendPunishmentWebhook(player, ruleName, level, command.replace("{player}", name));

                        // Removing the player from ignoreQuit means the quit caused by the
                        // punishment command takes the ordinary path in handleQuit and sends no
                        // kick webhook.
                        timestamps.clear();
                        strikeHistory.remove(uuid);
                        ignoreQuit.remove(uuid);
                        break;
                    }
                }
            } else {
                int currentLevel = plugin.getPlayerDataManager().getPlayerLevel(uuid);

                int ruleIndex = currentLevel;
                // Levels past the last rule stay on the last rule. With 3 rules and level 5, index
                // 2 is checked on every strike.
                if (ruleIndex >= rulesList.size()) ruleIndex = rulesList.size() - 1;

                Settings.Rule targetRule = rulesList.get(ruleIndex);
                long windowMillis = targetRule.getWindowSeconds() * 1000L;

                long validStrikes = timestamps.stream().filter(t -> now - t <= windowMillis).count();

                if (settings.isDebug()) {
                    String ruleKey = getRuleKey(settings.getRules(), targetRule);
                    plugin.getLogger().info(messages.strikeDebug
                            .replace("{player_name}", name)
                            .replace("{player_displayname}", displayName)
                            .replace("{prefix}", prefix)
                            .replace("{rule_name}", ruleKey)
                            .replace("{count}", String.valueOf(validStrikes))
                            .replace("{threshold}", String.valueOf(targetRule.getThreshold()))
                    );
                }

                if (validStrikes >= targetRule.getThreshold()) {
                    int newLevel = currentLevel + 1;
                    // The stored level is capped at the rule count. With 3 rules it stops at 3,
                    // which the clamp above maps back to index 2.
                    if (newLevel > rulesList.size()) newLevel = rulesList.size();

                    plugin.getPlayerDataManager().setPlayerLevel(uuid, newLevel);

                    // Looked up by value because rulesList holds the rules without their map keys.
                    String ruleKey = getRuleKey(settings.getRules(), targetRule);
                    String command = targetRule.getCommand();

                    executeBan(player, command, ruleKey);

                    plugin.getWebhookManager().sendPunishmentWebhook(player, ruleKey, newLevel, command.replace("{player}", name));

                    timestamps.clear();
                    strikeHistory.remove(uuid);
                    ignoreQuit.remove(uuid);
                }
            }
        }
    }

    public void handleQuit(Player player) {
        UUID uuid = player.getUniqueId();
        Settings settings = plugin.getConfigManager().getSettings();
        Messages messages = plugin.getConfigManager().getMessages();

        // With reset on quit off, nothing happens here: strikes stay in memory across quits, and
        // the ignoreQuit mark stays too.
        if (!settings.isResetOnQuit()) return;

        String prefix = plugin.getLuckPermsHook().getPrefix(player);
        String name = player.getName();
        String display = player.getDisplayName();

        // Present only if the last recorded strike did not end in a punishment. The quit is then
        // reported as a kick and the history kept.
        if (ignoreQuit.contains(uuid)) {
            ignoreQuit.remove(uuid);

            if (settings.isDebug()) {
                plugin.getLogger().info(messages.preserveStrikes
                        .replace("{player_name}", name)
                        .replace("{player_displayname}", display)
                        .replace("{prefix}", prefix)
                );
            }

            plugin.getWebhookManager().sendKickWebhook(player);
        } else {
            strikeHistory.remove(uuid);

            if (settings.isDebug()) {
                plugin.getLogger().info(messages.clearStrikes
                        .replace("{player_name}", name)
                        .replace("{player_displayname}", display)
                        .replace("{prefix}", prefix)
                );
            }
        }
    }

    /**
     * Player details are read now, on the calling thread. The scheduled task runs on the main
     * server thread, where Bukkit expects console commands to be dispatched.
     */
    private void executeBan(Player player, String command, String ruleName) {
        Messages messages = plugin.getConfigManager().getMessages();

        String prefix = plugin.getLuckPermsHook().getPrefix(player);
        String name = player.getName();
        String display = player.getDisplayName();

        Bukkit.getScheduler().runTask(plugin, () -> {
            String finalCmd = command.replace("{player}", name);
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), finalCmd);

            plugin.getLogger().info(messages.banExecuted
                    .replace("{player_name}", name)
                    .replace("{player_displayname}", display)
                    .replace("{prefix}", prefix)
                    .replace("{rule_name}", ruleName)
                    .replace("{command}", finalCmd)
            );
        });
    }

    /**
     * Linear search using equals. Returns "Unknown" when no entry holds this rule.
     */
    private String getRuleKey(Map<String, Settings.Rule> map, Settings.Rule value) {
        for (Map.Entry<String, Settings.Rule> entry : map.entrySet()) {
            if (entry.getValue().equals(value)) return entry.getKey();
        }
        return "Unknown";
    }
}
