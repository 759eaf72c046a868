/*
 * Defines protobuf-lite message classes for a log upload exchange. A LogRequest carries a time,
 * app key, nested AuthInfo token, sequence number, log id and raw payload bytes. A LogResponse
 * carries a code, a message and a timestamp. Each message keeps its fields in public variables and
 * records which were set in a presentFlags_ bit mask; parsing sets the bits, and getSerializedSize
 * and writeTo emit only flagged fields plus preserved unknown ones. The protobuf runtime drives
 * building, merging and parsing through each class's dynamicMethod, which shares an immutable
 * DEFAULT_INSTANCE and a lazily created PARSER per class.
 */
package com.baidu.swan.facade.requred.openstat.imupload.log.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Holds no state of its own; it only groups the request and response message types and their
 * marker interfaces.
 */
public final class Bimlog {

    /**
     * Wire layout is field 1 time (int64), 2 app key (string), 3 auth info (nested message), 4
     * sequence (int64), 5 log id (string), 6 payload (bytes); presence bits run 1, 2, 4, 8, 0x10,
     * 0x20 in the same order.
     */
    public static final class LogRequest extends
            GeneratedMessageLite<LogRequest, LogRequest.Builder> implements
            LogRequestOrBuilder {

        /**
         * Nested message with a single string field, number 1, holding the token; its presence is
         * bit 1 of its own presentFlags_.
         */
        public static final class AuthInfo extends
                GeneratedMessageLite<AuthInfo, AuthInfo.Builder> implements
                AuthInfoOrBuilder {
            /**
             * Empty instance, frozen in the static block below, that serves as builder prototype,
             * parser source and the value getAuthInfo returns when no auth info was set.
             */
            public static final AuthInfo DEFAULT_INSTANCE;

            /**
             * Used by LogRequest when it reads field 3, so nested auth info is parsed by the same
             * runtime path as a top-level message.
             */
            public static com.google.protobuf.Parser<AuthInfo> getParser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            public static final class Builder extends
                    GeneratedMessageLite.Builder<AuthInfo, Builder> implements
                    AuthInfoOrBuilder {

                /**
                 * Private, so builders come only from the runtime's NEW_BUILDER request, for
                 * example through toBuilder during merging.
                 */
                private Builder() {
                    super(AuthInfo.DEFAULT_INSTANCE);
                }
            }

            /**
             * The runtime calls this single entry point with a MethodToInvoke tag instead of
             * calling separate virtual methods; each case answers one request, and any tag not
             * listed ends at the throw below.
             */
            @Override
            public final Object dynamicMethod(
                    MethodToInvoke method, Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                        return new AuthInfo();
                    }
                    case IS_INITIALIZED: {
                        return DEFAULT_INSTANCE;
                    }
                    case MAKE_IMMUTABLE: {
                        // There is nothing to freeze, because every field is a String or primitive
                        // rather than a mutable collection.
                        return null;
                    }
                    case NEW_BUILDER: {
                        return new Builder();
                    }
                    case VISIT: {
                        // During VISIT the visitor decides, from both has-flags and values, which
                        // token survives, so merge and comparison share this one code path.
                        Visitor visitor = (Visitor) arg0;
                        AuthInfo other = (AuthInfo) arg1;

                        token_ = visitor.visitString(
                                hasToken(), token_, other.hasToken(), other.token_);
                        // Presence bits are combined only for a merge, so a field set on either
                        // side stays marked as present; other visitors leave the bits untouched.
                        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                            presentFlags_ |= other.presentFlags_;
                        }
                        return this;
                    }
                    case MERGE_FROM_STREAM: {
                        CodedInputStream cis = (CodedInputStream) arg0;
                        boolean done = false;
                        while (!done) {
                            try {
                                // readTag returns 0 at the end of the input, which ends the loop
                                // normally.
                                int tag = cis.readTag();
                                if (tag == 0) {
                                    done = true;
                                } else {
                                    switch (tag) {
                                        // Tag 10 is (field 1 << 3) | wire type 2, meaning the
                                        // length-delimited token string.
                                        case 10: {
                                            String s = cis.readString();
                                            presentFlags_ |= 1;
                                            token_ = s;
                                            break;
                                        }
                                        default: {
                                            // parseUnknownField stores an unrecognised field in
                                            // unknownFields so that writeTo can emit it again; it
                                            // returns false on an end-group tag, which stops
                                            // parsing.
                                            if (!parseUnknownField(tag, cis)) {
                                                done = true;
                                            }
                                            break;
                                        }
                                    }
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // The partially filled message is attached to the exception so
                                // callers can inspect what was read before the error.
                                throw new RuntimeException(
                                        e.setUnfinishedMessage(this));
                            } catch (IOException e) {
                                // Plain I/O errors are converted to the protobuf exception type so
                                // both failure kinds surface in the same form.
                                throw new RuntimeException(new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                            }
                        }
                    }

                    case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                    }
                    case GET_PARSER: {
                        // Double-checked locking: the volatile PARSER makes a parser built under
                        // the class lock visible to other threads, and the second null check stops
                        // two threads from each building one.
                        if (PARSER == null) {
                            synchronized (AuthInfo.class) {
                                if (PARSER == null) {
                                    PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    }
                }
                throw new UnsupportedOperationException();
            }

            public static AuthInfo getDefaultAuthInfo() {
                return DEFAULT_INSTANCE;
            }

            public static AuthInfo getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            // Bit flags of the fields that have been set.
            public int presentFlags_;
            /**
             * Defaults to the empty string so getToken never returns null on a fresh instance;
             * hasToken is what tells an unset token from an empty one.
             */
            public String token_ = "";

            public String getToken() {
                return token_;
            }

            /**
             * Tests bit 1, which the parser sets on reading tag 10 and a merge copies from the
             * other message.
             */
            public boolean hasToken() {
                return (presentFlags_ & 1) == 1;
            }

            public static volatile com.google.protobuf.Parser<AuthInfo> PARSER;

            static {
                // Creating and freezing the default instance in the static initializer makes it
                // exist before getParser or any builder can reach it.
                DEFAULT_INSTANCE = new AuthInfo();
                DEFAULT_INSTANCE.makeImmutable();
            }

            @Override
            public int getSerializedSize() {
                // A value of -1 means the size has not been computed yet; once stored it is
                // returned without re-walking the fields.
                int size = memoizedSerializedSize;
                if (size != -1) {
                    return size;
                }

                size = 0;
                if ((presentFlags_ & 1) == 1) {
                    // The computed size covers the tag, the length prefix and the UTF-8 bytes; for
                    // token "abc" that is 1 + 1 + 3 = 5 bytes.
                    size += CodedOutputStream
                            .computeStringSize(1, getToken());
                }
                // Unknown fields kept during parsing are counted too, so the size matches what
                // writeTo actually emits.
                size += this.unknownFields.getSerializedSize();
                memoizedSerializedSize = size;
                return size;
            }

            @Override
            public void writeTo(CodedOutputStream output) throws IOException {
                // Writes the same fields in the same order that getSerializedSize counted, so the
                // size prefix a parent writes for this message matches the bytes that follow.
                if ((presentFlags_ & 1) == 1) {
                    output.writeString(1, getToken());
                }
                unknownFields.writeTo(output);
            }
        }

        /**
         * Empty marker interface needed by the GeneratedMessageLite type signatures; it declares
         * no accessors.
         */
        public interface AuthInfoOrBuilder extends MessageLiteOrBuilder {
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<LogRequest, Builder> implements
                LogRequestOrBuilder {

            private Builder() {
                super(LogRequest.DEFAULT_INSTANCE);
            }
        }

        /**
         * Same dispatch scheme as AuthInfo, extended to six fields and one nested message.
         */
        @Override
        public final Object dynamicMethod(
                MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new LogRequest();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    LogRequest other = (LogRequest) arg1;
                    time_ = visitor.visitLong(
                            hasTime(), time_, other.hasTime(), other.time_);
                    appKey_ = visitor.visitString(
                            hasAppKey(), appKey_, other.hasAppKey(), other.appKey_);
                    // visitMessage takes no has-flags; for auth info the nullness of the two
                    // references decides the result, and a merge combines both when each is
                    // present.
                    authInfo_ = visitor.visitMessage(authInfo_, other.authInfo_);
                    sequence_ = visitor.visitLong(
                            hasSequence(), sequence_, other.hasSequence(), other.sequence_);
                    logId_ = visitor.visitString(
                            hasLogId(), logId_, other.hasLogId(), other.logId_);
                    payload_ = visitor.visitByteString(
                            hasPayload(), payload_, other.hasPayload(), other.payload_);

                    // OR-ing the masks after the per-field visits keeps every field present in
                    // either message marked as present.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        presentFlags_ |= other.presentFlags_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream cis = (CodedInputStream) arg0;
                    // The extension registry is forwarded only to the nested auth-info read below.
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = cis.readTag();
                            if (tag == 0) {
                                done = true;
                            } else {
                                switch (tag) {
                                    // Tag 8 is (field 1 << 3) | wire type 0, a varint holding the
                                    // time.
                                    case 8: {
                                        presentFlags_ |= 1;
                                        time_ = cis.readInt64();
                                        break;
                                    }
                                    // Tag 18 is (field 2 << 3) | wire type 2, the length-delimited
                                    // app key.
                                    case 18: {
                                        String s = cis.readString();
                                        presentFlags_ |= 2;
                                        appKey_ = s;
                                        break;
                                    }
                                    case 26: {
                                        // Merge into an already present auth info instead of replacing it.
                                        AuthInfo.Builder subBuilder = null;
                                        // Bit 4 marks that auth info was already read; the
                                        // existing value is copied into a builder before the new
                                        // occurrence replaces the field.
                                        if ((presentFlags_ & 4) == 4) {
                                            subBuilder = authInfo_.toBuilder();
                                        }

                                        // readMessage reads the length prefix and parses exactly
                                        // that many bytes as an AuthInfo.
                                        authInfo_ = cis.readMessage(AuthInfo.getParser(), extensionRegistry);

                                        if (subBuilder != null) {
                                            // Fields set in the new occurrence override the old
                                            // ones, and fields it lacks keep their old values; for
                                            // example, an old token "a" followed by an occurrence
                                            // with no token leaves "a" in place.
                                            subBuilder.mergeFrom(authInfo_);
                                            authInfo_ = subBuilder.buildPartial();
                                        }

                                        presentFlags_ |= 4;
                                        break;
                                    }
                                    // Tag 32 is (field 4 << 3) | wire type 0, the sequence varint.
                                    case 32: {
                                        presentFlags_ |= 8;
                                        sequence_ = cis.readInt64();
                                        break;
                                    }
                                    // Tag 42 is (field 5 << 3) | wire type 2, the log id string,
                                    // marked with bit 0x10.
                                    case 42: {
                                        String s = cis.readString();
                                        presentFlags_ |= 0x10;
                                        logId_ = s;
                                        break;
                                    }
                                    // Tag 50 is (field 6 << 3) | wire type 2; readBytes returns
                                    // the payload as a ByteString, marked with bit 0x20.
                                    case 50: {
                                        presentFlags_ |= 0x20;
                                        payload_ = cis.readBytes();
                                        break;
                                    }
                                    default: {
                                        if (!parseUnknownField(tag, cis)) {
                                            done = true;
                                        }
                                        break;
                                    }
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage())
                                            .setUnfinishedMessage(this));
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (LogRequest.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Assigned in the static block below; returned for GET_DEFAULT_INSTANCE and used as the
         * prototype for new builders.
         */
        public static final LogRequest DEFAULT_INSTANCE;

        public static LogRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        // Bit flags of the fields that have been set.
        public int presentFlags_;
        public long time_;
        public String appKey_ = "";
        /**
         * Stays null until field 3 is parsed or merged in; read it through getAuthInfo, which
         * substitutes the default instance.
         */
        public AuthInfo authInfo_;
        public long sequence_;
        public String logId_ = "";
        /**
         * Starts as the empty ByteString rather than null; hasPayload tells an unset payload from
         * an empty one.
         */
        public ByteString payload_ = ByteString.EMPTY;

        public boolean hasTime() {
            return (presentFlags_ & 1) == 1;
        }

        public String getAppKey() {
            return appKey_;
        }

        public boolean hasAppKey() {
            return (presentFlags_ & 2) == 2;
        }

        /**
         * Never returns null, so serialization and merging can use the result directly.
         */
        public AuthInfo getAuthInfo() {
            return authInfo_ == null ? AuthInfo.getDefaultAuthInfo() : authInfo_;
        }

        public boolean hasSequence() {
            return (presentFlags_ & 8) == 8;
        }

        public String getLogId() {
            return logId_;
        }

        public boolean hasLogId() {
            // 0x10 and 16 are the same value, so this is an ordinary mask test for bit 5.
            return (presentFlags_ & 0x10) == 16;
        }

        public boolean hasPayload() {
            return (presentFlags_ & 0x20) == 32;
        }

        public static volatile com.google.protobuf.Parser<LogRequest> PARSER;

        static {
            DEFAULT_INSTANCE = new LogRequest();
            DEFAULT_INSTANCE.makeImmutable();
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if ((presentFlags_ & 1) == 1) {
                // Int64 varints use seven bits per byte, so time 1 costs 2 bytes (tag plus value),
                // while any negative value takes 10 value bytes, 11 in all.
                size += CodedOutputStream.computeInt64Size(1, time_);
            }
            if ((presentFlags_ & 2) == 2) {
                size += CodedOutputStream.computeStringSize(2, getAppKey());
            }
            if ((presentFlags_ & 4) == 4) {
                // Counts the nested message with its tag and length prefix; an empty auth info
                // still costs 2 bytes, tag 26 and length 0.
                size += CodedOutputStream.computeMessageSize(3, getAuthInfo());
            }
            if ((presentFlags_ & 8) == 8) {
                size += CodedOutputStream.computeInt64Size(4, sequence_);
            }
            if ((presentFlags_ & 0x10) == 16) {
                size += CodedOutputStream.computeStringSize(5, getLogId());
            }
            if ((presentFlags_ & 0x20) == 32) {
                size += CodedOutputStream.computeBytesSize(6, payload_);
            }
            size += this.unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fields are written in ascending field number, matching both the size computation and
            // the order the parser expects.
            if ((presentFlags_ & 1) == 1) {
                output.writeInt64(1, time_);
            }
            if ((presentFlags_ & 2) == 2) {
                output.writeString(2, getAppKey());
            }
            if ((presentFlags_ & 4) == 4) {
                // Goes through getAuthInfo, so a present flag with a null reference writes an
                // empty nested message instead of failing.
                output.writeMessage(3, getAuthInfo());
            }
            if ((presentFlags_ & 8) == 8) {
                output.writeInt64(4, sequence_);
            }
            if ((presentFlags_ & 0x10) == 16) {
                output.writeString(5, getLogId());
            }
            if ((presentFlags_ & 0x20) == 32) {
                output.writeBytes(6, payload_);
            }
            unknownFields.writeTo(output);
        }
    }

    public interface LogRequestOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Response layout is field 1 code (int32), 2 message (string), 3 timestamp (int64), with
     * presence bits 1, 2 and 4.
     */
    public static final class LogResponse extends
            GeneratedMessageLite<LogResponse, LogResponse.Builder> implements
            LogResponseOrBuilder {

        public static final class Builder extends
                GeneratedMessageLite.Builder<LogResponse, Builder> implements
                LogResponseOrBuilder {

            private Builder() {
                super(LogResponse.DEFAULT_INSTANCE);
            }
        }

        @Override
        public final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new LogResponse();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    LogResponse other = (LogResponse) arg1;
                    // Same per-field visit as the request; the int, string and long visits each
                    // weigh both messages' has-flags.
                    code_ = visitor.visitInt(
                            hasCode(), code_, other.hasCode(), other.code_);
                    message_ = visitor.visitString(
                            hasMessage(), message_, other.hasMessage(), other.message_);
                    timeStamp_ = visitor.visitLong(
                            hasTimeStamp(), timeStamp_, other.hasTimeStamp(), other.timeStamp_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        presentFlags_ |= other.presentFlags_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    // arg1, the extension registry, is not read here because the response has no
                    // nested messages to forward it to.
                    CodedInputStream cis = (CodedInputStream) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = cis.readTag();
                            if (tag == 0) {
                                done = true;
                            } else {
                                switch (tag) {
                                    // Tag 8 is (field 1 << 3) | wire type 0, the code varint read
                                    // as int32.
                                    case 8: {
                                        presentFlags_ |= 1;
                                        code_ = cis.readInt32();
                                        break;
                                    }
                                    case 18: {
                                        String s = cis.readString();
                                        presentFlags_ |= 2;
                                        message_ = s;
                                        break;
                                    }
                                    // Tag 24 is (field 3 << 3) | wire type 0, the timestamp
                                    // varint.
                                    case 24: {
                                        presentFlags_ |= 4;
                                        timeStamp_ = cis.readInt64();
                                        break;
                                    }
                                    default: {
                                        if (!parseUnknownField(tag, cis)) {
                                            done = true;
                                        }
                                        break;
                                    }
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage())
                                            .setUnfinishedMessage(this));
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (LogResponse.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        public static final LogResponse DEFAULT_INSTANCE;

        public static LogResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        // Bit flags of the fields that have been set.
        public int presentFlags_;
        public int code_;
        public String message_ = "";
        public long timeStamp_;

        public boolean hasCode() {
            return (presentFlags_ & 1) == 1;
        }

        public String getMessage() {
            return message_;
        }

        public boolean hasMessage() {
            return (presentFlags_ & 2) == 2;
        }

        public boolean hasTimeStamp() {
            return (presentFlags_ & 4) == 4;
        }

        public static volatile com.google.protobuf.Parser<LogResponse> PARSER;

        static {
            DEFAULT_INSTANCE = new LogResponse();
            DEFAULT_INSTANCE.makeImmutable();
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((presentFlags_ & 1) == 1) {
                // A negative int32 is sign-extended to a 10-byte varint, so code -1 costs 11
                // bytes, while code 200 costs 3 (tag plus two value bytes, since 200 is at least
                // 128).
                size += CodedOutputStream.computeInt32Size(1, code_);
            }
            if ((presentFlags_ & 2) == 2) {
                size += CodedOutputStream.computeStringSize(2, getMessage());
            }
            if ((presentFlags_ & 4) == 4) {
                size += CodedOutputStream.computeInt64Size(3, timeStamp_);
            }
            size += this.unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((presentFlags_ & 1) == 1) {
                output.writeInt32(1, code_);
            }
            if ((presentFlags_ & 2) == 2) {
                output.writeString(2, getMessage());
            }
            if ((presentFlags_ & 4) == 4) {
                output.writeInt64(3, timeStamp_);
            }
            // Unknown fields read during parsing go out after the known ones, so they survive a
            // parse-then-write round trip.
            unknownFields.writeTo(output);
        }
    }

    /**
     * Empty marker interface that completes the LogResponse generic signature, like the other two.
     */
    public interface LogResponseOrBuilder extends MessageLiteOrBuilder {
    }
}
