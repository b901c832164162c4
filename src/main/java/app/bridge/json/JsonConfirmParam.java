/*
 * Holds one status string, set through setStatus or the public field and shown by toString.
 */
package app.bridge.json;

public class JsonConfirmParam {
    public String status;

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "JsonConfirmParam{" +
                "status='" + status + '\'' +
                '}';
    }
}
