package action;

/** What an attempt recorded in the store was for. */
public enum AuthAction {
    LOGIN
}
