/* Stand-in for the Velocity API (not the real class): only the members this project and its stand-in runner call. */
package com.velocitypowered.api.proxy;

import com.velocitypowered.api.command.CommandManager;
import com.velocitypowered.api.event.EventManager;
import com.velocitypowered.api.plugin.PluginManager;
import com.velocitypowered.api.proxy.messages.ChannelRegistrar;

public interface ProxyServer {
    CommandManager getCommandManager();

    EventManager getEventManager();

    PluginManager getPluginManager();

    ChannelRegistrar getChannelRegistrar();
}
