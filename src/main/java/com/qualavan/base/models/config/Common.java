/*
 * Holds an immutable configuration message of integer timings and limits, boolean flags, a
 * blacklist of integer codes, four nested config messages and a string-keyed extension map,
 * serialised through the Wire protobuf runtime. Values are gathered in the mutable Builder, and
 * the constructor freezes the list and map. newBuilder copies a message back into an editable
 * builder. CommonAdapter decodes and encodes the message field by field under tags 1 to 13 and
 * keeps unrecognised tags as unknown fields. The Parcelable CREATOR parcels through that same
 * adapter, and equals and hashCode cover all thirteen fields plus the unknown fields.
 */
package com.qualavan.base.models.config;

import android.os.Parcelable;

import com.qualavan.base.models.rtb.ExtField;
import com.squareup.wire.internal.Internal;
import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import okio.ByteString;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class Common extends AndroidMessage<Common, Common.Builder> {
    /**
     * ADAPTER must stay declared above CREATOR: static fields initialise in textual order, so
     * moving it below would hand a null adapter to newCreator.
     */
    public static final ProtoAdapter<Common> ADAPTER = new CommonAdapter();
    public static final Parcelable.Creator<Common> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * These defaults are applied only by the Builder constructor; the message constructors store
     * whatever is passed, so a field given null here stays null.
     */
    public static final Integer DEFAULT_CONFIGREFRESH = 0;
    /**
     * 是否gdpr地区
     */
    public static final Boolean DEFAULT_IS_GDPR_REGION = false;
    /**
     * 统计接口过期时长
     */
    public static final Integer DEFAULT_TRACKING_EXPIRATION_TIME = 0;
    /**
     * The next four defaults also make a builder, and so any decoded message, report 0 or false
     * rather than null when the tag is absent from the input.
     */
    public static final Integer DEFAULT_TRACKING_RETRY_INTERVAL = 0;
    public static final Integer DEFAULT_MAX_SEND_LOG_RECORDS = 0;
    public static final Integer DEFAULT_SEND_LOG_INTERVAL = 0;
    public static final Boolean DEFAULT_DISABLE_UP_LOCATION = false;

    /**
     * ConfigRefresh,配置刷新时长
     */
    public final Integer configRefresh;

    /**
     * 是否gdpr地区
     */
    public final Boolean is_gdpr_region;

    /**
     * 统计接口过期时长
     */
    public final Integer tracking_expiration_time;

    public final Integer tracking_retry_interval;

    public final Integer max_send_log_records;

    public final Integer send_log_interval;

    /**
     * 不予上传的event_code
     */
    public final List<Integer> dc_log_blacklist;

    public final Boolean disable_up_location;

    /**
     * 基础url
     */
    public final UrlConfig urlConfig;

    /**
     * rv配置
     */
    public final RvConfig rvConfig;

    /**
     * splash配置
     */
    public final SplashConfig splashConfig;

    /**
     * native 配置
     */
    public final NativeConfig nativeConfig;

    /**
     * 预留字段
     */
    public final Map<String, ExtField> ext;

    /**
     * Convenience constructor for messages with no unknown fields; it delegates with an empty byte
     * string.
     */
    public Common(Integer configRefresh, Boolean isGdprRegion, Integer trackingExpirationTime, Integer trackingRetryInterval, Integer maxSendLogRecords, Integer sendLogInterval, List<Integer> dcLogBlacklist, Boolean disableUpLocation, UrlConfig urlConfig, RvConfig rvConfig, SplashConfig splashConfig, NativeConfig nativeConfig, Map<String, ExtField> ext) {
        this(configRefresh, isGdprRegion, trackingExpirationTime, trackingRetryInterval, maxSendLogRecords, sendLogInterval, dcLogBlacklist, disableUpLocation, urlConfig, rvConfig, splashConfig, nativeConfig, ext, ByteString.EMPTY);
    }

    /**
     * The list and map are stored as immutable copies, so a builder that keeps adding entries
     * after build() does not change this message.
     */
    public Common(Integer configRefresh, Boolean isGdprRegion, Integer trackingExpirationTime, Integer trackingRetryInterval, Integer maxSendLogRecords, Integer sendLogInterval, List<Integer> dcLogBlacklist, Boolean disableUpLocation, UrlConfig urlConfig, RvConfig rvConfig, SplashConfig splashConfig, NativeConfig nativeConfig, Map<String, ExtField> ext, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.configRefresh = configRefresh;
        this.is_gdpr_region = isGdprRegion;
        this.tracking_expiration_time = trackingExpirationTime;
        this.tracking_retry_interval = trackingRetryInterval;
        this.max_send_log_records = maxSendLogRecords;
        this.send_log_interval = sendLogInterval;
        this.dc_log_blacklist = Internal.immutableCopyOf("dc_log_blacklist", dcLogBlacklist);
        this.disable_up_location = disableUpLocation;
        this.urlConfig = urlConfig;
        this.rvConfig = rvConfig;
        this.splashConfig = splashConfig;
        this.nativeConfig = nativeConfig;
        this.ext = Internal.immutableCopyOf("ext", ext);
    }

    /**
     * The scalar and nested fields go through the null-tolerant Internal.equals, but the list and
     * map are compared directly, which relies on the constructor having stored non-null copies.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Common)) return false;
        Common o = (Common) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(configRefresh, o.configRefresh)
                && Internal.equals(is_gdpr_region, o.is_gdpr_region)
                && Internal.equals(tracking_expiration_time, o.tracking_expiration_time)
                && Internal.equals(tracking_retry_interval, o.tracking_retry_interval)
                && Internal.equals(max_send_log_records, o.max_send_log_records)
                && Internal.equals(send_log_interval, o.send_log_interval)
                && dc_log_blacklist.equals(o.dc_log_blacklist)
                && Internal.equals(disable_up_location, o.disable_up_location)
                && Internal.equals(urlConfig, o.urlConfig)
                && Internal.equals(rvConfig, o.rvConfig)
                && Internal.equals(splashConfig, o.splashConfig)
                && Internal.equals(nativeConfig, o.nativeConfig)
                && ext.equals(o.ext);
    }

    /**
     * The result is cached in the inherited hashCode field, with 0 meaning not yet computed. A
     * message whose hash really is 0 recomputes it on every call. Null fields contribute 0, and
     * each step multiplies the running total by 37 before adding the next field.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (configRefresh != null ? configRefresh.hashCode() : 0);
            result = result * 37 + (is_gdpr_region != null ? is_gdpr_region.hashCode() : 0);
            result = result * 37 + (tracking_expiration_time != null ? tracking_expiration_time.hashCode() : 0);
            result = result * 37 + (tracking_retry_interval != null ? tracking_retry_interval.hashCode() : 0);
            result = result * 37 + (max_send_log_records != null ? max_send_log_records.hashCode() : 0);
            result = result * 37 + (send_log_interval != null ? send_log_interval.hashCode() : 0);
            result = result * 37 + dc_log_blacklist.hashCode();
            result = result * 37 + (disable_up_location != null ? disable_up_location.hashCode() : 0);
            result = result * 37 + (urlConfig != null ? urlConfig.hashCode() : 0);
            result = result * 37 + (rvConfig != null ? rvConfig.hashCode() : 0);
            result = result * 37 + (splashConfig != null ? splashConfig.hashCode() : 0);
            result = result * 37 + (nativeConfig != null ? nativeConfig.hashCode() : 0);
            result = result * 37 + ext.hashCode();
            hashCode = result;
        }
        return result;
    }

    /**
     * The four nested config messages are shared by reference with the new builder. The list and
     * map go through Internal.copyOf.
     */
    @Override
    public Builder newBuilder() {
        // Scalars and nested configs are copied by reference. A later setter call on the builder
        // replaces the reference and leaves this message unchanged.
        Builder builder = new Builder();
        builder.configRefresh = configRefresh;
        builder.isGdprRegion = is_gdpr_region;
        builder.trackingExpirationTime = tracking_expiration_time;
        builder.trackingRetryInterval = tracking_retry_interval;
        builder.maxSendLogRecords = max_send_log_records;
        builder.sendLogInterval = send_log_interval;
        // Internal.copyOf gives the builder a mutable copy, so decode-style add and put calls work
        // on it without touching this message's frozen list.
        builder.dcLogBlacklist = Internal.copyOf("dc_log_blacklist", dc_log_blacklist);
        builder.disableUpLocation = disable_up_location;
        builder.urlConfig = urlConfig;
        builder.rvConfig = rvConfig;
        builder.splashConfig = splashConfig;
        builder.nativeConfig = nativeConfig;
        builder.ext = Internal.copyOf("ext", ext);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Each present field is written with a leading ", ". The final replace swaps the first two
     * characters for "Common{". For example, if only configRefresh is 30, the text goes from ",
     * configRefresh=30" to "Common{configRefresh=30}". With nothing present, the empty buffer
     * becomes "Common{}".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (configRefresh != null) builder.append(", configRefresh=").append(configRefresh);
        if (is_gdpr_region != null) builder.append(", is_gdpr_region=").append(is_gdpr_region);
        if (tracking_expiration_time != null) builder.append(", tracking_expiration_time=").append(tracking_expiration_time);
        if (tracking_retry_interval != null) builder.append(", tracking_retry_interval=").append(tracking_retry_interval);
        if (max_send_log_records != null) builder.append(", max_send_log_records=").append(max_send_log_records);
        if (send_log_interval != null) builder.append(", send_log_interval=").append(send_log_interval);
        if (!dc_log_blacklist.isEmpty()) builder.append(", dc_log_blacklist=").append(dc_log_blacklist);
        if (disable_up_location != null) builder.append(", disable_up_location=").append(disable_up_location);
        if (urlConfig != null) builder.append(", urlConfig=").append(urlConfig);
        if (rvConfig != null) builder.append(", rvConfig=").append(rvConfig);
        if (splashConfig != null) builder.append(", splashConfig=").append(splashConfig);
        if (nativeConfig != null) builder.append(", nativeConfig=").append(nativeConfig);
        if (!ext.isEmpty()) builder.append(", ext=").append(ext);
        return builder.replace(0, 2, "Common{").append('}').toString();
    }

    /**
     * Mutable staging area for a Common. Its fields are public, and the list and map have no
     * setters, so callers add to dcLogBlacklist and ext directly.
     */
    public static final class Builder extends Message.Builder<Common, Builder> {
        public Integer configRefresh;

        public Boolean isGdprRegion;

        public Integer trackingExpirationTime;

        public Integer trackingRetryInterval;

        public Integer maxSendLogRecords;

        public Integer sendLogInterval;

        public List<Integer> dcLogBlacklist;

        public Boolean disableUpLocation;

        public UrlConfig urlConfig;

        public RvConfig rvConfig;

        public SplashConfig splashConfig;

        public NativeConfig nativeConfig;

        public Map<String, ExtField> ext;

        /**
         * Nested configs are left null, while the list and map start empty and mutable so that
         * decode can append to them.
         */
        public Builder() {
            configRefresh = DEFAULT_CONFIGREFRESH;
            isGdprRegion = DEFAULT_IS_GDPR_REGION;
            trackingExpirationTime = DEFAULT_TRACKING_EXPIRATION_TIME;
            trackingRetryInterval = DEFAULT_TRACKING_RETRY_INTERVAL;
            maxSendLogRecords = DEFAULT_MAX_SEND_LOG_RECORDS;
            sendLogInterval = DEFAULT_SEND_LOG_INTERVAL;
            disableUpLocation = DEFAULT_DISABLE_UP_LOCATION;
            dcLogBlacklist = Internal.newMutableList();
            ext = Internal.newMutableMap();
        }

        public Builder setConfigRefresh(Integer configRefresh) {
            this.configRefresh = configRefresh;
            return this;
        }

        public Builder setIsGdprRegion(Boolean isGdprRegion) {
            this.isGdprRegion = isGdprRegion;
            return this;
        }

        public Builder setTrackingExpirationTime(Integer trackingExpirationTime) {
            this.trackingExpirationTime = trackingExpirationTime;
            return this;
        }

        public Builder setTrackingRetryInterval(Integer trackingRetryInterval) {
            this.trackingRetryInterval = trackingRetryInterval;
            return this;
        }

        public Builder setMaxSendLogRecords(Integer maxSendLogRecords) {
            this.maxSendLogRecords = maxSendLogRecords;
            return this;
        }

        public Builder setSendLogInterval(Integer sendLogInterval) {
            this.sendLogInterval = sendLogInterval;
            return this;
        }

        public Builder setDisableUpLocation(Boolean disableUpLocation) {
            this.disableUpLocation = disableUpLocation;
            return this;
        }

        public Builder setUrlConfig(UrlConfig urlConfig) {
            this.urlConfig = urlConfig;
            return this;
        }

        public Builder setRvConfig(RvConfig rvConfig) {
            this.rvConfig = rvConfig;
            return this;
        }

        public Builder setSplashConfig(SplashConfig splashConfig) {
            this.splashConfig = splashConfig;
            return this;
        }

        public Builder setNativeConfig(NativeConfig nativeConfig) {
            this.nativeConfig = nativeConfig;
            return this;
        }

        /**
         * buildUnknownFields collects every tag added through addUnknownField, so build() must
         * come after all decoding has finished.
         */
        @Override
        public Common build() {
            return new Common(configRefresh, isGdprRegion, trackingExpirationTime, trackingRetryInterval, maxSendLogRecords, sendLogInterval, dcLogBlacklist, disableUpLocation, urlConfig, rvConfig, splashConfig, nativeConfig, ext, super.buildUnknownFields());
        }
    }

    /**
     * Each adapter instance builds its own map adapter for tag 13, pairing string keys with
     * ExtField values.
     */
    public static final class CommonAdapter extends ProtoAdapter<Common> {
        private final ProtoAdapter<Map<String, ExtField>> extAdapter = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ExtField.ADAPTER);

        public CommonAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, Common.class);
        }

        @Override
        public Common decode(ProtoReader reader) throws IOException {
            // Starting from a fresh Builder means any absent scalar tag decodes to its default of
            // 0 or false, not null.
            Builder result = new Builder();
            // The token from beginMessage must be passed to endMessage, which closes this
            // message's bounds in the reader.
            long token = reader.beginMessage();
            while (true) {
                // nextTag returns -1 once the message's bytes are used up, which ends the loop.
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    case 1:
                        // A repeated scalar tag calls the setter again, so the last occurrence
                        // wins.
                        result.setConfigRefresh(ProtoAdapter.INT32.decode(reader));
                        continue;
                    case 2:
                        result.setIsGdprRegion(ProtoAdapter.BOOL.decode(reader));
                        continue;
                    case 3:
                        result.setTrackingExpirationTime(ProtoAdapter.INT32.decode(reader));
                        continue;
                    case 4:
                        result.setTrackingRetryInterval(ProtoAdapter.INT32.decode(reader));
                        continue;
                    case 5:
                        result.setMaxSendLogRecords(ProtoAdapter.INT32.decode(reader));
                        continue;
                    case 6:
                        result.setSendLogInterval(ProtoAdapter.INT32.decode(reader));
                        continue;
                    case 7:
                        // Each occurrence of tag 7 appends one value, so repeated entries and
                        // duplicates are kept in order.
                        result.dcLogBlacklist.add(ProtoAdapter.INT32.decode(reader));
                        continue;
                    case 8:
                        result.setDisableUpLocation(ProtoAdapter.BOOL.decode(reader));
                        continue;
                    case 9:
                        // A nested message that appears twice is replaced by the later one rather
                        // than merged, because the setter overwrites the earlier value.
                        result.setUrlConfig(UrlConfig.ADAPTER.decode(reader));
                        continue;
                    case 10:
                        result.setRvConfig(RvConfig.ADAPTER.decode(reader));
                        continue;
                    case 11:
                        result.setSplashConfig(SplashConfig.ADAPTER.decode(reader));
                        continue;
                    case 12:
                        result.setNativeConfig(NativeConfig.ADAPTER.decode(reader));
                        continue;
                    case 13:
                        // Each tag-13 occurrence decodes a map and putAll merges it in, so a key
                        // seen again later overwrites the earlier value.
                        result.ext.putAll(extAdapter.decode(reader));
                        continue;
                    default:
                        // unrecognized tags are kept as unknown fields
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // The raw value is read with the adapter matching its wire encoding, so
                        // the bytes are consumed and the loop stays aligned on the next tag.
                        result.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            return result.build();
        }

        @Override
        public void encode(ProtoWriter writer, Common common) throws IOException {
            // Fields are written in tag order, and unknown fields go last as the raw bytes they
            // arrived in, so a decode followed by an encode carries them through.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, common.configRefresh);
            ProtoAdapter.BOOL.encodeWithTag(writer, 2, common.is_gdpr_region);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, common.tracking_expiration_time);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, common.tracking_retry_interval);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, common.max_send_log_records);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, common.send_log_interval);
            ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 7, common.dc_log_blacklist);
            ProtoAdapter.BOOL.encodeWithTag(writer, 8, common.disable_up_location);
            UrlConfig.ADAPTER.encodeWithTag(writer, 9, common.urlConfig);
            RvConfig.ADAPTER.encodeWithTag(writer, 10, common.rvConfig);
            SplashConfig.ADAPTER.encodeWithTag(writer, 11, common.splashConfig);
            NativeConfig.ADAPTER.encodeWithTag(writer, 12, common.nativeConfig);
            extAdapter.encodeWithTag(writer, 13, common.ext);
            writer.writeBytes(common.unknownFields());
        }

        @Override
        public Common redact(Common value) {
            // Only the unknown fields are dropped. Every known field, including the nested
            // configs, is carried over unchanged by reference.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }

        @Override
        public int encodedSize(Common common) {
            // This sum must match encode field for field. The runtime uses it as the length prefix
            // when this message is nested, so a tag added to encode but not here would produce a
            // wrong length.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, common.configRefresh)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(2, common.is_gdpr_region)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, common.tracking_expiration_time)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, common.tracking_retry_interval)
                    + ProtoAdapter.INT32.encodedSizeWithTag(5, common.max_send_log_records)
                    + ProtoAdapter.INT32.encodedSizeWithTag(6, common.send_log_interval)
                    + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(7, common.dc_log_blacklist)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(8, common.disable_up_location)
                    + UrlConfig.ADAPTER.encodedSizeWithTag(9, common.urlConfig)
                    + RvConfig.ADAPTER.encodedSizeWithTag(10, common.rvConfig)
                    + SplashConfig.ADAPTER.encodedSizeWithTag(11, common.splashConfig)
                    + NativeConfig.ADAPTER.encodedSizeWithTag(12, common.nativeConfig)
                    + extAdapter.encodedSizeWithTag(13, common.ext)
                    + common.unknownFields().size();
        }
    }
}
