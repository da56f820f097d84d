/*
 * Signs login tickets into UTF-8 byte payloads with an HMAC, and checks such payloads when they
 * arrive. sign joins the ticket's seven fields with a field separator, computes a hex HMAC over
 * that text with the stored key, and appends the MAC after a MAC separator. verifyTicket splits
 * the MAC back off, recomputes and compares it, parses the fields, and then checks player,
 * destination, timestamp window and one-time nonce, in that order. Every separator, algorithm
 * name, alias and error message comes from a private accessor. Each accessor links a constant call
 * site once and caches it in a shared atomic array.
 */
package app.sync;

import errors.CryptoException;

import nonce.NonceRegistry;

import ticket.LoginTicket;

import validation.TicketException;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.Base64;
import java.util.HexFormat;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import account.AccountType;

public final class LoginSyncSigner {
    public static final String SYNC_CHANNEL = "axologin:sync";

    /**
     * HMAC key bytes. The constructor clones the caller's array, so later writes to that array do
     * not change signatures made here.
     */
    private final byte[] secretKey;
    private final Clock clock;
    /**
     * How far a ticket's timestamp may lie before the clock's current instant. The allowance for
     * future timestamps is fixed separately at 60 seconds in verifyTicket.
     */
    private final Duration maxAge;
    /**
     * Consulted only as the last verification step. verifyTicket rejects any ticket whose nonce
     * this registry's register call refuses.
     */
    private final NonceRegistry nonceRegistry;
    /**
     * Byte source for newNonce only; signing and verifying never read it.
     */
    private final SecureRandom random;

    public LoginSyncSigner(byte[] secretKey, Clock clock, Duration maxAge, NonceRegistry nonceRegistry, SecureRandom random) {
        // Calling clone on a null key throws NullPointerException here. The other arguments are
        // stored without checks.
        this.secretKey = secretKey.clone();
        this.clock = clock;
        this.maxAge = maxAge;
        this.nonceRegistry = nonceRegistry;
        this.random = random;
    }

