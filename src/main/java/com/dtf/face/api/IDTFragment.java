/*
 * Base interface: every replaceable fragment must accept a callback for its back and close
 * actions.
 */
package com.dtf.face.api;

/**
 * A fragment of the verify UI that the app may replace.
 */
public interface IDTFragment {

    void setCloseCallBack(ICloseCallBack callBack);

    interface ICloseCallBack {
        void onBack();

        void onClose();
    }
}
