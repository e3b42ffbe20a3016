/*
 * Loads three YAML files from the plugin data folder (config.yml, messages.yml and webhook.yml)
 * into Settings, Messages and Webhook objects, and hands them out through getters. Each load
 * method builds the same properties, has ConfigLib read the file and write it back, then swaps in
 * the new object. The constructor and reloadConfigs run the three loads in the same order, so the
 * getters hold values as soon as construction ends.
 */
package dev.ua._klaidi4_.spacevulcan.config;

import dev.ua._klaidi4_.spacevulcan.SpaceVulcan;
import de.exlll.configlib.ConfigLib;
import de.exlll.configlib.NameFormatters;
import de.exlll.configlib.YamlConfigurationProperties;
import de.exlll.configlib.YamlConfigurations;

import java.io.File;

public class ConfigManager {
    private final SpaceVulcan plugin;

    private Settings settings;
    private Messages messages;
    private Webhook webhook;

    public ConfigManager(SpaceVulcan plugin) {
        this.plugin = plugin;
        loadSettingsConfig();
        loadMessagesConfig();
        loadWebhookConfig();
    }

    public void reloadConfigs() {
        loadSettingsConfig();
        loadMessagesConfig();
        loadWebhookConfig();
    }

    public void loadSettingsConfig() {
        YamlConfigurationProperties properties = getSettingsConfigProperties();
        File settingsFile = new File(plugin.getDataFolder(), "config.yml");

        // update creates the file from field defaults when it is missing; otherwise it reads the
        // file and writes it back, so keys added to Settings appear in an existing file.
        this.settings = YamlConfigurations.update(
                settingsFile.toPath(),
                Settings.class,
                properties
        );
    }

    public void loadMessagesConfig() {
        YamlConfigurationProperties properties = getSettingsConfigProperties();
        File messagesFile = new File(plugin.getDataFolder(), "messages.yml");

        this.messages = YamlConfigurations.update(
                messagesFile.toPath(),
                Messages.class,
                properties
        );
    }

    public void loadWebhookConfig() {
        YamlConfigurationProperties properties = getSettingsConfigProperties();
        File webhookFile = new File(plugin.getDataFolder(), "webhook.yml");

        this.webhook = YamlConfigurations.update(
                webhookFile.toPath(),
                Webhook.class,
                properties
        );
    }

    /**
     * All three loads share these properties: field names are written as lower_underscore keys, so
     * enableProgression becomes enable_progression.
     */
    public YamlConfigurationProperties getSettingsConfigProperties() {
        return ConfigLib.BUKKIT_DEFAULT_PROPERTIES.toBuilder()
                .setNameFormatter(NameFormatters.LOWER_UNDERSCORE)
                .build();
    }

    public Settings getSettings() {
        return settings;
    }

    public Messages getMessages() {
        return messages;
    }

    public Webhook getWebhook() {
        return webhook;
    }
}
