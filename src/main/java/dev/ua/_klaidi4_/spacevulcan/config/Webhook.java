/*
 * Describes two outgoing webhooks read from webhook.yml: one sent when the plugin issues a
 * punishment and one sent on a kick. Both sections have the same shape: an on switch, a target
 * url, a sender name and avatar, an embed colour and a list of message lines with placeholders.
 * Both start with enabled = false, so nothing is sent until a section is switched on in the file.
 */
package dev.ua._klaidi4_.spacevulcan.config;

import de.exlll.configlib.Comment;
import de.exlll.configlib.Configuration;

import java.util.Arrays;
import java.util.List;

@Configuration
public class Webhook {

    @Comment("Settings for punishment webhooks (Bans triggered by SpaceVulcan).")
    public PunishmentSettings punishment = new PunishmentSettings();

    @Comment("Settings for kick webhooks (When Vulcan kicks the player).")
    public KickSettings kick = new KickSettings();

    @Configuration
    public static class PunishmentSettings {
        @Comment("Enable Discord Webhooks for punishments?")
        public boolean enabled = false;

        @Comment("Your Discord Webhook URL.")
        public String url = "";

        @Comment("Name of the webhook sender.")
        public String username = "SpaceVulcan • Guardian";

        /**
         * Fields already named in lower_underscore form keep the same key under the name
         * formatter, so avatar_url stays avatar_url.
         */
        @Comment("Avatar URL for the webhook.")
        public String avatar_url = "https://i.imgur.com/4ABNiym.png";

        /**
         * Six hex digits in RRGGBB order; the kick section uses a different default.
         */
        @Comment("Color of the embed (HEX without #).")
        public String embed_color = "FF0000";

        @Comment({
                "Message content. Colors are stripped automatically.",
                "Placeholders:",
                "{player_name} - Clean player name",
                "{player_displayname} - Clean display name",
                "{prefix} - Clean prefix from LuckPerms",
                "{rule} - Rule name",
                "{level} - Current punishment level",
                "{command} - Executed command"
        })
        public List<String> message = Arrays.asList(
                "**Punishment Detected!**",
                "",
                "**Player:** `{prefix}{player_name}`",
                "**Rule:** `{rule}`",
                "**Level:** `{level}`",
                "**Action:** `{command}`"
        );
    }

    @Configuration
    public static class KickSettings {
        @Comment("Enable Discord Webhooks for Anticheat Kicks?")
        public boolean enabled = false;

        @Comment("Your Discord Webhook URL (Can be the same as punishment URL).")
        public String url = "";

        @Comment("Name of the webhook sender.")
        public String username = "SpaceVulcan • Guardian";

        @Comment("Avatar URL for the webhook.")
        public String avatar_url = "https://i.imgur.com/4ABNiym.png";

        @Comment("Color of the embed (HEX without #).")
        public String embed_color = "FFA500";

        @Comment({
                "Message content. Colors are stripped automatically.",
                "Placeholders:",
                "{player_name} - Clean player name",
                "{player_displayname} - Clean display name",
                "{prefix} - Clean prefix from LuckPerms"
        })
        public List<String> message = Arrays.asList(
                "**Anticheat Kick Detected!**",
                "",
                "**Player:** `{prefix}{player_name}`",
                "**Reason:** `Kicked by Vulcan (Preserved Strikes)`"
        );
    }
}
