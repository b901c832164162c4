package cm;

/**
 * <p>可调用的请求</p>
 *
 */
public interface RequestCallable<R> {
    /**
     * 执行请求
     *
     * @return R 返回结果
     */
    R call();
}
