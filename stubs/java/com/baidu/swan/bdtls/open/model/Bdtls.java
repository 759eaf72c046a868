// Stand-in for the engine's generated protocol messages of the secure transport (bdtls): the same
// messages written with protobuf-lite's wire coder; the gateway stand-in's server side reads them too.
package com.baidu.swan.bdtls.open.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class Bdtls {

    /**
     * A message: field number -> values (Integer, ByteString, or a nested message once built). A
     * field read off the wire keeps its raw bytes until a getter asks for the nested message.
     * Messages are their own builders: newBuilder() gives an empty one, build() returns it.
     */
    public abstract static class Msg<M extends Msg<M>> {
        public final Map<Integer, List<Object>> fields = new TreeMap<>();

        @SuppressWarnings("unchecked")
        public M set(int number, Object value) {
            List<Object> values = new ArrayList<>();
            values.add(value);
            fields.put(number, values);
            return (M) this;
        }

        @SuppressWarnings("unchecked")
        public M add(int number, Object value) {
            fields.computeIfAbsent(number, k -> new ArrayList<>()).add(value);
            return (M) this;
        }

        /**
         * Unlike protobuf, where build() gives an immutable message apart from its builder, the
         * built message here is the builder itself, so a set or add after build() still changes
         * it.
         */
        @SuppressWarnings("unchecked")
        public M build() {
            return (M) this;
        }

        public int intField(int number) {
            List<Object> values = fields.get(number);
            // A field that arrived length-delimited holds a ByteString, so this cast throws
            // ClassCastException, whereas protobuf keeps a value of the wrong wire type among
            // unknown fields and returns the default.
            return values == null ? 0 : ((Number) values.get(values.size() - 1)).intValue();
        }

        public ByteString bytesField(int number) {
            List<Object> values = fields.get(number);
            return values == null ? ByteString.EMPTY : bytesOf(values.get(values.size() - 1));
        }

        /**
         * Nested messages read off the wire are parsed only here, so malformed nested bytes throw
         * from this getter, whereas protobuf's parseFrom rejects them at once.
         */
        public <T extends Msg<T>> List<T> messages(int number, T empty) throws IOException {
            List<T> list = new ArrayList<>();
            List<Object> values = fields.get(number);
            if (values != null) {
                for (Object value : values) {
                    list.add(value instanceof Msg ? (T) value : parse(copyOf(empty), bytesOf(value).toByteArray()));
                }
            }
            return list;
        }

        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream out = CodedOutputStream.newInstance(bytes);
                for (Map.Entry<Integer, List<Object>> field : fields.entrySet()) {
                    for (Object value : field.getValue()) {
                        if (value instanceof Number) {
                            out.writeInt32(field.getKey(), ((Number) value).intValue());
                        } else {
                            out.writeBytes(field.getKey(), bytesOf(value));
                        }
                    }
                }
                out.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        public ByteString toByteString() {
            return ByteString.copyFrom(toByteArray());
        }

        static ByteString bytesOf(Object value) {
            return value instanceof Msg ? ((Msg<?>) value).toByteString() : (ByteString) value;
        }

        @SuppressWarnings("unchecked")
        static <T extends Msg<T>> T copyOf(T empty) {
            try {
                return (T) empty.getClass().getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        /** Reads varint and length-delimited fields; other wire types are skipped. */
        static <T extends Msg<T>> T parse(T message, byte[] data) throws IOException {
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                int number = WireFormat.getTagFieldNumber(tag);
                int type = WireFormat.getTagWireType(tag);
                if (type == WireFormat.WIRETYPE_VARINT) {
                    message.add(number, in.readInt32());
                } else if (type == WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                    message.add(number, in.readBytes());
                } else {
                    // Fixed-width and group fields are dropped whatever their number, and so are
                    // missing from a later toByteArray, whereas protobuf keeps each field it
                    // reads, known or not, and writes it back out.
                    in.skipField(tag);
                }
            }
            return message;
        }
    }

    /** gmt_unix_time = 1, random_bytes = 2 */
    public static final class Random extends Msg<Random> {
        public static Random newBuilder() {
            return new Random();
        }

        public Random setGmtUnixTime(int value) {
            return set(1, value);
        }

        public Random setRandomBytes(ByteString value) {
            return set(2, value);
        }

        public ByteString getRandomBytes() {
            return bytesField(2);
        }
    }

    /** type = 1, data = 2 */
    public static final class Extension extends Msg<Extension> {
        public static Extension newBuilder() {
            return new Extension();
        }

        public Extension setType(int value) {
            return set(1, value);
        }

        public Extension setData(ByteString value) {
            return set(2, value);
        }

        public int getType() {
            return intField(1);
        }

        public ByteString getData() {
            return bytesField(2);
        }
    }

    /** header = 1, random = 2, extensions = 3 (repeated) */
    public static class ClientHello extends Msg<ClientHello> {
        public static Builder newBuilder() {
            return new Builder();
        }

        public static ClientHello parseFrom(byte[] data) throws IOException {
            return parse(new ClientHello(), data);
        }

        public ClientHello setHeader(ByteString value) {
            return set(1, value);
        }

        public ClientHello setRandom(Random value) {
            return set(2, value);
        }

        public ClientHello addExtensions(Extension value) {
            return add(3, value);
        }

        public ByteString getHeader() {
            return bytesField(1);
        }

        public List<Extension> getExtensionsList() throws IOException {
            return messages(3, new Extension());
        }

        public static class Builder extends ClientHello {
        }
    }

    /** extensions = 1 (repeated), ticket = 2, lifetime = 3, random_bytes = 4 */
    public static final class ServerHello extends Msg<ServerHello> {
        public static ServerHello newBuilder() {
            return new ServerHello();
        }

        public static ServerHello parseFrom(byte[] data) throws IOException {
            return parse(new ServerHello(), data);
        }

        public ServerHello addExtensions(Extension value) {
            return add(1, value);
        }

        public ServerHello setTicket(ByteString value) {
            return set(2, value);
        }

        public ServerHello setLifetime(int value) {
            return set(3, value);
        }

        public ServerHello setRandomBytes(ByteString value) {
            return set(4, value);
        }

        public List<Extension> getExtensionsList() throws IOException {
            return messages(1, new Extension());
        }

        public ByteString getTicket() {
            return bytesField(2);
        }

        public int getLifetime() {
            return intField(3);
        }

        public ByteString getRandomBytes() {
            return bytesField(4);
        }
    }

    /** level = 1, description = 2 */
    public static final class Alert extends Msg<Alert> {
        public static Alert newBuilder() {
            return new Alert();
        }

        public static Alert parseFrom(byte[] data) throws IOException {
            return parse(new Alert(), data);
        }

        public Alert setLevel(int value) {
            return set(1, value);
        }

        public Alert setDescription(ByteString value) {
            return set(2, value);
        }

        public ByteString getDescription() {
            return bytesField(2);
        }
    }

    /** ticket = 1: the session an application record belongs to. */
    public static final class ApplicationData extends Msg<ApplicationData> {
        public static ApplicationData newBuilder() {
            return new ApplicationData();
        }

        public static ApplicationData parseFrom(byte[] data) throws IOException {
            return parse(new ApplicationData(), data);
        }

        public ApplicationData setTicket(ByteString value) {
            return set(1, value);
        }

        public ByteString getTicket() {
            return bytesField(1);
        }
    }
}
