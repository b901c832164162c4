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
 * Wire message NativeConfig, the native block of Common (tag 12). No file reads or sets a field of it, so it declares
 * none: every tag it carries is kept as an unknown field and written back unchanged.
 */
public final class NativeConfig extends AndroidMessage<NativeConfig, NativeConfig.Builder> {
    public static final ProtoAdapter<NativeConfig> ADAPTER = new NativeConfigAdapter();

    public static final Parcelable.Creator<NativeConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public NativeConfig(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public boolean equals(Object other) {
        return other == this || (other instanceof NativeConfig && unknownFields().equals(((NativeConfig) other).unknownFields()));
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

    public static final class Builder extends Message.Builder<NativeConfig, Builder> {
        @Override
        public NativeConfig build() {
            return new NativeConfig(buildUnknownFields());
        }
    }

    public static final class NativeConfigAdapter extends ProtoAdapter<NativeConfig> {
        public NativeConfigAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, NativeConfig.class);
        }

        @Override
        public int encodedSize(NativeConfig value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, NativeConfig value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public NativeConfig decode(ProtoReader reader) throws IOException {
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
        public NativeConfig redact(NativeConfig value) {
            return new NativeConfig(ByteString.EMPTY);
        }
    }
}
