package limbomode;

/** Where a proxy player waits until logged in: a virtual limbo world held by the proxy. */
public enum LimboMode {
    VIRTUAL
}
