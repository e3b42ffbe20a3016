/*
 * Defines the main options read from config.yml: a debug switch, whether punishments escalate by
 * tier, whether strikes reset on quit, and a named set of punishment rules. Each Rule pairs a
 * strike threshold with a time window in seconds and a command to run. Defaults come from field
 * initialisers and the constructor, and ConfigLib replaces them with any values found in the file.
 */
package dev.ua._klaidi4_.spacevulcan.config;

import de.exlll.configlib.Comment;
import de.exlll.configlib.Configuration;

import java.util.LinkedHashMap;
import java.util.Map;

@Configuration
public class Settings {

    @Comment({
            "SpaceVulcan Configuration",
            "------------------------------------------------",
            "Enable debug mode to monitor strike accumulation in console."
    })
    private boolean debug = true;

    @Comment({
            "Enable Tiered Punishment System (Progression).",
            "If true: The first ban uses the first rule, the second ban uses the second rule, etc.",
            "This ignores the specific strike threshold for the ban command, but still uses it for detection.",
            "If false: The rule is selected solely based on how many strikes triggered it."
    })
    private boolean enableProgression = true;

    @Comment({
            "Global setting for session management.",
            "If true, all strikes are cleared when a player completely leaves the server.",
            "If false, strikes are kept in memory until the server restarts or the time window expires."
    })
    private boolean resetOnQuit = true;

    @Comment({
            "Punishment Rules (Tiers).",
            "IMPORTANT: If 'enableProgression' is true, the order matters!",
            "Place the lightest punishment first, and the heaviest last."
    })
    private Map<String, Rule> rules = new LinkedHashMap<>();

    public Settings() {
        // Default punishment rules, lightest first
        rules.put("light_ban", new Rule(4, 300, "tempban {player} 1h &cSuspicious activity (Level 1) -s"));
        rules.put("medium_ban", new Rule(7, 600, "tempban {player} 12h &cPersistent violations (Level 2) -s"));
        rules.put("heavy_ban", new Rule(12, 1200, "tempban {player} 7d &cBlatant cheating detected (Level 3) -s"));
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isEnableProgression() {
        return enableProgression;
    }

    public boolean isResetOnQuit() {
        return resetOnQuit;
    }

    public Map<String, Rule> getRules() {
        return rules;
    }

    @Configuration
    public static class Rule {
        @Comment("How many strikes are needed to trigger this rule?")
        private int threshold;

        @Comment("Time window in seconds for this specific rule.")
        private long windowSeconds;

        @Comment("Command to execute. Placeholders: {player}")
        private String command;

        /**
         * No-argument constructor so ConfigLib can create a Rule before filling its fields from
         * the file.
         */
        public Rule() {}

        public Rule(int threshold, long windowSeconds, String command) {
            this.threshold = threshold;
            this.windowSeconds = windowSeconds;
            this.command = command;
        }

        public int getThreshold() { return threshold; }
        public long getWindowSeconds() { return windowSeconds; }
        public String getCommand() { return command; }
    }
}
