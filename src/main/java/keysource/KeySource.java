package keysource;

/** Where the encryption keys are taken from: an environment variable, the settings, or a key file. */
public enum KeySource {
    ENVIRONMENT,
    CONFIG,
    FILE
}
