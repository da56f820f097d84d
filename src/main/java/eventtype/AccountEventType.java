package eventtype;

/** The kinds of entries in the account event log. */
public enum AccountEventType {
    REGISTER,
    LOGIN_SUCCESS,
    LOGIN_FAILURE,
    ACCOUNT_LOCKED,
    PASSWORD_CHANGED,
    TWO_FACTOR_REMOVED,
    ACCOUNT_TYPE_CHANGED,
    ACCOUNT_REMOVED,
    SESSIONS_INVALIDATED,
    ADMIN_ACTION,
    CONFLICT_RESOLVED
}
