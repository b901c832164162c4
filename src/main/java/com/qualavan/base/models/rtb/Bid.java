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
 * Wire message Bid, one bid of a SeatBid in a BidResponse. No file reads or sets a field of it, so it declares
 * none: every tag it carries is kept as an unknown field and written back unchanged.
 */
public final class Bid extends AndroidMessage<Bid, Bid.Builder> {
    public static final ProtoAdapter<Bid> ADAPTER = new BidAdapter();

    public static final Parcelable.Creator<Bid> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public Bid(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public boolean equals(Object other) {
        return other == this || (other instanceof Bid && unknownFields().equals(((Bid) other).unknownFields()));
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

    public static final class Builder extends Message.Builder<Bid, Builder> {
        @Override
        public Bid build() {
            return new Bid(buildUnknownFields());
        }
    }

    public static final class BidAdapter extends ProtoAdapter<Bid> {
        public BidAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, Bid.class);
        }

        @Override
        public int encodedSize(Bid value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Bid value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Bid decode(ProtoReader reader) throws IOException {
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
        public Bid redact(Bid value) {
            return new Bid(ByteString.EMPTY);
        }
    }
}
