/*
 * Runs the loading screen that comes before a verification flow. It checks the device, sends a
 * network init request and parses the returned protocol and wish config into FaceVerifyManager's
 * singleton. It then downloads client config, may show a guide web page, checks permissions and
 * finally launches the face, document, NFC or OCR flow before finishing itself. Control gathers in
 * the handler: error codes arrive as message 903 and end in a dialog or an exit. Message 916
 * (config download result) and message 909 (permissions ready) may arrive in either order, and
 * startFlow runs only after both have come. onResume starts the chain once, guarded by
 * initialized.
 */
package face.loading;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.dtf.face.api.IDTFragment;
import com.dtf.face.api.IDTLoadingFragment;
import com.dtf.face.baseverify.R;
import com.dtf.face.config.AndroidClientConfig;
import com.dtf.face.config.AndroidDocConfig;
import com.dtf.face.config.NavigatePage;
import com.dtf.face.config.Protocol;
import com.dtf.face.config.ProtocolContent;
import com.dtf.face.config.ToygerExtConfig;
import com.dtf.face.config.Upload;
import com.dtf.face.config.WishConfig;
import com.dtf.face.log.MemoryService;
import com.dtf.face.log.RecordService;
import com.dtf.face.network.APICallback;
import com.dtf.face.ui.toyger.FaceLoadingFragment;
import com.dtf.face.ui.widget.ToygerWebView;
import com.dtf.face.utils.ClientConfigUtil;
import com.dtf.face.utils.EnvCheck;
import com.dtf.face.verify.IFlowCheck;
import com.dtf.face.verify.IOcrResultCallback;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import baseverify.NetInitCallback;
import baseverify.VerifyLauncher;
import app.facecapture.FaceVerifyManager;
import request.ApiClient;
import util.CacheCleaner;
import util.FileUtils;
import util.IdGenerator;
import util.ProguardChecker;
import util.ShutdownTask;
import util.TextHelper;

/**
 * Loading activity built on BasePermissionActivity. It overrides checkPermissionsGranted,
 * hasMainFeature, shouldCheckCamera and onPermissionDenied to hook the base permission handling
 * into the loading sequence.
 */
public class FaceLoadingActivity extends BasePermissionActivity {
    public static final String TAG = "FaceLoadingActivity";
    /**
     * Root view built by createContainer. Its id, android.R.id.primary, is both the slot the
     * loading fragment is placed in and part of that fragment's tag.
     */
    public FrameLayout container;
    /**
     * Created lazily by initWebView and stays null when no guide page is needed, so every use
     * below null-checks it.
     */
    public ToygerWebView webView;
    /**
     * Stays null when createLoadingFragment fails, in which case onCreate exits with Z7001.
     */
    public IDTLoadingFragment loadingFragment;
    /**
     * Makes startEnvCheck run on the first onResume only, so coming back from the permission
     * settings screen does not restart the network init.
     */
    public boolean initialized = false;
    /**
     * Set when the user is sent to the permission settings screen; the next window focus gain
     * rechecks permissions and then clears it.
     */
    public boolean focusPending = false;

    /**
     * Loads the two native libraries in the order given. Any Throwable, including
     * UnsatisfiedLinkError, is logged and makes the result false, which startFlow turns into error
     * Z5115_4.
     */
    public static boolean loadNativeLibs() {
        boolean loaded = true;
        try {
            System.loadLibrary("c++_shared");
            System.loadLibrary("toyger");
        } catch (Throwable t) {
            loaded = false;
            RecordService.getInstance().recordException(t);
        }
        return loaded;
    }

    /**
     * The no-argument-looper Handler binds to the looper of the constructing thread, the main
     * thread for an activity. Work posted here from network callbacks therefore touches views on
     * the UI thread.
     */
    public Handler handler = new Handler(new Handler.Callback() {

        // These flags are fields of the callback, so they keep their values across messages.
        // Message 916 sets resultReceived and resultOk, and message 909 sets readyToStart; nothing
        // here resets them.
        public boolean resultReceived = false;
        public boolean readyToStart = false;
        public boolean resultOk = false;

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Sets the suitable type to "1", records the auth click and rechecks permissions;
                // if they are granted, enterSdk posts 909.
                case 915:
                    FaceVerifyManager.getInstance().setSuitableType("1");
                    onAuthClicked();
                    checkPermissionsGranted();
                    break;
                // Sent by enterSdk, and by onPermissionDenied when the refused list is empty.
                case 909:
                    readyToStart = true;
                    tryFinishLoading();
                    break;

                // A pending suitable type of "2" is lowered to "0" before the same auth-click and
                // permission steps as 915; any other value is kept.
                case 905:
                    if (TextUtils.equals(FaceVerifyManager.getInstance().getSuitableType(), "2")) {
                        FaceVerifyManager.getInstance().setSuitableType("0");
                    }
                    onAuthClicked();
                    checkPermissionsGranted();
                    break;

                // Sent by fetchClientConfig. arg1 is 0 when the download succeeded or was skipped
                // for the NFC flow, and 1 when it failed, so resultOk is true only for 0.
                case 916:
                    resultReceived = true;
                    resultOk = msg.arg1 == 0;
                    tryFinishLoading();
                    break;

                // Error codes from sendErrorMessage end here, always on the main thread.
                case 903:
                    showErrorOrExit((String) msg.obj);
                    break;

                case 907:
                    recordGuideLog((String) msg.obj);
                    break;

                case 908:
                    loadLocalGuidePage();
                    break;

                case 906:
                    showExitDialog(0);
                    break;

                // Tells the fragment's title bar whether the web view has history to go back
                // through.
                case 920:
                    if (webView != null) {
                        loadingFragment.initTitleBar(webView.canGoBack());
                    }
                    break;
                // arg1 is a load progress value. For example, 40 shows the bar if it was gone and
                // sets it to 40, while 100 hides it. If the layout has no web_progress_bar view,
                // nothing happens.
                case 921:
                    int progress = msg.arg1;
                    ProgressBar progressBar = findViewById(R.id.web_progress_bar);
                    if (progressBar != null) {
                        if (progress == 100) {
                            progressBar.setVisibility(View.GONE);
                        } else {
                            if (progressBar.getVisibility() == View.GONE) {
                                progressBar.setVisibility(View.VISIBLE);
                            }
                            progressBar.setProgress(progress);
                        }
                    }

                    break;
                default:
                    break;
            }

            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing here since it is not overridden.
            return false;
        }

