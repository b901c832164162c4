package com.dravator.basic.common.base;

/**
 * A reply of the API whose content comes under "obj", of the type given.
 */
public class ObjResponse<T> extends BaseResponse {

    private T obj;

    public T getObj() {
        return obj;
    }
}
