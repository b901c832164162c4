package com.qualavan.base.models.rtb;

import android.os.Parcelable;

import com.qualavan.base.models.OpaqueMessage;
import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import okio.ByteString;

import java.util.Collections;
import java.util.Map;

/**
 * Wire message Bid, one bid of a SeatBid in a BidResponse. No file shows a tag of it, so every tag is
 * kept as it came (see OpaqueMessage); its extra fields by name, which the SDK reads, stay empty.
 */
public final class Bid extends OpaqueMessage<Bid> {
    public static final ProtoAdapter<Bid> ADAPTER = new OpaqueMessage.Adapter<>(Bid.class, Bid::new);

    public static final Parcelable.Creator<Bid> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public final Map<String, ExtField> extra = Collections.emptyMap();

    public Bid(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }
}
