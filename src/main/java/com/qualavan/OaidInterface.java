/*
 * Binder interface to a remote service that returns an OAID string and a tracking-limited flag.
 * Stub.asInterface returns the local object when the binder is in this process, and otherwise
 * wraps the binder in Proxy2. Proxy2 marshals each call into a Parcel transaction. If a
 * transaction reports it was not handled and Proxy2.defaultImpl is set, the call is delegated to
 * that object instead.
 */
package com.qualavan;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Asus 设备 OAID 服务的 AIDL 接口。
 */
public interface OaidInterface
        extends IInterface {
    String getOaid() throws RemoteException;

    boolean isOaidTrackingLimited() throws RemoteException;

    abstract class Stub
            extends Binder
            implements OaidInterface {
        /**
         * A null binder gives null; a local object is returned only if it implements
         * OaidInterface, and anything else is wrapped in a proxy.
         */
        public static OaidInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            /**
             * 当前iBinder是不是可以提供Binder
             * 如果是，则返回提供的Binder对象
             */
            IInterface iInterface = iBinder.queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            if (iInterface == null || !(iInterface instanceof OaidInterface)) {
                return new Proxy2(iBinder);
            }
            return (OaidInterface) iInterface;
        }

        public static OaidInterface getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        public static class Proxy2
                implements OaidInterface {
            /**
             * Fallback used only when transact returns false; while it is null, an unhandled
             * transaction falls through to reading the reply.
             */
            public static OaidInterface defaultImpl;

            public IBinder remote;

            public Proxy2(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getOaid()
                    throws RemoteException {
                // Both parcels come from the Parcel pool and are recycled in finally, so they are
                // returned even when a RemoteException is thrown.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    //将AIDL类名字符串写入到data包裹中，作为数据正确性校验
                    data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
                    //调用要远程调用的接口方法
                    String ret;
                    // Transaction code 3 with flags 0 is a blocking call. reply.readException
                    // rethrows any exception the service wrote before the string is read.
                    if (!remote.transact(3, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        ret = Stub.getDefaultImpl().getOaid();
                    } else {
                        reply.readException();
                        ret = reply.readString();
                    }
                    return ret;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean isOaidTrackingLimited()
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    //将AIDL类名字符串写入到data包裹中，作为数据正确性校验
                    data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
                    //调用要远程调用的接口方法
                    boolean ret = false;
                    // Code 1 here; the reply int is turned into a boolean, so 0 gives false and 1
                    // or 2 give true.
                    if (!remote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isOaidTrackingLimited();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        ret = true;
                    }
                    return ret;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
