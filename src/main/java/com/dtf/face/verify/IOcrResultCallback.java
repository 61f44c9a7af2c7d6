package com.dtf.face.verify;

/**
 * Receives the OCR step's result.
 */
public interface IOcrResultCallback {
}
