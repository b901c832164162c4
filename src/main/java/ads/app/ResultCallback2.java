/*
 * Reports success, or failure with an integer code and message.
 */
package ads.app;

public interface ResultCallback2 {

    void onSuccess();

    void onFail(int errorCode, String msg);
}
