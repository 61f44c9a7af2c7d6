/*
 * Plain enum with no fields or behaviour; the code that uses it decides the order of states.
 */
package com.dtf.face;

/**
 * The capture pipeline's state. Frames are processed only in FACE_CAPTURING, FACE_CAPTURING_DARK
 * and PHOTINUS; RET means a result has been reported.
 */
public enum WorkState {
    INIT,
    FACE_CAPTURING,
    FACE_CAPTURING_DARK,
    PHOTINUS,
    FACE_COMPLETED,
    RET
}
