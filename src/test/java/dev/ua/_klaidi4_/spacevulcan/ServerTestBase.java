package dev.ua._klaidi4_.spacevulcan;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;
import standin.WebStandIn;

/**
 * Runs the plug-in as the stand-in server does, in a temporary working folder, with the web
 * stand-in answering the update check (and webhooks) on a loopback port.
 */
abstract class ServerTestBase {
    static final String VERSION = new PluginDescriptionFile(ServerTestBase.class.getResourceAsStream("/plugin.yml")).getVersion();

    @TempDir
    Path folder;
    WebStandIn web;
    StandInServer server;

    @BeforeEach
    void startWeb() throws IOException {
        web(VERSION);
    }

    @AfterEach
    void finish() throws InterruptedException {
        if (server != null) server.finishAsyncTasks();
        web.stop();
    }

    /** (Re)starts the web stand-in reporting this newest version and points the update check at it. */
    void web(String newestVersion) throws IOException {
        if (web != null) web.stop();
        web = new WebStandIn(0, newestVersion);
        System.setProperty("spacevulcan.update-url", url(""));
    }

    String url(String path) {
        return "http://127.0.0.1:" + web.port() + path;
    }

    void start(boolean luckPerms) throws Exception {
        if (server != null) server.finishAsyncTasks();
        server = new StandInServer(folder.toFile(), luckPerms);
        server.enable();
    }

    /** Runs console lines as the main thread does, each with the tasks it queued; returns what they printed. */
    String run(String... lines) {
        int from = server.output.size();
        for (String line : lines) {
            server.console(line);
            server.runTasks();
        }
        synchronized (server.output) {
            return String.join("\n", server.output.subList(from, server.output.size()));
        }
    }

    Path file(String name) {
        return folder.resolve("plugins/SpaceVulcan/" + name);
    }

    void write(String name, String text) throws IOException {
        Files.createDirectories(file(name).getParent());
        Files.writeString(file(name), text);
    }
}
