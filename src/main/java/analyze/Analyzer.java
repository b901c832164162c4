package analyze;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.ImageProxy;

/**
 * Looks for something in one camera frame; null when the frame holds nothing.
 */
public interface Analyzer<T> {

    @Nullable
    AnalyzeResult<T> analyze(@NonNull ImageProxy image);
}
