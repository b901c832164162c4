/*
 * Holds a bid response message with two string ids, a nested SeatBid and three integer fields, and
 * converts it to and from protobuf bytes with Wire. BidResponseBuilder collects values, build()
 * freezes them into the immutable message, and newBuilder() turns a message back into a builder.
 * BidResponseAdapter writes tags 1 to 6 in order and decodes them into a fresh builder, keeping
 * tags it does not recognise as unknown fields so a later encode writes them back. CREATOR lets
 * the same adapter carry the message through an Android Parcel.
 */
package com.qualavan.base.models.rtb;

import android.os.Parcelable;

import com.squareup.wire.internal.Internal;
import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import okio.ByteString;

import java.io.IOException;

/**
 * BidResponse represents a response of a bid request
 */
public final class BidResponse extends AndroidMessage<BidResponse, BidResponse.BidResponseBuilder> {
    /**
     * Shared by the constructor through super, by CREATOR and by every encode or decode of this
     * type; it is declared before CREATOR, which reads it during static initialization and would
     * otherwise see null.
     */
    public static final ProtoAdapter<BidResponse> ADAPTER = new BidResponseAdapter();
    public static final Parcelable.Creator<BidResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0L;
    public static final String DEFAULT_ID = "";
    public static final String DEFAULT_BIDID = "";
    public static final Integer DEFAULT_CODE = 0;
    public static final Integer DEFAULT_NBS = 0;
    public static final Integer DEFAULT_NBT = 0;
    /**
     * response id
     */
    public final String id;
    /**
     * bid id
     */
    public final String bidid;
    /**
     * response code
     */
    public final Integer code;
    /**
     * Carried as int32 at tag 5, and nbt below at tag 6; both may be null when the message is made
     * with a constructor, because only the builder fills in the zero defaults.
     */
    public final Integer nbs;
    public final Integer nbt;
    /**
     * seat bid
     */
    public final SeatBid seatbid;

    /**
     * Shortcut for a message with no unknown fields; arguments passed as null stay null, since the
     * DEFAULT_ values are applied only by the builder.
     */
    public BidResponse(String id, String bidid, SeatBid seatbid, Integer code, Integer nbs, Integer nbt) {
        this(id, bidid, seatbid, code, nbs, nbt, ByteString.EMPTY);
    }

