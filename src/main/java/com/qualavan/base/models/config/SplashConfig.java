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
 * Wire message SplashConfig, the splash block of Common (tag 11). No file reads or sets a field of it, so it declares
 * none: every tag it carries is kept as an unknown field and written back unchanged.
 */
public final class SplashConfig extends AndroidMessage<SplashConfig, SplashConfig.Builder> {
    public static final ProtoAdapter<SplashConfig> ADAPTER = new SplashConfigAdapter();

    public static final Parcelable.Creator<SplashConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public SplashConfig(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public boolean equals(Object other) {
        return other == this || (other instanceof SplashConfig && unknownFields().equals(((SplashConfig) other).unknownFields()));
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

    public static final class Builder extends Message.Builder<SplashConfig, Builder> {
        @Override
        public SplashConfig build() {
            return new SplashConfig(buildUnknownFields());
        }
    }

    public static final class SplashConfigAdapter extends ProtoAdapter<SplashConfig> {
        public SplashConfigAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, SplashConfig.class);
        }

        @Override
        public int encodedSize(SplashConfig value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SplashConfig value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SplashConfig decode(ProtoReader reader) throws IOException {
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
        public SplashConfig redact(SplashConfig value) {
            return new SplashConfig(ByteString.EMPTY);
        }
    }
}
