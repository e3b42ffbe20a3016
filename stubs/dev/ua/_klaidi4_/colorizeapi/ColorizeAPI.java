// Replacement for ColorizeAPI, an outside colour library that can't be had here. It ships in the plug-in jar.
package dev.ua._klaidi4_.colorizeapi;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

public final class ColorizeAPI {
    private static final Pattern HEX = Pattern.compile("&#([A-Fa-f0-9]{6})");

    private ColorizeAPI() {}

    /** Turns &#RRGGBB into that hex colour and &0-9a-fk-or into legacy colour codes. */
    public static String parseHEX(String text) {
        String hex = HEX.matcher(text).replaceAll(m -> Matcher.quoteReplacement(ChatColor.of("#" + m.group(1)).toString()));
        return ChatColor.translateAlternateColorCodes('&', hex);
    }
}
