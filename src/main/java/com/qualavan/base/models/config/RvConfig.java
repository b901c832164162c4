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
 * Wire message RvConfig, the reward video block of Common (tag 10). No file reads or sets a field of it, so it declares
 * none: every tag it carries is kept as an unknown field and written back unchanged.
 */
public final class RvConfig extends AndroidMessage<RvConfig, RvConfig.Builder> {
    public static final ProtoAdapter<RvConfig> ADAPTER = new RvConfigAdapter();

    public static final Parcelable.Creator<RvConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public RvConfig(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public boolean equals(Object other) {
        return other == this || (other instanceof RvConfig && unknownFields().equals(((RvConfig) other).unknownFields()));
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

    public static final class Builder extends Message.Builder<RvConfig, Builder> {
        @Override
        public RvConfig build() {
            return new RvConfig(buildUnknownFields());
        }
    }

    public static final class RvConfigAdapter extends ProtoAdapter<RvConfig> {
        public RvConfigAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RvConfig.class);
        }

        @Override
        public int encodedSize(RvConfig value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RvConfig value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RvConfig decode(ProtoReader reader) throws IOException {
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
        public RvConfig redact(RvConfig value) {
            return new RvConfig(ByteString.EMPTY);
        }
    }
}
