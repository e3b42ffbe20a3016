/*
 * Reads a player's LuckPerms prefix for use in messages, giving an empty string when LuckPerms is
 * missing or not ready. The constructor resolves the API once and stores it with an enabled flag.
 * getPrefix then looks up the loaded user and takes their active contexts, or the server's static
 * contexts if there are none. It reads the prefix from the cached meta data for those contexts.
 */
package dev.ua._klaidi4_.spacevulcan.hooks;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.context.ContextManager;
import net.luckperms.api.context.ContextSet;
import net.luckperms.api.model.user.User;
import net.luckperms.api.query.QueryOptions;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class LuckPermsHook {

    private final LuckPerms luckPerms;
    private final boolean isEnabled;

    public LuckPermsHook(Plugin plugin) {
        LuckPerms api = null;
        boolean enabled = false;

        if (plugin.getServer().getPluginManager().getPlugin("LuckPerms") != null) {
            try {
                // LuckPermsProvider.get throws IllegalStateException while the API is not loaded.
                // That case leaves the hook disabled with a null API, which getPrefix guards
                // against through isEnabled.
                api = LuckPermsProvider.get();
                enabled = true;
            } catch (IllegalStateException ignored) {
            }
        }

        this.luckPerms = api;
        this.isEnabled = enabled;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public String getPrefix(Player player) {
        if (!isEnabled || player == null) return "";

        User user = luckPerms.getUserManager().getUser(player.getUniqueId());
        // getUser returns only users already loaded in memory, so a player who is not loaded gets
        // no prefix rather than waiting on a load.
        if (user == null) return "";

        ContextManager contextManager = luckPerms.getContextManager();
        ContextSet context = contextManager.getContext(user)
                .orElse(contextManager.getStaticContext());

        String prefix = user.getCachedData()
                .getMetaData(QueryOptions.contextual(context))
                .getPrefix();

        return prefix == null ? "" : prefix;
    }
}
