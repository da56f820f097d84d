package email;

/** The mail server used to send mail to players. */
public record EmailSettings(
        boolean enabled,
        String host,
        int port,
        String username,
        String password,
        String fromAddress,
        boolean tls
) {
}
