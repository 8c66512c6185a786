/*
 * Checks what ParsePublicKey reports about the certificate that HelloCppTest.start signs the
 * package with: the MD5 it logs at startup, the modulus getPublicKey returns, and the keys that
 * printPublicKey and showPublicKeyFormFile log from asset files. Each expected value is worked out
 * here from the same certificate bytes with the JDK's X.509 factory, so the test holds for
 * whatever certificate sits in the test assets.
 */
package SignInfo;

import static org.cocos2dx.hellocpp.HelloCppTest.certificate;
import static org.cocos2dx.hellocpp.HelloCppTest.logs;
import static org.cocos2dx.hellocpp.HelloCppTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.interfaces.RSAPublicKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParsePublicKeyTest {
    /**
     * Parses certificate() as X.509 and gives the RSA modulus as lowercase hex with no leading
     * zeros, the form BigInteger.toString(16) prints; the cast throws if the key is not RSA.
     */
    private static String modulus() throws Exception {
        RSAPublicKey key = (RSAPublicKey) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(certificate())).getPublicKey();
        return key.getModulus().toString(16);
    }

    @Test
    public void logsTheMd5OfTheSigningCertificateAtStart() throws Exception {
        start();
        byte[] digest = MessageDigest.getInstance("MD5").digest(certificate());
        // %032x pads to 32 hex digits, so a digest that starts with a zero byte still prints in
        // full; signum 1 keeps the digest positive.
        String md5 = String.format("%032x", new BigInteger(1, digest));
        assertTrue(logs("ParsePublicKey").contains("_md5:[" + md5 + "]"));
        // The bytes 0xF0 and 0x0F give "f00f": every byte becomes two lowercase digits, and the
        // leading zero of 0x0F is kept.
        assertEquals("f00f", ParsePublicKey.toHexString(new byte[] {(byte) 0xF0, 0x0F}));
    }

    @Test
    public void getPublicKeyReturnsTheModulusOfTheSigningKey() throws Exception {
        start();
        assertEquals("modulus=" + modulus(), ParsePublicKey.getPublicKey());
    }

    @Test
    public void logsTheKeyAndTheCertificateReadFromTheAssets() throws Exception {
        Activity activity = start().get();
        ParsePublicKey.printPublicKey(activity, "key.der");
        new ParsePublicKey().showPublicKeyFormFile(activity, "cert.der", "X.509");
        String lines = logs("ParsePublicKey").toString();
        // The trailing comma pins the end of the modulus, so a line holding only a prefix of it
        // can't match.
        assertTrue(lines, lines.contains("key.der:[OpenSSLRSAPublicKey{modulus=" + modulus() + ","));
        assertTrue(lines, lines.contains("cert.der:[OpenSSLRSAPublicKey{modulus=" + modulus() + ","));
    }
}