        // Starts the flow only once both inputs are in. For example, 909 arriving first sets
        // readyToStart, hides the web view and shows the loading view. A later 916 with arg1 0
        // then calls startFlow, while arg1 1 reports Z1040. If 916 arrives first, nothing visible
        // happens until 909.
        public final void tryFinishLoading() {
            if (resultReceived && readyToStart) {
                if (resultOk) {
                    startFlow();
                } else {
                    sendErrorMessage("Z1040");
                }

            } else {
                if (readyToStart) {
                    if (webView != null) {
                        webView.setVisibility(View.GONE);
                    }
                    if (loadingFragment != null) {
                        loadingFragment.showLoadingView();
                    }
                }
            }
        }

    });

    /**
     * The back key first steps back through the guide page's history. Only when there is none does
     * it ask to exit, with action 2 (homeBack, Z1008).
     */
    @Override
    public void onBackPressed() {
        if (handleBackInWebView()) {
            return;
        }
        showExitDialog(2);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        _daily = true;
        super.onCreate(savedInstanceState);
        initWindow(true);

        RecordService.getInstance().recordEvent(2,
                "lifeCycle", TAG, "onCreate");
        SgomInfoManager.updateSgomInfo(-940345500, null);
        // The container must exist before createLoadingFragment, which uses its id and returns
        // null without it.
        createContainer();
        setContentView(container);
        loadingFragment = createLoadingFragment();
        // Without a loading fragment none of the later UI steps can run, so the activity exits at
        // once with Z7001.
        if (null != loadingFragment) {
            loadingFragment.onUILoadSuccess();
        } else {
            exitWithStatus("Z7001");
        }

    }

    @Override
    public void onDestroy() {
        destroyWebView();
        RecordService.getInstance().recordEvent(2,
                "lifeCycle", TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // needResumeTimers is set by initToygerUi for the rare-character page.
        // WebView.resumeTimers acts on the timers of every WebView in the process, so paused
        // timers restart on each resume.
        if (WebViewState.needResumeTimers && webView != null) {
            webView.resumeTimers();
        }
        // Checked and set before the call so that later resumes skip the whole init chain.
        if (!initialized) {
            initialized = true;
            startEnvCheck();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        RecordService.getInstance().recordEvent(2,
                "lifeCircle", TAG, "onStart");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only on the first focus gain after returning from settings. The check is posted so
        // it runs after the focus dispatch finishes, and it calls the base check directly and
        // enters the SDK itself if it passes. Clearing the flag stops later focus changes from
        // rechecking.
        if (focusPending && hasFocus) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (FaceLoadingActivity.super.checkPermissionsGranted()) {
                        enterSdk();
                    }
                }
            });
            focusPending = false;
        }

    }

    /**
     * Reuses or creates the fragment in the given container. The tag is the class simple name plus
     * ':' plus the container id, so a fragment restored after recreation is found and reattached
     * with the current intent extras merged into its arguments; otherwise a new one is built
     * through its no-argument constructor. commitAllowingStateLoss avoids an exception when state
     * is already saved. Any failure is logged, and whatever fragment was reached, possibly null,
     * is returned.
     */
    public final Fragment obtainFragment(final int containerViewId,
                                         final Class<?> clz) {
        Fragment targetFragment = null;
        try {
            String fragTag = getClass().getSimpleName() + ':' + containerViewId;
            FragmentManager fm = getFragmentManager();
            FragmentTransaction trans = fm.beginTransaction();
            targetFragment = fm.findFragmentByTag(fragTag);
            if (targetFragment != null) {
                // Fragment.setArguments throws once the fragment is added and its state saved,
                // hence the inner try.
                if (targetFragment.getArguments() == null) {
                    try {
                        targetFragment.setArguments(getIntentExtras(getIntent()));
                    } catch (Exception e) {
                        RecordService.getInstance().recordException(e);
                    }
                } else {
                    targetFragment.getArguments().putAll(getIntentExtras(getIntent()));
                }
                trans.attach(targetFragment);
            } else {
                targetFragment = (Fragment) clz.newInstance();
                targetFragment.setArguments(getIntentExtras(getIntent()));
                trans.replace(containerViewId, targetFragment, fragTag);
            }
            trans.commitAllowingStateLoss();
        } catch (Exception e) {
            RecordService.getInstance().recordException(e);
        }
        return targetFragment;
    }

    /**
     * Every error funnels through message 903, so callers on any thread, such as network
     * callbacks, end up in showErrorOrExit on the main thread.
     */
    public void sendErrorMessage(final String errorCode) {
        Message message = Message.obtain();
        message.what = 903;
        message.obj = errorCode;
        handler.sendMessage(message);
    }

    /**
     * Finishes the activity, then hands the code to FaceVerifyManager with no extra detail.
     */
    public final void exitWithStatus(final String errorCode) {
        RecordService.getInstance().recordEvent(2, "LoadingActivityFinish", "status", "exit");
        finish();
        FaceVerifyManager.getInstance().sendResultAndExit(errorCode, null);
    }

    /**
     * Shows the dialog that matches the error code and returns true. It returns false when there
     * is no loading fragment or the code belongs to no group, and callers then exit directly.
     * Codes compare case-insensitively. A wish config switches some groups to wish-specific
     * strings.
     */
    public boolean showErrorDialog(String errorCode, IDTLoadingFragment.IMessageBoxCB iMessageBoxCB) {
        if (null == loadingFragment) {
            return false;
        }
        // These five codes share the network-failure texts, each looked up by its custom key with
        // a resource fallback.
        if (errorCode.equalsIgnoreCase("Z1025")
                || errorCode.equalsIgnoreCase("Z1011")
                || errorCode.equalsIgnoreCase("Z1012")
                || errorCode.equalsIgnoreCase("Z1028")
                || errorCode.equalsIgnoreCase("Z1040")) {
            loadingFragment.showMessageBox(
                    TextHelper.getCustomString(FaceLoadingActivity.this,
                                    R.string.dtf_message_box_title_network,
                                    "dialogNetworkFailedTitle"),
                    TextHelper.getCustomString(FaceLoadingActivity.this,
                                    R.string.dtf_message_box_message_network,
                                    "dialogNetworkFailedMsg"),
                    TextHelper.getCustomString(FaceLoadingActivity.this,
                                    R.string.dtf_message_box_btn_ok_tip,
                                    "dialogNetworkFailedConfirm"), null,
                    errorCode, iMessageBoxCB);
            return true;
        } else if (errorCode.equalsIgnoreCase("Z1002")
                || errorCode.equalsIgnoreCase("Z1021")
                || errorCode.equalsIgnoreCase("Z1018")
                || errorCode.equalsIgnoreCase("Z1004")
                || errorCode.equalsIgnoreCase("Z1003")) {
            // In this group only Z1004 gets the wish wording, and only when a wish config exists;
            // Z1002, Z1021, Z1018, Z1003 and a Z1004 without one use the generic not-supported
            // text.
            if (FaceVerifyManager.getInstance().getWishConfig() != null && errorCode.equalsIgnoreCase("Z1004")) {
                loadingFragment.showMessageBox(
                        TextHelper.getWishString(
                                FaceLoadingActivity.this,
                                R.string.dtf_wish_message_box_title_sys_not_support,
                                "wishSysFailedTitle"),
                        TextHelper.getWishString(
                                FaceLoadingActivity.this,
                                R.string.dtf_wish_message_box_message_system_not_support,
                                "wishSysFailedMsg"),
                        TextHelper.getWishString(
                                FaceLoadingActivity.this,
                                R.string.dtf_message_box_btn_ok_tip,
                                "oKTip"), null,
                        errorCode, iMessageBoxCB);
            } else {
                loadingFragment.showMessageBox(
                        TextHelper.getCustomString(FaceLoadingActivity.this,
                                        R.string.dtf_message_box_title_not_support,
                                        "dialogSupportFailedTitle"),
                        TextHelper.getCustomString(FaceLoadingActivity.this,
                                        R.string.dtf_message_box_message_not_support,
                                        "dialogSupportFailedMsg"),
                        TextHelper.getCustomString(FaceLoadingActivity.this,
                                        R.string.dtf_message_box_btn_ok_tip,
                                        "dialogSupportFailedConfirm"), null,
                        errorCode, iMessageBoxCB);
            }
            return true;
        } else if (errorCode.equalsIgnoreCase("Z1029")) {
            loadingFragment.showMessageBox(
                    TextHelper.getWishString(
                            FaceLoadingActivity.this,
                            R.string.dtf_wish_message_box_title_sys_not_support,
                            "wishSysNotSupport"),
                    TextHelper.getWishString(
                            FaceLoadingActivity.this,
                            R.string.dtf_wish_message_box_message_screen_not_support,
                            "wishSysVersionNotSupport"),
                    TextHelper.getWishString(this,
                                    R.string.dtf_message_box_btn_ok_tip,
                                    "oKTip"), null, errorCode,
                    iMessageBoxCB);
            return true;
        } else if (errorCode.equalsIgnoreCase("Z1019")
                || errorCode.equalsIgnoreCase("Z1030")) {
            // Permission dialogs carry two buttons, a settings button as positive and a refuse
            // button as cancel; onPermissionDenied wires them to the settings screen and to exit.
            if (FaceVerifyManager.getInstance().getWishConfig() != null) {
                loadingFragment.showMessageBox(
                        TextHelper.getWishString(FaceLoadingActivity.this,
                                        R.string.dtf_permission_warm_tip,
                                        "wishFailedTitle"),
                        TextHelper.getWishString(
                                FaceLoadingActivity.this,
                                R.string.dtf_wish_message_box_message_permission_not_granted,
                                "wishPermFailedMsg"),
                        TextHelper.getWishString(FaceLoadingActivity.this,
                                        R.string.dtf_permission_setting,
                                        "oKTip"),
                        TextHelper.getWishString(FaceLoadingActivity.this,
                                        R.string.dtf_permission_setting_refuse,
                                        ""), errorCode, iMessageBoxCB);
            } else {
                loadingFragment.showMessageBox(
                        TextHelper.getCustomString(FaceLoadingActivity.this,
                                        R.string.dtf_permission_warm_tip,
                                        "dialogPermissionFailedTitle"),
                        TextHelper.getCustomString(
                                FaceLoadingActivity.this,
                                R.string.dtf_camera_permission_open_hint,
                                "dialogPermissionFailedMsg"),
                        TextHelper.getCustomString(FaceLoadingActivity.this,
                                        R.string.dtf_permission_setting,
                                        "dialogPermissionFailedConfirm"),
                        TextHelper.getWishString(FaceLoadingActivity.this,
                                        R.string.dtf_permission_setting_refuse,
                                        ""), errorCode, iMessageBoxCB);
            }
            return true;
        } else if (errorCode.equalsIgnoreCase("Z1034")) {
            loadingFragment.showMessageBox(
                    TextHelper.getWishString(
                            FaceLoadingActivity.this,
                            R.string.dtf_wish_message_box_title_failed,
                            "wishFailedTitle"),
                    TextHelper.getWishString(
                            FaceLoadingActivity.this,
                            R.string.dtf_wish_message_box_message_space_not_enough,
                            "wishMemFailedMsg"),
                    TextHelper.getWishString(FaceLoadingActivity.this,
                                    R.string.dtf_message_box_btn_exit,
                                    "msgBoxExit"), null, errorCode,
                    iMessageBoxCB);
            return true;
        }

        return false;
    }

    /**
     * Handles message 908. The local guide URL is loaded only when the web view already holds a
     * non-empty URL that differs from it, so a repeated 908 does not reload the same page; with no
     * URL yet, nothing is loaded.
     */
    public void loadLocalGuidePage() {
        RecordService.getInstance().recordEvent(2, "guidPage",
                "action", "load local page");
        initWebView();
        if (webView != null) {
            String url = webView.getUrl();
            if (!TextUtils.isEmpty(url) && !url.equals(getString(R.string.face_guide_url))) {
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(getString(R.string.face_guide_url));
            }
        }
    }

    /**
     * Prepares the 916 message with arg1 0 up front. It is sent as is for the NFC flow without any
     * download, or after a successful download; onError first flips arg1 to 1. Each path sends it
     * once, and tryFinishLoading consumes it.
     */
    public final void fetchClientConfig() {
        final Message message = Message.obtain();
        message.arg1 = 0;
        message.what = 916;
        if (FaceVerifyManager.getInstance().isNfcFlow()) {
            handler.sendMessage(message);
            return;
        }
        // Whether to clear the cache is decided from the client config before the download starts.
        if (ClientConfigUtil.needClearCache(FaceVerifyManager.getInstance().getAndroidClientConfig())) {
            CacheCleaner.clean(FaceLoadingActivity.this);
        }
        String configUrl = ClientConfigUtil.getConfigUrl(FaceVerifyManager.getInstance()
                .getAndroidClientConfig());
        String configName = ClientConfigUtil.getConfigName(FaceVerifyManager.getInstance()
                .getAndroidClientConfig());
        CacheCleaner.download(FaceLoadingActivity.this,
                configUrl, configName, false, new APICallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onError(String code, String msg, String errorInfo) {
                        message.arg1 = 1;
                        handler.sendMessage(message);
                    }
                });
    }

    /**
     * Touches views, so a call from a background thread, such as the network init callback,
     * re-posts itself to the handler and returns; only the main-thread run does the work.
     */
    public void initToygerUi() {

        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    initToygerUi();
                }
            });
            return;
        }

        // Defaults to "0". The config value is used only when the suitable map has the key and
        // IdGenerator.isRestricted is false.
        String suitableType = "0";
        boolean guideStarted = false;
        if (FaceVerifyManager.getInstance().getAndroidClientConfig() != null && FaceVerifyManager.getInstance().getAndroidClientConfig().suitable != null) {
            if (FaceVerifyManager.getInstance().getAndroidClientConfig().suitable.containsKey("suitableType") && !IdGenerator.isRestricted(FaceLoadingActivity.this)) {
                suitableType = FaceVerifyManager.getInstance().getAndroidClientConfig().suitable.get("suitableType");
            }

            FaceVerifyManager.getInstance().setSuitableType(suitableType);
            if (!TextUtils.equals(suitableType, "0")) {
                // Round-trips the map through a JSON string so that every occurrence of "voiceUrl"
                // becomes "dtf" and of "voiceSig" becomes "sigdtf". Being a text replace, it
                // touches values as well as keys. It runs only when the suitable type is not "0".
                String suitableJson = JSON.toJSON(FaceVerifyManager.getInstance().getAndroidClientConfig().suitable).toString();
                suitableJson = suitableJson.replace("voiceUrl", "dtf");
                suitableJson = suitableJson.replace("voiceSig", "sigdtf");
                FaceVerifyManager.getInstance().getAndroidClientConfig().suitable = JSON.parseObject(suitableJson, HashMap.class);
            }

        }


        NavigatePage navigatePage = FaceVerifyManager.getInstance().getNavigatePage();
        // The guide page is shown only when a client config exists, the navigate page is enabled
        // or needs rare-character UI, and its URL is not empty.
        if (FaceVerifyManager.getInstance().getAndroidClientConfig() != null && navigatePage != null
                && (navigatePage.isEnable() || navigatePage.isNeedRareCharUi())) {
            String url = navigatePage.getUrl();
            if (!TextUtils.isEmpty(url)) {

                // initWebView returns false only after a construction failure, where it has
                // already exited or moved on to permissions, so nothing more is done here.
                if (!initWebView()) {
                    return;
                }


                if (null != loadingFragment) {
                    ViewGroup authContainer = loadingFragment.getAuthorizationViewContainer();
                    // When the container and web view are both available, the guide page replaces
                    // whatever the container held; otherwise the loading view stays up.
                    if (authContainer != null && webView != null) {
                        authContainer.removeAllViews();
                        authContainer.addView(webView);
                        loadingFragment.showAuthorizationView();
                        loadingFragment.hideLoadingView();
                    } else {
                        loadingFragment.hideAuthorizationView();
                        loadingFragment.showLoadingView();
                    }
                }


                if (webView != null) {
                    if (navigatePage.isNeedRareCharUi()) {
                        // Makes onResume and initWebView resume WebView timers from now on.
                        WebViewState.needResumeTimers = true;
                    }
                    // Passes the activity's handler to the web view, so messages can be posted to
                    // it from there.
                    webView.setHandler(handler);
                    // Appends query parameters to the configured URL, for example
                    // deviceType=android&suitableType=0&lan=…&version=…&rareCharacter=NO&hideAgreement=NO.
                    // hideAgreement is the inverse of isEnable, so an enabled page sends NO.
                    Uri.Builder builder = Uri.parse(url).buildUpon();
                    builder
                            .appendQueryParameter("deviceType", "android")
                            .appendQueryParameter("suitableType", suitableType);
                    builder.appendQueryParameter("lan", TextHelper.getLanguage(FaceLoadingActivity.this));

                    builder.appendQueryParameter("version", "2.3.32.1")
                            .appendQueryParameter("rareCharacter", navigatePage.isNeedRareCharUi() ? "YES" : "NO")
                            .appendQueryParameter("hideAgreement", navigatePage.isEnable() ? "NO" : "YES");
                    String navUrl = builder.toString();
                    webView.loadUrl(navUrl);
                    webView.setVisibility(View.VISIBLE);
                    RecordService.getInstance().recordEvent(2, "initToygerUI", "startGuid", String.valueOf(navigatePage.isEnable()), "url", navUrl);
                    guideStarted = true;
                }
            }
        }
        // With no guide page, permissions are checked at once. A suitable type of "2" is stored as
        // "0" afterwards, so a later 905 sees "0".
        if (!guideStarted) {
            RecordService.getInstance().recordEvent(2, "initToygerUI", "startGuid", "false");
            checkPermissionsGranted();
            if (TextUtils.equals("2", suitableType)) {
                FaceVerifyManager.getInstance().setSuitableType("0");
            }
        }
    }

    /**
     * Measures free space on the data partition in whole megabytes. For example, 104,857,599 bytes
     * gives 99 and reports Z1034, while exactly 100 MB passes. If StatFs throws, the value
     * defaults to 100, which passes. Only called when a wish config is present.
     */
    public void checkStorageSpace() {
        long availableSpace;
        try {
            StatFs fileStats = new StatFs(Environment.getDataDirectory().getPath());
            availableSpace = (fileStats.getAvailableBytes() / 1024 / 1024);
        } catch (Throwable t) {
            availableSpace = 100;
        }
        if (availableSpace < 100) {
            sendErrorMessage("Z1034");
            return;
        }
        initToygerUi();
    }

    @Override
    public boolean checkPermissionsGranted() {
        boolean granted = super.checkPermissionsGranted();
        if (granted) {
            enterSdk();
        }
        return granted;
    }

    /**
     * Returns true when the protocol content holds several protocols and a flow was launched for
     * the current one, or when an unknown protocol type sent Z1025. startFlow then skips its
     * single-flow launch. With no protocol content, the result is false.
     */
    public boolean checkMultiProtocol(Context context) {
        boolean ret = false;
        final ProtocolContent protocolContent = FaceVerifyManager.getInstance().getProtocolContent();
        if (protocolContent != null) {
            ret = protocolContent.hasMultiProtocol();
        }
        if (ret) {
            // A doc config starts the NFC or document flow depending on the NFC flag, and a client
            // config starts the face flow.
            Object config = protocolContent.getCurrentProtocol();
            if (config instanceof AndroidDocConfig) {
                if (FaceVerifyManager.getInstance().isNfcFlow()) {
                    VerifyLauncher.startNfcVerify(context, buildExtraParams());
                } else {
                    VerifyLauncher.startDocVerify(context, buildExtraParams());
                }
            } else if (config instanceof AndroidClientConfig) {
                VerifyLauncher.startFaceVerify(context, buildExtraParams());
            } else {
                RecordService.getInstance().recordEvent(2, "checkMultiProtocol",
                        "protocol", FileUtils.toJson(protocolContent));
                sendErrorMessage("Z1025");
                return true;
            }
        }
        return ret;
    }

    /**
     * Asks the user to confirm leaving. action 0 is the guide page close (guidPageClose, Z1009), 2
     * is the back key (homeBack, Z1008) and any other value, such as 1 from the close button, is
     * uiBack with Z1008. Without a loading fragment it reports Z1008 at once. Texts come from the
     * wish set first, then the eKYC set, then the default set.
     */
    public void showExitDialog(final int action) {
        boolean wish = FaceVerifyManager.getInstance().getWishConfig() != null;
        boolean isEkyc = FaceVerifyManager.getInstance().isEkyc();
        if (loadingFragment == null) {
            RecordService.getInstance().recordEvent(2, "userBack", "type",
                    "homeBack", "msg", "mLoadingFragment is null");
            sendErrorMessage("Z1008");
            return;
        }

        final String code;
        String title;
        String message;
        String cancel;
        String positive;
        if (wish) {
            title = TextHelper.getWishString(FaceLoadingActivity.this,
                    R.string.dtf_wish_dlg_exit_title, "wishExitAsk");
            message = TextHelper.getWishString(FaceLoadingActivity.this,
                    R.string.dtf_wish_dlg_exit_msg, "wishExitMsgAsk");
        } else if (isEkyc) {
            title = TextHelper.getCustomString(FaceLoadingActivity.this,
                    -1, "dialogExitTitle");
            message = TextHelper.getCustomString(FaceLoadingActivity.this,
                    R.string.dtf_message_box_title_exit_tip,
                    "dialogExitMsg");
        } else {
            title = TextHelper.getCustomString(FaceLoadingActivity.this,
                    R.string.dtf_message_box_title_exit_tip,
                    "dialogExitTitle");
            message = TextHelper.getCustomString(FaceLoadingActivity.this,
                    R.string.dtf_message_box_message_exit_tip,
                    "dialogExitMsg");
        }
        positive = wish ? TextHelper.getWishString(
                FaceLoadingActivity.this,
                R.string.dtf_wish_dlg_exit, "msgBoxExit")
                : TextHelper.getCustomString(this,
                R.string.dtf_message_box_btn_ok_tip,
                "dialogExitConfirm");
        cancel = wish ? TextHelper.getWishString(FaceLoadingActivity.this,
                R.string.dtf_wish_dlg_exit_cancel, "wishExitCancel")
                : TextHelper.getCustomString(FaceLoadingActivity.this,
                R.string.dtf_message_box_btn_cancel_tip,
                "dialogExitCancel");

        final String backType;
        switch (action) {
            case 0:
                backType = "guidPageClose";
                code = "Z1009";
                break;
            case 2:
                backType = "homeBack";
                code = "Z1008";
                break;
            default:
                backType = "uiBack";
                code = "Z1008";
                break;
        }
        // Triggered before the dialog appears, so the code is recorded even if the user cancels.
        MemoryService.getInstance().trigger(code);
        // OK reports the chosen code through sendErrorMessage, which ends in exit. Cancel has an
        // empty body, so the dialog just closes and loading carries on.
        loadingFragment.showMessageBox(title, message, positive, cancel,
                "Z1008", new IDTLoadingFragment.IMessageBoxCB() {
                    @Override
                    public void onOK() {
                        RecordService.getInstance().recordEvent(2,
                                "userBack", "type", backType);
                        sendErrorMessage(code);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Builds a new map on each call. The orientation and comeFrom extras are copied only when they
     * are non-empty. isEquipmentCheck is the string "true" or "false" depending on whether
     * liveness_combinations contains EquipmentLiveness; for example, "A|EquipmentLiveness" gives
     * "true". The key is left out when there is no algorithm or combination string.
     */
    public final Map<String, Object> buildExtraParams() {
        Intent intent = getIntent();
        Map<String, Object> params = new HashMap<String, Object>();
        if (intent != null) {
            String orientation = intent.getStringExtra("ext_params_key_screen_orientation");
            if (!TextUtils.isEmpty(orientation)) {
                params.put("ext_params_key_screen_orientation", orientation);
            }
            String comeFrom = intent.getStringExtra("comeFrom");
            if (!TextUtils.isEmpty(comeFrom)) {
                params.put("comeFrom", comeFrom);
            }
        }
        AndroidClientConfig config = FaceVerifyManager.getInstance().getAndroidClientConfig();
        if (config != null && config.getAlgorithm() != null) {
            String livenessCombos = config.getAlgorithm().getString("liveness_combinations");
            if (livenessCombos != null) {
                params.put("isEquipmentCheck", String.valueOf(livenessCombos.contains("EquipmentLiveness")));
            }
        }
        return params;
    }

    /**
     * Runs once from onResume and does nothing without a loading fragment. It wires the fragment's
     * back and close buttons, runs the device check, then sends the init request whose callback
     * drives every later step.
     */
    public final void startEnvCheck() {
        ShutdownTask.start(ShutdownTask.DEFAULT);
        if (loadingFragment != null) {
            loadingFragment.setCloseCallBack(new IDTFragment.ICloseCallBack() {
                @Override
                public void onBack() {
                    if (webView != null) {
                        webView.goBack();
                    }
                }

                @Override
                public void onClose() {
                    showExitDialog(1);
                }
            });

            loadingFragment.showLoadingView();
            EnvCheck.EnvErrorType envType = EnvCheck.check();
            // Maps each failed check to a code: low OS to Z1004, no front camera to Z1018,
            // unsupported CPU to Z1003 and anything else to Z1000. No request is sent after a
            // failure.
            if (EnvCheck.EnvErrorType.ENV_SUCCESS != envType) {
                if (EnvCheck.EnvErrorType.ENV_ERROR_LOW_OS == envType) {
                    sendErrorMessage("Z1004");
                } else if (EnvCheck.EnvErrorType.ENV_ERROR_NO_FRONT_CAMERA == envType) {
                    sendErrorMessage("Z1018");
                } else if (EnvCheck.EnvErrorType.ENV_ERROR_UNSUPPORTED_CPU == envType) {
                    sendErrorMessage("Z1003");
                } else {
                    sendErrorMessage("Z1000");
                }
                RecordService.getInstance().recordEvent(
                        2, "enviromentCheck", "result", "false");
                return;
            }
            RecordService.getInstance().recordEvent(
                    2, "enviromentCheck", "result", "success");

            final String zimId = FaceVerifyManager.getInstance().getCertifyId();
            // Without a certify id, the activity only finishes; no result code is sent.
            if (zimId == null) {
                finish();
            } else {
                String meta = "";
                Intent intent = getIntent();
                if (intent != null && intent.hasExtra("toyger_meta_info")) {
                    meta = intent.getStringExtra("toyger_meta_info");
                }
                if (loadingFragment != null) {
                    loadingFragment.showLoadingView();
                }
                RecordService.getInstance().recordEvent(
                        2,
                        "startNetInit",
                        "zimId", zimId,
                        "meta", meta);
                // buildInitParams puts the callback into the returned map under "callback", and
                // the request below takes it from there. Callbacks may run off the main thread,
                // which is why UI work goes through sendErrorMessage or the re-posting in
                // initToygerUi.
                Map<String, Object> params = VerifyLauncher.buildInitParams(zimId, meta, new NetInitCallback() {
                    @Override
                    public void onSuccess(String protocol, String extParams, String wish) {

                        RecordService.getInstance().recordEvent(
                                2,
                                "netInitRes",
                                "netSuccess", "true");
                        try {
                            RecordService.getInstance().recordEvent(
                                    1,
                                    "netInitRes",
                                    "protocol", protocol,
                                    "extParams", extParams);
                            // Parses the protocol with the certify id, then applies the ext
                            // params, and only then checks validity. An invalid protocol, or
                            // content with neither a client nor a doc config, reports Z1025.
                            Protocol parsedProtocol = JSON.parseObject(protocol, Protocol.class);
                            parsedProtocol.parse(zimId);
                            parsedProtocol.parseExtParams(extParams);
                            if (!parsedProtocol.isValid()) {
                                RecordService.getInstance().recordEvent(
                                        2,
                                        "netInitRes",
                                        "parseResult", "false",
                                        "protocol", protocol);
                                sendErrorMessage("Z1025");
                                return;
                            }
                            ProtocolContent pc = parsedProtocol.protocolContent;
                            if (pc == null || (pc.androidClientConfig == null && pc.docConfig == null)) {
                                RecordService.getInstance().recordEvent(
                                        2,
                                        "protocolContent",
                                        "protocolContent", "null",
                                        "protocol", protocol);
                                sendErrorMessage("Z1025");
                                return;
                            }
                            WishConfig wishConfig = JSON.parseObject(wish, WishConfig.class);
                            // A non-empty result is itself the error code to report, and the wish
                            // config is not stored.
                            String check = ToygerExtConfig.checkWishProtocol(wishConfig, parsedProtocol, protocol);
                            if (!TextUtils.isEmpty(check)) {
                                sendErrorMessage(check);
                                return;
                            }
                            // Both must be stored before checkProguardClasses and
                            // fetchClientConfig, which read the wish config and the client config
                            // from the manager.
                            FaceVerifyManager.getInstance().setWishConfig(wishConfig);
                            FaceVerifyManager.getInstance().setProtocol(parsedProtocol);
                            ToygerExtConfig.checkProtocol();
                            // When classes are missing, checkProguardClasses has already exited
                            // with its own code, so the init stops here.
                            if (checkProguardClasses()) {
                                return;
                            }

                            MemoryService.getInstance().init();

                            // Starts the download without waiting; its result arrives later as
                            // message 916, independent of the UI steps below.
                            fetchClientConfig();

                            AndroidClientConfig config = FaceVerifyManager.getInstance().getAndroidClientConfig();
                            ClientConfigUtil.parseConfig(config);
                            ClientConfigUtil.applyConfig(config);
                            // Upload flags and file logging are set up only when the config has a
                            // coll section. encryptionDegrade true turns auto upload off.
                            if (config != null && config.getColl() != null) {
                                Upload upload = config.getUpload();
                                if (upload != null) {
                                    FaceVerifyManager.getInstance().setAutoUpload(!upload.encryptionDegrade);
                                    FaceVerifyManager.getInstance().setChameleonFrameEnabled(upload.chameleonFrameEnable);
                                }
                                initFileLog();
                            }
                            TextHelper.init(FaceLoadingActivity.this);
                            SgomInfoManager.updateSgomInfo(2030369949, null);
                            RecordService.getInstance().recordEvent(
                                    2,
                                    "netInitRes",
                                    "parseResult", "true");
                            // With a wish config, free storage is checked before the UI; otherwise
                            // the UI starts directly.
                            if (wishConfig != null) {
                                checkStorageSpace();
                            } else {
                                initToygerUi();
                            }
                        } catch (Exception t) {
                            RecordService.getInstance().recordEvent(
                                    2,
                                    "netInitRes",
                                    "parseSuccess", "false",
                                    "protocol", protocol,
                                    "msg", RecordService.getStackTraceString(t));
                            sendErrorMessage("Z1025");
                        }
                    }

                    @Override
                    public void onError(String reason, String detail) {
                        RecordService.getInstance().recordEvent(
                                4,
                                "netInitRes",
                                "netSuccess", "false",
                                "code", String.valueOf(reason),
                                "msg", detail);
                        // The reason string from the network layer is used as the error code
                        // itself.
                        sendErrorMessage(reason);
                    }

                    @Override
                    public void onServerError(String reason, String detail) {
                        RecordService.getInstance().recordEvent(
                                4, "netInitRes",
                                "status", reason,
                                "msg", detail
                        );
                        sendErrorMessage(reason);
                    }
                });
                // The device token is sent only when it is non-empty.
                String token = FaceVerifyManager.getInstance().getGuardToken();
                if (!TextUtils.isEmpty(token)) {
                    params.put("deviceToken", token);
                }
                ApiClient.getInstance().sendRequest(params, (APICallback) params.get("callback"));
            }
        }
    }

    /**
     * Hides the guide page when at least one permission is still pending, then logs the click,
     * adding a suitable flag when the suitable type is "1".
     */
    public void onAuthClicked() {
        if (webView != null && getPendingPermissions().size() > 0) {
            webView.setVisibility(View.GONE);
        }
        if (TextUtils.equals(FaceVerifyManager.getInstance().getSuitableType(), "1")) {
            RecordService.getInstance().recordEvent(
                    2, "guidPage",
                    "action", "click auth",
                    "suitable", "true");
        } else {
            RecordService.getInstance().recordEvent(
                    2, "guidPage",
                    "action", "click auth");
        }

    }

    @Override
    public boolean hasMainFeature() {
        // The base activity asks this; here it is true exactly when a wish config is set.
        return FaceVerifyManager.getInstance().getWishConfig() != null;
    }

    /**
     * Builds the full-screen white root layout and sets it as content; createLoadingFragment needs
     * it to exist first.
     */
    public final void createContainer() {
        container = new FrameLayout(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(lp);
        container.setId(android.R.id.primary);
        container.setBackgroundColor(Color.WHITE);
        setContentView(container);
    }

    @Override
    public boolean shouldCheckCamera() {
        // The NFC flow never needs the camera check; other flows need it only when the OCR module
        // is not available.
        if (FaceVerifyManager.getInstance().isNfcFlow()) {
            return false;
        }
        return !isOcrAvailable();
    }

    /**
     * Creates the web view once and puts it into the fragment's authorization container, showing
     * that view instead of the loading view. If the view already exists, the branch below switches
     * back to the loading view and true is returned. If construction throws, the env-priority flag
     * decides: off exits with Z1039, on skips the guide and goes straight to permissions. Either
     * way false is returned.
     */
    public final boolean initWebView() {
        if (loadingFragment != null && webView == null) {
            ViewGroup authContainer = loadingFragment.getAuthorizationViewContainer();
            try {
                webView = new ToygerWebView(this, null);
                if (authContainer != null && webView != null) {
                    authContainer.addView(webView);
                    if (WebViewState.needResumeTimers && webView != null) {
                        webView.resumeTimers();
                    }
                }
            } catch (Exception t) {
                AndroidClientConfig config = FaceVerifyManager.getInstance().getAndroidClientConfig();
                boolean enableEnvPriority = ClientConfigUtil.isEnvPriorityEnabled(config);
                RecordService.getInstance().recordEvent(
                        4,
                        "initAuthWebviewError",
                        "errMsg", RecordService.getStackTraceString(t),
                        "ENABLE_ENV_PRIORITY",
                        config == null || config.clientExtParamStr == null ? "" : config.clientExtParamStr);
                if (!enableEnvPriority) {
                    exitWithStatus("Z1039");
                } else {
                    onAuthClicked();
                    if (loadingFragment != null) {
                        loadingFragment.hideLoadingView();
                    }
                    checkPermissionsGranted();
                }
                return false;
            }
            loadingFragment.showAuthorizationView();
            loadingFragment.hideLoadingView();
        } else {
            loadingFragment.hideAuthorizationView();
            loadingFragment.showLoadingView();
        }

        return true;
    }

    @Override
    public void onPermissionDenied(List<String> refused) {
        // A null or empty refused list counts as everything granted and posts 909, just like
        // enterSdk.
        if (refused == null || refused.size() <= 0) {
            handler.sendEmptyMessage(909);
            return;
        }
        String code;
        // Only the first refused permission picks the code: RECORD_AUDIO gives Z1030, anything
        // else Z1019. Both show the permission dialog.
        if ("android.permission.RECORD_AUDIO".equals(refused.get(0))) {
            code = "Z1030";
        } else {
            code = "Z1019";
        }
        showErrorDialog(code, new IDTLoadingFragment.IMessageBoxCB() {
            @Override
            public void onOK() {
                // focusPending makes onWindowFocusChanged recheck permissions once the user
                // returns from settings.
                focusPending = true;
                gotoPermissionSettings();

            }

            @Override
            public void onCancel() {
                // Refusing to open settings exits with the same code the dialog was shown for.
                exitWithStatus(code);
            }
        });
    }

    /**
     * Uses the fragment class registered with FaceVerifyManager, or FaceLoadingFragment when none
     * is set. The result must implement IDTLoadingFragment; otherwise, or when the container is
     * missing, null is returned and logged.
     */
    public final IDTLoadingFragment createLoadingFragment() {
        if (container != null) {
            Class<?> clz = FaceVerifyManager.getInstance().getLoadingFragmentClass();
            clz = clz != null ? clz : FaceLoadingFragment.class;
            Fragment fragment = obtainFragment(container.getId(), clz);
            if (fragment instanceof IDTLoadingFragment) {
                return (IDTLoadingFragment) fragment;
            } else {
                RecordService.getInstance().recordEvent(
                        2,
                        "ToygerLoadingInit", "msg", "Invalid Clz");
            }
        } else {
            RecordService.getInstance().recordEvent(
                    2,
                    "ToygerLoadingInit", "msg", "Container Null");
        }
        return null;
    }

    /**
     * True only when the flow has an OCR action and the OCR facade class can be loaded; any
     * loading failure counts as unavailable.
     */
    public final boolean isOcrAvailable() {
        if (FaceVerifyManager.getInstance().hasOcrAction()) {
            try {
                Class.forName("com.dtf.face.ocr.verify.DTFOcrFacade");
                return true;
            } catch (Throwable t) {
            }
        }
        return false;
    }

    /**
     * Collects the names of classes missing from the build and, if any are missing, exits with a
     * code that names the failed group; it returns true in that case. The OCR check runs first,
     * and the wish check runs only when OCR found nothing. The NFC or face check always runs and
     * overwrites the code. For example, with OCR and face classes both missing, the names of both
     * are logged and the code is A4001.
     */
    public final boolean checkProguardClasses() {
        boolean classesMissing = false;
        StringBuilder classes = new StringBuilder();
        String code = "Z1056";

        if (FaceVerifyManager.getInstance().hasOcrAction() && !TextUtils.isEmpty(ProguardChecker.missingOcrClasses())) {
            classes.append(ProguardChecker.missingOcrClasses());
            code = "A4003";
        }
        if (classes.length() <= 0 && FaceVerifyManager.getInstance().getWishConfig() != null) {
            String missing = ProguardChecker.missingWishClasses();
            if (!TextUtils.isEmpty(missing)) {
                classes.append(missing);
                code = "A4005";
            }

        }

        if (FaceVerifyManager.getInstance().isNfcFlow()) {
            String missing = ProguardChecker.missingNfcClasses();
            if (!TextUtils.isEmpty(missing)) {
                classes.append(missing);
                code = "A4004";
            }
        } else {
            String missing = ProguardChecker.missingFaceClasses();
            if (!TextUtils.isEmpty(missing)) {
                classes.append(missing);
                code = "A4001";
            }
        }

        String classNames = classes.toString();
        if (!TextUtils.isEmpty(classNames)) {
            // Exits from inside the check, so callers only need to stop when true comes back.
            classesMissing = true;
            RecordService.getInstance().recordEvent(
                    2,
                    "proguardCheck",
                    "classNotFoundException", classNames);
            exitWithStatus(code);
        }

        return classesMissing;
    }

    /**
     * Installs the flow-chaining hook, then launches the first flow and finishes. The NFC-feature
     * and native-library failures return before finish and exit through the error path instead.
     */
    public final void startFlow() {
        FaceVerifyManager.getInstance().setFlowCheck(new IFlowCheck() {
            @Override
            public String getCurrentFlow() {
                // Reports the current protocol name, or null when no protocol content is set.
                ProtocolContent content = FaceVerifyManager.getInstance().getProtocolContent();
                if (content != null) {
                    return content.getCurrentProtocolName();
                }
                return null;
            }

            // Called by a running flow to move on. When a next config exists, it returns whatever
            // launching it returns. An unknown config type, or a next protocol flagged with no
            // config, reports Z1025 with nextFlow and returns true. With no protocol content, or
            // no next protocol, it returns false.
            @Override
            public boolean gotoNextFlow(Context context, String nextFlow, String errorMsg,
                                        Map<String, Object> bundle) {
                boolean nextFlowFlag = false;
                final ProtocolContent protocolContent = FaceVerifyManager.getInstance().getProtocolContent();
                if (protocolContent != null) {
                    nextFlowFlag = protocolContent.hasNextProtocol();
                    Object config = protocolContent.getNextProtocol();
                    String name = protocolContent.getCurrentProtocolName();
                    if (config != null) {
                        RecordService.getInstance().recordEvent(2, "nextFlowRight",
                                "name", name, "code", nextFlow);
                        if (config instanceof AndroidDocConfig) {
                            if (FaceVerifyManager.getInstance().isNfcFlow()) {
                                return VerifyLauncher.startNfcVerify(context, bundle);
                            }
                            return VerifyLauncher.startDocVerify(context, bundle);
                        } else if (config instanceof AndroidClientConfig) {
                            return VerifyLauncher.startFaceVerify(context, bundle);
                        } else {
                            RecordService.getInstance().recordEvent(2, "nextFlowError",
                                    "name", name, "code", nextFlow);
                            FaceVerifyManager.getInstance().sendResultAndExit("Z1025", nextFlow);
                            nextFlowFlag = true;
                        }
                    } else if (nextFlowFlag) {
                        RecordService.getInstance().recordEvent(2, "nextFlowError",
                                "name", name, "code", nextFlow);
                        FaceVerifyManager.getInstance().sendResultAndExit("Z1025", nextFlow);
                        nextFlowFlag = true;
                    }
                }
                return nextFlowFlag;
            }
        });

        // Launches a single flow only when checkMultiProtocol did not already launch one or report
        // an error.
        if (!checkMultiProtocol(FaceLoadingActivity.this)) {
            if (FaceVerifyManager.getInstance().isNfcFlow()) {
                // A device without NFC hardware reports Z3003 instead of starting the NFC flow.
                if (!getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_NFC)) {
                    sendErrorMessage("Z3003");
                    return;
                }
                VerifyLauncher.startNfcVerify(FaceLoadingActivity.this, buildExtraParams());
            } else {
                // The face and OCR paths need the native libraries; if loading fails, Z5115_4 is
                // reported.
                if (!loadNativeLibs()) {
                    sendErrorMessage("Z5115_4");
                    return;
                }
                boolean run = false;
                if (FaceVerifyManager.getInstance().hasOcrAction()) {
                    final Map<String, Object> extParams = buildExtraParams();
                    Method method;
                    try {
                        // Uses the caller's context from FaceVerifyManager when it is an Activity,
                        // else this activity.
                        Context context = FaceVerifyManager.getInstance().getContextFromRef();
                        if (context == null || !(context instanceof Activity)) {
                            context = this;
                        }

                        // The OCR module is reached by reflection through two static methods, so
                        // it need not be linked: the result callback is set first, then OCR
                        // starts. Any failure is logged and leaves run false, so the face flow
                        // starts instead.
                        Class<?> clz = Class.forName("com.dtf.face.ocr.verify.DTFOcrFacade");
                        method = clz.getDeclaredMethod("updateOcrCallback", IOcrResultCallback.class);
                        method.setAccessible(true);
                        method.invoke(null, FaceVerifyManager.getInstance().getOcrCallback());
                        method = clz.getDeclaredMethod("startOcr", Context.class, Map.class);
                        method.setAccessible(true);
                        method.invoke(null, context, extParams);
                        run = true;
                    } catch (Throwable t) {
                        RecordService.getInstance().recordEvent(
                                4, "ocrError",
                                "status", RecordService.getStackTraceString(t));
                    }
                }

                if (!run) {
                    VerifyLauncher.startFaceVerify(FaceLoadingActivity.this, buildExtraParams());
                }
            }
        }
        FaceLoadingActivity.this.finish();
    }

    /**
     * Returns true when it consumed the back press by going back in the guide page's history.
     */
    public boolean handleBackInWebView() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public final void initFileLog() {
        try {
            // The file-log flag must be set before initLogEnv, which sets up logging from it; any
            // failure is logged and ignored.
            RecordService.NEED_FILE_LOG = ClientConfigUtil.isFileLogEnabled(FaceVerifyManager.getInstance().getAndroidClientConfig());
            RecordService.getInstance().initLogEnv();
        } catch (Throwable t) {
            RecordService.getInstance().recordException(t);
        }
    }


    /**
     * Clears history and destroys the web view when one was created. Called from onDestroy before
     * the base class.
     */
    public final void destroyWebView() {
        if (webView != null) {
            webView.clearHistory();
            webView.destroy();
        }
    }

    /**
     * Reports an error from message 903, using Z1000 when the code is null or empty. Only OCR-only
     * flows may show a dialog first, and only for codes showErrorDialog knows; its OK exits and
     * its cancel does nothing. All other cases exit at once.
     */
    public final void showErrorOrExit(final String code) {
        final String errorCode = TextUtils.isEmpty(code) ? "Z1000" : code;
        if (FaceVerifyManager.getInstance().isOcrOnly()) {
            if (showErrorDialog(errorCode, new IDTLoadingFragment.IMessageBoxCB() {
                @Override
                public void onOK() {
                    exitWithStatus(errorCode);
                }

                @Override
                public void onCancel() {
                }
            })) {
                return;
            }
        }
        exitWithStatus(errorCode);
    }

    /**
     * Logs text passed in with message 907.
     */
    public final void recordGuideLog(String log) {
        RecordService.getInstance().recordEvent(2,
                "guidPageLog",
                "guid_log", log);
    }

    /**
     * Logs the granted state with the SDK level and posts 909, which tryFinishLoading needs before
     * startFlow can run.
     */
    public final void enterSdk() {
        RecordService.getInstance().recordEvent(2, "androidPermssion",
                "status", "permissions already granted, enter sdk",
                "android_sdk", String.valueOf(Build.VERSION.SDK_INT));
        handler.sendEmptyMessage(909);
    }
}
