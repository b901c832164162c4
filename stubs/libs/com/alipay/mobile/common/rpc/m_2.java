// Stand-in for the mPaaS RPC invoker (com.alipay.mobile.common.rpc, an R8 name that the mPaaS
// documents do not map; not served here). It keeps its run config and makes the serializer of a
// call: the call's arguments as a JSON array, the body that rpc.RpcProxyFactory posts.
package com.alipay.mobile.common.rpc;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

public class m_2 {

    protected final g config;

    public m_2(g config) {
        this.config = config;
    }

    public s5.d getSerializer(Method method, Object[] args, String targetServiceName, int rpcType, w5.b_2 operationType, v5.a_2 enumOperationType) {
        final Object[] arguments = args == null ? new Object[0] : args;
        return () -> JSON.toJSONString(arguments).getBytes(StandardCharsets.UTF_8);
    }
}
