package util.builder;

import androidx.annotation.NonNull;

import rule.RuleProcessor;

/**
 * The self-type T lets register return the concrete configurable type for chained calls.
 */
public interface Configurable<T extends Configurable<T>>{

    /**
     * 注册类型检查规则
     * @param type 类型
     * @param processor 规则处理器
     * @param <U> 输入值类型
     * @return 返回配置项自身
     */
    @NonNull
    <U> T register(@NonNull Class<U> type, @NonNull RuleProcessor<? super U> processor);
}
