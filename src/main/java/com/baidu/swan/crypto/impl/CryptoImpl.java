package com.baidu.swan.crypto.impl;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The mini-program crypto service: symmetric encryption for the engine's crypto calls.
 * transformation is a JCA name such as "AES/CBC/PKCS5Padding"; iv may be null for modes without
 * one. A wrong key, IV or padding throws GeneralSecurityException.
 */
public class CryptoImpl {

    public byte[] encrypt(String transformation, byte[] key, byte[] iv, byte[] data) throws GeneralSecurityException {
        return run(Cipher.ENCRYPT_MODE, transformation, key, iv, data);
    }

    public byte[] decrypt(String transformation, byte[] key, byte[] iv, byte[] data) throws GeneralSecurityException {
        return run(Cipher.DECRYPT_MODE, transformation, key, iv, data);
    }

    public final byte[] run(int mode, String transformation, byte[] key, byte[] iv, byte[] data)
            throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(transformation);
        SecretKeySpec keySpec = new SecretKeySpec(key, transformation.split("/")[0]);
        if (iv == null) {
            cipher.init(mode, keySpec);
        } else {
            cipher.init(mode, keySpec, new IvParameterSpec(iv));
        }
        return cipher.doFinal(data);
    }
}
