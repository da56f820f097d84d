/* Stand-in for the Velocity API (not the real class): only the members this project and its stand-in runner call. */
package com.velocitypowered.api.proxy.messages;

public interface ChannelMessageSource {
}
