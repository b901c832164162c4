package com.qualavan.base.models.rtb;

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
 * Wire message Imp, one impression of a BidRequest (tag 4, repeated). No file reads or sets a field of it, so it declares
 * none: every tag it carries is kept as an unknown field and written back unchanged.
 */
public final class Imp extends AndroidMessage<Imp, Imp.Builder> {
    public static final ProtoAdapter<Imp> ADAPTER = new ImpAdapter();

    public static final Parcelable.Creator<Imp> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public Imp(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public boolean equals(Object other) {
        return other == this || (other instanceof Imp && unknownFields().equals(((Imp) other).unknownFields()));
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

    public static final class Builder extends Message.Builder<Imp, Builder> {
        @Override
        public Imp build() {
            return new Imp(buildUnknownFields());
        }
    }

    public static final class ImpAdapter extends ProtoAdapter<Imp> {
        public ImpAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, Imp.class);
        }

        @Override
        public int encodedSize(Imp value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Imp value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Imp decode(ProtoReader reader) throws IOException {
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
        public Imp redact(Imp value) {
            return new Imp(ByteString.EMPTY);
        }
    }
}
