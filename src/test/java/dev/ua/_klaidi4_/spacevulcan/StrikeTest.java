/*
 * Exercises the strike rules from a written config.yml. With progression, the player's level picks
 * the rule and rises after each ban. Without it, the harshest rule whose threshold is met inside
 * its window fires. Quit handling and the prefix source are covered too. Rule commands are not
 * real server commands, so a fired rule shows up as "Unknown command" output.
 */
package dev.ua._klaidi4_.spacevulcan;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StrikeTest extends ServerTestBase {

    private void rules(boolean progression, String rules) throws Exception {
        // Writes a config with only these two keys; the rules text must already be indented
        // beneath rules:.
        write("config.yml", "enable_progression: " + progression + "\nrules:\n" + rules);
    }

    @Test
    void progressionBansWithTheRuleAtThePlayersLevel() throws Exception {
        rules(true, """
                  first:
                    threshold: 1
                    window_seconds: 60
                    command: kick {player} first
                  second:
                    threshold: 2
                    window_seconds: 60
                    command: ban {player} second
                """);
        start(true);
        run("join Steve");

        String ban = run("vulcan Steve");
        // With threshold 1, the first strike fills rule first (1/1) and its kick command is
        // dispatched.
        assertTrue(ban.contains("Debug: Steve received a strike. Rule: first (1/1)"), ban);
        assertTrue(ban.contains("Unknown command: kick Steve first"), ban);
        assertTrue(ban.contains("Executed ban for Steve using rule first. Command: kick Steve first"), ban);
        assertTrue(run("spacevulcan level Steve check").contains("Level 1/2"));

        // At level 1 the rule second needs two strikes, so the first of them runs nothing.
        assertFalse(run("vulcan Steve").contains("Unknown command"));
        assertTrue(run("vulcan Steve").contains("Unknown command: ban Steve second"));
        assertTrue(run("spacevulcan level Steve check").contains("Level 2/2"));

        // Past the last rule the level stays at the rule count and the last rule keeps firing.
        run("vulcan Steve");
        assertTrue(run("vulcan Steve").contains("Unknown command: ban Steve second"));
        assertTrue(run("spacevulcan level Steve check").contains("Level 2/2"));
    }

    @Test
    void withoutProgressionTheHarshestMatchingRuleFiresOnceInItsWindow() throws Exception {
        rules(false, """
                  mild:
                    threshold: 2
                    window_seconds: 1
                    command: kick {player} mild
                  harsh:
                    threshold: 3
                    window_seconds: 60
                    command: ban {player} harsh
                """);
        start(true);
        run("join Steve", "vulcan Steve");
        // Waits just past mild's one-second window, so the first strike has expired for mild but
        // still counts for harsh.
        Thread.sleep(1100);

        // The first strike has left mild's one-second window, so mild does not fire yet.
        assertFalse(run("vulcan Steve").contains("Unknown command"));
        String ban = run("vulcan Steve");
        assertTrue(ban.contains("Unknown command: ban Steve harsh"), ban);
        assertFalse(ban.contains("mild"), ban);
        assertTrue(run("spacevulcan level Steve check").contains("Level 0/2"));
    }

    @Test
    void quitKeepsUnpunishedStrikesOnlyWithResetOnQuit() throws Exception {
        // A kick webhook whose colour is not hex, pointed at the local web server.
        write("webhook.yml", "kick:\n  enabled: true\n  url: " + url("/kick") + "\n  embed_color: orange\n");
        start(true);
        run("join Steve", "vulcan Steve");

        // A quit with an unpunished strike is expected to be treated as an anticheat kick that
        // keeps the strike.
        assertTrue(run("quit Steve").contains("Debug: Preserving strikes for Steve (Anticheat Kick)."));
        assertTrue(run("join Steve", "vulcan Steve").contains("(2/4)"));
        run("quit Steve");
        // A quit right after joining, with no strike since, is logged as a manual quit and clears
        // the kept strikes.
        assertTrue(run("join Steve", "quit Steve").contains("Debug: Cleared strikes for Steve (Manual Quit)."));
        assertTrue(run("join Steve", "vulcan Steve").contains("(1/4)"));

        // Replaces the whole config, so with reset_on_quit false even the manual quit keeps the
        // one strike and the next strike makes 2.
        write("config.yml", "reset_on_quit: false\n");
        run("spacevulcan reload");
        run("quit Steve");
        run("join Steve", "quit Steve");
        assertTrue(run("join Steve", "vulcan Steve").contains("(2/4)"));

        server.finishAsyncTasks();
        // Two kicks with a preserved strike posted the kick webhook; a bad colour falls back to red.
        assertTrue(web.posted.size() == 2 && web.posted.get(0).contains("Anticheat Kick Detected!"), web.posted.toString());
        assertTrue(web.posted.get(0).contains("\"color\":16711680"), web.posted.get(0));
    }

    @Test
    void prefixComesFromLuckPermsWhenPresent() throws Exception {
        start(true);
        // The trailing space in the prefix separates it from the name in the debug line.
        assertTrue(run("join Steve", "prefix Steve [Mod] ", "vulcan Steve").contains("Debug: [Mod] Steve received a strike."));

        start(false);
        // Without LuckPerms, the prefix set on the player is ignored.
        assertTrue(run("join Steve", "prefix Steve [Mod] ", "vulcan Steve").contains("Debug: Steve received a strike."));
    }
}
