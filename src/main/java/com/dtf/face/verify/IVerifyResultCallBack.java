/*
 * Ends a verification by handing its result code and reason to a single receiver.
 */
package com.dtf.face.verify;

/**
 * Receives the verification's final code and reason.
 */
public interface IVerifyResultCallBack {
    void sendResAndExit(String code, String reason);
}
