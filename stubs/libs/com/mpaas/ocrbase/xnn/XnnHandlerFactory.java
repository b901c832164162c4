// Stand-in for the mPaaS OCR base's XnnHandlerFactory (com.mpaas.ocrbase, not served here). The
// OCR model engine is not part of this build, so it hands out no handler.
package com.mpaas.ocrbase.xnn;

public class XnnHandlerFactory {

    public IXnnHandler getXnnHandler(int modelType) {
        throw new UnsupportedOperationException("no OCR model engine in this build (type " + modelType + ")");
    }
}
