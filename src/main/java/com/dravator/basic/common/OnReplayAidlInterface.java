/*
 * Binder interface for one callback, handleReplay, which carries an int code and a Bundle between
 * processes. Stub is the receiving side: it checks the interface token, unpacks the arguments,
 * calls the implementation and writes the Bundle back into the reply. Proxy is the calling side:
 * it packs the same arguments, blocks on transact and copies any returned Bundle into the caller's
 * object. Both sides share one transaction code and the null-marker format in ParcelHelper, so
 * they must change together.
 */
package com.dravator.basic.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface OnReplayAidlInterface extends android.os.IInterface {
    /**
     * Default implementation for OnReplayAidlInterface.
     */
    public static class Default implements OnReplayAidlInterface {
        @Override
        public void handleReplay(int code, android.os.Bundle bundle) throws RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements OnReplayAidlInterface {
        /**
         * The interface token that Proxy writes and Stub checks; both sides must use the same
         * string.
         */
        private static final String DESCRIPTOR = "com.dravator.basic.common.OnReplayAidlInterface";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.dravator.basic.common.OnReplayAidlInterface interface,
         * generating a proxy if needed.
         */
        public static OnReplayAidlInterface asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A binder from the same process yields the local object, so calls skip parceling.
            // Otherwise a Proxy wraps the remote binder.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof OnReplayAidlInterface))) {
                return ((OnReplayAidlInterface) iin);
            }
            return new OnReplayAidlInterface.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            // For user transaction codes, enforceInterface rejects data whose leading token does
            // not match DESCRIPTOR.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            // The framework's descriptor query is answered before the switch.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            }
            switch (code) {
                case TRANSACTION_handleReplay: {
                    int _arg0;
                    _arg0 = data.readInt();
                    android.os.Bundle _arg1;
                    // A 0 marker gives null, so handleReplay can receive a null Bundle.
                    _arg1 = ParcelHelper.readParcelable(data, android.os.Bundle.CREATOR);
                    this.handleReplay(_arg0, _arg1);
                    reply.writeNoException();
                    // The Bundle, possibly changed by handleReplay, is written back with a
                    // presence marker, which gives in-out behaviour. A null argument writes marker
                    // 0.
                    ParcelHelper.writeParcelable(reply, _arg1, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                default: {
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements OnReplayAidlInterface {
            public android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void handleReplay(int code, android.os.Bundle bundle) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(code);
                    ParcelHelper.writeParcelable(_data, bundle, 0);
                    // Flag 0 makes a blocking two-way call: this thread waits until the remote
                    // handleReplay returns.
                    mRemote.transact(TRANSACTION_handleReplay, _data, _reply, 0);
                    // Rethrows any exception the remote side recorded in the reply.
                    _reply.readException();
                    // The remote side writes 1 only when it received a non-null Bundle, so a null
                    // argument comes back as 0 and is never dereferenced here. Otherwise the reply
                    // overwrites the caller's Bundle contents.
                    if (0 != _reply.readInt()) {
                        bundle.readFromParcel(_reply);
                    }
                } finally {
                    // Both parcels return to the pool in finally, even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * The first user-call code. Stub and Proxy both use this constant, so their numbering
         * matches.
         */
        static final int TRANSACTION_handleReplay = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    public void handleReplay(int code, android.os.Bundle bundle) throws RemoteException;

    /**
     * Presence-marker format: an int 1 followed by the object, or an int 0 for null. Reads and
     * writes must stay symmetric.
     */
    class ParcelHelper {
        public static <T> T readParcelable(Parcel in, Parcelable.Creator<T> creator) {
            return readNullableParcelable(in, creator);
        }

        public static <T extends Parcelable> void writeParcelable(Parcel out, T parcelable, int parcelableFlags) {
            writeNullableParcelable(out, parcelable, parcelableFlags);
        }

        public static <T> T readNullableParcelable(Parcel in, Parcelable.Creator<T> creator) {
            if (in.readInt() != 0) {
                return creator.createFromParcel(in);
            } else {
                return null;
            }
        }

        public static <T extends Parcelable> void writeNullableParcelable(Parcel out, T parcelable, int parcelableFlags) {
            if (parcelable != null) {
                out.writeInt(1);
                parcelable.writeToParcel(out, parcelableFlags);
            } else {
                out.writeInt(0);
            }
        }
    }
}
