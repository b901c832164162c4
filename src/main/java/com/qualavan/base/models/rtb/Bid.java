package com.qualavan.base.models.rtb;

import android.os.Parcelable;

import com.qualavan.base.models.OpaqueMessage;
import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import okio.ByteString;

/** Wire message Bid, one bid of a SeatBid in a BidResponse; no file reads or sets a field of it (see OpaqueMessage). */
public final class Bid extends OpaqueMessage<Bid> {
    public static final ProtoAdapter<Bid> ADAPTER = new OpaqueMessage.Adapter<>(Bid.class, Bid::new);

    public static final Parcelable.Creator<Bid> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public Bid(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }
}