    public BidResponse(String id, String bidid, SeatBid seatbid, Integer code, Integer nbs, Integer nbt,
                       ByteString unknownFields) {
        // The superclass keeps the adapter and the unknown-field bytes, which unknownFields()
        // returns for equality, hashing and re-encoding.
        super(ADAPTER, unknownFields);
        this.id = id;
        this.bidid = bidid;
        this.seatbid = seatbid;
        this.code = code;
        this.nbs = nbs;
        this.nbt = nbt;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BidResponse)) return false;
        BidResponse o = (BidResponse) other;
        // Unknown fields take part, so two messages with equal known values but different
        // unrecognised bytes are not equal; Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(id, o.id)
                && Internal.equals(bidid, o.bidid)
                && Internal.equals(seatbid, o.seatbid)
                && Internal.equals(code, o.code)
                && Internal.equals(nbs, o.nbs)
                && Internal.equals(nbt, o.nbt);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result and 0 means not yet computed, so a hash
        // that really comes out as 0 is recomputed on each call; caching holds because every field
        // is final.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (bidid != null ? bidid.hashCode() : 0);
            result = result * 37 + (seatbid != null ? seatbid.hashCode() : 0);
            result = result * 37 + (code != null ? code.hashCode() : 0);
            result = result * 37 + (nbs != null ? nbs.hashCode() : 0);
            result = result * 37 + (nbt != null ? nbt.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public BidResponseBuilder newBuilder() {
        BidResponseBuilder builder = new BidResponseBuilder();
        builder.id = id;
        builder.bidid = bidid;
        builder.seatbid = seatbid;
        builder.code = code;
        builder.nbs = nbs;
        builder.nbt = nbt;
        // Carrying the unknown fields over means build() on the returned builder reproduces them
        // unchanged.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        // Each present field is prefixed with ", " and replace(0, 2, ...) swaps the first
        // separator for the class name: for id="a" and code=0 the buffer is ", id=a, code=0" and
        // the result is "BidResponse{id=a, code=0}"; with every field null, replace clamps to the
        // empty buffer and gives "BidResponse{}".
        StringBuilder builder = new StringBuilder();
        if (id != null) builder.append(", id=").append(id);
        if (bidid != null) builder.append(", bidid=").append(bidid);
        if (seatbid != null) builder.append(", seatbid=").append(seatbid);
        if (code != null) builder.append(", code=").append(code);
        if (nbs != null) builder.append(", nbs=").append(nbs);
        if (nbt != null) builder.append(", nbt=").append(nbt);
        return builder.replace(0, 2, "BidResponse{").append('}').toString();
    }

    public static final class BidResponseBuilder extends Message.Builder<BidResponse, BidResponseBuilder> {
        public String id;
        public String bidid;
        public SeatBid seatbid;
        public Integer code;
        public Integer nbs;
        public Integer nbt;

        /**
         * Strings start as "" and integers as 0 while seatbid starts null; these non-null defaults
         * are written to the wire like set values, as the adapters skip only null fields.
         */
        public BidResponseBuilder() {
            id = DEFAULT_ID;
            bidid = DEFAULT_BIDID;
            code = DEFAULT_CODE;
            nbs = DEFAULT_NBS;
            nbt = DEFAULT_NBT;
        }

        public BidResponseBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public BidResponseBuilder setBidid(String bidid) {
            this.bidid = bidid;
            return this;
        }

        public BidResponseBuilder setSeatbid(SeatBid seatbid) {
            this.seatbid = seatbid;
            return this;
        }

        public BidResponseBuilder setCode(Integer code) {
            this.code = code;
            return this;
        }

        public BidResponseBuilder setNbs(Integer nbs) {
            this.nbs = nbs;
            return this;
        }

        public BidResponseBuilder setNbt(Integer nbt) {
            this.nbt = nbt;
            return this;
        }

        @Override
        public BidResponse build() {
            // buildUnknownFields() hands over the bytes gathered by addUnknownField(s), so fields
            // decode did not recognise survive into the built message.
            return new BidResponse(id, bidid, seatbid, code, nbs, nbt, super.buildUnknownFields());
        }
    }

    public static final class BidResponseAdapter extends ProtoAdapter<BidResponse> {
        public BidResponseAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, BidResponse.class);
        }

        @Override
        public BidResponse redact(BidResponse value) {
            // Keeps every known field and drops only the unknown-field bytes.
            BidResponseBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }

        @Override
        public int encodedSize(BidResponse value) {
            // Must add up exactly what encode writes, tag for tag, because Wire relies on this
            // size for length prefixes; a null field adds 0.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.bidid)
                    + SeatBid.ADAPTER.encodedSizeWithTag(3, value.seatbid)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, value.code)
                    + ProtoAdapter.INT32.encodedSizeWithTag(5, value.nbs)
                    + ProtoAdapter.INT32.encodedSizeWithTag(6, value.nbt)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, BidResponse value)
                throws IOException {
            // Fields go out in tag order 1 to 6 with null ones skipped, and the preserved unknown
            // bytes are appended last.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.bidid);
            SeatBid.ADAPTER.encodeWithTag(writer, 3, value.seatbid);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.code);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.nbs);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.nbt);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public BidResponse decode(ProtoReader reader) throws IOException {
            // Starting from a fresh builder means fields absent from the input end up as the
            // builder defaults ("" and 0), not null.
            BidResponseBuilder builder = new BidResponseBuilder();
            // The token from reader.beginMessage() is handed back to reader.endMessage() once the loop ends. Keep the
            // two calls paired around the loop.
            long token = reader.beginMessage();
            // nextTag() returns -1 at the end of this message; a tag that appears twice overwrites
            // the earlier value, including seatbid, which is replaced rather than merged.
            for (int tag = reader.nextTag(); tag != -1; tag = reader.nextTag()) {
                switch (tag) {
                    case 1:
                        builder.setId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setBidid(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setSeatbid(SeatBid.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.setCode(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.setNbs(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 6:
                        builder.setNbt(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Any other tag is read raw in its own wire encoding and stored with its
                        // number, so a later encode writes it back after the known fields.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }
    }
}
