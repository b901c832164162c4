/*
 * Extends the RpcInvoker from com.alipay.mobile.common.rpc, passing its run configuration to the
 * parent; its getSerializer override delegates every argument unchanged to the parent's serializer
 * choice.
 */
package face.verify2;

import java.lang.reflect.Method;

public final class SerializerRpcInvoker extends com.alipay.mobile.common.rpc.RpcInvoker {
    public SerializerRpcInvoker(com.alipay.mobile.common.rpc.RpcRunConfig rpcRunConfig) {
        super(rpcRunConfig);
    }

    @Override
    public s5.Serializer getSerializer(Method method, Object[] args, String targetServiceName, int rpcType, w5.OperationType operationType, v5.EnumOperationType enumOperationType) {
        return super.getSerializer(method, args, targetServiceName, rpcType, operationType, enumOperationType);
    }
}
