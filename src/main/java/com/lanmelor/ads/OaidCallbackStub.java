/*
 * A local Binder that a remote OAID service calls back into. Transaction 2 carries a return code
 * and an optional Bundle. The OAID is taken from the Bundle only when the code is 0, and the value
 * or an error goes to the wrapped callback. An interface query is answered with the shared
 * descriptor, and other codes fall through to the default Binder handling.
 */
package com.lanmelor.ads;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Honor 回调 Binder 存根：实现 IInterface + onTransact 处理 code==2。
 */
public final class OaidCallbackStub extends Binder implements IInterface {
    public final OaidResultCallback callback;

    public OaidCallbackStub(OaidResultCallback callback) {
        this.callback = callback;
        attachInterface(this, OaidBinderConstants.descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 2) { // 结果回调
            String oaid = null;
            Throwable err = null;
            try {
                data.enforceInterface(OaidBinderConstants.descriptor);
                int ret = data.readInt();
                Bundle b = null;
                // A nonzero int marks a Bundle that follows in the parcel; 0 means none was
                // written.
                if (data.readInt() != 0) {
                    b = Bundle.CREATOR.createFromParcel(data);
                }
                if (ret == 0 && b != null) oaid = b.getString(OaidBinderConstants.resultKey);
                // A nonzero code, an absent Bundle or a missing key all become an error that
                // carries the code.
                if (oaid == null) err = new RuntimeException("Honor(MagicOS) 回调 ret=" + ret);
            } catch (Throwable t) {
                err = t;
            }
            // The reply is marked successful before the callback runs, whatever the parsed
            // outcome.
            if (reply != null) try { reply.writeNoException(); } catch (Throwable ig) {}
            callback.onResult(oaid, err);
            return true;
        }
        if (code == INTERFACE_TRANSACTION) {
            if (reply != null) reply.writeString(OaidBinderConstants.descriptor);
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
