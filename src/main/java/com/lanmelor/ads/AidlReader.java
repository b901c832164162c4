package com.lanmelor.ads;

import android.os.IBinder;
import android.os.RemoteException;

/** 在绑定好的服务上以 Binder 事务读出 OAID。 */
public interface AidlReader {
    String readOaid(IBinder binder) throws RemoteException;
}
