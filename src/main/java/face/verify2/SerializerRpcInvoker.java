package face.verify2;

import java.lang.reflect.Method;

public final class SerializerRpcInvoker extends com.alipay.mobile.common.rpc.m_2 {
    public SerializerRpcInvoker(com.alipay.mobile.common.rpc.g rpcRunConfig) {
        super(rpcRunConfig);
    }

    /**
     * Passes every argument to the superclass unchanged, so choosing the serializer stays with the
     * parent.
     */
    @Override
    public s5.d getSerializer(Method method, Object[] args, String targetServiceName, int rpcType, w5.b_2 operationType, v5.a_2 enumOperationType) {
        return super.getSerializer(method, args, targetServiceName, rpcType, operationType, enumOperationType);
    }
}
