/*
 * Checks the outbound HTTP work against the local web server: the punishment webhook's JSON
 * payload, and the update check's messages for a newer version, the same version and an
 * unreachable API.
 */
package dev.ua._klaidi4_.spacevulcan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.time.Instant;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

class WebTest extends ServerTestBase {

    @Test
    void punishmentWebhookPostsTheFilledEmbed() throws Exception {
        write("webhook.yml", "punishment:\n  enabled: true\n  url: " + url("/hook") + "\n  embed_color: 00FF00\n");
        start(true);
        // Four strikes reach the default light_ban threshold of 4, so exactly one punishment is
        // posted.
        run("join Steve", "prefix Steve &a[Mod] ", "vulcan Steve", "vulcan Steve", "vulcan Steve", "vulcan Steve");
        // Posts run as async tasks, so they are awaited before web.posted is read.
        server.finishAsyncTasks();

        assertEquals(1, web.posted.size());
        JsonObject payload = JsonParser.parseString(web.posted.get(0)).getAsJsonObject();
        assertEquals("SpaceVulcan • Guardian", payload.get("username").getAsString());
        assertEquals("https://i.imgur.com/4ABNiym.png", payload.get("avatar_url").getAsString());
        JsonObject embed = payload.getAsJsonArray("embeds").get(0).getAsJsonObject();
        // The &a code in the prefix does not reach the player field, and the action shows the
        // rule's command with the player filled in.
        assertEquals("""
                **Punishment Detected!**

                **Player:** `[Mod] Steve`
                **Rule:** `light_ban`
                **Level:** `1`
                **Action:** `tempban Steve 1h Suspicious activity (Level 1) -s`""", embed.get("description").getAsString());
        assertEquals(0x00FF00, embed.get("color").getAsInt());
        // Only checks that the timestamp parses as an ISO-8601 instant; its value is not compared.
        Instant.parse(embed.get("timestamp").getAsString());
    }

    @Test
    void aNewerVersionIsToldToTheConsoleAndToOpsOnJoin() throws Exception {
        web("9.9.9");
        start(true);
        server.finishAsyncTasks();

        String message = "SpaceVulcan update available: 9.9.9 (current: " + VERSION + ")";
        assertTrue(server.output.contains(message), server.output.toString());
        // A non-op player is not told about the update.
        assertEquals("", run("join Steve"));
        // Running op Admin before join Admin makes the joining player an op, so the update message
        // is sent to them.
        assertEquals("[to Admin] " + message, run("op Admin", "join Admin"));
    }

    @Test
    void theSameVersionTellsNobody() throws Exception {
        start(true);
        server.finishAsyncTasks();

        assertFalse(String.join("\n", server.output).contains("update"), server.output.toString());
        assertEquals("", run("op Admin", "join Admin"));
    }

    @Test
    void anUnreachableUpdateApiLogsOneWarning() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            // The socket is closed when the try block ends, so the port refuses connections during
            // the check.
            System.setProperty("spacevulcan.update-url", "http://127.0.0.1:" + closed.getLocalPort());
        }
        start(true);
        server.finishAsyncTasks();

        // The failed fetch must log exactly one warning line.
        assertEquals(1, server.output.stream().filter(line -> line.startsWith("[SpaceVulcan] WARNING: Could not check for updates")).count(),
                server.output.toString());
    }
}
