package com.lanmelor.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** 私有 Intent 通道的读取：事务里带上本应用包名与签名 SHA1。 */
public final class SignatureCallback implements AidlReader {
    public final IntentIdProvider provider;
    public final String packageName;
    public final String sign;

    public SignatureCallback(IntentIdProvider provider, String packageName, String sign) {
        this.provider = provider;
        this.packageName = packageName;
        this.sign = sign;
    }

    @Override
    public String readOaid(IBinder binder) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeString(packageName);
            data.writeString(sign);
            data.writeString(provider.tag);
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
