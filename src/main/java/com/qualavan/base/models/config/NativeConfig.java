package com.qualavan.base.models.config;

import android.os.Parcelable;

import com.qualavan.base.models.OpaqueMessage;
import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import okio.ByteString;

/** Wire message NativeConfig, the native block of Common (tag 12); no file reads or sets a field of it (see OpaqueMessage). */
public final class NativeConfig extends OpaqueMessage<NativeConfig> {
    public static final ProtoAdapter<NativeConfig> ADAPTER = new OpaqueMessage.Adapter<>(NativeConfig.class, NativeConfig::new);

    public static final Parcelable.Creator<NativeConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public NativeConfig(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }
}
