/*
 * Reads one string from a bound service through a single raw Binder transaction, tagged with
 * OaidServiceClient.descriptor.
 */
package com.lanmelor.ads;

import android.os.IBinder;
import android.os.RemoteException;

/** 手写 Binder 代理：以事务 3 读取服务返回的字符串。 */
public final class OaidBinderProxy implements AidlReader {
    @Override public String readOaid(IBinder binder) throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken(OaidServiceClient.descriptor);
            binder.transact(android.os.IBinder.FIRST_CALL_TRANSACTION + 2, data, reply, 0);
            // readException rethrows any exception written by the remote side before the result is
            // read; the finally block recycles both parcels even on failure.
            reply.readException();
            return reply.readString();
        } finally { reply.recycle(); data.recycle(); }
    }
}
