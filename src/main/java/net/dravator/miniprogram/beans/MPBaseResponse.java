package net.dravator.miniprogram.beans;

/**
 * Fields every reply of the mini-program server carries: status 200 means success.
 */
public class MPBaseResponse {

    private int status;

    public boolean isSuccess() {
        return status == 200;
    }
}
