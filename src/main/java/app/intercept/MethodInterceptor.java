package app.intercept;

import java.lang.reflect.Method;

/**
 * 方法拦截器接口
 */
public interface MethodInterceptor {

	/**
	 * 方法执行前
	 */
	boolean before(Object obj, Method method, Object[] args);

	/**
	 * 方法执行后
	 */
	boolean after(Object obj, Method method, Object[] args, Object result);

	/**
	 * 方法执行抛出异常后
	 */
	boolean afterException(Object obj, Method method, Object[] args, Throwable throwable);
}
