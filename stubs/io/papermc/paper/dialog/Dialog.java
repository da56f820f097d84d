/* Stand-in for the Paper dialog API (not the real class): only the members this project and its stand-in runner call. */
package io.papermc.paper.dialog;

import io.papermc.paper.registry.RegistryBuilderFactory;
import io.papermc.paper.registry.data.dialog.DialogBase;
import io.papermc.paper.registry.data.dialog.DialogRegistryEntry;
import io.papermc.paper.registry.data.dialog.type.DialogType;

import java.util.function.Consumer;

import net.kyori.adventure.dialog.DialogLike;

public interface Dialog extends DialogLike {
    /** Stand-in accessor for the runner. */
    DialogBase base();

    /** Stand-in accessor for the runner. */
    DialogType type();

    static Dialog create(Consumer<RegistryBuilderFactory<Dialog, ? extends DialogRegistryEntry.Builder>> value) {
        DialogBase[] base = new DialogBase[1];
        DialogType[] type = new DialogType[1];
        DialogRegistryEntry.Builder builder = new DialogRegistryEntry.Builder() {
            @Override
            public DialogRegistryEntry.Builder base(DialogBase b) {
                base[0] = b;
                return this;
            }

            @Override
            public DialogRegistryEntry.Builder type(DialogType t) {
                type[0] = t;
                return this;
            }
        };
        value.accept(() -> builder);
        return new Built(base[0], type[0]);
    }

    /** Stand-in: the dialog as built. */
    record Built(DialogBase base, DialogType type) implements Dialog {
    }
}
