/*
 * Encodes and decodes the binary record frame: a 20-byte fixed header followed by a scheme and
 * optional content. The header holds two fixed marker bytes, two protocol version bytes, the
 * scheme type, the scheme extension type, a 2-byte scheme length, a 4-byte content length and an
 * 8-byte identity, all in ByteBuffer's default big-endian order. parseRecord reads this layout
 * into RecordParams and buildRecord writes it back; each returns null for input it rejects.
 */
package com.baidu.swan.bdtls.open.protocol;

import com.baidu.swan.bdtls.open.model.BdtlsModel;

import java.nio.ByteBuffer;

/**
 * Bdtls Record Processor
 */
public class Record {

    public static BdtlsModel.RecordParams parseRecord(byte[] packageBytes) {
        // Anything shorter than the 20-byte header, or lacking the two marker bytes, is rejected.
        if(packageBytes == null || packageBytes.length < 20) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(packageBytes);
        byte header0 = buffer.get();
        byte header1 = buffer.get();
        if(header0 != -27 || header1 != -89) {
            return null;
        }
        BdtlsModel.RecordParams record = new BdtlsModel.RecordParams();
        // The two protocol version bytes are skipped and are not stored in the parsed record.
        buffer.get();
        buffer.get();
        record.setSchemeType(buffer.get());
        record.setSchemeExtType(buffer.get());
        short schemeLength = buffer.getShort();
        record.setSchemeLen(schemeLength);
        int contentLength = buffer.getInt();
        record.setContentLen(contentLength);
        long identity = buffer.getLong();
        record.setIdentity(identity);
        // A negative scheme length, or lengths that exceed the remaining bytes, reject the record.
        // With a 30-byte package, 10 bytes remain after the header, so a 4-byte scheme and 6-byte
        // content fit but 7-byte content does not.
        if(schemeLength < 0 || buffer.remaining() < schemeLength
                || (contentLength > 0 && buffer.remaining() - schemeLength < contentLength)) {
            return null;
        }
        byte[] scheme = new byte[schemeLength];
        buffer.get(scheme, 0, schemeLength);
        record.setScheme(scheme);
        // A zero or negative content length leaves content unset on the record.
        if(contentLength > 0) {
            byte[] content = new byte[contentLength];
            buffer.get(content, 0, contentLength);
            record.setContent(content);
        }
        return record;
    }

    /**
     * Sizes the buffer from getSchemeLen plus getContentLen plus 20, while the length fields it
     * writes come from the scheme and content arrays. Returns null when the protocol version is
     * not exactly 2 bytes or the scheme is null or empty.
     */
    public static byte[] buildRecord(BdtlsModel.RecordParams recordParams) {
        if(recordParams == null) {
            return null;
        }
        // 20 bytes of fixed header fields
        ByteBuffer buffer = ByteBuffer.allocate(recordParams.getSchemeLen().shortValue() + 20
                + recordParams.getContentLen().intValue());
        buffer.put((byte) -27);
        buffer.put((byte) -89);
        if(recordParams.getProtocolVersion() == null || recordParams.getProtocolVersion().length != 2) {
            return null;
        }
        buffer.put(recordParams.getProtocolVersion()[0]);
        buffer.put(recordParams.getProtocolVersion()[1]);
        buffer.put(recordParams.getSchemeType());
        buffer.put(recordParams.getSchemeExtType());
        if(recordParams.getScheme() == null || recordParams.getScheme().length == 0) {
            return null;
        }
        int schemeLen = recordParams.getScheme().length;
        // The scheme length is written high byte first, so a 300-byte scheme gives the bytes 1
        // then 44.
        buffer.put((byte)((schemeLen >> 8) & 0xff));
        buffer.put((byte)((schemeLen & 0xff)));
        if(recordParams.getContent() == null || recordParams.getContent().length == 0) {
            // Null or empty content is encoded as length 0, and no content bytes follow.
            buffer.putInt(0);
        } else {
            buffer.putInt(recordParams.getContent().length);
        }
        buffer.putLong(recordParams.getIdentity().longValue());
        if (recordParams.getScheme() != null) {
            buffer.put(recordParams.getScheme());
        }
        if(recordParams.getContent() != null) {
            buffer.put(recordParams.getContent());
        }
        return buffer.array();
    }

}
