// Stand-in for the engine's secure-transport (bdtls) state holders: a session with its keys, a
// queued request, a record's fields and what a server hello gave.
package com.baidu.swan.bdtls.open.model;

import android.text.TextUtils;

import com.baidu.swan.bdtls.open.BdtlsMessageHelper;
import com.baidu.swan.bdtls.open.request.BdtlsRequest;
import com.google.protobuf.ByteString;

public class BdtlsModel {
    /** The session key requests use when their config names none. */
    public static final String DEFAULT_TOKEN = "bdtls_default";

    /**
     * One secure session. state: 0 new, 1 established, 2 downgraded (send plain), -1 handshake
     * failed. established is true while a handshake is in flight. keyVersion/keyIndex hold the
     * client's DH values during the handshake; clientRandom ends as the record key and
     * serverRandom as the encoded ticket every application record carries.
     */
    public static class SessionParams {
        public int state;
        public boolean established;
        public String token;
        public int keyVersion;
        public int keyIndex;
        public byte[] clientRandom;
        public byte[] serverRandom;
        public ByteString ticket;
        public long expireTime;

        /** An established session whose key exists and whose lifetime (seconds) has not run out. */
        public boolean isValid() {
            return state == 1 && clientRandom != null && serverRandom != null
                    && expireTime > System.currentTimeMillis() / 1000L;
        }

        public boolean hasDefaultToken() {
            return TextUtils.equals(token, DEFAULT_TOKEN);
        }

        /** Derives the record key from the DH secret held so far and the server's random bytes. */
        public void resetClientRandom(byte[] serverRandomBytes) {
            clientRandom = BdtlsMessageHelper.hmac(clientRandom, serverRandomBytes);
        }

        public void resetKeyVersion(int value) {
            keyVersion = value;
        }

        public void resetKeyIndex(int value) {
            keyIndex = value;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public boolean isEstablished() {
            return established;
        }

        public void setEstablished(boolean established) {
            this.established = established;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getKeyVersion() {
            return keyVersion;
        }

        public void setKeyVersion(int keyVersion) {
            this.keyVersion = keyVersion;
        }

        public int getKeyIndex() {
            return keyIndex;
        }

        public void setKeyIndex(int keyIndex) {
            this.keyIndex = keyIndex;
        }

        public byte[] getClientRandom() {
            return clientRandom;
        }

        public void setClientRandom(byte[] clientRandom) {
            this.clientRandom = clientRandom;
        }

        public void setServerRandom(byte[] serverRandom) {
            this.serverRandom = serverRandom;
        }

        public void setTicket(ByteString ticket) {
            this.ticket = ticket;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }
    }

    /** A request waiting for its session's handshake. */
    public static class BdtlsRequestParams {
        public byte[] body;
        public BdtlsRequest request;

        public BdtlsRequestParams(byte[] body, BdtlsRequest request) {
            this.body = body;
            this.request = request;
        }
    }

    /** What a server hello carried, kept by the handshake. */
    public static class ParseServerParams {
        public int lifetime;
        public ByteString ticket;
    }

    public static class HandshakeParams extends ParseServerParams {
        public void handleServerHello(Bdtls.ServerHello serverHello) {
            lifetime = serverHello.getLifetime();
            ticket = serverHello.getTicket();
        }
    }

    /** The fields of one record (see protocol.Record for the byte layout). */
    public static class RecordParams {
        public byte[] protocolVersion = BdtlsMessageHelper.PROTOCOL_VERSION;
        public byte schemeType;
        public byte schemeExtType;
        public Short schemeLen = 0;
        public Integer contentLen = 0;
        public Long identity = 0L;
        public byte[] scheme;
        public byte[] content;

        public byte[] getProtocolVersion() {
            return protocolVersion;
        }

        public byte getSchemeType() {
            return schemeType;
        }

        public void setSchemeType(byte schemeType) {
            this.schemeType = schemeType;
        }

        public byte getSchemeExtType() {
            return schemeExtType;
        }

        public void setSchemeExtType(byte schemeExtType) {
            this.schemeExtType = schemeExtType;
        }

        public Short getSchemeLen() {
            return schemeLen;
        }

        public void setSchemeLen(short schemeLen) {
            this.schemeLen = schemeLen;
        }

        public Integer getContentLen() {
            return contentLen;
        }

        public void setContentLen(int contentLen) {
            this.contentLen = contentLen;
        }

        public Long getIdentity() {
            return identity;
        }

        public void setIdentity(long identity) {
            this.identity = identity;
        }

        public byte[] getScheme() {
            return scheme;
        }

        public void setScheme(byte[] scheme) {
            this.scheme = scheme;
        }

        public byte[] getContent() {
            return content;
        }

        public void setContent(byte[] content) {
            this.content = content;
        }
    }
}
