package sessions;

import session.Session;

import java.util.Optional;

/** Whether a remembered login may be resumed, and the session that allows it. */
public record SessionResult(boolean valid, Optional<Session> session) {

    public static SessionResult invalid() {
        return new SessionResult(false, Optional.empty());
    }

    public static SessionResult valid(Session session) {
        return new SessionResult(true, Optional.of(session));
    }
}
