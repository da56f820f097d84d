/* Stand-in for the Paper dialog API (not the real class): only the members this project and its stand-in runner call. */
package io.papermc.paper.registry;

public interface RegistryBuilderFactory<T, B> {
    B empty();
}
