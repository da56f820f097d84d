/* Stand-in for the Velocity API (not the real class): only the members this project and its stand-in runner call. */
package com.velocitypowered.api.proxy;

import com.velocitypowered.api.command.CommandSource;

import java.net.InetSocketAddress;
import java.util.Optional;
import java.util.UUID;

import net.kyori.adventure.text.Component;

public interface Player extends CommandSource {
    UUID getUniqueId();

    String getUsername();

    boolean isActive();

    InetSocketAddress getRemoteAddress();

    Optional<ServerConnection> getCurrentServer();

    void sendMessage(Component message);
}
