// Stand-in for the vendor face algorithm's camera frame (com.alipay.zoloz.toyger.algorithm, not served
// here). The algorithm is native vendor code that is not rebuilt; no caller reads a field of the frame.
package com.alipay.zoloz.toyger.algorithm;

public class TGFrame {
}
