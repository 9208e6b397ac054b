/*
 * Defines a protobuf-lite tracking event and two nested messages that can fill its single payload
 * slot. Callers build instances through the static newBuilder() methods, whose public setters copy
 * the builder's instance on write and then call the private setters on it. Parsing goes through
 * parser(), whose lazily created parser drives the MERGE_FROM_STREAM branch of dynamicMethod. The
 * base class calls dynamicMethod for new instances, builders, merges, stream reads, the default
 * instance and the parser. getSerializedSize() and writeTo() skip the same default values, empty
 * strings, zeros, UNKNOWN event type and no payload, so the cached size matches the bytes written.
 */
package com.calvara.app.poseidon;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Objects;

/**
 * Message with eleven scalar fields, numbered 1 to 11, and a one-of payload at field 100 or 200.
 * infoCase_ records which payload is present. When it is 0, neither getSerializedSize() nor writeTo() reads payload.
 */
public final class TrackingEvent extends
        GeneratedMessageLite<TrackingEvent, TrackingEvent.TrackingEventBuilder> implements
        MessageLiteOrBuilder {
    /**
     * Only 0, 100 and 200 are ever stored here: the initial value, the two payload setters, the
     * two payload stream cases, and a copy of another message's nonzero case during a merge.
     */
    private int infoCase_ = 0;
    /**
     * Holds an AdInfo when infoCase_ is 100 and an AppleInfo when it is 200. The casts in getSerializedSize(), writeTo()
     * and the merge rely on this pairing.
     */
    private Object payload;

    /**
     * Private, so instances come only from NEW_MUTABLE_INSTANCE, the builder and the parser, all
     * of which start with every field at its default.
     */
    private TrackingEvent() {
    }

    /**
     * Each number equals the field number of the payload it names, so getInfoCase() can map
     * infoCase_ straight through forNumber().
     */
    public enum InfoCase implements Internal.EnumLite {
        AD_INFO(100),
        APPLE_INFO(200),
        ACTIONINFO_NOT_SET(0);

        private final int value;

        private InfoCase(int value) {
            this.value = value;
        }

        @Override
        public int getNumber() {
            return this.value;
        }

        /**
         * Any number other than 0, 100 or 200 gives null; since infoCase_ holds only those three
         * values, getInfoCase() never returns null from this class's own state.
         */
        public static InfoCase forNumber(int value) {
            switch (value) {
                case 100:
                    return AD_INFO;
                case 200:
                    return APPLE_INFO;
                case 0:
                    return ACTIONINFO_NOT_SET;
                default:
                    return null;
            }
        }
    }

    public InfoCase getInfoCase() {
        return InfoCase.forNumber(infoCase_);
    }

    /**
     * UNKNOWN (0) is the default and is never encoded. There is no lookup from number to constant,
     * so an event type read from the stream stays a raw int and need not match any constant here.
     */
    public enum EventType implements Internal.EnumLite {
        UNKNOWN(0),
        IMPRESSION(1),
        CLICK(2), SESSION_START(3),
        APPLE(4), LEPPA(5),
        ADS_SHOULD_DISPLAY(6),
        UNRECOGNIZED(-1),
        ;


        private final int value;

        private EventType(int value) {
            this.value = value;
        }
        /**
         * Returns the same number as getNumber(); setEventType() stores this value in eventType_.
         */
        public final int getValue() {
            return value;
        }

        @Override
        public final int getNumber() {
            return value;
        }
    }

    /**
     * Five string fields with field numbers 2 to 6; no field 1 is read or written. An empty string
     * counts as unset and is never encoded.
     */
    public static final class AdInfo
            extends GeneratedMessageLite<
            AdInfo, AdInfo.AdInfoBuilder> implements
            MessageLiteOrBuilder {
        /**
         * Volatile so that the unlocked first read in GET_PARSER sees a parser fully built by
         * another thread.
         */
        private static volatile Parser<AdInfo> PARSER;
        /**
         * Shared empty message, frozen by the static block below; each builder starts from it and
         * newBuilder() and parser() both go through it.
         */
        private static final AdInfo DEFAULT_INSTANCE = new AdInfo();
        private String creativeId_ = "";
        private String advertiser_ = "";
        private String clickUrl_ = "";
        private String imageUrl_ = "";
        private String landingUrl_ = "";

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private AdInfo() {
        }

        public String getClickUrl() {
            return clickUrl_;
        }

        /**
         * Private, so only AdInfoBuilder reaches it, on the copy it made with copyOnWrite().
         */
        private void setClickUrl(
                String value) {
            // Null is rejected before the field changes, so these strings are never null and the
            // isEmpty() calls in encoding and merging cannot throw.
            Objects.requireNonNull(value);

            clickUrl_ = value;
        }

        public String getImageUrl() {
            return imageUrl_;
        }

        private void setImageUrl(
                String value) {
            Objects.requireNonNull(value);

            imageUrl_ = value;
        }

        public String getLandingUrl() {
            return landingUrl_;
        }

        private void setLandingUrl(
                String value) {
            Objects.requireNonNull(value);

            landingUrl_ = value;
        }

        public String getCreativeId() {
            return creativeId_;
        }

        private void setCreativeId(
                String value) {
            Objects.requireNonNull(value);

            creativeId_ = value;
        }

        public String getAdvertiser() {
            return advertiser_;
        }

        private void setAdvertiser(
                String value) {
            Objects.requireNonNull(value);

            advertiser_ = value;
        }

        /**
         * Encoded size, cached in memoizedSerializedSize, where -1 means not yet computed. Later calls return the
         * cached value without looking at the fields again.
         */
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            // Each string costs a one-byte tag, a varint length and its UTF-8 bytes; for example
            // creativeId "abc" adds 1 + 1 + 3 = 5 bytes.
            size = 0;
            // Empty strings are skipped, as in writeTo(). Both methods must test the same conditions, or
            // the computed size will not match the bytes written.
            if (!creativeId_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(2, getCreativeId());
            }
            if (!advertiser_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(3, getAdvertiser());
            }
            if (!clickUrl_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(4, getClickUrl());
            }
            if (!imageUrl_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(5, getImageUrl());
            }
            if (!landingUrl_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(6, getLandingUrl());
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Writes each non-default field in ascending field-number order, mirroring getSerializedSize().
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Field numbers here must match those in getSerializedSize(); a mismatch would also
            // break the length prefix the enclosing TrackingEvent writes for this message.
            if (!creativeId_.isEmpty()) {
                output.writeString(2, getCreativeId());
            }
            if (!advertiser_.isEmpty()) {
                output.writeString(3, getAdvertiser());
            }
            if (!clickUrl_.isEmpty()) {
                output.writeString(4, getClickUrl());
            }
            if (!imageUrl_.isEmpty()) {
                output.writeString(5, getImageUrl());
            }
            if (!landingUrl_.isEmpty()) {
                output.writeString(6, getLandingUrl());
            }
        }

        /**
         * Every setter calls copyOnWrite() before touching instance and then returns the builder for chaining.
         * New setters should keep that order.
         */
        public static final class AdInfoBuilder extends
                GeneratedMessageLite.Builder<
                        AdInfo, AdInfo.AdInfoBuilder> implements
                MessageLiteOrBuilder {
            /**
             * The base builder works on an instance derived from DEFAULT_INSTANCE and copies it
             * before the first change, so the shared default is never modified.
             */
            private AdInfoBuilder() {
                super(DEFAULT_INSTANCE);
            }


            public AdInfoBuilder setClickUrl(
                    String value) {
                // Copy first: the private setter below writes straight into instance. A null value
                // still throws NullPointerException from that setter, after the copy but before
                // the field changes.
                copyOnWrite();
                instance.setClickUrl(value);
                return this;
            }


            public AdInfoBuilder setImageUrl(
                    String value) {
                copyOnWrite();
                instance.setImageUrl(value);
                return this;
            }


            public AdInfoBuilder setLandingUrl(
                    String value) {
                copyOnWrite();
                instance.setLandingUrl(value);
                return this;
            }


            public AdInfoBuilder setCreativeId(
                    String value) {
                copyOnWrite();
                instance.setCreativeId(value);
                return this;
            }


            public AdInfoBuilder setAdvertiser(
                    String value) {
                copyOnWrite();
                instance.setAdvertiser(value);
                return this;
            }
        }

        /**
         * The base class dispatches each lifecycle step here. Branches that break instead of
         * returning fall to the final return of DEFAULT_INSTANCE.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // A fresh mutable message with all fields empty, used as the target of builder
                    // copies and stream parsing.
                    return new AdInfo();
                }
                // No required fields exist, so a non-null result is returned for every message.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // There are no repeated or map fields to freeze, so nothing is done here.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new AdInfo.AdInfoBuilder();
                }
                // Presence of each field is "non-empty"; the visitor picks the resulting value.
                // When merging, a non-empty value from other replaces ours and an empty one keeps
                // ours: ours "a" merged with other "" stays "a".
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    AdInfo other = (AdInfo) arg1;
                    creativeId_ = visitor.visitString(!creativeId_.isEmpty(), creativeId_,
                            !other.creativeId_.isEmpty(), other.creativeId_);
                    advertiser_ = visitor.visitString(!advertiser_.isEmpty(), advertiser_,
                            !other.advertiser_.isEmpty(), other.advertiser_);
                    clickUrl_ = visitor.visitString(!clickUrl_.isEmpty(), clickUrl_,
                            !other.clickUrl_.isEmpty(), other.clickUrl_);
                    imageUrl_ = visitor.visitString(!imageUrl_.isEmpty(), imageUrl_,
                            !other.imageUrl_.isEmpty(), other.imageUrl_);
                    landingUrl_ = visitor.visitString(!landingUrl_.isEmpty(), landingUrl_,
                            !other.landingUrl_.isEmpty(), other.landingUrl_);
                    return this;
                }
                // Reads until tag 0 or until input.skipField(tag) returns false for an unrecognized tag.
                // While it returns true, unrecognized tags are passed over and the loop continues.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Tags are (field number << 3) | wire type.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 18:
                                    // A field that appears twice in the stream is read twice, and
                                    // the later value overwrites the earlier one.
                                    creativeId_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    advertiser_ = input.readStringRequireUtf8();
                                    break;
                                case 34:
                                    clickUrl_ = input.readStringRequireUtf8();
                                    break;
                                case 42:
                                    imageUrl_ = input.readStringRequireUtf8();
                                    break;
                                case 50:
                                    landingUrl_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so parse errors leave
                            // wrapped in RuntimeException with this partly filled message
                            // attached.
                            e.setUnfinishedMessage(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            // Any other IOException is converted into
                            // InvalidProtocolBufferException first, so the wrapped cause has the
                            // same type in both paths.
                            InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
                            wrapped.setUnfinishedMessage(this);
                            throw new RuntimeException(wrapped);
                        }
                    }
                    // The parsed data lives in this message; the value returned from the final
                    // statement is only DEFAULT_INSTANCE.
                    break;
                }
                // Falls through to the final return, which is the default instance.
                case GET_DEFAULT_INSTANCE: {
                    break;
                }
                case GET_PARSER: {
                    // Double-checked locking: the unlocked read avoids the monitor once a parser
                    // exists, and the second read inside the lock keeps two threads from each
                    // creating one.
                    Parser<AdInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (AdInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER = parser =
                                        new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * toBuilder() on the empty default reaches the NEW_BUILDER branch, so each new builder
         * starts with all fields unset.
         */
        public static AdInfo.AdInfoBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * getParserForType() reaches the GET_PARSER branch and returns the one lazily created
         * parser.
         */
        public static Parser<AdInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Two int32 fields, numbered 1 and 2, where zero means unset. Built and parsed the same way as
     * AdInfo, with the same dynamicMethod shape.
     */
    public static final class AppleInfo
            extends GeneratedMessageLite<
            AppleInfo, AppleInfo.AppleInfoBuilder> implements
            MessageLiteOrBuilder {
        private static volatile Parser<AppleInfo> PARSER;
        private static final AppleInfo DEFAULT_INSTANCE = new AppleInfo();
        private int width_;
        private int height_;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private AppleInfo() {
        }

        /**
         * No check is needed for a primitive; any int, including negatives and zero, is stored as
         * given.
         */
        private void setWidth(int value) {

            width_ = value;
        }

        private void setHeight(int value) {

            height_ = value;
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            // Width 3 costs 2 bytes, a tag and a one-byte varint. A negative int32 is
            // sign-extended to a ten-byte varint, so a width of -1 costs 11 bytes.
            if (width_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(1, width_);
            }
            if (height_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(2, height_);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Same zero tests as getSerializedSize(), so the cached size matches what is written.
            if (width_ != 0) {
                output.writeInt32(1, width_);
            }
            if (height_ != 0) {
                output.writeInt32(2, height_);
            }
        }

        public static final class AppleInfoBuilder extends
                GeneratedMessageLite.Builder<
                        AppleInfo, AppleInfo.AppleInfoBuilder> implements
                MessageLiteOrBuilder {
            private AppleInfoBuilder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * Same copy-then-set order as the AdInfo builder; setting 0 makes the field count as
             * unset again.
             */
            public AppleInfoBuilder setWidth(int value) {
                copyOnWrite();
                instance.setWidth(value);
                return this;
            }


            public AppleInfoBuilder setHeight(int value) {
                copyOnWrite();
                instance.setHeight(value);
                return this;
            }
        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new AppleInfo();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new AppleInfo.AppleInfoBuilder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    AppleInfo other = (AppleInfo) arg1;
                    // Zero counts as absent, so merging an other whose width is 0 keeps our width,
                    // and a nonzero other width replaces ours.
                    width_ = visitor.visitInt(width_ != 0, width_, other.width_ != 0, other.width_);
                    height_ = visitor.visitInt(height_ != 0, height_, other.height_ != 0, other.height_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Tags are (field number << 3) | wire type.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // 8 is field 1 with wire type 0 (varint); 16 is field 2 with the
                                // same wire type.
                                case 8:
                                    width_ = input.readInt32();
                                    break;
                                case 16:
                                    height_ = input.readInt32();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.setUnfinishedMessage(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
                            wrapped.setUnfinishedMessage(this);
                            throw new RuntimeException(wrapped);
                        }
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    break;
                }
                case GET_PARSER: {
                    Parser<AppleInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (AppleInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER = parser =
                                        new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        public static AppleInfo.AppleInfoBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Parser<AppleInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Starts from the frozen default, so every builder begins with no fields set and no payload.
     */
    public static TrackingEvent.TrackingEventBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Holds the raw number; the stream reader stores whatever readEnum() returns, and 0 (UNKNOWN)
     * is treated as unset.
     */
    private int eventType_;

    /**
     * Rejects null before storing, then keeps only the constant's number.
     */
    private void setEventType(TrackingEvent.EventType value) {
        Objects.requireNonNull(value);

        eventType_ = value.getValue();
    }

    /**
     * setAdInfo and setAppleInfo share one payload slot: whichever is called last decides what the
     * built event carries.
     */
    public static final class TrackingEventBuilder extends
            GeneratedMessageLite.Builder<
                    TrackingEvent, TrackingEvent.TrackingEventBuilder> implements
            MessageLiteOrBuilder {
        private TrackingEventBuilder() {
            super(DEFAULT_INSTANCE);
        }


        public TrackingEventBuilder setAppVersion(
                String value) {
            copyOnWrite();
            instance.setAppVersion(value);
            return this;
        }


        public TrackingEventBuilder setPlacementId(
                String value) {
            copyOnWrite();
            instance.setPlacementId(value);
            return this;
        }


        public TrackingEventBuilder setCountry(
                String value) {
            copyOnWrite();
            instance.setCountry(value);
            return this;
        }


        public TrackingEventBuilder setUserId(
                String value) {
            copyOnWrite();
            instance.setUserId(value);
            return this;
        }


        /**
         * The ratio is a float compared with 0F, so both 0 and -0.0 leave field 6 out of the
         * encoding.
         */
        public TrackingEventBuilder setRatio(float value) {
            copyOnWrite();
            instance.setRatio(value);
            return this;
        }


        public TrackingEventBuilder setDeviceModel(
                String value) {
            copyOnWrite();
            instance.setDeviceModel(value);
            return this;
        }


        public TrackingEventBuilder setBundleId(
                String value) {
            copyOnWrite();
            instance.setBundleId(value);
            return this;
        }


        /**
         * Zero leaves the field unencoded; a negative timestamp is encoded as a ten-byte varint.
         */
        public TrackingEventBuilder setTimestamp(long value) {
            copyOnWrite();
            instance.setTimestamp(value);
            return this;
        }


        public TrackingEventBuilder setEventType(
                TrackingEvent.EventType value) {
            copyOnWrite();
            instance.setEventType(value);
            return this;
        }


        public TrackingEventBuilder setAdInfo(
                TrackingEvent.AdInfo value) {
            // The given AdInfo is stored as it is, not merged, and any AppleInfo already set is
            // dropped because infoCase_ switches to 100.
            copyOnWrite();
            instance.setAdInfo(value);
            return this;
        }


        public TrackingEventBuilder setSessionId(
                String value) {
            copyOnWrite();
            instance.setSessionId(value);
            return this;
        }


        public TrackingEventBuilder setCount(int value) {
            copyOnWrite();
            instance.setCount(value);
            return this;
        }


        public TrackingEventBuilder setAppleInfo(
                TrackingEvent.AppleInfo value) {
            // Likewise replaces any AdInfo with the given AppleInfo and switches infoCase_ to 200.
            copyOnWrite();
            instance.setAppleInfo(value);
            return this;
        }
    }

    /**
     * Same branch layout as the nested messages, extended with the payload handling in VISIT and
     * MERGE_FROM_STREAM.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new TrackingEvent();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new TrackingEvent.TrackingEventBuilder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                TrackingEvent other = (TrackingEvent) arg1;
                // Scalar fields follow the AdInfo rule: empty strings and zero numbers count as
                // absent, and the visitor decides the result from each pair.
                placementId_ = visitor.visitString(!placementId_.isEmpty(), placementId_,
                        !other.placementId_.isEmpty(), other.placementId_);
                sessionId_ = visitor.visitString(!sessionId_.isEmpty(), sessionId_,
                        !other.sessionId_.isEmpty(), other.sessionId_);
                userId_ = visitor.visitString(!userId_.isEmpty(), userId_,
                        !other.userId_.isEmpty(), other.userId_);
                count_ = visitor.visitInt(count_ != 0, count_, other.count_ != 0, other.count_);
                appVersion_ = visitor.visitString(!appVersion_.isEmpty(), appVersion_,
                        !other.appVersion_.isEmpty(), other.appVersion_);
                // The comparison uses 0F, and -0.0F == 0F in Java, so a negative zero ratio counts
                // as unset here and is not written by getSerializedSize() or writeTo().
                ratio_ = visitor.visitFloat(ratio_ != 0F, ratio_, other.ratio_ != 0F, other.ratio_);
                timestamp_ = visitor.visitLong(timestamp_ != 0L, timestamp_,
                        other.timestamp_ != 0L, other.timestamp_);
                country_ = visitor.visitString(!country_.isEmpty(), country_,
                        !other.country_.isEmpty(), other.country_);
                eventType_ = visitor.visitInt(eventType_ != 0, eventType_,
                        other.eventType_ != 0, other.eventType_);
                bundleId_ = visitor.visitString(!bundleId_.isEmpty(), bundleId_,
                        !other.bundleId_.isEmpty(), other.bundleId_);
                deviceModel_ = visitor.visitString(!deviceModel_.isEmpty(), deviceModel_,
                        !other.deviceModel_.isEmpty(), other.deviceModel_);
                // The switch follows the other message's case. For example, if this side holds an
                // AppleInfo (200) and other an AdInfo (100), the AD_INFO branch runs with a false
                // first argument and the block below sets infoCase_ to 100.
                switch (other.getInfoCase()) {
                    case AD_INFO:
                        // The first argument tells the visitor whether this side already holds the
                        // same kind of payload, so the two can be combined rather than replaced.
                        payload = visitor.visitOneofMessage(infoCase_ == 100, payload, other.payload);
                        break;
                    case APPLE_INFO:
                        payload = visitor.visitOneofMessage(infoCase_ == 200, payload, other.payload);
                        break;
                    case ACTIONINFO_NOT_SET:
                        // Other has no payload; the visitor only learns whether this side has one.
                        visitor.visitOneofNotSet(infoCase_ != 0);
                        break;
                    default:
                        break;
                }
                // Only the merge visitor moves the case; for any other visitor infoCase_ is left
                // as it is. A merge with an other that has no payload keeps our case and payload.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    if (other.infoCase_ != 0) {
                        infoCase_ = other.infoCase_;
                    }
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Loops until tag 0 or until skipField() ends it; each case reads one field and
                // returns to readTag().
                while (!done) {
                    try {
                        // Tags are (field number << 3) | wire type.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // 10 is field 1 with wire type 2 (length-delimited). Below, 53 is
                            // field 6 with wire type 5 (32-bit) for the float, and 56 is field 7
                            // as a varint.
                            case 10:
                                placementId_ = input.readStringRequireUtf8();
                                break;
                            case 18:
                                sessionId_ = input.readStringRequireUtf8();
                                break;
                            case 26:
                                userId_ = input.readStringRequireUtf8();
                                break;
                            case 32:
                                count_ = input.readInt32();
                                break;
                            case 42:
                                appVersion_ = input.readStringRequireUtf8();
                                break;
                            case 53:
                                ratio_ = input.readFloat();
                                break;
                            case 56:
                                timestamp_ = input.readInt64();
                                break;
                            case 66:
                                country_ = input.readStringRequireUtf8();
                                break;
                            // readEnum() returns the raw number, which is stored without checking
                            // it against EventType.
                            case 72:
                                eventType_ = input.readEnum();
                                break;
                            case 82:
                                bundleId_ = input.readStringRequireUtf8();
                                break;
                            case 90:
                                deviceModel_ = input.readStringRequireUtf8();
                                break;
                            // 802 is (100 << 3) | 2: the AdInfo payload, length-delimited.
                            case 802: {
                                // Merge into an already present ad info instead of replacing it.
                                AdInfo.AdInfoBuilder subBuilder = null;
                                // If an AppleInfo is present, subBuilder stays null and the new
                                // AdInfo replaces it outright.
                                if (infoCase_ == 100) {
                                    subBuilder = ((AdInfo) payload).toBuilder();
                                }
                                payload = input.readMessage(AdInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((AdInfo) payload);
                                    payload = subBuilder.buildPartial();
                                }
                                // Set only after the nested read returns. If input.readMessage throws,
                                // payload and infoCase_ keep their previous values.
                                infoCase_ = 100;
                                break;
                            }
                            // 1602 is (200 << 3) | 2: the AppleInfo payload, length-delimited. As
                            // above, an AdInfo already present is replaced, not merged.
                            case 1602: {
                                // Merge into an already present apple info instead of replacing it.
                                AppleInfo.AppleInfoBuilder subBuilder = null;
                                if (infoCase_ == 200) {
                                    subBuilder = ((AppleInfo) payload).toBuilder();
                                }
                                payload = input.readMessage(AppleInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((AppleInfo) payload);
                                    payload = subBuilder.buildPartial();
                                }
                                infoCase_ = 200;
                                break;
                            }
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Same wrapping as in the nested messages, here attaching the partly read
                        // event.
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
                        wrapped.setUnfinishedMessage(this);
                        throw new RuntimeException(wrapped);
                    }
                }
                // The parsed fields, including any payload, stay in this message; the final return
                // yields DEFAULT_INSTANCE.
                break;
            }
            case GET_DEFAULT_INSTANCE: {
                break;
            }
            case GET_PARSER: {
                // Same double-checked lazy creation as in the nested messages, locked on
                // TrackingEvent.class.
                Parser<TrackingEvent> parser = PARSER;
                if (parser == null) {
                    synchronized (TrackingEvent.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    /**
     * Static fields are initialized in textual order, so this instance exists before the static
     * block below freezes it, and that block runs before PARSER is first read.
     */
    private static final TrackingEvent DEFAULT_INSTANCE = new TrackingEvent();

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile Parser<TrackingEvent> PARSER;
    /**
     * Field 7, written as an int64 varint; zero means unset.
     */
    private long timestamp_;

    private void setTimestamp(long value) {

        timestamp_ = value;
    }

    /**
     * Field 10. Like every string field here, it starts empty and stays non-null because its
     * setter rejects null.
     */
    private String bundleId_ = "";

    public String getBundleId() {
        return bundleId_;
    }

    private void setBundleId(
            String value) {
        Objects.requireNonNull(value);

        bundleId_ = value;
    }

    /**
     * Field 1; the first field written by writeTo().
     */
    private String placementId_ = "";

    public String getPlacementId() {
        return placementId_;
    }

    private void setPlacementId(
            String value) {
        Objects.requireNonNull(value);

        placementId_ = value;
    }

    private String sessionId_ = "";

    public String getSessionId() {
        return sessionId_;
    }

    private void setSessionId(
            String value) {
        Objects.requireNonNull(value);

        sessionId_ = value;
    }

    private String userId_ = "";

    public String getUserId() {
        return userId_;
    }

    private void setUserId(
            String value) {
        Objects.requireNonNull(value);

        userId_ = value;
    }

    /**
     * Field 4, an int32; zero is unset and negatives take ten varint bytes.
     */
    private int count_;

    private void setCount(int value) {

        count_ = value;
    }

    private String appVersion_ = "";

    public String getAppVersion() {
        return appVersion_;
    }

    private void setAppVersion(
            String value) {
        Objects.requireNonNull(value);

        appVersion_ = value;
    }

    /**
     * Field 6, always written as four fixed bytes plus a one-byte tag when nonzero; NaN compares
     * unequal to 0F, so a NaN ratio is written.
     */
    private float ratio_;

    private void setRatio(float value) {

        ratio_ = value;
    }

    private String country_ = "";

    public String getCountry() {
        return country_;
    }

    private void setCountry(
            String value) {
        Objects.requireNonNull(value);

        country_ = value;
    }

    private String deviceModel_ = "";

    public String getDeviceModel() {
        return deviceModel_;
    }

    private void setDeviceModel(
            String value) {
        Objects.requireNonNull(value);

        deviceModel_ = value;
    }

    /**
     * Same caching as AdInfo.getSerializedSize(). Fields are summed in number order, and the payload is sized as a
     * nested message under its own field number.
     */
    @Override
    public int getSerializedSize() {
        // Reuses the inherited cache: -1 means not computed yet, any other value is returned as
        // is.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        // Example: placementId "p1", count 5 and eventType CLICK give 4 (tag, length, two bytes) +
        // 2 + 2 = 8 bytes.
        size = 0;
        if (!placementId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, getPlacementId());
        }
        if (!sessionId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getSessionId());
        }
        if (!userId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getUserId());
        }
        if (count_ != 0) {
            size += CodedOutputStream.computeInt32Size(4, count_);
        }
        if (!appVersion_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, getAppVersion());
        }
        if (ratio_ != 0F) {
            size += CodedOutputStream.computeFloatSize(6, ratio_);
        }
        if (timestamp_ != 0L) {
            size += CodedOutputStream.computeInt64Size(7, timestamp_);
        }
        if (!country_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(8, getCountry());
        }
        // Compares with UNKNOWN's number 0, the same test the merge uses, so an event with no type
        // adds nothing.
        if (eventType_ != TrackingEvent.EventType.UNKNOWN.getValue()) {
            size += CodedOutputStream.computeEnumSize(9, eventType_);
        }
        if (!bundleId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(10, getBundleId());
        }
        if (!deviceModel_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(11, getDeviceModel());
        }
        // A payload tag needs two bytes since field 100 exceeds 15. An AppleInfo with width 3 and
        // height 0 has size 2, so it adds 2 + 1 (length) + 2 = 5 bytes.
        if (infoCase_ == 100) {
            size += CodedOutputStream.computeMessageSize(
                    100, (TrackingEvent.AdInfo) payload);
        }
        if (infoCase_ == 200) {
            size += CodedOutputStream.computeMessageSize(
                    200, (TrackingEvent.AppleInfo) payload);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Same conditions and field order as getSerializedSize(); a change to either method must
        // be made in both.
        if (!placementId_.isEmpty()) {
            output.writeString(1, getPlacementId());
        }
        if (!sessionId_.isEmpty()) {
            output.writeString(2, getSessionId());
        }
        if (!userId_.isEmpty()) {
            output.writeString(3, getUserId());
        }
        if (count_ != 0) {
            output.writeInt32(4, count_);
        }
        if (!appVersion_.isEmpty()) {
            output.writeString(5, getAppVersion());
        }
        if (ratio_ != 0F) {
            output.writeFloat(6, ratio_);
        }
        if (timestamp_ != 0L) {
            output.writeInt64(7, timestamp_);
        }
        if (!country_.isEmpty()) {
            output.writeString(8, getCountry());
        }
        if (eventType_ != TrackingEvent.EventType.UNKNOWN.getValue()) {
            output.writeEnum(9, eventType_);
        }
        if (!bundleId_.isEmpty()) {
            output.writeString(10, getBundleId());
        }
        if (!deviceModel_.isEmpty()) {
            output.writeString(11, getDeviceModel());
        }
        // Casts rely on infoCase_ and payload being set together; at most one of these two blocks
        // runs because infoCase_ holds one value.
        if (infoCase_ == 100) {
            output.writeMessage(100, (TrackingEvent.AdInfo) payload);
        }
        if (infoCase_ == 200) {
            output.writeMessage(200, (TrackingEvent.AppleInfo) payload);
        }
    }

    /**
     * Null throws before either field changes; otherwise payload and infoCase_ are updated
     * together, so they agree when the call returns.
     */
    private void setAdInfo(TrackingEvent.AdInfo value) {
        Objects.requireNonNull(value);
        payload = value;
        infoCase_ = 100;
    }

    /**
     * Mirror of setAdInfo() for case 200; any AdInfo held before is dropped.
     */
    private void setAppleInfo(TrackingEvent.AppleInfo value) {
        Objects.requireNonNull(value);
        payload = value;
        infoCase_ = 200;
    }

}
