// Stand-in for the vendor face SDK's event record levels (com.alipay.face.log, not served here).
package com.alipay.face.log;

public enum RecordLevel {
    LOG_INFO,
    LOG_ERROR
}
