/*
 * Adds no methods; it is IBridgeService under the name DHServiceImp implements.
 */
package com.eldero.android.jssdklib.service;

public interface IDHService extends IBridgeService {
}
