// Stand-in for the engine's native Diffie-Hellman of the secure transport (bdtls): a toy-sized
// group (values fit an int, as the callers pass them) in plain Java. The gateway stand-in's server
// side uses the same group.
package com.baidu.swan.bdtls;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DH {
    /** Group 1: the prime 2^31-1 with generator 7. */
    public static final int GROUP_ID = 1;
    public static final BigInteger P = BigInteger.valueOf(Integer.MAX_VALUE);
    public static final BigInteger G = BigInteger.valueOf(7);
    public static final SecureRandom RANDOM = new SecureRandom();
    /** Hidden-key mode: the secret stays here and the derived keys are kept by token. */
    public static int hiddenSecret;
    public static final Map<String, byte[]> hiddenKeys = new ConcurrentHashMap<>();

    public static int getDHGroupId() {
        return GROUP_ID;
    }

    public static byte[] getCurrentDHGroupId() {
        return ByteBuffer.allocate(4).putInt(GROUP_ID).array();
    }

    /** A fresh private value in [2, p-2]. */
    public static int getDHSecret() {
        return 2 + RANDOM.nextInt(Integer.MAX_VALUE - 3);
    }

    public static int getDHPublicKey(int groupId, int secret) {
        if (groupId != GROUP_ID) {
            throw new IllegalArgumentException("unknown DH group " + groupId);
        }
        return G.modPow(BigInteger.valueOf(secret), P).intValue();
    }

    /**
     * The shared key with the peer: SHA-256 of (peer^secret mod p). ownPublic must belong to
     * secret, so a session whose values were mixed up fails here.
     */
    public static byte[] getDHSecretKey(int peerPublic, int ownPublic, int secret) throws Exception {
        if (getDHPublicKey(GROUP_ID, secret) != ownPublic || peerPublic <= 1) {
            throw new IllegalStateException("DH values do not match");
        }
        int shared = BigInteger.valueOf(peerPublic).modPow(BigInteger.valueOf(secret), P).intValue();
        return MessageDigest.getInstance("SHA-256").digest(ByteBuffer.allocate(4).putInt(shared).array());
    }

    /** Hidden-key mode: the public value, already sealed for the server. */
    public static byte[] getDHPublicKey() throws Exception {
        hiddenSecret = getDHSecret();
        return RSA.encrypt(ByteBuffer.allocate(4).putInt(getDHPublicKey(GROUP_ID, hiddenSecret)).array());
    }

    /** Hidden-key mode: derives the key with the server's value and keeps it under the token. */
    public static boolean createAdvancedSecretKey(int peerPublic, String token) throws Exception {
        hiddenKeys.put(token, getDHSecretKey(peerPublic, getDHPublicKey(GROUP_ID, hiddenSecret), hiddenSecret));
        return true;
    }
}
