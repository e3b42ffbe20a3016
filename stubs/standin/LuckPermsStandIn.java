// Stand-in for the LuckPerms plug-in (a host plug-in): registers its API and answers the prefix look-ups
// with the prefixes set by the stand-in server's `prefix` console line, for online players only.
package standin;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Optional;
import java.util.UUID;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.model.user.User;

import org.bukkit.plugin.Plugin;

final class LuckPermsStandIn {
    private LuckPermsStandIn() {}

    static Plugin register(StandInServer server) throws ReflectiveOperationException {
        Method register = LuckPermsProvider.class.getDeclaredMethod("register", LuckPerms.class);
        register.setAccessible(true);
        register.invoke(null, proxy(LuckPerms.class, server, null));
        return proxy(Plugin.class, server, null);
    }

    /** Any API object: each call that returns an API interface gives another proxy for the same user. */
    private static <T> T proxy(Class<T> type, StandInServer server, UUID user) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) ->
                switch (method.getName()) {
                    case "getUser" -> server.getOnlinePlayers().stream().anyMatch(p -> p.getUniqueId().equals(args[0]))
                            ? proxy(User.class, server, (UUID) args[0]) : null;
                    case "getContext" -> Optional.empty();
                    case "getPrefix" -> server.prefixes.get(user);
                    case "getName" -> "LuckPerms";
                    default -> method.getReturnType().isInterface() ? proxy(method.getReturnType(), server, user) : null;
                }));
    }
}
