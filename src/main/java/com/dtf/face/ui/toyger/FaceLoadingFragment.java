/*
 * Default implementation of the loading fragment, built on the platform Fragment. onCreateView
 * inflates the layout and keeps it in root, which every other method reads. Before the view
 * exists, show-based calls do nothing, getAuthorizationViewContainer returns null, and
 * showMessageBox cannot run because it dereferences root directly. Back and close clicks go to
 * whatever callback setCloseCallBack stored, and are ignored while none is set.
 */
package com.dtf.face.ui.toyger;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dtf.face.api.IDTLoadingFragment;
import com.dtf.face.baseverify.R;
import com.dtf.face.log.RecordService;

/**
 * The default loading fragment: a title bar (back, close), the guide page's progress bar, the
 * authorization view's container, a loading view and a message box.
 */
public class FaceLoadingFragment extends Fragment implements IDTLoadingFragment {
    public View root;
    public ICloseCallBack closeCallBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the system adds the returned view to container itself.
        root = inflater.inflate(R.layout.dtf_face_loading, container, false);
        root.findViewById(R.id.dtf_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at click time, so one set after the view was created still
                // takes effect.
                if (closeCallBack != null) {
                    closeCallBack.onBack();
                }
            }
        });
        root.findViewById(R.id.dtf_title_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeCallBack != null) {
                    closeCallBack.onClose();
                }
            }
        });
        return root;
    }

    @Override
    public void setCloseCallBack(ICloseCallBack callBack) {
        closeCallBack = callBack;
    }

    @Override
    public void onUILoadSuccess() {
        // Logs the concrete class name, so a replacement subclass shows up under its own name.
        RecordService.getInstance().recordEvent(2, "loadingUI", "fragment", getClass().getName());
    }

    /**
     * The back button shows only while the guide page has history to go back to.
     */
    @Override
    public void initTitleBar(boolean canGoBack) {
        show(R.id.dtf_title_back, canGoBack);
    }

    @Override
    public void showLoadingView() {
        show(R.id.dtf_loading_view, true);
    }

    @Override
    public void hideLoadingView() {
        show(R.id.dtf_loading_view, false);
    }

    @Override
    public void showAuthorizationView() {
        show(R.id.dtf_auth_container, true);
    }

    @Override
    public void hideAuthorizationView() {
        show(R.id.dtf_auth_container, false);
    }

    @Override
    public ViewGroup getAuthorizationViewContainer() {
        // Null before onCreateView, so callers must check it before adding views.
        return root == null ? null : root.findViewById(R.id.dtf_auth_container);
    }

    /**
     * Shows the box over the page; a null negative text leaves out the negative button. Either
     * button closes the box before its callback runs.
     */
    @Override
    public void showMessageBox(String title, String message, String positive, String negative,
                               String errorCode, final IMessageBoxCB callback) {
        // Each call rewires both buttons and replaces the listeners of any earlier box, so only
        // the latest callback runs.
        final View box = root.findViewById(R.id.dtf_message_box);
        ((TextView) root.findViewById(R.id.dtf_message_box_title)).setText(title);
        ((TextView) root.findViewById(R.id.dtf_message_box_message)).setText(message);
        ((TextView) root.findViewById(R.id.dtf_message_box_code)).setText(errorCode);
        Button ok = root.findViewById(R.id.dtf_message_box_positive);
        ok.setText(positive);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is hidden before the callback, so a callback that opens a new box is not
                // hidden straight afterwards.
                box.setVisibility(View.GONE);
                callback.onOK();
            }
        });
        Button cancel = root.findViewById(R.id.dtf_message_box_negative);
        cancel.setText(negative);
        // With a null negative text, for example a single OK prompt, the button is gone and
        // onCancel cannot fire.
        cancel.setVisibility(negative == null ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                box.setVisibility(View.GONE);
                callback.onCancel();
            }
        });
        box.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing until root exists; the id must exist in this layout.
     */
    public void show(int id, boolean visible) {
        if (root != null) {
            root.findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
