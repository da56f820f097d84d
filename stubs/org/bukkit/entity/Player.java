/* Stand-in for the Paper/Bukkit API (not the real class): only the members this project and its stand-in runner call. */
package org.bukkit.entity;

import java.net.InetSocketAddress;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;

import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** showDialog, closeDialog and sendMessage come from Adventure's Audience, as on Paper. */
public interface Player extends HumanEntity, Audience {
    boolean isOnline();

    boolean hasPermission(String name);

    InetSocketAddress getAddress();

    void kick(Component message);

    boolean addPotionEffect(PotionEffect effect);

    void removePotionEffect(PotionEffectType type);

    void hidePlayer(Plugin plugin, Player player);

    void showPlayer(Plugin plugin, Player player);

    void sendPluginMessage(Plugin source, String channel, byte[] message);
}
