/*
 * Holds the chat and log texts the plugin can show, each as a public string field that ConfigLib
 * writes to and reads from messages.yml under a lower_underscore key. The values here are only
 * defaults, and any value in the file replaces them on load. Braced names such as {player_name}
 * are placeholders, and each field's @Comment lists the ones it offers.
 */
package dev.ua._klaidi4_.spacevulcan.config;

import de.exlll.configlib.Comment;
import de.exlll.configlib.Configuration;

@Configuration
public class Messages {

    /**
     * Saved as strike_debug; the {count}/{threshold} pair shows strikes so far against the rule's
     * threshold.
     */
    @Comment("Message when a player receives a strike. Available: {player_name}, {player_displayname}, {prefix}, {rule_name}, {count}, {threshold}")
    public String strikeDebug = "Debug: {prefix}{player_name} received a strike. Rule: {rule_name} ({count}/{threshold})";

    @Comment("Message when strikes are preserved. Available: {player_name}, {player_displayname}, {prefix}")
    public String preserveStrikes = "Debug: Preserving strikes for {player_name} (Anticheat Kick).";

    @Comment("Message when strikes are cleared. Available: {player_name}, {player_displayname}, {prefix}")
    public String clearStrikes = "Debug: Cleared strikes for {player_name} (Manual Quit).";

    @Comment("Message logged when a ban is executed. Available: {player_name}, {player_displayname}, {prefix}, {rule_name}, {command}")
    public String banExecuted = "Executed ban for {player_name} using rule {rule_name}. Command: {command}";

    /**
     * Texts for players use & followed by a code character for colour, as in &c and &a.
     */
    @Comment("Message sent when a user has no permission.")
    public String noPermission = "&cYou do not have permission to execute this command.";

    @Comment("Message sent when configuration is reloaded.")
    public String configReload = "&aConfiguration successfully reloaded!";

    @Comment("Message when levels are added. Available: {player_name}, {player_displayname}, {prefix}, {amount}, {new_level}")
    public String levelAdded = "&aSuccessfully added &b{amount} &alevel(s) to &e{player_name}&a. New Level: &b{new_level}";

    @Comment("Message when levels are taken. Available: {player_name}, {player_displayname}, {prefix}, {amount}, {new_level}")
    public String levelTaken = "&aSuccessfully removed &b{amount} &alevel(s) from &e{player_name}&a. New Level: &b{new_level}";

    @Comment("Message when level is set. Available: {player_name}, {player_displayname}, {prefix}, {new_level}")
    public String levelSet = "&aSuccessfully set level for &e{player_name} &ato &b{new_level}";

    @Comment("Error when the number provided is invalid.")
    public String invalidNumber = "&cInvalid number provided.";

    /**
     * The add, take and set actions named here pair with levelAdded, levelTaken and levelSet.
     */
    @Comment("Usage message for the level command.")
    public String levelUsage = "&cUsage: /spacevulcan level <player> <add|take|set> <amount>";

    @Comment("Message for check command. Available: {player_name}, {player_displayname}, {prefix}, {level}, {max_level}")
    public String levelCheck = "&ePlayer &f{player_name} &eis currently at Level &b{level}&7/&b{max_level}&e.";

    /**
     * Unlike the fields around it, this one offers only {level}, with no player placeholders
     * listed.
     */
    @Comment("Message when the level did not change. Available: {level}")
    public String levelUnchanged = "&cNo changes made. Player is already at level {level}.";
}
