package com.qualavan.base.models.rtb;

import android.os.Parcelable;

import com.qualavan.base.models.OpaqueMessage;
import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import okio.ByteString;

/** Wire message Device, the device block of a BidRequest (tag 2); no file reads or sets a field of it (see OpaqueMessage). */
public final class Device extends OpaqueMessage<Device> {
    public static final ProtoAdapter<Device> ADAPTER = new OpaqueMessage.Adapter<>(Device.class, Device::new);

    public static final Parcelable.Creator<Device> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public Device(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }
}
