/*
 * Runs a Retrofit Call synchronously and folds the outcome into an ApiResponse subtype that
 * records the HTTP status and a message, so callers inspect one object instead of catching
 * exceptions. A second helper fires a Call and discards its outcome.
 */
package app.api;

import com.dravator.basic.common.utils.LogUtils2;

import app.ui.common.ApiResponse;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Response;

public class ResponseExecutor {

    /**
     * 用此方法去请求实体封装的数据
     * 1.请求失败: 状态码4xx 数据已下线或已删除, 其余 数据加载异常
     * 2.IOException    状态码500, 按异常类型设置提示
     * 3.RuntimeException  状态码500, 按异常类型设置提示
     * 4.IllegalAccessException / InstantiationException    返回null
     * <p>
     * 注意此方法不可以在主线程调用
     *
     * @param clazz 指定字节码对象
     * @param call  请求
     * @param <T>   实体类型
     * @return 返回实体类型的对象
     */
    public static <T extends ApiResponse> T callAndConvert(Class<T> clazz, Call call) {
        T response = null;
        try {
            // The instance is created before the request so that a status and message can be
            // attached on failure. If the class cannot be instantiated, the request is never sent
            // and null is returned.
            response = clazz.newInstance();
            Response<T> rsp = call.execute();
            if (rsp.isSuccessful()) {
                // This check keeps the assignment below from throwing ClassCastException. A null
                // body, as in a 204 reply, also fails it, so the caller gets the empty instance
                // with neither code nor success flag set here.
                if (!(rsp.body() instanceof ApiResponse)) {
                    LogUtils2.log("返回值未继承自MResponse");
                    return response;
                }
                response = rsp.body();
                response._responseCode = rsp.code();
                response._success = true;
            } else {
                LogUtils2.log(rsp.errorBody().string());
                response._responseCode = rsp.code();
                // For example, a 404 gets the offline or deleted message and a 503 the generic
                // one. A 3xx reply also lands in this branch, since isSuccessful covers only 200
                // to 299.
                if (rsp.code() >= 400 && rsp.code() < 500) {
                    response._response = "数据已下线或已删除";
                } else {
                    response._response = "数据加载异常";
                }
            }
        } catch (IOException | RuntimeException e) {
            LogUtils2.log(e.getMessage());
            // This is null only when the constructor itself threw a RuntimeException, and then
            // null is returned.
            if (response != null) {
                response._responseCode = 500;
                // ConnectException is a SocketException, so it must be tested first; otherwise
                // connect failures would get the service message. An IOException while reading the
                // error body above also ends up here and overwrites that status with 500.
                if (e instanceof UnknownHostException) {
                    response._response = "网络异常";
                } else if (e instanceof ConnectException) {
                    response._response = "网络异常";
                } else if (e instanceof SocketException) {
                    response._response = "服务异常";
                } else if (e instanceof SocketTimeoutException) {
                    response._response = "网络超时";
                } else {
                    response._response = "数据加载异常";
                }
            }
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * 一次性执行，不关心结果
     *
     * @param call 请求
     */
    public static void executeQuietly(Call call) {
        try {
            // This runs on the calling thread. Only IOException is swallowed, so a
            // RuntimeException still propagates to the caller.
            call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
