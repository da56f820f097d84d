package auth2;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import org.junit.jupiter.api.Test;

class SignedProfileVerifierTest {

    @Test
    void signatureOverOtherContentIsRefused() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(pair.getPrivate());
        String other = Base64.getEncoder().encodeToString("other profile".getBytes(StandardCharsets.UTF_8));
        signer.update(other.getBytes(StandardCharsets.UTF_8));
        String signature = Base64.getEncoder().encodeToString(signer.sign());
        String value = Base64.getEncoder().encodeToString("some profile".getBytes(StandardCharsets.UTF_8));

        SignedProfileVerifier verifier = new SignedProfileVerifier(pair.getPublic());
        assertFalse(verifier.verifySignature(value.getBytes(StandardCharsets.UTF_8), Base64.getDecoder().decode(signature)));
        assertTrue(verifier.verifyToken(value, signature, "Steve").isEmpty());
        assertTrue(verifier.verifyToken(value, "not base64!", "Steve").isEmpty());
    }
}
