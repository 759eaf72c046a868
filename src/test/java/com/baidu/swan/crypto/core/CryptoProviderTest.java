/*
 * The test checks that the IoC provider for ISwanCrypto yields a CryptoImpl that round-trips
 * AES/CBC with PKCS5 padding, and that a key of the wrong size is refused.
 */
package com.baidu.swan.crypto.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import com.baidu.swan.crypto.impl.CryptoImpl;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;

public class CryptoProviderTest {
    /**
     * The 16-byte ASCII key and IV fit AES-128, whose key and CBC block are both 16 bytes.
     */
    final byte[] key = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
    final byte[] iv = "fedcba9876543210".getBytes(StandardCharsets.US_ASCII);

    @Test
    public void providedCryptoRoundTripsAes() throws Exception {
        ISwanCrypto_ISwanCrypto$Ioc_Provider provider = new ISwanCrypto_ISwanCrypto$Ioc_Provider();
        CryptoImpl crypto = (CryptoImpl) provider.get();
        // Each get returns a new instance.
        assertNotSame(crypto, provider.get());
        byte[] plain = "小程序".getBytes(StandardCharsets.UTF_8);
        byte[] sealed = crypto.encrypt("AES/CBC/PKCS5Padding", key, iv, plain);
        // ISO_8859_1 maps each byte to one character, so this byte-level search shows the plain
        // bytes do not appear in the ciphertext.
        assertFalse(new String(sealed, StandardCharsets.ISO_8859_1).contains(new String(plain, StandardCharsets.ISO_8859_1)));
        assertArrayEquals(plain, crypto.decrypt("AES/CBC/PKCS5Padding", key, iv, sealed));
    }

    @Test(expected = InvalidKeyException.class)
    public void keyOfWrongLengthIsRefused() throws Exception {
        // 5 bytes is not an AES key length (16, 24 or 32), so the cipher throws
        // InvalidKeyException.
        new CryptoImpl().encrypt("AES/CBC/PKCS5Padding", new byte[5], iv, new byte[1]);
    }
}
