/*
 * Holds a request's success flag, its response text and its code, plus status constants for 200,
 * "415" and 500.
 */
package app.ui.common;

public class ApiResponse {
    public static final int STATUS_SUCCESS = 200;
    public static final String US_INVALID = "415";
    public static final int SERVER_FAILED = 500;

    public boolean _success;
    public String _response;
    public int _responseCode;

    public boolean is_success() {
        return _success;
    }

    public void set_success(boolean _success) {
        this._success = _success;
    }
}
