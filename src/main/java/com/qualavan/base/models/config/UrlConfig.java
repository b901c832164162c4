package com.qualavan.base.models.config;

import android.os.Parcelable;

import com.qualavan.base.models.OpaqueMessage;
import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import okio.ByteString;

/** Wire message UrlConfig, the base URL block of Common (tag 9); no file reads or sets a field of it (see OpaqueMessage). */
public final class UrlConfig extends OpaqueMessage<UrlConfig> {
    public static final ProtoAdapter<UrlConfig> ADAPTER = new OpaqueMessage.Adapter<>(UrlConfig.class, UrlConfig::new);

    public static final Parcelable.Creator<UrlConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public UrlConfig(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }
}
