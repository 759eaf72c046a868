/*
 * Builds the client hello that starts a handshake and parses the server hello that answers it,
 * with one SessionParams object shared between the two. buildClientHello picks the Diffie-Hellman
 * material, stores it in the session params, and emits a type byte 1 followed by a protobuf
 * ClientHello carrying numbered extensions. parseServerHello expects a type byte 2, decrypts the
 * server's extension 0 to derive a secret, then records the ticket, server random, expiry and
 * client random in the session params. Both paths switch their key handling on
 * BdtlsManager.hideKeySwitch and return null on failure.
 */
package com.baidu.swan.bdtls.open.protocol;

import android.text.TextUtils;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.swan.bdtls.Certificate;
import com.baidu.swan.bdtls.DH;
import com.baidu.swan.bdtls.RSA;
import com.baidu.swan.bdtls.open.BdtlsConstants;
import com.baidu.swan.bdtls.open.BdtlsManager;
import com.baidu.swan.bdtls.open.BdtlsMessageHelper;
import com.baidu.swan.bdtls.open.ioc.BdtlsRuntime;
import com.baidu.swan.bdtls.open.model.Bdtls;
import com.baidu.swan.bdtls.open.model.BdtlsModel;
import com.baidu.swan.bdtls.open.utils.BdtlsDeviceInfoUtils;
import com.baidu.swan.bdtls.open.utils.BdtlsMD5Utils;
import com.google.protobuf.ByteString;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Bdtls Handshake Processor
 */
public class Handshake {

    /**
     * Returns null for null or empty input, a wrong type byte, a failed key derivation, a missing
     * ticket or client random, or any exception while parsing. Otherwise it returns the
     * HandshakeParams filled from the server hello, with sessionParams updated in place.
     */
    public static BdtlsModel.HandshakeParams parseServerHello(BdtlsModel.SessionParams sessionParams,
                                                              byte[] packageBytes) {
        if(sessionParams == null || packageBytes == null || packageBytes.length == 0) {
            return null;
        }
        BdtlsModel.HandshakeParams handshakeParams = null;
        try {
            // The first byte is the message type and only 2 is accepted. The remaining bytes are
            // the serialized ServerHello, so a 5-byte package yields a 4-byte protobuf payload.
            if (packageBytes[0] != 2) {
                return null;
            }
            handshakeParams = new BdtlsModel.HandshakeParams();
            byte[] tempBytes = Arrays.copyOfRange(packageBytes, 1, packageBytes.length);
            Bdtls.ServerHello serverHello = Bdtls.ServerHello.parseFrom(tempBytes);
            if(serverHello == null) {
                return null;
            }
            handshakeParams.handleServerHello(serverHello);
            List<Bdtls.Extension> extensionList = serverHello.getExtensionsList();
            if(extensionList == null) {
                return null;
            }
            boolean hasDHSecret = false;
            for(Bdtls.Extension extension: extensionList) {
                byte[] encryptedContent = extension.getData().toByteArray();
                byte[] dhSecret = new byte[0];
                int dhScheme = 0;
                // Only extension type 0 carries key material; all other types fall through to
                // default and are ignored.
                switch (extension.getType()) {
                    case 0:
                        try {
                            // The extension data is RSA-decrypted and read as an int. That int
                            // selects the DH scheme and is later passed to resetKeyIndex.
                            int decryptSecret = BdtlsMessageHelper.bytesToInt(RSA.decrypt(encryptedContent));
                            dhScheme = decryptSecret;
                            // Without the switch, the secret is derived from the key version and
                            // index held in sessionParams, which buildClientHello sets. With the
                            // switch on, an advanced key is created from the token's MD5, and only
                            // the returned flag is kept.
                            if (!BdtlsManager.hideKeySwitch) {
                                dhSecret = DH.getDHSecretKey(decryptSecret,
                                        sessionParams.getKeyVersion(), sessionParams.getKeyIndex());
                                if (dhSecret.length > 0) {
                                    hasDHSecret = true;
                                }
                            } else {
                                hasDHSecret = DH.createAdvancedSecretKey(decryptSecret,
                                        BdtlsMD5Utils.toMd5(sessionParams.getToken().getBytes(), true));
                            }
                        } catch (Throwable e) {
                        }
                        // A Throwable from decryption or derivation leaves hasDHSecret false, so
                        // the whole parse returns null instead of a partial session.
                        if(!hasDHSecret) {
                            return null;
                        }
                        sessionParams.setClientRandom(dhSecret);
                        sessionParams.resetKeyIndex(dhScheme);
                        break;
                    default:
                        break;
                }
            }
            if(serverHello.getTicket() == null) {
                return null;
            }
            sessionParams.setTicket(serverHello.getTicket());
            // The server random is not copied from the hello. It is the serialized bytes of an
            // ApplicationData message that holds only the ticket.
            sessionParams.setServerRandom(
                    Bdtls.ApplicationData.newBuilder().setTicket(serverHello.getTicket()).build().toByteArray());
            if(sessionParams.getClientRandom() == null) {
                return null;
            }
            // Expiry is absolute Unix seconds: with the clock at 1,700 seconds and a lifetime of
            // 3,600, it becomes 5,300.
            sessionParams.setExpireTime(System.currentTimeMillis() / 1000L + serverHello.getLifetime());
            // Order matters: setClientRandom with the DH secret runs inside the loop first, and
            // only then are the server's random bytes passed to resetClientRandom.
            if(serverHello.getRandomBytes() != null) {
                sessionParams.resetClientRandom(serverHello.getRandomBytes().toByteArray());
            }
        } catch (Exception e) {
            // parsing did not complete, no handshake result
            return null;
        }

        return handshakeParams;
    }

