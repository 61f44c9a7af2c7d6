/*
 * Contract for the loading screen's fragment. On top of the close callback, it adds calls that
 * show or hide its views and a message box whose buttons report through IMessageBoxCB.
 */
package com.dtf.face.api;

import android.view.ViewGroup;

/**
 * The loading screen's fragment: title bar, loading and authorization views, message boxes.
 */
public interface IDTLoadingFragment extends IDTFragment {

    void onUILoadSuccess();

    void initTitleBar(boolean canGoBack);

    void showLoadingView();

    void hideLoadingView();

    void showAuthorizationView();

    void hideAuthorizationView();

    ViewGroup getAuthorizationViewContainer();

    void showMessageBox(String title, String message, String positive, String negative, String errorCode, IMessageBoxCB callback);

    interface IMessageBoxCB {
        void onOK();

        void onCancel();
    }
}
