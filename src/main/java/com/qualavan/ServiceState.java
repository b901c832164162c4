package com.qualavan;

/** Whether one of the SDK's receivers is registered. */
public enum ServiceState {
    RUNNING,
    STOP
}
