package analyze;

import androidx.annotation.NonNull;

/**
 * What an analyzer found in one camera frame.
 */
public class AnalyzeResult<T> {

    private final T result;

    public AnalyzeResult(@NonNull T result) {
        this.result = result;
    }

    @NonNull
    public T getResult() {
        return result;
    }
}
