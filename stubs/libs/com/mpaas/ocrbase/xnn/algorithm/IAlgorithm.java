// Stand-in for the mPaaS OCR base's IAlgorithm (com.mpaas.ocrbase, not served here): the type of
// a detection algorithm.
package com.mpaas.ocrbase.xnn.algorithm;

public interface IAlgorithm {
}
