package secret;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** The UTF-8 bytes of a password, wiped when closed. */
public final class SecretChars implements AutoCloseable {

    private final byte[] value;

    private SecretChars(byte[] value) {
        this.value = value;
    }

    /** Encodes {@code password} as UTF-8 without leaving a copy in an intermediate string. */
    public static SecretChars from(char[] password) {
        ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(password));
        byte[] bytes = Arrays.copyOfRange(buffer.array(), buffer.position(), buffer.limit());
        Arrays.fill(buffer.array(), (byte) 0);
        return new SecretChars(bytes);
    }

    /** The encoded bytes; valid until {@link #close()}. */
    public byte[] value() {
        return value;
    }

    /** Overwrites the bytes with zeros. */
    @Override
    public void close() {
        Arrays.fill(value, (byte) 0);
    }
}