    /**
     * Returns null when handshakeParams is null or no DH key bytes were produced; otherwise it
     * returns type byte 1 followed by the ClientHello. Without the switch, it overwrites the key
     * version and index in sessionParams, which parseServerHello later reads.
     */
    public static byte[] buildClientHello(BdtlsModel.SessionParams sessionParams,
                                          BdtlsModel.HandshakeParams handshakeParams) {

        if(handshakeParams == null) {
            return null;
        }

        // The Random field pairs the current Unix time in seconds, cast to int, with 32 bytes from
        // SecureRandom.
        int clientTimestamp = (int)(System.currentTimeMillis() / 1000L);
        byte[] clientRandomBytes = new byte[32];
        SecureRandom random = new SecureRandom();
        random.nextBytes(clientRandomBytes);

        Bdtls.Random randomObject = Bdtls.Random.newBuilder().setGmtUnixTime(clientTimestamp)
                .setRandomBytes(ByteString.copyFrom(clientRandomBytes)).build();

        int dhGroup = 0;
        byte[] dhEncryptedKey = new byte[0];
        int dhSecret = 0;
        byte[] certSignature = new byte[0];
        try {
            // In this path, a fresh group and secret give an int public key, which is converted to
            // bytes and RSA-encrypted before it goes into extension 0.
            if (!BdtlsManager.hideKeySwitch) {
                dhGroup = DH.getDHGroupId();
                dhSecret = DH.getDHSecret();
                int publicKey = DH.getDHPublicKey(dhGroup, dhSecret);
                sessionParams.setKeyVersion(dhGroup);
                sessionParams.setKeyIndex(dhSecret);
                sessionParams.resetKeyVersion(publicKey);
                dhEncryptedKey = BdtlsMessageHelper.intToBytes(publicKey);
                dhEncryptedKey = RSA.encrypt(dhEncryptedKey);
            } else {
                // With the switch on, the DH module supplies the public key bytes directly, and
                // extension 2 later takes its group from getCurrentDHGroupId.
                dhEncryptedKey = DH.getDHPublicKey();
                dhGroup = 0;
            }
            if(dhEncryptedKey == null) {
                return null;
            }
            // Any Throwable in this block is swallowed. Building then continues with whatever key
            // bytes and signature were already set, and certSignature stays empty if reading it
            // failed.
            certSignature = Certificate.getSignature(AppRuntime.getAppContext());
        } catch (Throwable e) {

        }
        // Extension 3 carries the MD5 hex of the app's certificate signature, encoded as UTF-8
        // text.
        String signSignature = BdtlsMD5Utils.toMd5Hex(certSignature, "", false);
        byte[] signBytes = signSignature.getBytes(StandardCharsets.UTF_8);
        // Extensions are added in type order 0 through 5, followed by 6 and 7 only when a token
        // exists. That order is kept when they are copied into the ClientHello.
        LinkedList<Bdtls.Extension> extensionList = new LinkedList<>();
        Bdtls.Extension dhDataExtension = Bdtls.Extension.newBuilder().setType(0)
                .setData(ByteString.copyFrom(dhEncryptedKey)).build();
        extensionList.offer(dhDataExtension);
        Bdtls.Extension dhTypeExtension = Bdtls.Extension.newBuilder().setType(1)
                .setData(ByteString.copyFrom(new byte[]{0})).build();
        extensionList.offer(dhTypeExtension);
        if (!BdtlsManager.hideKeySwitch) {
            Bdtls.Extension dhGroupExtension = Bdtls.Extension.newBuilder()
                    .setType(2)
                    .setData(ByteString.copyFrom(BdtlsMessageHelper.intToBytes(dhGroup))).build();
            extensionList.offer(dhGroupExtension);
        } else {
            Bdtls.Extension dhGroupExtension = Bdtls.Extension.newBuilder()
                    .setType(2)
                    .setData(ByteString.copyFrom(DH.getCurrentDHGroupId())).build();
            extensionList.offer(dhGroupExtension);
        }

        Bdtls.Extension signExtension = Bdtls.Extension.newBuilder().setType(3)
                .setData(ByteString.copyFrom(signBytes)).build();
        extensionList.offer(signExtension);
        Bdtls.Extension uuidExtension = Bdtls.Extension.newBuilder().setType(4)
                .setData(ByteString.copyFrom(BdtlsRuntime.getContext().getUid().getBytes())).build();
        extensionList.offer(uuidExtension);
        Bdtls.Extension model = Bdtls.Extension.newBuilder().setType(5)
                .setData(ByteString.copyFrom(BdtlsDeviceInfoUtils.getDeviceInfo().getBytes())).build();
        extensionList.offer(model);
        if(!TextUtils.isEmpty(sessionParams.getToken())) {
            Bdtls.Extension tokenExtension = Bdtls.Extension.newBuilder().setType(6)
                    .setData(ByteString.copyFrom(sessionParams.getToken().getBytes())).build();
            extensionList.offer(tokenExtension);
            // Extension 7 marks the token kind as the text "1" for a default token and "2"
            // otherwise.
            String uid = sessionParams.hasDefaultToken() ? "1" : "2";
            Bdtls.Extension uidExtension = Bdtls.Extension.newBuilder().setType(7)
                    .setData(ByteString.copyFrom(uid.getBytes())).build();
            extensionList.offer(uidExtension);
        }

        Bdtls.ClientHello.Builder clientHelloBuilder = Bdtls.ClientHello.newBuilder();
        for(Bdtls.Extension extension: extensionList) {
            clientHelloBuilder.addExtensions(extension);
        }
        // The fixed header bytes from BdtlsConstants go into the ClientHello message itself, not
        // into the outer frame.
        byte[] clientHelloBytes = clientHelloBuilder.setRandom(randomObject)
                .setHeader(ByteString.copyFrom(BdtlsConstants.headerBytes)).build().toByteArray();

        // The frame is one type byte followed by the protobuf bytes, so a 120-byte ClientHello
        // becomes a 121-byte array.
        ByteBuffer buffer = ByteBuffer.allocate(1 + clientHelloBytes.length);
        buffer.put((byte) 1);
        buffer.put(clientHelloBytes);
        return buffer.array();
    }

}
