/*
 * Drives /spacevulcan through console lines on a fresh server and checks the printed replies,
 * data.json and tab completion. Each test starts with LuckPerms present, so a level check shows 0
 * of the default 3 levels.
 */
package dev.ua._klaidi4_.spacevulcan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class CommandTest extends ServerTestBase {
    /**
     * The level subcommand's usage reply, expected for a missing amount, an unknown action or no
     * action at all.
     */
    private static final String USAGE = "Usage: /spacevulcan level <player> <add|take|set> <amount>";

    @Test
    void reloadReadsTheFilesAgainAndNeedsPermission() throws Exception {
        start(true);
        // Both files are edited after enable, so the new text and threshold can only appear if
        // reload reads them again.
        write("messages.yml", Files.readString(file("messages.yml")).replace("Configuration successfully reloaded!", "Files read again."));
        write("config.yml", Files.readString(file("config.yml")).replace("threshold: 4", "threshold: 9"));

        // Upper-case RELOAD shows that the subcommand name is matched regardless of case.
        assertEquals("Files read again.", run("spacevulcan RELOAD"));
        // Setting the level to 0 makes the first strike use the first rule, whose threshold is now
        // 9, giving (1/9).
        assertTrue(run("spacevulcan level Steve set 0", "join Steve", "vulcan Steve").contains("(1/9)"));
        // "as Steve" runs the command as a player without the reload permission, so the denial is
        // sent to that player.
        assertEquals("[to Steve] You do not have permission to execute this command.", run("as Steve spacevulcan reload"));
    }

    @Test
    void unknownOrMissingSubcommandShowsTheUsageLine() throws Exception {
        start(true);
        // The executor returns false here, so the server prints plugin.yml's usage, which starts
        // with this text.
        assertTrue(run("spacevulcan").startsWith("/spacevulcan reload | level"));
        assertTrue(run("spacevulcan foo").startsWith("/spacevulcan reload | level"));
    }

    @Test
    void levelCheckShowsStoredAndMaxLevel() throws Exception {
        start(true);
        assertEquals("Player Steve is currently at Level 0/3.", run("spacevulcan level Steve check"));
    }

    @Test
    void levelChangesAreClampedAndSaved() throws Exception {
        start(true);
        assertTrue(run("spacevulcan level Steve add 1").endsWith("New Level: 1"));
        // Adding 5 to level 1 would give 6, but the result is clamped to the maximum of 3.
        assertTrue(run("spacevulcan level Steve add 5").endsWith("New Level: 3"));
        assertEquals("No changes made. Player is already at level 3.", run("spacevulcan level Steve add 1"));
        assertTrue(run("spacevulcan level Steve take 10").endsWith("New Level: 0"));
        assertEquals("Successfully set level for Steve to 2", run("spacevulcan level Steve set 2"));
        // The new level is written to data.json right away, not only when the server stops.
        assertTrue(Files.readString(file("data.json")).contains(": 2"));
        assertEquals("No changes made. Player is already at level 2.", run("spacevulcan level Steve set 2"));
    }

    @Test
    void levelRejectsBadInputAndNonOps() throws Exception {
        start(true);
        assertEquals("Invalid number provided.", run("spacevulcan level Steve add abc"));
        assertEquals("Invalid number provided.", run("spacevulcan level Steve take -1"));
        assertEquals(USAGE, run("spacevulcan level Steve add"));
        assertEquals(USAGE, run("spacevulcan level Steve raise 1"));
        assertEquals(USAGE, run("spacevulcan level Steve"));
        assertEquals("[to Steve] You do not have permission to execute this command.",
                run("join Steve", "as Steve spacevulcan level Steve check"));
        // None of the rejected commands may leave a stored level behind.
        assertEquals("{}", Files.readString(file("data.json")));
    }

    @Test
    void tabCompletesEachArgument() throws Exception {
        start(true);
        run("join Steve");
        assertEquals("[reload, level]", run("tab spacevulcan "));
        assertEquals("[Steve]", run("tab spacevulcan level "));
        assertEquals("[check, add, take, set]", run("tab spacevulcan level Steve "));
        assertEquals("[1, 2, 3]", run("tab spacevulcan level Steve add "));
        assertEquals("[]", run("tab spacevulcan level Steve check "));
        assertEquals("[]", run("tab spacevulcan reload "));
    }
}
