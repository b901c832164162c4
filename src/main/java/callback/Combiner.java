/*
 * Declares a function that merges a result into an input and returns an input, which may be null.
 */
package callback;

import androidx.annotation.Nullable;

public interface Combiner<TInput, TResult> {
    @Nullable
    TInput combine(TInput input, TResult result);
}
