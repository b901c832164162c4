/*
 * A plain holder for six public strings, a title, a message and two button label and value pairs,
 * with getters for all but message.
 */
package app.bridge.json;

public class JsonConfirmInfo {
    public String title;
    public String message;
    public String btnSure;
    public String sureValue;
    public String btnCancel;
    public String cancelValue;

    public String getBtnCancel() {
        return btnCancel;
    }

    public String getBtnSure() {
        return btnSure;
    }

    public String getCancelValue() {
        return cancelValue;
    }

    public String getSureValue() {
        return sureValue;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // Lists all six fields in declaration order, each single-quoted, so an unset field prints
        // as 'null' and not as an empty value.
        return "JsonConfirmInfo{" +
                "title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", btnSure='" + btnSure + '\'' +
                ", sureValue='" + sureValue + '\'' +
                ", btnCancel='" + btnCancel + '\'' +
                ", cancelValue='" + cancelValue + '\'' +
                '}';
    }
}
