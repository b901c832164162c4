package com.dravator.client.bridge;

/**
 * What the host of a cloud-client page hands its ClientJsInterface (NativeJsBridge).
 */
public interface ClientCallback {
}
