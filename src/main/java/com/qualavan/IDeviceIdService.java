/*
 * Client side of a binder interface that asks a remote service for a device identifier and whether
 * one is supported. asInterface turns an IBinder into an IDeviceIdService: it returns the
 * in-process implementation when the binder has one, and otherwise a DeviceIdProxy that marshals
 * each call into Parcels. The descriptor and transaction codes must match the remote side, or
 * calls fail or read the wrong reply.
 */
package com.qualavan;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceIdService extends IInterface {

    String getDeviceId() throws RemoteException;

    boolean isSupported() throws RemoteException;

    abstract class DeviceIdStub extends Binder implements IDeviceIdService {
        private static final String DESCRIPTOR = "com.zui.deviceidservice.IDeviceidInterface";
        private static final int TRANSACTION_getDeviceId = 1;
        private static final int TRANSACTION_isSupported = 3;

        /**
         * Returns null for a null binder, so callers must check the result before use.
         */
        public static IDeviceIdService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            return (iInterface != null && iInterface instanceof IDeviceIdService) ?
                    (IDeviceIdService) iInterface : new DeviceIdProxy(iBinder);
        }

        public static IDeviceIdService getDefaultImpl() {
            return DeviceIdProxy.defaultImpl;
        }

        public static class DeviceIdProxy implements IDeviceIdService {
            /**
             * Fallback shared by every proxy and used only when transact returns false; it is null
             * until assigned.
             */
            public static IDeviceIdService defaultImpl;
            public IBinder remote;

            public DeviceIdProxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getDeviceId() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // transact returns false when the remote does not handle the code, and only
                    // then, with a fallback set, is the call delegated.
                    if (!remote.transact(TRANSACTION_getDeviceId, parcel, parcel2, 0) && DeviceIdStub.getDefaultImpl() != null) {
                        return DeviceIdStub.getDefaultImpl().getDeviceId();
                    }
                    // Rethrows any exception the remote wrote into the reply before the result is
                    // read.
                    parcel2.readException();
                    return parcel2.readString();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public boolean isSupported() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    if (!remote.transact(TRANSACTION_isSupported, parcel, parcel2, 0) && DeviceIdStub.getDefaultImpl() != null) {
                        return DeviceIdStub.getDefaultImpl().isSupported();
                    }
                    parcel2.readException();
                    // The reply carries the boolean as an int, and any nonzero value means true.
                    return parcel2.readInt() != 0;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

        }
    }
}
