// Stand-in for the mPaaS OCR base's XnnResult (com.mpaas.ocrbase, not served here): the labels a
// detection found and its result code.
package com.mpaas.ocrbase.xnn.result;

import java.util.List;

public class XnnResult {

    public List labels;
    public int code;
}
