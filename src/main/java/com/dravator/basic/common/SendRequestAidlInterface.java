/*
 * Binder interface through which a client sends request Bundles to a service and registers or
 * removes an OnReplayAidlInterface callback for replies. Proxy, on the client, writes each call
 * behind the interface token and makes a blocking transact. Stub, on the service, decodes by
 * transaction code and dispatches to the abstract methods. Listeners travel as binders, so the
 * service gets them as OnReplayAidlInterface objects it can call back across processes. The three
 * transaction codes and the ParcelHelper marker format are shared by both sides.
 */
package com.dravator.basic.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface SendRequestAidlInterface extends android.os.IInterface {
    /**
     * Default implementation for SendRequestAidlInterface.
     */
    public static class Default implements SendRequestAidlInterface {
        @Override
        public void sendRequest(android.os.Bundle bundle) throws RemoteException {
        }

        @Override
        public void registerListener(OnReplayAidlInterface listener, java.lang.String request) throws RemoteException {
        }

        @Override
        public void unRegisterListener(OnReplayAidlInterface listener) throws RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements SendRequestAidlInterface {
        /**
         * Checked on every user transaction; it must match the token that Proxy writes.
         */
        private static final String DESCRIPTOR = "com.dravator.basic.common.SendRequestAidlInterface";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.dravator.basic.common.SendRequestAidlInterface interface,
         * generating a proxy if needed.
         */
        public static SendRequestAidlInterface asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Same-process callers get the Stub itself and call it directly. A remote binder gets
            // a new Proxy on each call.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof SendRequestAidlInterface))) {
                return ((SendRequestAidlInterface) iin);
            }
            return new SendRequestAidlInterface.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            // The descriptor query returns before any method dispatch.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            }
            switch (code) {
                case TRANSACTION_sendRequest: {
                    android.os.Bundle _arg0;
                    // The Bundle is in-only. Unlike handleReplay in OnReplayAidlInterface, nothing
                    // is written back after the call.
                    _arg0 = ParcelHelper.readParcelable(data, android.os.Bundle.CREATOR);
                    this.sendRequest(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerListener: {
                    OnReplayAidlInterface _arg0;
                    // readStrongBinder yields the caller's listener binder. asInterface turns it
                    // into a Proxy when the listener lives in another process, so the service can
                    // later call handleReplay on it, or into null if a null listener was written.
                    _arg0 = OnReplayAidlInterface.Stub.asInterface(data.readStrongBinder());
                    java.lang.String _arg1;
                    // The string is read after the binder, matching the write order in
                    // Proxy.registerListener.
                    _arg1 = data.readString();
                    this.registerListener(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unRegisterListener: {
                    OnReplayAidlInterface _arg0;
                    // For a remote listener, asInterface builds a new Proxy in each transaction.
                    // This object is therefore not the same Java object that registerListener
                    // received.
                    _arg0 = OnReplayAidlInterface.Stub.asInterface(data.readStrongBinder());
                    this.unRegisterListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements SendRequestAidlInterface {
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

            /**
             * 发送消息
             */
            @Override
            public void sendRequest(android.os.Bundle bundle) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    ParcelHelper.writeParcelable(_data, bundle, 0);
                    // Flag 0 blocks until the service's sendRequest returns. The reply carries
                    // only the exception status.
                    mRemote.transact(TRANSACTION_sendRequest, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * 注册监听回调
             */
            @Override
            public void registerListener(OnReplayAidlInterface listener, java.lang.String request) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the listener's binder, taken from asBinder, so a local Stub is sent
                    // as itself and the service can call back into it.
                    _data.writeStrongInterface(listener);
                    _data.writeString(request);
                    mRemote.transact(TRANSACTION_registerListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * 解注册监听回调
             */
            @Override
            public void unRegisterListener(OnReplayAidlInterface listener) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Uses the same binder encoding as registration, so the service receives the
                    // same listener binder.
                    _data.writeStrongInterface(listener);
                    mRemote.transact(TRANSACTION_unRegisterListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels are recycled in finally, even if transact throws
                    // RemoteException.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes follow declaration order. A peer built with different numbers would have its calls
         * routed to the wrong case or to Binder's default handling.
         */
        static final int TRANSACTION_sendRequest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_registerListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_unRegisterListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    }

    /**
     * 发送消息
     */
    public void sendRequest(android.os.Bundle bundle) throws RemoteException;

    /**
     * 注册监听回调
     */
    public void registerListener(OnReplayAidlInterface listener, java.lang.String request) throws RemoteException;

    /**
     * 解注册监听回调
     */
    public void unRegisterListener(OnReplayAidlInterface listener) throws RemoteException;

    /**
     * Uses the same null-marker format as the helper in OnReplayAidlInterface.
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

        /**
         * Writes marker 1 and then the object's own data, or marker 0 alone for null.
         * readNullableParcelable reads the marker first to choose between the two.
         */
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
