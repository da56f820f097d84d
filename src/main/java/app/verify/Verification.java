package app.verify;

/** A verification step a player may have to pass. */
public final class Verification {

    private Verification() {
    }

    /** The outcome of one verification attempt. */
    public enum Result {
        SUCCESS,
        INVALID_RETRY,
        EXCEEDED_MAX_ATTEMPTS,
        NOT_REQUIRED
    }
}
