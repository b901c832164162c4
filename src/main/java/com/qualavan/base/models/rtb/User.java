package com.qualavan.base.models.rtb;

import android.os.Parcelable;

import com.qualavan.base.models.OpaqueMessage;
import com.squareup.wire.AndroidMessage;
import com.squareup.wire.ProtoAdapter;
import okio.ByteString;

/** Wire message User, the user block of a BidRequest (tag 5); no file reads or sets a field of it (see OpaqueMessage). */
public final class User extends OpaqueMessage<User> {
    public static final ProtoAdapter<User> ADAPTER = new OpaqueMessage.Adapter<>(User.class, User::new);

    public static final Parcelable.Creator<User> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public User(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }
}
