package com.calvara.app.poseidon;

import g.e.d.k_2;
import g.e.d.m;
import g.e.d.n;
import g.e.d.r;
import g.e.d.t;

import java.io.IOException;
import java.util.Objects;

/**
 * Message with eleven scalar fields, numbered 1 to 11, and a one-of payload at field 100 or 200.
 * infoCase_ records which payload is present. When it is 0, neither c() nor e() reads payload.
 */
public final class TrackingEvent extends
        k_2<TrackingEvent, TrackingEvent.TrackingEventBuilder> implements
        r {
    /**
     * Only ever 0, 100 or 200. It is set by setAdInfo, setAppleInfo and the stream merge, or
     * copied from another instance in VISIT. The two non-zero values are also the wire field
     * numbers of the payloads.
     */
    private int infoCase_ = 0;
    /**
     * Holds an AdInfo when infoCase_ is 100 and an AppleInfo when it is 200. The casts in c(), e()
     * and the merge rely on this pairing.
     */
    private Object payload;

    private TrackingEvent() {
    }

    /**
     * Constant values match the payload field numbers. They are passed to the constructor but not
     * stored.
     */
    public enum InfoCase implements m.a_2 {
        AD_INFO(100),
        APPLE_INFO(200),
        ACTIONINFO_NOT_SET(0);

        private InfoCase(int value) {
        }

        /**
         * Returns null for any number other than 100, 200 or 0, so a new payload case needs a
         * branch here too.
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

    /**
     * Never null from this class, since infoCase_ only takes the three listed values.
     */
    public InfoCase getInfoCase() {
        return InfoCase.forNumber(infoCase_);
    }

    /**
     * getValue() is what eventType_ stores and what field 9 carries. UNKNOWN (0) is not written,
     * so it reads back the same as unset. Renumbering a constant would make stored or sent events
     * decode as a different type.
     */
    public enum EventType implements m.a_2 {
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
        public final int getValue() {
            return value;
        }
    }

    /**
     * Ad details carried in field 100 of the event. Its own fields are numbered 2 to 6; no field 1
     * is read or written.
     */
    public static final class AdInfo
            extends k_2<
            AdInfo, AdInfo.AdInfoBuilder> implements
            r {
        private static volatile t<AdInfo> PARSER;
        private static final AdInfo DEFAULT_INSTANCE = new AdInfo();
        private String creativeId_ = "";
        private String advertiser_ = "";
        private String clickUrl_ = "";
        private String imageUrl_ = "";
        private String landingUrl_ = "";

        static {
            DEFAULT_INSTANCE.s();
        }

        private AdInfo() {
        }

        public String getClickUrl() {
            return clickUrl_;
        }

        /**
         * Null throws NullPointerException. To clear the field, set the empty string, which also
         * drops it from the output. The other string setters follow the same rule.
         */
        private void setClickUrl(
                String value) {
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
         * Encoded size, cached in c_3, where -1 means not yet computed. Later calls return the
         * cached value without looking at the fields again.
         */
        @Override
        public int c() {
            int size = this.c_3;
            if (size != -1) {
                return size;
            }

            size = 0;
            // Empty strings are skipped, as in e(). Both methods must test the same conditions, or
            // the computed size will not match the bytes written.
            if (!creativeId_.isEmpty()) {
                size += g.e.d.g_2
                        .q(2, getCreativeId());
            }
            if (!advertiser_.isEmpty()) {
                size += g.e.d.g_2
                        .q(3, getAdvertiser());
            }
            if (!clickUrl_.isEmpty()) {
                size += g.e.d.g_2
                        .q(4, getClickUrl());
            }
            if (!imageUrl_.isEmpty()) {
                size += g.e.d.g_2
                        .q(5, getImageUrl());
            }
            if (!landingUrl_.isEmpty()) {
                size += g.e.d.g_2
                        .q(6, getLandingUrl());
            }
            this.c_3 = size;
            return size;
        }

        /**
         * Writes each non-default field in ascending field-number order, mirroring c().
         */
        @Override
        public void e(g.e.d.g_2 output)
                throws IOException {
            if (!creativeId_.isEmpty()) {
                output.H(2, getCreativeId());
            }
            if (!advertiser_.isEmpty()) {
                output.H(3, getAdvertiser());
            }
            if (!clickUrl_.isEmpty()) {
                output.H(4, getClickUrl());
            }
            if (!imageUrl_.isEmpty()) {
                output.H(5, getImageUrl());
            }
            if (!landingUrl_.isEmpty()) {
                output.H(6, getLandingUrl());
            }
        }

        /**
         * Every setter calls l() before touching b_4 and then returns the builder for chaining.
         * New setters should keep that order.
         */
        public static final class AdInfoBuilder extends
                k_2.b<
                        AdInfo, AdInfo.AdInfoBuilder> implements
                r {
            private AdInfoBuilder() {
                super(DEFAULT_INSTANCE);
            }


            public AdInfoBuilder setClickUrl(
                    String value) {
                l();
                ((AdInfo) b_4).setClickUrl(value);
                return this;
            }


            public AdInfoBuilder setImageUrl(
                    String value) {
                l();
                ((AdInfo) b_4).setImageUrl(value);
                return this;
            }


            public AdInfoBuilder setLandingUrl(
                    String value) {
                l();
                ((AdInfo) b_4).setLandingUrl(value);
                return this;
            }


            public AdInfoBuilder setCreativeId(
                    String value) {
                l();
                ((AdInfo) b_4).setCreativeId(value);
                return this;
            }


            public AdInfoBuilder setAdvertiser(
                    String value) {
                l();
                ((AdInfo) b_4).setAdvertiser(value);
                return this;
            }
        }

        /**
         * Dispatches the generic message operations. Unknown methods throw
         * UnsupportedOperationException. MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE break out of
         * the switch and return DEFAULT_INSTANCE.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object l(
                k_2.i_2 method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new AdInfo();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new AdInfo.AdInfoBuilder();
                }
                // For each field, the visitor is told whether it is non-empty on this and on
                // other, so it can choose which value to keep per field.
                case VISIT: {
                    k_2.j_2 visitor = (k_2.j_2) arg0;
                    AdInfo other = (AdInfo) arg1;
                    creativeId_ = visitor.g(!creativeId_.isEmpty(), creativeId_,
                            !other.creativeId_.isEmpty(), other.creativeId_);
                    advertiser_ = visitor.g(!advertiser_.isEmpty(), advertiser_,
                            !other.advertiser_.isEmpty(), other.advertiser_);
                    clickUrl_ = visitor.g(!clickUrl_.isEmpty(), clickUrl_,
                            !other.clickUrl_.isEmpty(), other.clickUrl_);
                    imageUrl_ = visitor.g(!imageUrl_.isEmpty(), imageUrl_,
                            !other.imageUrl_.isEmpty(), other.imageUrl_);
                    landingUrl_ = visitor.g(!landingUrl_.isEmpty(), landingUrl_,
                            !other.landingUrl_.isEmpty(), other.landingUrl_);
                    return this;
                }
                // Reads until tag 0 or until input.y(tag) returns false for an unrecognized tag.
                // While it returns true, unrecognized tags are passed over and the loop continues.
                case MERGE_FROM_STREAM: {
                    g.e.d.f_2 input = (g.e.d.f_2) arg0;
                    g.e.d.i_2 extensionRegistry = (g.e.d.i_2) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Tags are (field number << 3) | wire type.
                            int tag = input.v();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // 18 = (2 << 3) | 2, i.e. field 2 with wire type 2. 26, 34, 42 and
                                // 50 are fields 3 to 6 in the same way.
                                case 18:
                                    creativeId_ = input.u();
                                    break;
                                case 26:
                                    advertiser_ = input.u();
                                    break;
                                case 34:
                                    clickUrl_ = input.u();
                                    break;
                                case 42:
                                    imageUrl_ = input.u();
                                    break;
                                case 50:
                                    landingUrl_ = input.u();
                                    break;
                                default:
                                    if (!input.y(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (n e) {
                            e.h(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            // The IOException message is carried into an n, so both paths throw
                            // with the same cause type.
                            n wrapped = new n(e.getMessage());
                            wrapped.h(this);
                            throw new RuntimeException(wrapped);
                        }
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    break;
                }
                // Double-checked lazy creation. PARSER is volatile, so a thread that sees it
                // non-null also sees the finished parser. The second read inside the lock stops
                // two threads from each creating one.
                case GET_PARSER: {
                    t<AdInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (AdInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER = parser =
                                        new k_2.c<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
                default:
                    throw new UnsupportedOperationException();
            }
            // Reached only by MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE.
            return DEFAULT_INSTANCE;
        }

        public static AdInfo.AdInfoBuilder newBuilder() {
            return (AdInfo.AdInfoBuilder)
                    DEFAULT_INSTANCE.b();
        }

        public static t<AdInfo> parser() {
            return DEFAULT_INSTANCE.d();
        }
    }

    /**
     * Two integers carried in field 200 of the event. Zero values are not written, so zero and
     * unset are indistinguishable after a round trip.
     */
    public static final class AppleInfo
            extends k_2<
            AppleInfo, AppleInfo.AppleInfoBuilder> implements
            r {
        private static volatile t<AppleInfo> PARSER;
        private static final AppleInfo DEFAULT_INSTANCE = new AppleInfo();
        private int width_;
        private int height_;

        static {
            DEFAULT_INSTANCE.s();
        }

        private AppleInfo() {
        }

        /**
         * Any int is accepted, including negatives; there is no range check.
         */
        private void setWidth(int value) {

            width_ = value;
        }

        private void setHeight(int value) {

            height_ = value;
        }

        @Override
        public int c() {
            int size = this.c_3;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (width_ != 0) {
                size += g.e.d.g_2
                        .j(1, width_);
            }
            if (height_ != 0) {
                size += g.e.d.g_2
                        .j(2, height_);
            }
            this.c_3 = size;
            return size;
        }

        @Override
        public void e(g.e.d.g_2 output)
                throws IOException {
            if (width_ != 0) {
                output.D(1, width_);
            }
            if (height_ != 0) {
                output.D(2, height_);
            }
        }

        public static final class AppleInfoBuilder extends
                k_2.b<
                        AppleInfo, AppleInfo.AppleInfoBuilder> implements
                r {
            private AppleInfoBuilder() {
                super(DEFAULT_INSTANCE);
            }


            public AppleInfoBuilder setWidth(int value) {
                l();
                ((AppleInfo) b_4).setWidth(value);
                return this;
            }


            public AppleInfoBuilder setHeight(int value) {
                l();
                ((AppleInfo) b_4).setHeight(value);
                return this;
            }
        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object l(
                k_2.i_2 method,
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
                    k_2.j_2 visitor = (k_2.j_2) arg0;
                    AppleInfo other = (AppleInfo) arg1;
                    width_ = visitor.e(width_ != 0, width_, other.width_ != 0, other.width_);
                    height_ = visitor.e(height_ != 0, height_, other.height_ != 0, other.height_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    g.e.d.f_2 input = (g.e.d.f_2) arg0;
                    g.e.d.i_2 extensionRegistry = (g.e.d.i_2) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Tags are (field number << 3) | wire type.
                            int tag = input.v();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // 8 = (1 << 3) | 0, i.e. field 1 with wire type 0. 16 is field 2
                                // the same way.
                                case 8:
                                    width_ = input.l();
                                    break;
                                case 16:
                                    height_ = input.l();
                                    break;
                                default:
                                    if (!input.y(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (n e) {
                            e.h(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            n wrapped = new n(e.getMessage());
                            wrapped.h(this);
                            throw new RuntimeException(wrapped);
                        }
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    break;
                }
                case GET_PARSER: {
                    t<AppleInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (AppleInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER = parser =
                                        new k_2.c<>(DEFAULT_INSTANCE);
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
            return (AppleInfo.AppleInfoBuilder)
                    DEFAULT_INSTANCE.b();
        }

        public static t<AppleInfo> parser() {
            return DEFAULT_INSTANCE.d();
        }
    }

    public static TrackingEvent.TrackingEventBuilder newBuilder() {
        return (TrackingEvent.TrackingEventBuilder)
                DEFAULT_INSTANCE.b();
    }

    /**
     * Stores the number, not the enum, so a parsed value with no matching constant is kept. Any
     * such non-zero value is written back out unchanged.
     */
    private int eventType_;

    private void setEventType(TrackingEvent.EventType value) {
        Objects.requireNonNull(value);

        eventType_ = value.getValue();
    }

    /**
     * setAdInfo and setAppleInfo share one payload slot. The later call wins, and the earlier
     * payload is dropped.
     */
    public static final class TrackingEventBuilder extends
            k_2.b<
                    TrackingEvent, TrackingEvent.TrackingEventBuilder> implements
            r {
        private TrackingEventBuilder() {
            super(DEFAULT_INSTANCE);
        }


        public TrackingEventBuilder setAppVersion(
                String value) {
            l();
            ((TrackingEvent) b_4).setAppVersion(value);
            return this;
        }


        public TrackingEventBuilder setPlacementId(
                String value) {
            l();
            ((TrackingEvent) b_4).setPlacementId(value);
            return this;
        }


        public TrackingEventBuilder setCountry(
                String value) {
            l();
            ((TrackingEvent) b_4).setCountry(value);
            return this;
        }


        public TrackingEventBuilder setUserId(
                String value) {
            l();
            ((TrackingEvent) b_4).setUserId(value);
            return this;
        }


        public TrackingEventBuilder setRatio(float value) {
            l();
            ((TrackingEvent) b_4).setRatio(value);
            return this;
        }


        public TrackingEventBuilder setDeviceModel(
                String value) {
            l();
            ((TrackingEvent) b_4).setDeviceModel(value);
            return this;
        }


        public TrackingEventBuilder setBundleId(
                String value) {
            l();
            ((TrackingEvent) b_4).setBundleId(value);
            return this;
        }


        public TrackingEventBuilder setTimestamp(long value) {
            l();
            ((TrackingEvent) b_4).setTimestamp(value);
            return this;
        }


        public TrackingEventBuilder setEventType(
                TrackingEvent.EventType value) {
            l();
            ((TrackingEvent) b_4).setEventType(value);
            return this;
        }


        public TrackingEventBuilder setAdInfo(
                TrackingEvent.AdInfo value) {
            l();
            ((TrackingEvent) b_4).setAdInfo(value);
            return this;
        }


        public TrackingEventBuilder setSessionId(
                String value) {
            l();
            ((TrackingEvent) b_4).setSessionId(value);
            return this;
        }


        public TrackingEventBuilder setCount(int value) {
            l();
            ((TrackingEvent) b_4).setCount(value);
            return this;
        }


        public TrackingEventBuilder setAppleInfo(
                TrackingEvent.AppleInfo value) {
            l();
            ((TrackingEvent) b_4).setAppleInfo(value);
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object l(
            k_2.i_2 method,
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
                k_2.j_2 visitor = (k_2.j_2) arg0;
                TrackingEvent other = (TrackingEvent) arg1;
                placementId_ = visitor.g(!placementId_.isEmpty(), placementId_,
                        !other.placementId_.isEmpty(), other.placementId_);
                sessionId_ = visitor.g(!sessionId_.isEmpty(), sessionId_,
                        !other.sessionId_.isEmpty(), other.sessionId_);
                userId_ = visitor.g(!userId_.isEmpty(), userId_,
                        !other.userId_.isEmpty(), other.userId_);
                count_ = visitor.e(count_ != 0, count_, other.count_ != 0, other.count_);
                appVersion_ = visitor.g(!appVersion_.isEmpty(), appVersion_,
                        !other.appVersion_.isEmpty(), other.appVersion_);
                // The comparison uses 0F, and -0.0F == 0F in Java, so a negative zero ratio counts
                // as unset here and is not written by c() or e().
                ratio_ = visitor.h(ratio_ != 0F, ratio_, other.ratio_ != 0F, other.ratio_);
                timestamp_ = visitor.k(timestamp_ != 0L, timestamp_,
                        other.timestamp_ != 0L, other.timestamp_);
                country_ = visitor.g(!country_.isEmpty(), country_,
                        !other.country_.isEmpty(), other.country_);
                eventType_ = visitor.e(eventType_ != 0, eventType_,
                        other.eventType_ != 0, other.eventType_);
                bundleId_ = visitor.g(!bundleId_.isEmpty(), bundleId_,
                        !other.bundleId_.isEmpty(), other.bundleId_);
                deviceModel_ = visitor.g(!deviceModel_.isEmpty(), deviceModel_,
                        !other.deviceModel_.isEmpty(), other.deviceModel_);
                // Branches on other's case. For a payload, the visitor learns whether this already
                // holds the same case. For ACTIONINFO_NOT_SET, it learns whether this holds any
                // payload.
                switch (other.getInfoCase()) {
                    case AD_INFO:
                        payload = visitor.l(infoCase_ == 100, payload, other.payload);
                        break;
                    case APPLE_INFO:
                        payload = visitor.l(infoCase_ == 200, payload, other.payload);
                        break;
                    case ACTIONINFO_NOT_SET:
                        visitor.d(infoCase_ != 0);
                        break;
                    default:
                        break;
                }
                // infoCase_ is copied only for this visitor, and only when other has a payload. An
                // empty other leaves this instance's case unchanged.
                if (visitor == k_2.h_2.a) {
                    if (other.infoCase_ != 0) {
                        infoCase_ = other.infoCase_;
                    }
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                g.e.d.f_2 input = (g.e.d.f_2) arg0;
                g.e.d.i_2 extensionRegistry = (g.e.d.i_2) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Tags are (field number << 3) | wire type.
                        int tag = input.v();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                placementId_ = input.u();
                                break;
                            case 18:
                                sessionId_ = input.u();
                                break;
                            case 26:
                                userId_ = input.u();
                                break;
                            case 32:
                                count_ = input.l();
                                break;
                            case 42:
                                appVersion_ = input.u();
                                break;
                            // 53 = (6 << 3) | 5, i.e. field 6 with wire type 5, the 32-bit fixed
                            // type used for the float. 56 is field 7 and 72 is field 9, both with
                            // wire type 0.
                            case 53:
                                ratio_ = input.k();
                                break;
                            case 56:
                                timestamp_ = input.m();
                                break;
                            case 66:
                                country_ = input.u();
                                break;
                            case 72:
                                eventType_ = input.j();
                                break;
                            case 82:
                                bundleId_ = input.u();
                                break;
                            case 90:
                                deviceModel_ = input.u();
                                break;
                            // 802 = (100 << 3) | 2. If this currently holds an AppleInfo,
                            // infoCase_ is not 100, so the AppleInfo is replaced rather than
                            // merged.
                            case 802: {
                                // Merge into an already present ad info instead of replacing it.
                                AdInfo.AdInfoBuilder subBuilder = null;
                                if (infoCase_ == 100) {
                                    subBuilder = (AdInfo.AdInfoBuilder) ((AdInfo) payload).b();
                                }
                                payload = input.n(AdInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.o((AdInfo) payload);
                                    payload = subBuilder.j();
                                }
                                // Set only after the nested read returns. If input.n throws,
                                // payload and infoCase_ keep their previous values.
                                infoCase_ = 100;
                                break;
                            }
                            // 1602 = (200 << 3) | 2. A present AdInfo is replaced, not merged, by
                            // the same rule as above.
                            case 1602: {
                                // Merge into an already present apple info instead of replacing it.
                                AppleInfo.AppleInfoBuilder subBuilder = null;
                                if (infoCase_ == 200) {
                                    subBuilder = (AppleInfo.AppleInfoBuilder) ((AppleInfo) payload).b();
                                }
                                payload = input.n(AppleInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.o((AppleInfo) payload);
                                    payload = subBuilder.j();
                                }
                                infoCase_ = 200;
                                break;
                            }
                            default:
                                if (!input.y(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (n e) {
                        e.h(this);
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        n wrapped = new n(e.getMessage());
                        wrapped.h(this);
                        throw new RuntimeException(wrapped);
                    }
                }
                break;
            }
            case GET_DEFAULT_INSTANCE: {
                break;
            }
            case GET_PARSER: {
                t<TrackingEvent> parser = PARSER;
                if (parser == null) {
                    synchronized (TrackingEvent.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser =
                                    new k_2.c<>(DEFAULT_INSTANCE);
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
     * Shared empty instance. It is returned for GET_DEFAULT_INSTANCE and handed to every new
     * builder and parser as their starting point.
     */
    private static final TrackingEvent DEFAULT_INSTANCE = new TrackingEvent();

    static {
        DEFAULT_INSTANCE.s();
    }

    private static volatile t<TrackingEvent> PARSER;
    private long timestamp_;

    private void setTimestamp(long value) {

        timestamp_ = value;
    }

    private String bundleId_ = "";

    public String getBundleId() {
        return bundleId_;
    }

    private void setBundleId(
            String value) {
        Objects.requireNonNull(value);

        bundleId_ = value;
    }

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
     * Same caching as AdInfo.c(). Fields are summed in number order, and the payload is sized as a
     * nested message under its own field number.
     */
    @Override
    public int c() {
        int size = this.c_3;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (!placementId_.isEmpty()) {
            size += g.e.d.g_2.q(1, getPlacementId());
        }
        if (!sessionId_.isEmpty()) {
            size += g.e.d.g_2.q(2, getSessionId());
        }
        if (!userId_.isEmpty()) {
            size += g.e.d.g_2.q(3, getUserId());
        }
        if (count_ != 0) {
            size += g.e.d.g_2.j(4, count_);
        }
        if (!appVersion_.isEmpty()) {
            size += g.e.d.g_2.q(5, getAppVersion());
        }
        if (ratio_ != 0F) {
            size += g.e.d.g_2.h(6, ratio_);
        }
        if (timestamp_ != 0L) {
            size += g.e.d.g_2.l(7, timestamp_);
        }
        if (!country_.isEmpty()) {
            size += g.e.d.g_2.q(8, getCountry());
        }
        // UNKNOWN's value is 0, so this follows the same zero-means-absent rule as the other
        // numeric fields.
        if (eventType_ != TrackingEvent.EventType.UNKNOWN.getValue()) {
            size += g.e.d.g_2.f(9, eventType_);
        }
        if (!bundleId_.isEmpty()) {
            size += g.e.d.g_2.q(10, getBundleId());
        }
        if (!deviceModel_.isEmpty()) {
            size += g.e.d.g_2.q(11, getDeviceModel());
        }
        // Only the entry matching infoCase_ is counted, so at most one of fields 100 and 200 is
        // sized or written.
        if (infoCase_ == 100) {
            size += g.e.d.g_2.o(
                    100, (TrackingEvent.AdInfo) payload);
        }
        if (infoCase_ == 200) {
            size += g.e.d.g_2.o(
                    200, (TrackingEvent.AppleInfo) payload);
        }
        this.c_3 = size;
        return size;
    }

    @Override
    public void e(g.e.d.g_2 output)
            throws IOException {
        if (!placementId_.isEmpty()) {
            output.H(1, getPlacementId());
        }
        if (!sessionId_.isEmpty()) {
            output.H(2, getSessionId());
        }
        if (!userId_.isEmpty()) {
            output.H(3, getUserId());
        }
        if (count_ != 0) {
            output.D(4, count_);
        }
        if (!appVersion_.isEmpty()) {
            output.H(5, getAppVersion());
        }
        if (ratio_ != 0F) {
            output.C(6, ratio_);
        }
        if (timestamp_ != 0L) {
            output.E(7, timestamp_);
        }
        if (!country_.isEmpty()) {
            output.H(8, getCountry());
        }
        if (eventType_ != TrackingEvent.EventType.UNKNOWN.getValue()) {
            output.A(9, eventType_);
        }
        if (!bundleId_.isEmpty()) {
            output.H(10, getBundleId());
        }
        if (!deviceModel_.isEmpty()) {
            output.H(11, getDeviceModel());
        }
        if (infoCase_ == 100) {
            output.G(100, (TrackingEvent.AdInfo) payload);
        }
        if (infoCase_ == 200) {
            output.G(200, (TrackingEvent.AppleInfo) payload);
        }
    }

    /**
     * Replaces any AppleInfo. Null is rejected before either field changes, so a failed call
     * leaves the event as it was.
     */
    private void setAdInfo(TrackingEvent.AdInfo value) {
        Objects.requireNonNull(value);
        payload = value;
        infoCase_ = 100;
    }

    private void setAppleInfo(TrackingEvent.AppleInfo value) {
        Objects.requireNonNull(value);
        payload = value;
        infoCase_ = 200;
    }

}
