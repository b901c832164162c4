package app.device;

import java.io.File;

public class FileUtils2 {
    /**
     * 删除给定路径的文件。
     * <p>
     * @param path
     * 要删除的文件路径。
     * <p>
     * @return 如果文件成功删除返回 true，否则返回 false。
     */
    public static boolean deleteFile(String path) {
        // Returns false when nothing exists at the path or the directory is not empty.
        return new File(path).delete();
    }

    /**
     * 检查文件是否存在。
     * <p>
     * @param path
     * 要检查的文件路径。
     * <p>
     * @return 如果文件存在返回 true，否则返回 false。
     */
    public static boolean fileExists(String path) {
        // A null path makes the File constructor throw, which is reported here as false.
        try {
            File file = new File(path);
            return file.exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 创建目录，如果目录不存在。
     * <p>
     * @param dest
     * 要创建的目录路径。
     * <p>
     * @return 如果目录已存在或成功创建返回 true，否则返回 false。
     */
    public static boolean createDirectory(String dest) {
        File destDir = new File(dest);
        // Also true when a regular file already sits at the path.
        return destDir.exists() || destDir.mkdirs();
    }

}
