package auth;

/**
 * The login plug-ins whose account databases can be imported.
 */
public enum AuthMode {
    NLOGIN,
    LOGINTO,
    AUTHME,
    LOGINSECURITY,
    AXOLOGIN_LEGACY
}
