// Stand-in for the mPaaS RPC invoker (com.alipay.mobile.common.rpc, not served here; its real name is
// not documented, so it is named by what it does). It keeps its run config and makes the serializer of a
// call: the call's arguments as a JSON array, the body that rpc.RpcProxyFactory posts.
package com.alipay.mobile.common.rpc;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

public class RpcInvoker {

    protected final RpcRunConfig config;

    public RpcInvoker(RpcRunConfig config) {
        this.config = config;
    }

    public s5.Serializer getSerializer(Method method, Object[] args, String targetServiceName, int rpcType, w5.OperationType operationType, v5.EnumOperationType enumOperationType) {
        final Object[] arguments = args == null ? new Object[0] : args;
        return () -> JSON.toJSONString(arguments).getBytes(StandardCharsets.UTF_8);
    }
}
