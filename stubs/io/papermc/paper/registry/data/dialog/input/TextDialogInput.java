/* Stand-in for the Paper dialog API (not the real class): only the members this project and its stand-in runner call. */
package io.papermc.paper.registry.data.dialog.input;

import net.kyori.adventure.text.Component;

/**
 * A record of a text input's settings, built from DialogInput.text with defaults of width 200, a
 * visible label and a maximum length of 32; unlike Paper, it has no multiline options.
 */
public record TextDialogInput(String key, Component label, int width, boolean labelVisible, String initial, int maxLength)
        implements DialogInput {

    public static final class Builder {
        private final String key;
        private final Component label;
        private int width = 200;
        private boolean labelVisible = true;
        private String initial = "";
        private int maxLength = 32;

        Builder(String key, Component label) {
            this.key = key;
            this.label = label;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder labelVisible(boolean labelVisible) {
            this.labelVisible = labelVisible;
            return this;
        }

        public Builder initial(String initial) {
            this.initial = initial;
            return this;
        }

        public Builder maxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public TextDialogInput build() {
            return new TextDialogInput(key, label, width, labelVisible, initial, maxLength);
        }
    }
}
