package com.qualavan.base.models.config;

import android.os.Parcelable;

import com.qualavan.base.models.OpaqueMessage;
import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import okio.ByteString;

/** Wire message RvConfig, the reward video block of Common (tag 10); no file reads or sets a field of it (see OpaqueMessage). */
public final class RvConfig extends OpaqueMessage<RvConfig> {
    public static final ProtoAdapter<RvConfig> ADAPTER = new OpaqueMessage.Adapter<>(RvConfig.class, RvConfig::new);

    public static final Parcelable.Creator<RvConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public RvConfig(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }
}
