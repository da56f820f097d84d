// Stand-in: a small local profile service, standing in for the outside profile lookup service that
// resolver.ProfileResolver asks and that cannot be reached here. Not part of the plug-in.
package stubs.profiles;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * Answers profile lookups from a names-and-UUIDs file (one {@code Name UUID} pair a line, {@code #}
 * starts a comment). It listens on localhost only and is reached as the JVM's standard HTTP(S)
 * proxy ({@code http.proxyHost}/{@code https.proxyHost}), so the code's own service address stays
 * as it is. A plain proxied request is answered at once. A CONNECT tunnel is answered over TLS with
 * a certificate for the host the client asked for, made when asked and signed by a certificate
 * authority that this stand-in makes at its start; its trust store file is what the client JVM is
 * given as {@code javax.net.ssl.trustStore}. Nothing about the requested host or path is printed.
 * <p>
 * A request is answered by the first name of the file found as its path's last segment or as one
 * of its query values, ignoring case: 200 with the profile's {@code id} (32 hex digits) and
 * {@code name}, as the outside service answers; otherwise 404.
 */
public final class ProfileService implements AutoCloseable {
    private static final DateTimeFormatter UTC_TIME = DateTimeFormatter.ofPattern("yyMMddHHmmss'Z'").withZone(ZoneOffset.UTC);

    private final Map<String, Profile> profiles;

    private final ServerSocket server;

    private final KeyPair authorityKeys;

    private final X509Certificate authority;

    private final KeyPair serverKeys;

    private final Map<String, SSLContext> tlsByHost = new ConcurrentHashMap<>();

    private record Profile(String name, UUID uuid) {
    }

    private ProfileService(Map<String, Profile> profiles, ServerSocket server) throws GeneralSecurityException {
        this.profiles = profiles;
        this.server = server;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        this.authorityKeys = generator.generateKeyPair();
        this.serverKeys = generator.generateKeyPair();
        byte[] authorityName = name("Profile service stand-in CA");
        byte[] basicConstraints = seq(oid(2, 5, 29, 19), der(0x01, new byte[]{(byte) 0xFF}), der(0x04, seq(der(0x01, new byte[]{(byte) 0xFF}))));
        this.authority = certificate(authorityName, authorityName, authorityKeys.getPublic(), basicConstraints);
    }

    /**
     * Usage: {@code ProfileService <names-file> <port> <trust-store-file>}. Runs until stopped.
     */
    public static void main(String[] args) throws Exception {
        if (args.length != 3) {
            System.err.println("usage: ProfileService <names-file> <port> <trust-store-file>");
            System.exit(2);
        }
        ProfileService service = start(Path.of(args[0]), Integer.parseInt(args[1]));
        service.writeTrustStore(Path.of(args[2]));
        System.out.println("profile service stand-in on 127.0.0.1:" + service.port() + " with " + service.profiles.size()
                + " names; trust store " + args[2] + " (PKCS12, no password)");
        Thread.currentThread().join();
    }

    /**
     * Reads the names file and starts answering on localhost at the port (0 picks a free one).
     */
    public static ProfileService start(Path namesFile, int port) throws IOException, GeneralSecurityException {
        Map<String, Profile> profiles = new HashMap<>();
        for (String line : Files.readAllLines(namesFile, StandardCharsets.UTF_8)) {
            String text = line.strip();
            if (text.isEmpty() || text.startsWith("#"))
                continue;
            String[] parts = text.split("[\\s,]+");
            String uuid = parts[1].replace("-", "");
            UUID parsed = new UUID(Long.parseUnsignedLong(uuid.substring(0, 16), 16), Long.parseUnsignedLong(uuid.substring(16), 16));
            profiles.put(parts[0].toLowerCase(Locale.ROOT), new Profile(parts[0], parsed));
        }
        ProfileService service = new ProfileService(profiles, new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
        Thread.ofVirtual().start(service::acceptLoop);
        return service;
    }

    public int port() {
        return server.getLocalPort();
    }

    /**
     * A trust store holding only this stand-in's certificate authority.
     */
    public KeyStore trustStore() throws GeneralSecurityException, IOException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("profile-service-stand-in", authority);
        return store;
    }

    public void writeTrustStore(Path file) throws GeneralSecurityException, IOException {
        try (OutputStream out = Files.newOutputStream(file)) {
            trustStore().store(out, null);
        }
    }

    /**
     * A client TLS context that trusts this stand-in, for tests (SSLContext.setDefault).
     */
    public SSLContext clientContext() throws GeneralSecurityException, IOException {
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trustStore());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trust.getTrustManagers(), null);
        return context;
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread.ofVirtual().start(() -> serve(socket));
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (socket) {
            socket.setSoTimeout(10_000);
            String[] request = readHead(socket.getInputStream());
            if (request == null)
                return;
            if (!request[0].equals("CONNECT")) {
                answer(request[1], socket.getOutputStream());
                return;
            }
            String authority = request[1];
            String host = authority.substring(0, Math.max(authority.lastIndexOf(':'), 0));
            if (host.startsWith("["))
                host = host.substring(1, host.length() - 1);
            socket.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            socket.getOutputStream().flush();
            SSLContext context = tlsFor(host);
            try (SSLSocket tls = (SSLSocket) context.getSocketFactory().createSocket(socket, null, true)) {
                String[] inner = readHead(tls.getInputStream());
                if (inner != null)
                    answer(inner[1], tls.getOutputStream());
            }
        } catch (IOException | RuntimeException e) {
            // The client went away or sent something this stand-in does not answer.
        }
    }

    /**
     * Reads a request head up to the empty line and returns the request line's method and target.
     */
    private static String[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        while (matched < 4) {
            int next = in.read();
            if (next < 0 || head.size() > 16_384)
                return null;
            head.write(next);
            matched = (next == "\r\n\r\n".charAt(matched)) ? matched + 1 : (next == '\r' ? 1 : 0);
        }
        String[] line = head.toString(StandardCharsets.ISO_8859_1).split("\r\n", 2)[0].split(" ");
        return line.length < 2 ? null : line;
    }

    private void answer(String target, OutputStream out) throws IOException {
        URI uri = URI.create(target);
        List<String> candidates = new ArrayList<>();
        String path = uri.getRawPath() == null ? "" : uri.getRawPath();
        candidates.add(path.substring(path.lastIndexOf('/') + 1));
        if (uri.getRawQuery() != null)
            for (String pair : uri.getRawQuery().split("&"))
                candidates.add(pair.substring(pair.indexOf('=') + 1));
        Profile found = null;
        for (String candidate : candidates) {
            found = profiles.get(URLDecoder.decode(candidate, StandardCharsets.UTF_8).toLowerCase(Locale.ROOT));
            if (found != null)
                break;
        }
        String status = "404 Not Found";
        byte[] body = new byte[0];
        if (found != null) {
            status = "200 OK";
            String id = String.format("%016x%016x", found.uuid().getMostSignificantBits(), found.uuid().getLeastSignificantBits());
            body = ("{\"id\":\"" + id + "\",\"name\":\"" + found.name() + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("profile service stand-in: " + (found != null ? found.name() + " -> premium" : "no such name"));
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    /**
     * A server TLS context whose certificate names the host, signed by this stand-in's authority.
     */
    private SSLContext tlsFor(String host) {
        return tlsByHost.computeIfAbsent(host, name -> {
            try {
                byte[] subjectAltName = seq(oid(2, 5, 29, 17), der(0x04, seq(der(0x82, name.getBytes(StandardCharsets.US_ASCII)))));
                X509Certificate leaf = certificate(name("Profile service stand-in"), name("Profile service stand-in CA"), serverKeys.getPublic(), subjectAltName);
                KeyStore keys = KeyStore.getInstance("PKCS12");
                keys.load(null, null);
                char[] password = new char[0];
                keys.setKeyEntry("server", serverKeys.getPrivate(), password, new Certificate[]{leaf, authority});
                KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                factory.init(keys, password);
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(factory.getKeyManagers(), null, null);
                return context;
            } catch (GeneralSecurityException | IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * Builds and signs (with the authority's key) an X.509 v3 certificate with one extension.
     */
    private X509Certificate certificate(byte[] subject, byte[] issuer, PublicKey key, byte[] extension) throws GeneralSecurityException {
        byte[] algorithm = seq(oid(1, 2, 840, 113549, 1, 1, 11), der(0x05, new byte[0]));
        Instant now = Instant.now();
        byte[] validity = seq(der(0x17, UTC_TIME.format(now.minus(1, ChronoUnit.DAYS)).getBytes(StandardCharsets.US_ASCII)),
                der(0x17, UTC_TIME.format(now.plus(365, ChronoUnit.DAYS)).getBytes(StandardCharsets.US_ASCII)));
        byte[] tbs = seq(der(0xA0, der(0x02, new byte[]{2})), der(0x02, new BigInteger(63, new SecureRandom()).toByteArray()),
                algorithm, issuer, validity, subject, key.getEncoded(), der(0xA3, seq(extension)));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(authorityKeys.getPrivate());
        signature.update(tbs);
        byte[] signed = signature.sign();
        byte[] bits = new byte[signed.length + 1];
        System.arraycopy(signed, 0, bits, 1, signed.length);
        byte[] encoded = seq(tbs, algorithm, der(0x03, bits));
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(encoded));
    }

    private static byte[] name(String commonName) {
        return seq(der(0x31, seq(oid(2, 5, 4, 3), der(0x0C, commonName.getBytes(StandardCharsets.UTF_8)))));
    }

    private static byte[] oid(int... arcs) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(arcs[0] * 40 + arcs[1]);
        for (int i = 2; i < arcs.length; i++) {
            int arc = arcs[i];
            int shift = 28;
            while (shift > 0 && (arc >>> shift) == 0)
                shift -= 7;
            for (; shift > 0; shift -= 7)
                out.write(0x80 | ((arc >>> shift) & 0x7F));
            out.write(arc & 0x7F);
        }
        return der(0x06, out.toByteArray());
    }

    private static byte[] seq(byte[]... parts) {
        return der(0x30, parts);
    }

    /**
     * One DER element: the tag, the definite length, then the parts joined.
     */
    private static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (byte[] part : parts)
            content.writeBytes(part);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        int length = content.size();
        if (length < 0x80) {
            out.write(length);
        } else {
            int bytes = length > 0xFFFF ? 3 : (length > 0xFF ? 2 : 1);
            out.write(0x80 | bytes);
            for (int i = bytes - 1; i >= 0; i--)
                out.write(length >>> (8 * i));
        }
        out.writeBytes(content.toByteArray());
        return out.toByteArray();
    }
}
