/* Stand-in for the Paper dialog API (not the real class): only the members this project and its stand-in runner call. */
package io.papermc.paper.dialog;

public interface DialogResponseView {
    String getText(String key);
}