    /**
     * Produces payload, MAC separator and hex MAC, encoded as UTF-8. verifyTicket splits at the
     * first MAC separator and fromPayload expects exactly seven fields. A ticket therefore
     * verifies only if its nonce and destination contain neither separator.
     */
    public byte[] sign(LoginTicket ticket) {
        String payload = toPayload(ticket);
        String mac = hmac(payload);
        // The appended MAC is lowercase hex, so its characters are limited to 0-9 and a-f.
        return (payload + macSeparator() + mac).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Strict entry point that always passes false for the extra flag. It needs the same
     * preconditions and throws the same exceptions as verifyTicket.
     */
    public LoginTicket verify(byte[] data, UUID expectedPlayer, String expectedDestination) {
        return verifyTicket(data, expectedPlayer, expectedDestination, false);
    }

    /**
     * Returns the parsed ticket only if every check passes, and otherwise throws TicketException
     * naming the failed check. The MAC is checked before any field is parsed, and the nonce is
     * registered only after all other checks. A ticket rejected for player, destination or age
     * therefore never uses up its nonce.
     */
    public LoginTicket verifyTicket(byte[] data, UUID expectedPlayer, String expectedDestination, boolean allowHashMismatch) {
        // A limit of 2 cuts only at the first separator match, and everything after it, including
        // further separators, lands in parts[1]. Input with no separator gives one part and is
        // reported as malformed.
        String[] parts = new String(data, StandardCharsets.UTF_8).split(macSeparatorRegex(), 2);
        if (parts.length != 2) {
            throw new TicketException(malformedDataMessage());
        }

        String payload = parts[0];
        String expectedMac = hmac(payload);
        // MessageDigest.isEqual compares every byte rather than stopping at the first difference.
        // The expected MAC is lowercase hex, so a MAC sent in uppercase fails even when it encodes
        // the same digest.
        boolean validHash = MessageDigest.isEqual(expectedMac.getBytes(StandardCharsets.UTF_8), parts[1].getBytes(StandardCharsets.UTF_8));
        if (!validHash) {
            throw new TicketException(macMismatchMessage());
        }

        // Parsing runs only on MAC-verified text. A correctly signed payload with a bad UUID, enum
        // name or number still escapes as IllegalArgumentException or NumberFormatException, not
        // TicketException.
        LoginTicket ticket = fromPayload(payload);
        // A null expectedPlayer skips the player check entirely.
        if (expectedPlayer != null && !ticket.playerUuid().equals(expectedPlayer)) {
            throw new TicketException(playerMismatchMessage());
        }
        if (!isDestinationAllowed(ticket.destinationServer(), expectedDestination)) {
            // The message is built from three accessor pieces around the two destination values.
            // expectedDestination is never null here, because a null value already counts as
            // allowed.
            throw new TicketException(destinationMismatchPrefix() + ticket.destinationServer() + destinationMismatchMiddle() + expectedDestination + destinationMismatchSuffix());
        }

        Instant now = clock.instant();
        // Both comparisons are strict, so both bounds are inclusive. With now at 100000 ms and
        // maxAge of 30 s, timestamps from 70000 through 160000 ms pass, while 69999 and 160001
        // fail.
        if (ticket.timestamp().isBefore(now.minus(maxAge)) || ticket.timestamp().isAfter(now.plus(Duration.ofSeconds(60)))) {
            throw new TicketException(timestampRejectedMessage());
        }
        // Done last so only tickets that passed every other check consume a nonce. Verifying the
        // same bytes a second time fails here if the registry refuses a repeat.
        if (!nonceRegistry.register(ticket.nonce())) {
            throw new TicketException(nonceRejectedMessage());
        }
        return ticket;
    }

    /**
     * Sixteen random bytes, 128 bits, encode to 22 URL-safe Base64 characters without '=' padding.
     * The characters come from A-Z, a-z, 0-9, '-' and '_'.
     */
    public String newNonce() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /**
     * Field order is a wire format shared with fromPayload's fixed indices, so both must change
     * together. The timestamp travels as epoch milliseconds and the account type as its enum
     * constant name.
     */
    private static String toPayload(LoginTicket ticket) {
        return String.join(fieldSeparator(),
            ticket.playerUuid().toString(),
            ticket.accountId().toString(),
            ticket.accountType().name(),
            Boolean.toString(ticket.authenticated()),
            Long.toString(ticket.timestamp().toEpochMilli()),
            ticket.nonce(),
            ticket.destinationServer()
        );
    }

    private static LoginTicket fromPayload(String payload) {
        // A limit of -1 keeps trailing empty strings, so a ticket with an empty destination still
        // yields seven parts. The regex form is used because split treats its argument as a
        // pattern, while toPayload joins with the literal text.
        String[] parts = payload.split(fieldSeparatorRegex(), -1);
        // Any extra separator inside a field raises the count above seven and is rejected here.
        if (parts.length != 7) {
            throw new TicketException(fieldCountMessage());
        }
        // Boolean.parseBoolean never throws; any text other than a case-insensitive "true" becomes
        // false.
        return new LoginTicket(
            UUID.fromString(parts[0]),
            UUID.fromString(parts[1]),
            AccountType.valueOf(parts[2]),
            Boolean.parseBoolean(parts[3]),
            Instant.ofEpochMilli(Long.parseLong(parts[4])),
            parts[5],
            parts[6]
        );
    }

    /**
     * Creates a fresh Mac on every call, so no Mac state is shared between threads or calls. The
     * digest is returned as lowercase hex, two characters per digest byte.
     */
    private String hmac(String payload) {
        try {
            Mac mac = Mac.getInstance(macAlgorithm());
            // SecretKeySpec throws IllegalArgumentException for an empty key. That exception is
            // not a GeneralSecurityException, so it passes through uncaught.
            mac.init(new SecretKeySpec(secretKey, keyAlgorithm()));
            byte[] digest = mac.doFinal(payload.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(digest);
        } catch (GeneralSecurityException e) {
            // Catches unknown algorithm names and keys the Mac refuses, both
            // GeneralSecurityException, and rethrows them wrapped in CryptoException.
            throw new CryptoException(macFailureMessage(), e);
        }
    }

    /**
     * Returns true as soon as any clause matches, evaluated left to right with short-circuiting.
     * The null test must come first because isBlank would throw on null. Wildcards are compared
     * case-sensitively, while aliases and the final destination match ignore case.
     */
    private static boolean isDestinationAllowed(String ticketDestination, String expectedDestination) {
        return expectedDestination == null
            || expectedDestination.isBlank()
            || expectedWildcard().equals(expectedDestination)
            || ticketWildcard().equals(ticketDestination)
            || firstExpectedAlias().equalsIgnoreCase(expectedDestination)
            || secondExpectedAlias().equalsIgnoreCase(expectedDestination)
            || thirdExpectedAlias().equalsIgnoreCase(expectedDestination)
            || firstTicketAlias().equalsIgnoreCase(ticketDestination)
            || secondTicketAlias().equalsIgnoreCase(ticketDestination)
            || thirdTicketAlias().equalsIgnoreCase(ticketDestination)
            || ticketDestination.equalsIgnoreCase(expectedDestination);
    }

    private static int seed = (int) System.nanoTime();
    /**
     * Addition binds tighter than XOR, so the two literals are summed before the XORs. The class
     * name's hashCode feeds in, so renaming the class or package changes the mask and every string
     * the bootstrap method produces.
     */
    private static int mask = 29557 + 15759 ^ 0xE73A9BC7 ^ LoginSyncSigner.class.getName().hashCode();

    // Decodes an encoded constant and binds it to a constant call site.
    private static CallSite a(MethodHandles.Lookup lookup, String name, MethodType type, String s, int a, int b, int c) {
        // Works on a copy of the argument's characters, one output character per input character,
        // so output length equals input length.
        char[] value = s.toCharArray();
        int length = value.length;
        // Multiplication binds tighter than XOR, so the key is mask XOR (length times c).
        int key = mask ^ length * c;
        // Per position the XOR operand is key ^ (i*a) ^ (i>>b), since * and >> bind tighter than
        // ^. The compound assignment casts back to char, keeping only the low 16 bits.
        for (int i = 0; i < length; i++) value[i] ^= key ^ i * a ^ i >> b;
        String text = new String(value);
        // The constant handle has type ()String. That matches the MethodType every caller passes,
        // which CIFieldCell.site checks against the call site's target.
        return new ConstantCallSite(MethodHandles.constant(String.class, text));
    }

    private static String macSeparator() {
        // invokeExact needs the (String) cast so the call's type is exactly ()String. Any
        // Throwable, including a cached LinkageError, is rethrown unchanged through pass.
        try { return (String) macSeparatorTarget().invokeExact(); } catch (Throwable thrown) { throw CIFieldCell.pass(thrown); }
    }

    private static MethodType macSeparatorType() {
        // The type for the first constant's call site. site requires the bootstrap result's target
        // type to equal it.
        return MethodType.methodType(String.class);
    }

    private static MethodType bootstrapType() {
        // Must match the parameter list of a exactly. Otherwise findStatic fails and
        // bootstrapHandle caches a NoSuchMethodError in cell 1 for good.
        return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class, int.class, int.class, int.class);
    }

    /**
     * Cell 0 holds the MAC separator's call site. If two threads race, both may link, but keep
     * returns whichever cell was stored first, so every caller sees one site.
     */
    private static MethodHandle macSeparatorTarget() {
        CIFieldCell cell = CIFieldCell.cells.get(0);
        if (cell == null) {
            try {
                cell = CIFieldCell.keep(0, CIFieldCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", macSeparatorType(), "\u7658", 2, 1, 25), null);
            } catch (LinkageError error) {
                // A linking failure is stored as well, so later calls rethrow the same error
                // instead of retrying.
                cell = CIFieldCell.keep(0, null, error);
            }
        }
        return ((CallSite) cell.get()).getTarget();
    }

    /**
     * Cell 1 caches the handle to a that every other cell's linking calls. Reflective failures are
     * converted into LinkageError subtypes so they fit the cell's error slot.
     */
    private static MethodHandle bootstrapHandle() {
        CIFieldCell cell = CIFieldCell.cells.get(1);
        if (cell == null) {
            try {
                cell = CIFieldCell.keep(1, MethodHandles.lookup().findStatic(LoginSyncSigner.class, "a", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                cell = CIFieldCell.keep(1, null, CIFieldCell.failure(error));
            } catch (LinkageError error) {
                cell = CIFieldCell.keep(1, null, error);
            }
        }
        return (MethodHandle) cell.get();
    }

    private static String macSeparatorRegex() {
        try { return (String) macSeparatorRegexTarget().invokeExact(); } catch (Throwable thrown) { throw CIFieldCell.pass(thrown); }
    }

    private static MethodType macSeparatorRegexType() {
        return MethodType.methodType(String.class);
    }

    /**
     * Cell 2 holds the pattern form used by verifyTicket's split. It must match exactly the
     * literal macSeparator text for signed data to split correctly.
     */
    private static MethodHandle macSeparatorRegexTarget() {
        CIFieldCell cell = CIFieldCell.cells.get(2);
        if (cell == null) {
            try {
                cell = CIFieldCell.keep(2, CIFieldCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", macSeparatorRegexType(), "\u7647\u7666", 1, 6, 19), null);
            } catch (LinkageError error) {
                cell = CIFieldCell.keep(2, null, error);
            }
        }
        return ((CallSite) cell.get()).getTarget();
    }

    private static String malformedDataMessage() {
        try { return (String) malformedDataMessageTarget().invokeExact(); } catch (Throwable thrown) { throw CIFieldCell.pass(thrown); }
    }

    private static MethodType malformedDataMessageType() {
        return MethodType.methodType(String.class);
    }

    /**
     * Cell 3 holds the message for input that does not split into payload and MAC.
     */
    private static MethodHandle malformedDataMessageTarget() {
        CIFieldCell cell = CIFieldCell.cells.get(3);
        if (cell == null) {
            try {
                cell = CIFieldCell.keep(3, CIFieldCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", malformedDataMessageType(), "\u744c\u7466\u746e\u7458\u7450\u7429\u7432\u7443\u7402\u7406\u74e3\u74f8\u7489\u74c4\u74ac\u74b4\u748f\u748e\u7489\u757e\u756b\u7542", 14, 6, 26), null);
            } catch (LinkageError error) {
                cell = CIFieldCell.keep(3, null, error);
            }
        }
        return ((CallSite) cell.get()).getTarget();
    }

    private static String macMismatchMessage() {
        try { return (String) macMismatchMessageTarget().invokeExact(); } catch (Throwable thrown) { throw CIFieldCell.pass(thrown); }
    }

    private static MethodType macMismatchMessageType() {
        return MethodType.methodType(String.class);
    }

    /**
     * Cell 4 holds the message thrown when the recomputed MAC differs from the received one.
     */
    private static MethodHandle macMismatchMessageTarget() {
        CIFieldCell cell = CIFieldCell.cells.get(4);
        if (cell == null) {
            try {
                cell = CIFieldCell.keep(4, CIFieldCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", macMismatchMessageType(), "\u77ba\u779b\u7789\u7780\u7787\u7784\u77b3\u77f9\u77b1\u77bd\u77a0\u77d3\u779a\u77cf\u77cf\u77cf\u77ff\u77f6\u77e9\u77f6\u77fb\u77ea", 6, 3, 21), null);
            } catch (LinkageError error) {
                cell = CIFieldCell.keep(4, null, error);
            }
        }
        return ((CallSite) cell.get()).getTarget();
    }

    private static String playerMismatchMessage() {
        try { return (String) playerMismatchMessageTarget().invokeExact(); } catch (Throwable thrown) { throw CIFieldCell.pass(thrown); }
    }

    private static MethodType playerMismatchMessageType() {
        return MethodType.methodType(String.class);
    }

    /**
     * Cell 5 holds the message for a ticket whose player UUID differs from a non-null expected
     * one.
     */
    private static MethodHandle playerMismatchMessageTarget() {
        CIFieldCell cell = CIFieldCell.cells.get(5);
        if (cell == null) {
            try {
                cell = CIFieldCell.keep(5, CIFieldCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", playerMismatchMessageType(), "\u7402\u7425\u7425\u7415\u7445\u7445\u744a\u7443\u747c\u7405\u74b6\u74b0\u74a9\u748a\u74c6\u74fd\u74ec\u74fa\u7499\u74c9\u7536\u7536\u752e\u7510\u754a\u7567\u756c\u756c\u7547\u754e\u75a6", 13, 3, 20), null);
            } catch (LinkageError error) {
                cell = CIFieldCell.keep(5, null, error);
            }
        }
        return ((CallSite) cell.get()).getTarget();
    }

    private static String destinationMismatchSuffix() {
        try { return (String) destinationMismatchSuffixTarget().invokeExact(); } catch (Throwable thrown) { throw CIFieldCell.pass(thrown); }
    }

    private static MethodType destinationMismatchSuffixType() {
        return MethodType.methodType(String.class);
    }

    /**
     * Cell 6 holds the text placed after the expected destination in the destination error.
     */
    private static MethodHandle destinationMismatchSuffixTarget() {
        CIFieldCell cell = CIFieldCell.cells.get(6);
        if (cell == null) {
            try {
                cell = CIFieldCell.keep(6, CIFieldCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", destinationMismatchSuffixType(), "\u7615", 14, 5, 1), null);
            } catch (LinkageError error) {
                cell = CIFieldCell.keep(6, null, error);
            }
        }
        return ((CallSite) cell.get()).getTarget();
    }

    private static String destinationMismatchMiddle() {
        try { return (String) destinationMismatchMiddleTarget().invokeExact(); } catch (Throwable thrown) { throw CIFieldCell.pass(thrown); }
    }

    private static MethodType destinationMismatchMiddleType() {
        return MethodType.methodType(String.class);
    }

    /**
     * Cell 7 holds the text between the ticket's destination and the expected destination in that
     * error.
     */
    private static MethodHandle destinationMismatchMiddleTarget() {
        CIFieldCell cell = CIFieldCell.cells.get(7);
        if (cell == null) {
            try {
                cell = CIFieldCell.keep(7, CIFieldCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", destinationMismatchMiddleType(), "\u76cc\u76c1\u7689\u7686\u7690\u7682\u76dd\u7697\u76aa\u76b5\u76ed\u76a4\u76b4\u76a5\u76be\u76b1\u7685\u76c4\u76d5\u76d9\u76d0\u76d2\u76c9\u76dc\u76e1\u76a1\u76a5", 4, 5, 8), null);
            } catch (LinkageError error) {
                cell = CIFieldCell.keep(7, null, error);
            }
        }
        return ((CallSite) cell.get()).getTarget();
    }

    private static String destinationMismatchPrefix() {
        try { return (String) destinationMismatchPrefixTarget().invokeExact(); } catch (Throwable thrown) { throw CIFieldCell.pass(thrown); }
    }

    private static MethodType destinationMismatchPrefixType() {
        return MethodType.methodType(String.class);
    }

    /**
     * Cell 8 holds the text that opens the destination error, ahead of the ticket's destination.
     */
    private static MethodHandle destinationMismatchPrefixTarget() {
        CIFieldCell cell = CIFieldCell.cells.get(8);
        if (cell == null) {
            try {
                cell = CIFieldCell.keep(8, CIFieldCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", destinationMismatchPrefixType(), "\u77e2\u77cd\u77d5\u77dd\u7785\u77cc\u77ca\u77e1\u77ec\u77f4\u77ec\u77e6\u77f8\u7798\u7799\u7795\u77c3\u77ce", 5, 3, 22), null);
            } catch (LinkageError error) {
                cell = CIFieldCell.keep(8, null, error);
            }
        }
        return ((CallSite) cell.get()).getTarget();
    }

    private static String nonceRejectedMessage() {
        try { return (String) nonceRejectedMessageTarget().invokeExact(); } catch (Throwable thrown) { throw CIFieldCell.pass(thrown); }
    }

    private static MethodType nonceRejectedMessageType() {
        return MethodType.methodType(String.class);
    }

    /**
     * Cell 9 holds the message used when the nonce registry refuses the ticket's nonce.
     */
    private static MethodHandle nonceRejectedMessageTarget() {
        CIFieldCell cell = CIFieldCell.cells.get(9);
        if (cell == null) {
            try {
                cell = CIFieldCell.keep(9, CIFieldCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", nonceRejectedMessageType(), "\u77cd\u77f3\u77fd\u77e1\u77da\u77c6\u77cc\u77c4\u77f7\u77bd\u77bc\u7792\u7790\u77ca\u778f\u7777\u7761\u7765\u7758", 9, 6, 22), null);
            } catch (LinkageError error) {
                cell = CIFieldCell.keep(9, null, error);
            }
        }
        return ((CallSite) cell.get()).getTarget();
    }

    private static String timestampRejectedMessage() {
        try { return (String) timestampRejectedMessageTarget().invokeExact(); } catch (Throwable thrown) { throw CIFieldCell.pass(thrown); }
    }

    private static MethodType timestampRejectedMessageType() {
        return MethodType.methodType(String.class);
    }

    /**
     * Cell 10 holds the message for timestamps outside the accepted window.
     */
    private static MethodHandle timestampRejectedMessageTarget() {
        CIFieldCell cell = CIFieldCell.cells.get(10);
        if (cell == null) {
            try {
                cell = CIFieldCell.keep(10, CIFieldCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", timestampRejectedMessageType(), "\u76d8\u76ec\u76ff\u76ef\u76cb\u76d5\u76cf\u7682\u76a6\u76b5\u76a9\u769d\u76d1\u7685\u7686\u7669\u767e\u7665\u7658\u7653", 9, 5, 8), null);
            } catch (LinkageError error) {
                cell = CIFieldCell.keep(10, null, error);
            }
        }
        return ((CallSite) cell.get()).getTarget();
    }

    private static String fieldSeparator() {
        try { return (String) fieldSeparatorTarget().invokeExact(); } catch (Throwable thrown) { throw CIFieldCell.pass(thrown); }
    }

    private static MethodType fieldSeparatorType() {
        return MethodType.methodType(String.class);
    }

    /**
     * Cell 11 holds the literal text toPayload places between fields.
     */
    private static MethodHandle fieldSeparatorTarget() {
        CIFieldCell cell = CIFieldCell.cells.get(11);
        if (cell == null) {
            try {
                cell = CIFieldCell.keep(11, CIFieldCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", fieldSeparatorType(), "\u760f", 14, 2, 9), null);
            } catch (LinkageError error) {
                cell = CIFieldCell.keep(11, null, error);
            }
        }
        return ((CallSite) cell.get()).getTarget();
    }

    private static String fieldSeparatorRegex() {
        try { return (String) fieldSeparatorRegexTarget().invokeExact(); } catch (Throwable thrown) { throw CIFieldCell.pass(thrown); }
    }

    private static MethodType fieldSeparatorRegexType() {
        return MethodType.methodType(String.class);
    }

    /**
     * Cell 12 holds the pattern counterpart of cell 11. It must match exactly that literal, or
     * fromPayload would count the wrong number of fields.
     */
    private static MethodHandle fieldSeparatorRegexTarget() {
        CIFieldCell cell = CIFieldCell.cells.get(12);
        if (cell == null) {
            try {
                cell = CIFieldCell.keep(12, CIFieldCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", fieldSeparatorRegexType(), "\u7603", 1, 5, 5), null);
            } catch (LinkageError error) {
                cell = CIFieldCell.keep(12, null, error);
            }
        }
        return ((CallSite) cell.get()).getTarget();
    }

    private static String fieldCountMessage() {
        try { return (String) fieldCountMessageTarget().invokeExact(); } catch (Throwable thrown) { throw CIFieldCell.pass(thrown); }
    }

    private static MethodType fieldCountMessageType() {
        return MethodType.methodType(String.class);
    }

    /**
     * Cell 13 holds the message for payloads that do not split into exactly seven fields.
     */
    private static MethodHandle fieldCountMessageTarget() {
        CIFieldCell cell = CIFieldCell.cells.get(13);
        if (cell == null) {
            try {
                cell = CIFieldCell.keep(13, CIFieldCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", fieldCountMessageType(), "\u7660\u764b\u7647\u766c\u7675\u767c\u7605\u765d\u763a\u763c\u763f\u76ce\u7699\u76c5\u76e0\u76e4\u7685\u768a\u7690\u76a9", 12, 5, 1), null);
            } catch (LinkageError error) {
                cell = CIFieldCell.keep(13, null, error);
            }
        }
        return ((CallSite) cell.get()).getTarget();
    }

    private static String macAlgorithm() {
        try { return (String) macAlgorithmTarget().invokeExact(); } catch (Throwable thrown) { throw CIFieldCell.pass(thrown); }
    }

    private static MethodType macAlgorithmType() {
        return MethodType.methodType(String.class);
    }

    /**
     * Cell 14 holds the algorithm name passed to Mac.getInstance.
     */
    private static MethodHandle macAlgorithmTarget() {
        CIFieldCell cell = CIFieldCell.cells.get(14);
        if (cell == null) {
            try {
                cell = CIFieldCell.keep(14, CIFieldCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", macAlgorithmType(), "\u7759\u7770\u7768\u7756\u7772\u7765\u7718\u7777\u7744\u774b", 12, 6, 30), null);
            } catch (LinkageError error) {
                cell = CIFieldCell.keep(14, null, error);
            }
        }
        return ((CallSite) cell.get()).getTarget();
    }

    private static String keyAlgorithm() {
        try { return (String) keyAlgorithmTarget().invokeExact(); } catch (Throwable thrown) { throw CIFieldCell.pass(thrown); }
    }

    private static MethodType keyAlgorithmType() {
        return MethodType.methodType(String.class);
    }

    /**
     * Cell 15 holds the algorithm label given to SecretKeySpec alongside the key bytes.
     */
    private static MethodHandle keyAlgorithmTarget() {
        CIFieldCell cell = CIFieldCell.cells.get(15);
        if (cell == null) {
            try {
                cell = CIFieldCell.keep(15, CIFieldCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", keyAlgorithmType(), "\u7759\u7777\u7766\u7753\u776f\u776f\u7713\u776f\u777e\u7746", 11, 2, 30), null);
            } catch (LinkageError error) {
                cell = CIFieldCell.keep(15, null, error);
            }
        }
        return ((CallSite) cell.get()).getTarget();
    }

    private static String macFailureMessage() {
        try { return (String) macFailureMessageTarget().invokeExact(); } catch (Throwable thrown) { throw CIFieldCell.pass(thrown); }
    }

    private static MethodType macFailureMessageType() {
        return MethodType.methodType(String.class);
    }

    /**
     * Cell 16 holds the message wrapped into CryptoException when the MAC cannot be computed.
     */
    private static MethodHandle macFailureMessageTarget() {
        CIFieldCell cell = CIFieldCell.cells.get(16);
        if (cell == null) {
            try {
                cell = CIFieldCell.keep(16, CIFieldCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", macFailureMessageType(), "\u7469\u7455\u7453\u744b\u744c\u747a\u7436\u7479\u746b\u7423\u7409\u7418\u740f\u7409\u747e\u7426\u7435\u7425\u7421\u7499\u74dd\u74ca\u74d5\u74ee\u74f5\u74f4\u74ef", 7, 5, 19), null);
            } catch (LinkageError error) {
                cell = CIFieldCell.keep(16, null, error);
            }
        }
        return ((CallSite) cell.get()).getTarget();
    }

    private static String expectedWildcard() {
        try { return (String) expectedWildcardTarget().invokeExact(); } catch (Throwable thrown) { throw CIFieldCell.pass(thrown); }
    }

    private static MethodType expectedWildcardType() {
        return MethodType.methodType(String.class);
    }

    /**
     * Cell 17 holds an expected-destination value that accepts any ticket destination; it is
     * compared case-sensitively.
     */
    private static MethodHandle expectedWildcardTarget() {
        CIFieldCell cell = CIFieldCell.cells.get(17);
        if (cell == null) {
            try {
                cell = CIFieldCell.keep(17, CIFieldCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", expectedWildcardType(), "\u7600", 6, 3, 23), null);
            } catch (LinkageError error) {
                cell = CIFieldCell.keep(17, null, error);
            }
        }
        return ((CallSite) cell.get()).getTarget();
    }

    private static String ticketWildcard() {
        try { return (String) ticketWildcardTarget().invokeExact(); } catch (Throwable thrown) { throw CIFieldCell.pass(thrown); }
    }

    private static MethodType ticketWildcardType() {
        return MethodType.methodType(String.class);
    }

    /**
     * Cell 18 holds a ticket-destination value that is accepted for any expected destination; it
     * is compared case-sensitively.
     */
    private static MethodHandle ticketWildcardTarget() {
        CIFieldCell cell = CIFieldCell.cells.get(18);
        if (cell == null) {
            try {
                cell = CIFieldCell.keep(18, CIFieldCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", ticketWildcardType(), "\u7615", 11, 3, 2), null);
            } catch (LinkageError error) {
                cell = CIFieldCell.keep(18, null, error);
            }
        }
        return ((CallSite) cell.get()).getTarget();
    }

    private static String firstExpectedAlias() {
        try { return (String) firstExpectedAliasTarget().invokeExact(); } catch (Throwable thrown) { throw CIFieldCell.pass(thrown); }
    }

    private static MethodType firstExpectedAliasType() {
        return MethodType.methodType(String.class);
    }

    /**
     * Cells 19 to 21 hold expected-destination aliases. An expected value equal to any of them,
     * ignoring case, accepts every ticket destination.
     */
    private static MethodHandle firstExpectedAliasTarget() {
        CIFieldCell cell = CIFieldCell.cells.get(19);
        if (cell == null) {
            try {
                cell = CIFieldCell.keep(19, CIFieldCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", firstExpectedAliasType(), "\u765e\u7651\u7640\u7671\u7677\u7610\u761a", 14, 4, 1), null);
            } catch (LinkageError error) {
                cell = CIFieldCell.keep(19, null, error);
            }
        }
        return ((CallSite) cell.get()).getTarget();
    }

    private static String secondExpectedAlias() {
        try { return (String) secondExpectedAliasTarget().invokeExact(); } catch (Throwable thrown) { throw CIFieldCell.pass(thrown); }
    }

    private static MethodType secondExpectedAliasType() {
        return MethodType.methodType(String.class);
    }

    /**
     * Cell 20, the second expected-destination alias, is compared with equalsIgnoreCase.
     */
    private static MethodHandle secondExpectedAliasTarget() {
        CIFieldCell cell = CIFieldCell.cells.get(20);
        if (cell == null) {
            try {
                cell = CIFieldCell.keep(20, CIFieldCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", secondExpectedAliasType(), "\u7644\u765a\u7645\u7654", 10, 2, 6), null);
            } catch (LinkageError error) {
                cell = CIFieldCell.keep(20, null, error);
            }
        }
        return ((CallSite) cell.get()).getTarget();
    }

    private static String thirdExpectedAlias() {
        try { return (String) thirdExpectedAliasTarget().invokeExact(); } catch (Throwable thrown) { throw CIFieldCell.pass(thrown); }
    }

    private static MethodType thirdExpectedAliasType() {
        return MethodType.methodType(String.class);
    }

    /**
     * Cell 21, the third expected-destination alias, is checked before any ticket-side test.
     */
    private static MethodHandle thirdExpectedAliasTarget() {
        CIFieldCell cell = CIFieldCell.cells.get(21);
        if (cell == null) {
            try {
                cell = CIFieldCell.keep(21, CIFieldCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", thirdExpectedAliasType(), "\u76c8\u76dc\u76c2\u76d2\u76de\u768c\u7697", 5, 5, 19), null);
            } catch (LinkageError error) {
                cell = CIFieldCell.keep(21, null, error);
            }
        }
        return ((CallSite) cell.get()).getTarget();
    }

    private static String firstTicketAlias() {
        try { return (String) firstTicketAliasTarget().invokeExact(); } catch (Throwable thrown) { throw CIFieldCell.pass(thrown); }
    }

    private static MethodType firstTicketAliasType() {
        return MethodType.methodType(String.class);
    }

    /**
     * Cells 22 to 24 hold ticket-destination aliases. A ticket carrying any of them, ignoring
     * case, passes for any expected destination.
     */
    private static MethodHandle firstTicketAliasTarget() {
        CIFieldCell cell = CIFieldCell.cells.get(22);
        if (cell == null) {
            try {
                cell = CIFieldCell.keep(22, CIFieldCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", firstTicketAliasType(), "\u76ca\u76ce\u76c3\u76c1\u76cd\u76d9\u76c7", 5, 1, 21), null);
            } catch (LinkageError error) {
                cell = CIFieldCell.keep(22, null, error);
            }
        }
        return ((CallSite) cell.get()).getTarget();
    }

    private static String secondTicketAlias() {
        try { return (String) secondTicketAliasTarget().invokeExact(); } catch (Throwable thrown) { throw CIFieldCell.pass(thrown); }
    }

    private static MethodType secondTicketAliasType() {
        return MethodType.methodType(String.class);
    }

    /**
     * Cell 23, the second ticket-destination alias, is compared with equalsIgnoreCase.
     */
    private static MethodHandle secondTicketAliasTarget() {
        CIFieldCell cell = CIFieldCell.cells.get(23);
        if (cell == null) {
            try {
                cell = CIFieldCell.keep(23, CIFieldCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", secondTicketAliasType(), "\u7674\u7661\u7662\u7678", 1, 1, 10), null);
            } catch (LinkageError error) {
                cell = CIFieldCell.keep(23, null, error);
            }
        }
        return ((CallSite) cell.get()).getTarget();
    }

    private static String thirdTicketAlias() {
        try { return (String) thirdTicketAliasTarget().invokeExact(); } catch (Throwable thrown) { throw CIFieldCell.pass(thrown); }
    }

    private static MethodType thirdTicketAliasType() {
        return MethodType.methodType(String.class);
    }

    /**
     * Cell 24, the last alias, is checked just before the plain case-insensitive equality test.
     */
    private static MethodHandle thirdTicketAliasTarget() {
        CIFieldCell cell = CIFieldCell.cells.get(24);
        if (cell == null) {
            try {
                cell = CIFieldCell.keep(24, CIFieldCell.site(bootstrapHandle(), MethodHandles.lookup(), "_", thirdTicketAliasType(), "\u7643\u7651\u7645\u765f\u764d\u7611\u7610", 3, 4, 2), null);
            } catch (LinkageError error) {
                cell = CIFieldCell.keep(24, null, error);
            }
        }
        return ((CallSite) cell.get()).getTarget();
    }

    // Lazily linked call sites, one cell per encoded constant plus one for the bootstrap handle.
    private static final class CIFieldCell {
        /**
         * Slots 0 through 24, one per accessor, each starting null until its first use. A new
         * constant needs a fresh index and a larger array, or get would throw
         * IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<CIFieldCell> cells = new AtomicReferenceArray<>(25);
        /**
         * The linked object, either a CallSite or the bootstrap MethodHandle; null when error is
         * set.
         */
        final Object value;
        final LinkageError error;

        CIFieldCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores only into an empty slot, so the first writer wins. Reading the slot
         * back afterwards hands the winner's cell to losing threads too.
         */
        static CIFieldCell keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CIFieldCell(value, error));
            return cells.get(index);
        }

        Object get() {
            // A stored error is thrown again on every call, so a failed link is never retried for
            // the life of the class.
            if (error != null) throw error;
            return value;
        }

        /**
         * args arrive as lookup, name, type, encoded text and three ints, so args[2] is the
         * MethodType. The result must be a CallSite whose target has exactly that type. Errors
         * pass through as they are; any other Throwable is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) result).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Checks that the bootstrap takes a Lookup first and at least two parameters. It then
         * passes the bootstrap's result through an identity handle for the class in args[2], which
         * casts it to that class.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
                MethodHandle resolver = MethodHandles.identity((Class<?>) args[2]);
                return resolver.invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Returns the cause directly when it is already a LinkageError. Otherwise the later checks
         * override earlier ones, so a NoSuchMethodException with no cause becomes a
         * NoSuchMethodError whose cause is that exception.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) error = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) error = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) error = new NoSuchFieldError(e.getMessage());
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        /**
         * Because T is erased, the cast does nothing at run time, and any Throwable, checked or
         * not, is thrown unchanged. The RuntimeException return type lets callers write throw
         * pass(t) so the compiler accepts the statement.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T { throw (T) t; }
    }

}
