/*
 * Download settings with defaults of priority 10, network 7, callback condition 1 and three
 * retries. toString prints callbackType as a fixed 1 and leaves out retryTimes and tag.
 */
package face.verify2;

public final class DownloadParam {

    public int priority = 10;

    public int network = 7;

    public int callbackCondition = 1;

    public int retryTimes = 3;

    public String fileStorePath;

    public String tag;

    @Override
    public final String toString() {
        return "Param{" +
                "priority=" + priority +
                ", network=" + network +
                ", callbackCondition=" + callbackCondition +
                ", callbackType=1" +
                ", fileStorePath='" + fileStorePath + '\'' +
                '}';
    }
}
