package status;

/** How a login attempt ended. */
public enum LoginStatus {
    SUCCESS,
    REQUIRES_PASSWORD_CHANGE,
    REQUIRES_TWO_FACTOR,
    REQUIRES_REGISTRATION,
    INVALID_PASSWORD,
    RATE_LIMITED,
    LOCKED,
    /** Refused for another reason, told by the message key. */
    FAILURE
}
