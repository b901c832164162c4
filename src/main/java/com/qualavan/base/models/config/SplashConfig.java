package com.qualavan.base.models.config;

import android.os.Parcelable;

import com.qualavan.base.models.OpaqueMessage;
import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import okio.ByteString;

/** Wire message SplashConfig, the splash block of Common (tag 11); no file reads or sets a field of it (see OpaqueMessage). */
public final class SplashConfig extends OpaqueMessage<SplashConfig> {
    public static final ProtoAdapter<SplashConfig> ADAPTER = new OpaqueMessage.Adapter<>(SplashConfig.class, SplashConfig::new);

    public static final Parcelable.Creator<SplashConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public SplashConfig(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }
}
