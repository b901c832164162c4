// Stand-in for the mPaaS RPC run config (com.alipay.mobile.common.rpc, an R8 name that the mPaaS
// documents do not map; not served here). No member of it is read here.
package com.alipay.mobile.common.rpc;

public class g {
}
