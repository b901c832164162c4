/*
 * Callback interface that delivers a single File result through onResult.
 */
package file.callback;

import java.io.File;

/**
 * 文件回调
 */
public interface FileCallback {

    void onResult(File tempFile);
}
