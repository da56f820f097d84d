package validation;

/** A login ticket was malformed, badly signed, stale, replayed or meant for someone else. */
public class TicketException extends RuntimeException {

    public TicketException(String message) {
        super(message);
    }
}
