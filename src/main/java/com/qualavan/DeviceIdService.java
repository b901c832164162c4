/*
 * Binder interface for fetching a device ID from a system service in another process. asInterface
 * returns the local implementation when the binder lives in this process, and otherwise wraps it
 * in Proxy2, which marshals a call with transaction code 1 and reads the string reply.
 */
package com.qualavan;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdService extends IInterface {
    String getDeviceId() throws RemoteException;

    public static abstract class Stub extends Binder implements DeviceIdService {

        public Stub() {

        }

        public static com.qualavan.DeviceIdService getDefaultInstance() {
            return DeviceIdService.Stub.Proxy2.instance;
        }

        /**
         * A null binder gives null. If queryLocalInterface finds a same-process implementation of
         * this interface it is returned directly; any other binder is wrapped in a new Proxy2.
         */
        public static DeviceIdService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
                return iin != null && iin instanceof DeviceIdService ? (DeviceIdService) iin : new Proxy2(obj);
            }
        }

        public static class Proxy2 implements DeviceIdService {
            public static DeviceIdService instance;
            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public String getDeviceId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                    boolean status = this.remote.transact(1, data, reply, 0);
                    if (status || DeviceIdService.Stub.getDefaultInstance() == null) {
                        reply.readException();
                        result = reply.readString();
                        return result;
                    }

                    result = DeviceIdService.Stub.getDefaultInstance().getDeviceId();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
