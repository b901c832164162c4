package com.dravator.basic.common.base;

/**
 * A reply that carries only code and message (the material service's form).
 */
public class CommonResponse2 extends BaseResponse2 {

    public CommonResponse2() {
    }
}
