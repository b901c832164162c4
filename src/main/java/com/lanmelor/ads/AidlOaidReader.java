/*
 * Reads an OAID over a raw Binder in two synchronous transactions on the same binder, both tagged
 * with ServiceIdProvider.descriptor as the interface token. The first is a support check and the
 * second fetches the value. The value is fetched only when the first reply is nonzero; otherwise a
 * RuntimeException ends the read.
 */
package com.lanmelor.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 通过 AIDL 通用协议读取 OAID：先调用 isSupport() 判断是否支持，再调用 getOAID() 获取值。
 * 若 isSupport 回包为假则认为设备不支持，不再继续取值。
 */
public final class AidlOaidReader implements AidlReader {
    @Override
    public String readOaid(IBinder binder) throws RemoteException {
        String desc;
        // 1) isSupport() — FIRST_CALL_TRANSACTION + 0
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            desc = ServiceIdProvider.descriptor;
            data.writeInterfaceToken(desc);
            binder.transact(IBinder.FIRST_CALL_TRANSACTION + 0, data, reply, 0);
            // readException rethrows any exception the service wrote into the reply before the
            // result is read.
            reply.readException();
            boolean isSupport = reply.readInt() != 0;
            if (!isSupport) {
                throw new RuntimeException("IDidAidlInterface isSupport=false");
            }
        } finally {
            // Parcels are recycled in finally, so they go back to the pool even when transact or
            // the support check throws.
            reply.recycle();
            data.recycle();
        }

        // 2) getOAID() — FIRST_CALL_TRANSACTION + 2
        data = Parcel.obtain();
        reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(desc);
            binder.transact(IBinder.FIRST_CALL_TRANSACTION + 2, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
