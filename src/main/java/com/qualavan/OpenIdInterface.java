/*
 * Client-side Binder plumbing for a remote service with one call that takes a package name, a
 * second string and an app id, and returns a string id. asInterface returns the local
 * implementation when the binder lives in this process. Otherwise it wraps the binder in
 * OpenIdProxy, which marshals the call into a Parcel and sends it as transaction code 1.
 */
package com.qualavan;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * OpenID服务接口
 */
public interface OpenIdInterface extends IInterface {

    String getSsoId(String pkg, String signature, String appId) throws RemoteException;

    abstract class OpenIdStub extends Binder implements OpenIdInterface {


        public static OpenIdInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // A non-null result comes only from a same-process binder registered under this
                // exact descriptor. The same string is written as the interface token in getSsoId.
                IInterface iin = obj.queryLocalInterface("com.heytap.openid.IOpenID");
                return (OpenIdInterface) ((iin != null && iin instanceof OpenIdInterface) ? iin : new OpenIdStub.OpenIdProxy(obj));
            }
        }

        public static OpenIdInterface getDefaultImpl() {
            return OpenIdStub.OpenIdProxy.defaultImpl;
        }

        public static class OpenIdProxy implements OpenIdInterface {

            /**
             * This fallback is used only when transact returns false.
             */
            public static OpenIdInterface defaultImpl;
            public IBinder remote;

            public OpenIdProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getSsoId(String pkg, String devId, String appId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    // The token must come first, and the three strings must be in the order the
                    // service reads them.
                    _data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    _data.writeString(pkg);
                    _data.writeString(devId);
                    _data.writeString(appId);
                    // Flags 0 make this a synchronous call that blocks until the reply parcel is
                    // filled.
                    boolean _status = this.remote.transact(1, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        _result = OpenIdStub.getDefaultImpl().getSsoId(pkg, devId, appId);
                        return _result;
                    }

                    // An exception the service wrote into the reply is rethrown here, before any
                    // result is read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    // Both parcels come from a pool and are returned on every path, including the
                    // fallback return.
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }
}
