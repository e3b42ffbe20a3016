// Stand-in for the Bukkit API (the Minecraft server, a host program): only what SpaceVulcan, bStats and ConfigLib call.
package org.bukkit.command;

public abstract class Command {
    private final String name;

    protected Command(String name) {
        this.name = name;
    }

    public String getName() { return name; }
}
