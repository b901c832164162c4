package com.qualavan.base.models.config;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import okio.ByteString;

import java.io.IOException;

/**
 * Wire message UrlConfig, the base URL block of Common (tag 9). No file reads or sets a field of it, so it declares
 * none: every tag it carries is kept as an unknown field and written back unchanged.
 */
public final class UrlConfig extends AndroidMessage<UrlConfig, UrlConfig.Builder> {
    public static final ProtoAdapter<UrlConfig> ADAPTER = new UrlConfigAdapter();

    public static final Parcelable.Creator<UrlConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public UrlConfig(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public boolean equals(Object other) {
        return other == this || (other instanceof UrlConfig && unknownFields().equals(((UrlConfig) other).unknownFields()));
    }

    @Override
    public int hashCode() {
        return unknownFields().hashCode();
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<UrlConfig, Builder> {
        @Override
        public UrlConfig build() {
            return new UrlConfig(buildUnknownFields());
        }
    }

    public static final class UrlConfigAdapter extends ProtoAdapter<UrlConfig> {
        public UrlConfigAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, UrlConfig.class);
        }

        @Override
        public int encodedSize(UrlConfig value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UrlConfig value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UrlConfig decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public UrlConfig redact(UrlConfig value) {
            return new UrlConfig(ByteString.EMPTY);
        }
    }
}
