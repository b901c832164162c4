package com.qualavan.base.models.rtb;

import android.os.Parcelable;

import com.qualavan.base.models.OpaqueMessage;
import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import okio.ByteString;

/** Wire message Imp, one impression of a BidRequest (tag 4, repeated); no file reads or sets a field of it (see OpaqueMessage). */
public final class Imp extends OpaqueMessage<Imp> {
    public static final ProtoAdapter<Imp> ADAPTER = new OpaqueMessage.Adapter<>(Imp.class, Imp::new);

    public static final Parcelable.Creator<Imp> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public Imp(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }
}
