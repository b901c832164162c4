// Stand-in for the mPaaS RPC run config (com.alipay.mobile.common.rpc, not served here; its real name
// is not documented, so it is named by what it does). No member of it is read here.
package com.alipay.mobile.common.rpc;

public class RpcRunConfig {
}
