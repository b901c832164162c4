/*
 * Holds a protobuf message, on the Wire runtime, whose single repeated field, tag 1, carries Bid
 * messages. Instances are immutable; changes go through newBuilder, which copies the list into a
 * mutable SeatBidBuilder whose build makes a new message. SeatBidAdapter converts messages to and
 * from the wire format: decode fills a builder tag by tag, and encode writes the bids and then any
 * fields it did not recognize, so unknown data survives a decode-then-encode round trip. CREATOR
 * reuses the same adapter to move instances through Android parcels.
 */
package com.qualavan.base.models.rtb;

import android.os.Parcelable;

import com.squareup.wire.internal.Internal;
import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Message;
import okio.ByteString;

import java.io.IOException;
import java.util.List;

public final class SeatBid extends AndroidMessage<SeatBid, SeatBid.SeatBidBuilder> {
  private static final long serialVersionUID = 0L;
  
  /**
   * Shared adapter used for encoding, decoding and parceling; it is declared before CREATOR
   * because CREATOR reads it during static initialization.
   */
  public static final ProtoAdapter<SeatBid> ADAPTER = new SeatBidAdapter();
  
  public static final Parcelable.Creator<SeatBid> CREATOR
      = AndroidMessage.newCreator(ADAPTER);
  
  public final List<Bid> bid;
  
  public SeatBid(List<Bid> bid) {
    this(bid, ByteString.EMPTY);
  }
  
  public SeatBid(List<Bid> bid, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Stores an unmodifiable copy, so later edits to the caller's list or to a builder's list
    // cannot change this message.
    this.bid = Internal.immutableCopyOf("bid", bid);
  }
  
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SeatBid)) return false;
    SeatBid o = (SeatBid) other;
    return unknownFields().equals(o.unknownFields()) && bid.equals(o.bid);
  }
  
  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, where zero means not yet computed, so a hash that
    // works out to zero is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode() * 37 + bid.hashCode();
      hashCode = result;
    }
    return result;
  }
  
  @Override
  public SeatBidBuilder newBuilder() {
    SeatBidBuilder builder = new SeatBidBuilder();
    // A mutable copy lets the builder add or remove bids without touching this message.
    builder.bid = Internal.copyOf("bid", bid);
    builder.addUnknownFields(unknownFields());
    return builder;
  }
  
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!bid.isEmpty()) builder.append(", bid=").append(bid);
    // Each present field adds a leading ", ", and replacing the first two characters swaps that
    // for the prefix. One bid gives "SeatBid{bid=[...]}", and an empty list gives "SeatBid{}".
    return builder.replace(0, 2, "SeatBid{").append('}').toString();
  }
  
  public static final class SeatBidAdapter extends ProtoAdapter<SeatBid> {
    public SeatBidAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, SeatBid.class);
    }
  
    @Override
    public SeatBid redact(SeatBid value) {
      SeatBidBuilder builder = value.newBuilder();
      // Only unknown fields are dropped; the Bid elements are kept as they are.
      builder.clearUnknownFields();
      return builder.build();
    }

    @Override
    public int encodedSize(SeatBid value) {
      // Must equal the byte count that encode writes: the tag-1 entry for every bid plus the raw
      // unknown-field bytes.
      return Bid.ADAPTER.asRepeated().encodedSizeWithTag(1, value.bid)
          + value.unknownFields().size();
    }
  
    @Override
    public void encode(ProtoWriter writer, SeatBid value) throws IOException {
      Bid.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.bid);
      writer.writeBytes(value.unknownFields());
    }
  
    @Override
    public SeatBid decode(ProtoReader reader) throws IOException {
      SeatBidBuilder builder = new SeatBidBuilder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1:
            // Field 1 is repeated, so each occurrence appends one Bid in stream order.
            builder.bid.add(Bid.ADAPTER.decode(reader));
            break;
          default:
            // Tags other than 1 are kept as unknown fields.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
        }
      }
      // Closes the message opened by beginMessage; the token pairs the two calls.
      reader.endMessage(token);
      return builder.build();
    }
  }
  
  public static final class SeatBidBuilder
      extends Message.Builder<SeatBid, SeatBidBuilder> {
    public List<Bid> bid;
    
    public SeatBidBuilder() {
      bid = Internal.newMutableList();
    }
  
    @Override
    public SeatBid build() {
      return new SeatBid(bid, super.buildUnknownFields());
    }
  }
}
