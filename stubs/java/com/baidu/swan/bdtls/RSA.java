// Stand-in for the engine's native RSA of the secure transport (bdtls): the client holds the
// server's public key (the gateway stand-in holds its private half). encrypt seals for the
// server; decrypt opens what the server sealed with its private key.
package com.baidu.swan.bdtls;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSA {
    public static final String SERVER_PUBLIC_KEY =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCLPmntVi+aM1P5D8ygebzUduAuUjK36Um1lTBa9j/gqeO7NU3LJcmYp+ul0udmYo0FsbapoLq4lZiuWIveH1QySPbIxotohLjfTgV+FWYvYYrPh1YNzFSmtyS/UzH7hx0zF7w63XsslkVXtGI64qJoA2oUxN5jx/TwpDlZ8H88xQIDAQAB";

    public static PublicKey serverKey() throws Exception {
        return KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.decode(SERVER_PUBLIC_KEY, Base64.DEFAULT)));
    }

    public static byte[] encrypt(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, serverKey());
        return cipher.doFinal(data);
    }

    public static byte[] decrypt(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, serverKey());
        return cipher.doFinal(data);
    }
}
