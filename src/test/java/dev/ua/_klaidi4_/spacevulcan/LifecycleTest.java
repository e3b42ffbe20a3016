/*
 * Checks enable and disable: the startup banner, the default files written into the plugin folder,
 * levels in data.json surviving a restart, recovery from a malformed data file, and the bStats
 * opt-out. A restart reuses the same temporary folder, so the files from the previous start are
 * read again.
 */
package dev.ua._klaidi4_.spacevulcan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

class LifecycleTest extends ServerTestBase {

    @Test
    void enableWritesTheFilesAndRegistersCommandAndListeners() throws Exception {
        start(true);
        String banner = String.join("\n", server.output);
        assertTrue(banner.contains("Version: " + VERSION), banner);
        assertTrue(banner.contains("Server Core: stand-in (MC: 1.21)"), banner);
        // start(true) runs with LuckPerms present, so the banner must report the integration.
        assertTrue(banner.contains("LuckPerms integration enabled!"), banner);

        String config = Files.readString(file("config.yml"));
        assertTrue(config.contains("# Enable debug mode"), config);
        assertTrue(config.contains("enable_progression: true"), config);
        assertTrue(config.contains("window_seconds: 300"), config);
        assertTrue(config.contains("command: tempban {player} 1h"), config);
        assertTrue(Files.readString(file("messages.yml")).contains("level_unchanged:"));
        assertTrue(Files.readString(file("webhook.yml")).contains("avatar_url:"));
        // A fresh data file holds an empty JSON object until some level is set.
        assertEquals("{}", Files.readString(file("data.json")));

        assertTrue(run("spacevulcan level Steve check").contains("Level 0/3"));
        assertEquals("[reload, level]", run("tab spacevulcan "));
        assertTrue(run("join Steve", "vulcan Steve").contains("Steve received a strike. Rule: light_ban (1/4)"));
    }

    @Test
    void disablePrintsItsLine() throws Exception {
        start(true);
        String out = run("stop");
        // Disabling prints the box-drawing banner first and ends with the disabled line.
        assertTrue(out.startsWith("\u2554\u2550\u2550\u2557") && out.endsWith("Plugin disabled!"), out);
    }

    @Test
    void levelsPersistAcrossARestart() throws Exception {
        start(true);
        run("spacevulcan level Steve set 2");
        assertTrue(Files.readString(file("data.json")).contains(": 2"));

        // The second start on the same folder has to read Steve's level back from data.json.
        start(true);
        assertTrue(run("spacevulcan level Steve check").contains("Level 2/3"));
    }

    @Test
    void malformedDataFileIsReportedAndTheLevelsStartEmpty() throws Exception {
        // The JSON string is never closed, so parsing fails when the plugin enables.
        write("data.json", "{\"oops");
        start(true);
        assertTrue(String.join("\n", server.output).contains("Failed to load data.json!"));
        assertTrue(run("spacevulcan level Steve check").contains("Level 0/3"));
    }

    @Test
    void metricsKeepsTheOptOutAndWritesItsServerUuid() throws Exception {
        start(true);
        // bStats keeps its own config file under plugins/bStats, outside the plugin's folder.
        Map<String, Object> bStats = new Yaml().load(Files.readString(folder.resolve("plugins/bStats/config.yml")));
        assertEquals(false, bStats.get("enabled"));
        assertTrue(bStats.get("serverUuid") instanceof String);
    }
}
