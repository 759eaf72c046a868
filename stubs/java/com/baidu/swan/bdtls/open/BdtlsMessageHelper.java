// Stand-in for the engine's record coder of the secure transport (bdtls): builds the handshake
// record, seals request bodies into application records (AES-GCM with the session key) and opens
// the server's answers. Records travel base64-encoded.
package com.baidu.swan.bdtls.open;

import android.util.Base64;

import com.baidu.swan.bdtls.open.model.Bdtls;
import com.baidu.swan.bdtls.open.model.BdtlsModel;
import com.baidu.swan.bdtls.open.protocol.Handshake;
import com.baidu.swan.bdtls.open.protocol.Record;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BdtlsMessageHelper {
    public static final byte[] PROTOCOL_VERSION = {1, 0};
    public static final byte TYPE_ALERT = 21;
    public static final byte TYPE_HANDSHAKE = 22;
    public static final byte TYPE_APPLICATION = 23;
    public static final BdtlsMessageHelper INSTANCE = new BdtlsMessageHelper();

    public static BdtlsMessageHelper getInstance() {
        return INSTANCE;
    }

    /** The client hello as a handshake record, base64; null when the hello can't be built. */
    public byte[] createHandshakeData(BdtlsModel.SessionParams session) {
        byte[] hello = Handshake.buildClientHello(session, new BdtlsModel.HandshakeParams());
        return hello == null ? null : encode(record(TYPE_HANDSHAKE, hello, null));
    }

    /** The body sealed with the session key in an application record for the session's ticket, base64. */
    public byte[] encodeMessage(BdtlsModel.SessionParams session, byte[] body) {
        try {
            byte[] content = body == null || body.length == 0 ? null : seal(session.getClientRandom(), body);
            return encode(record(TYPE_APPLICATION, session.serverRandom, content));
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /**
     * Opens the server's answer to an application record: its plain body, or an IOException with
     * the alert's text when the server refused the record.
     */
    public byte[] decodeMessage(BdtlsModel.SessionParams session, byte[] answer) throws IOException {
        BdtlsModel.RecordParams record = Record.parseRecord(answer);
        if (record == null) {
            throw new IOException("not a bdtls record");
        }
        if (record.getSchemeType() == TYPE_ALERT) {
            throw new IOException(Bdtls.Alert.parseFrom(record.getScheme()).getDescription().toStringUtf8());
        }
        try {
            return record.getContent() == null ? new byte[0] : open(session.getClientRandom(), record.getContent());
        } catch (GeneralSecurityException e) {
            throw new IOException("bad record mac", e);
        }
    }

    public static BdtlsModel.RecordParams record(byte type, byte[] scheme, byte[] content) {
        BdtlsModel.RecordParams record = new BdtlsModel.RecordParams();
        record.setSchemeType(type);
        record.setScheme(scheme);
        record.setSchemeLen((short) scheme.length);
        record.setContent(content);
        record.setContentLen(content == null ? 0 : content.length);
        return record;
    }

    public static byte[] encode(BdtlsModel.RecordParams record) {
        byte[] bytes = Record.buildRecord(record);
        return bytes == null ? null : Base64.encode(bytes, Base64.NO_WRAP);
    }

    /** AES-GCM under key; the 12-byte nonce goes first. */
    public static byte[] seal(byte[] key, byte[] plain) throws GeneralSecurityException {
        byte[] nonce = new byte[12];
        new SecureRandom().nextBytes(nonce);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
        return ByteBuffer.allocate(12 + plain.length + 16).put(nonce).put(cipher.doFinal(plain)).array();
    }

    public static byte[] open(byte[] key, byte[] sealed) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, sealed, 0, 12));
        return cipher.doFinal(Arrays.copyOfRange(sealed, 12, sealed.length));
    }

    public static byte[] hmac(byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int bytesToInt(byte[] bytes) {
        return ByteBuffer.wrap(bytes).getInt();
    }

    public static byte[] intToBytes(int value) {
        return ByteBuffer.allocate(4).putInt(value).array();
    }
}
