/* Stand-in for the FL ad SDK framework (com.fl.saas.adx), which no registry serves and which is not rebuilt: only the members the vendored com.fl.saas files call. */
package com.fl.saas.adx.base.exception;

public class FLError {
    private final int code;
    private final String msg;

    public FLError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "FLError{code=" + code + ", msg='" + msg + "'}";
    }
}
