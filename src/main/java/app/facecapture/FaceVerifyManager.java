/*
 * Holds the shared state of one face verification flow in a lazily created singleton: the server
 * protocol and its client config, tokens, callbacks, UI fragment classes, OSS settings and frame
 * limits. Callers fill it through setters, many of which return this for chaining. Getters walk
 * protocol → protocolContent → androidClientConfig or docConfig and fall back to null or a default
 * when any link is missing. setProtocol should come before the config-derived getters, because it
 * resets the OSS expiry cache and refreshes the simple-flags switch. Results leave through
 * sendResultAndExit, which logs the code and hands it to the verify callback on the main thread,
 * and reset clears per-flow state before the next run.
 */
package app.facecapture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.alipay.zoloz.toyger.blob.FaceDataFrameInfo;
import com.dtf.face.api.IDTFragment;
import com.dtf.face.api.IDTLoadingFragment;
import com.dtf.face.api.IDTUIListener;
import com.dtf.face.config.AndroidClientConfig;
import com.dtf.face.config.AndroidDocConfig;
import com.dtf.face.config.Coll;
import com.dtf.face.config.CustomUIConfig;
import com.dtf.face.config.NavigatePage;
import com.dtf.face.config.OSSConfig;
import com.dtf.face.config.Protocol;
import com.dtf.face.config.ProtocolContent;
import com.dtf.face.config.SDKAction;
import com.dtf.face.config.SceneEnv;
import com.dtf.face.config.SolutionConfig;
import com.dtf.face.config.WishConfig;
import com.dtf.face.log.RecordService;
import com.dtf.face.network.model.NetworkEnv;
import com.dtf.face.utils.ClientConfigUtil;
import com.dtf.face.verify.IFlowCheck;
import com.dtf.face.verify.IOcrResultCallback;
import com.dtf.face.verify.IVerifyResultCallBack;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import face.loading.AppContextHolder;
import face.loading.DefaultUiListenerHolder;
import token.TokenProvider;
import util.CacheCleaner;
import util.ConfigStore;
import util.IdGenerator;
import util.StreamReader;

public class FaceVerifyManager {
    /**
     * Declared volatile so that the double-checked locking in getInstance never lets another
     * thread see a partly built instance.
     */
    public static volatile FaceVerifyManager instance;
    public String flowType;
    public JSONObject extraParams;
    public String certifyId;
    public String jsonParams;
    public boolean pending;
    public Context appContext;
    public String extToken;
    public String guardToken;
    public String sessionId;
    public Protocol protocol;
    public int verifyCount;
    public OSSConfig ossConfig;
    /**
     * Held weakly, so getContextFromRef returns null once the context is collected or its referent
     * is cleared by reset or setContextRef.
     */
    public WeakReference<Context> contextRef;
    public boolean chameleonFrameEnabled;
    public WishConfig wishConfig;
    public Class<? extends IDTFragment> verifyFragmentClass;
    public Class<? extends IDTFragment> ocrFragmentClass;
    public Class customClass;
    public String ocrToken;
    public boolean ocrOnly;
    public String requestId;
    public IDTUIListener uiListener;
    public List<byte[]> imageList;
    public Class<? extends IDTFragment> livenessFragmentClass;
    public CustomUIConfig customUIConfig;
    public Class<? extends IDTLoadingFragment> loadingFragmentClass;
    public IOcrResultCallback ocrCallback;
    public String bucketName;
    public IVerifyResultCallBack verifyCallback;
    public IFlowCheck flowCheck;
    public NetworkEnv networkEnv;
    public DefaultUiListenerHolder defaultUiListener = new DefaultUiListenerHolder();
    /**
     * Defaults to 20 frames. setFrameLimit replaces it only with positive values, and reset never
     * restores the default; captureLimit below follows the same rules.
     */
    public int frameLimit = 20;
    public int captureLimit = 20;
    public boolean autoUpload = true;
    /**
     * Flipped once by getContext, so the Z1045 result is sent at most one time per manager
     * instance, even across resets.
     */
    public AtomicBoolean contextLoaded = new AtomicBoolean(false);
    public boolean forceRetry = false;
    public boolean skipCheck = false;
    public Map<String, String> extraData = new HashMap<>();
    public boolean ocrDisabled = false;
    // -1 = not yet determined, 1 = near/far liveness enabled, 0 = disabled
    public int nearFarState = -1;
    public String bizType = "";
    // OSS expiry in seconds; -1 until computed from the server time
    public long ossExpireTime = -1L;
    /**
     * Assigned at construction. reset replaces it with a fresh IdGenerator id, and
     * getTransactionId does the same if it was set to null.
     */
    public String transactionId = IdGenerator.newId();

    /**
     * Static accessor used by the Runnable in sendResultAndExit, so verifyCallback is read when
     * the posted task runs, not when it is queued.
     */
    public static IVerifyResultCallBack accessVerifyCallback(FaceVerifyManager manager) {
        return manager.verifyCallback;
    }

    /**
     * The first unsynchronized check keeps the common path lock-free. The second check inside the
     * lock stops two racing threads from each creating an instance.
     */
    public static FaceVerifyManager getInstance() {
        if (instance == null) {
            synchronized (FaceVerifyManager.class) {
                if (instance == null) {
                    instance = new FaceVerifyManager();
                }
            }
        }
        return instance;
    }

    /**
     * Falls back to the context held by AppContextHolder when none was set. The result can still
     * be null if the holder has none.
     */
    public Context getContext() {
        if (this.appContext == null) {
            this.setAppContext(AppContextHolder.getInstance().getContext());
            // getAndSet lets only the first caller that finds appContext missing send Z1045; later
            // callers just receive whatever context was obtained.
            if (!this.contextLoaded.getAndSet(true)) {
                this.sendResultAndExit("Z1045", null);
            }
        }
        return this.appContext;
    }

    public IOcrResultCallback getOcrCallback() {
        return this.ocrCallback;
    }

    public boolean isEkyc() {
        return "EKYC".equals(this.flowType);
    }

    public boolean isUiType993() {
        AndroidClientConfig config = this.getAndroidClientConfig();
        return config != null && config.getUi() == 993;
    }

    public boolean isOcrDisabled() {
        return this.ocrDisabled;
    }

    /**
     * Only a config passed to setOssConfig counts here; the protocol's dtOSSConfig returned by
     * getOrLoadOssConfig does not make this true.
     */
    public boolean isOssEnabled() {
        OSSConfig config = this.ossConfig;
        return config != null && config.useOSSAsPossible;
    }

    public boolean isPending() {
        return this.pending;
    }

    /**
     * Returns false whenever protocol, protocolContent, docConfig or its Coll is missing. The
     * opType match is case-sensitive.
     */
    public boolean isNfcFlow() {
        if (this.protocol != null && this.protocol.protocolContent != null && this.protocol.protocolContent.docConfig != null) {
            return this.protocol.protocolContent.docConfig.getColl() != null && "NFC".equals(this.protocol.protocolContent.docConfig.getColl().opType);
        } else {
            return false;
        }
    }

    public boolean isAutoUpload() {
        return this.autoUpload;
    }

    public boolean isNearFarLiveness() {
        // If the config or its algorithm is missing, the state stays -1 and the lookup repeats on
        // the next call. Once the state is 0 or 1 it sticks until reset, even if setProtocol
        // brings a new config.
        if (this.nearFarState == -1) {
            // Reads through getInstance(), not this, so it uses the singleton's protocol.
            AndroidClientConfig config = getInstance().getAndroidClientConfig();
            if (config != null) {
                JSONObject algorithm = config.getAlgorithm();
                if (algorithm != null) {
                    JSONArray combination = algorithm.getJSONArray("liveness_combination");
                    if (combination != null && combination.contains("NearFarLiveness")) {
                        this.nearFarState = 1;
                    } else {
                        this.nearFarState = 0;
                    }
                }
            }
        }

        return this.nearFarState == 1;
    }

    /**
     * Scans the SDK action list for an action named ocr in any letter case. A null or empty list,
     * or a missing config, gives false.
     */
    public boolean hasOcrAction() {
        AndroidClientConfig config = this.getAndroidClientConfig();
        if (config == null) {
            return false;
        } else {
            ArrayList<SDKAction> actions = config.getSdkActionList();
            if (actions != null && actions.size() > 0) {
                for (SDKAction action : actions) {
                    if ("ocr".equalsIgnoreCase(action.actionName)) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    public boolean isSkipCheck() {
        return this.skipCheck;
    }

    public boolean isOcrOnly() {
        return this.ocrOnly;
    }

    public boolean isForceRetryOrSkipCheck() {
        return this.forceRetry || this.isSkipCheck();
    }

    /**
     * Clears per-flow state only. Frame and capture limits, autoUpload, forceRetry,
     * chameleonFrameEnabled, pending, protocol, OSS config, tokens, flowType, jsonParams and
     * appContext survive until overwritten. certifyId becomes "" rather than null, and a new
     * transactionId is generated for the next flow.
     */
    public void reset() {
        this.flowCheck = null;
        this.ocrCallback = null;
        this.imageList = null;
        this.verifyCallback = null;
        this.uiListener = null;
        this.customUIConfig = null;
        this.transactionId = IdGenerator.newId();
        this.extraParams = null;
        this.loadingFragmentClass = null;
        this.livenessFragmentClass = null;
        this.wishConfig = null;
        ConfigStore.clear();
        this.extraData.clear();
        try {
            // Only the referent is cleared; contextRef itself stays non-null, so getContextFromRef
            // returns null until setContextRef supplies a new context. Any exception is ignored so
            // the remaining resets still run.
            Reference<Context> reference = this.contextRef;
            if (reference != null) {
                reference.clear();
            }
        } catch (Throwable ignored) {}
        ClientConfigUtil.ⁱ();
        this.skipCheck = false;
        this.ocrDisabled = false;
        // With certifyId empty, checkCertifyExpired treats any non-empty id passed to it as a
        // mismatch until setCertifyId runs.
        this.certifyId = "";
        this.nearFarState = -1;
        this.ossExpireTime = -1L;
        this.ocrToken = null;
    }

    /**
     * The config must be non-null, since its BucketName is read first. getBucketName then returns
     * that bucket.
     */
    public void setOssConfig(OSSConfig config) {
        this.bucketName = config.BucketName;
        this.ossConfig = config;
    }

    public void setProtocol(Protocol protocol) {
        // Clears the cached expiry so getOssExpireTime recomputes it from the new protocol's scene
        // time.
        this.ossExpireTime = -1L;
        this.protocol = protocol;
        // Publishes the token into FaceDataFrameInfo.info_cache, preferring a non-empty
        // androidClientConfig token over protocolContent's token. A null protocol or content
        // leaves the cache untouched.
        if (protocol != null && protocol.protocolContent != null) {
            AndroidClientConfig config = protocol.protocolContent.androidClientConfig;
            if (config != null && !TextUtils.isEmpty(config.token)) {
                FaceDataFrameInfo.info_cache = this.protocol.protocolContent.androidClientConfig.token;
            } else {
                FaceDataFrameInfo.info_cache = this.protocol.protocolContent.token;
            }
        }

        // Must run after the protocol field is assigned, because it reads the config through
        // getAndroidClientConfig.
        this.updateSimpleFlagsDetect();
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setChameleonFrameEnabled(boolean chameleonFrameEnabled) {
        this.chameleonFrameEnabled = chameleonFrameEnabled;
    }

    public void setForceRetry(boolean forceRetry) {
        this.forceRetry = forceRetry;
    }

    /**
     * Only the first non-null context is kept, stored as its application context. Later calls do
     * nothing, which lets getContext call this safely on every miss.
     */
    public FaceVerifyManager setAppContext(Context context) {
        if (this.appContext == null && context != null) {
            this.appContext = context.getApplicationContext();
        }

        return this;
    }

    public void setCustomUIConfig(CustomUIConfig config) {
        this.customUIConfig = config;
    }

    public FaceVerifyManager setTransactionId(String transactionId) {
        this.transactionId = transactionId;
        return this;
    }

    public void setOcrFragmentClass(Class<? extends IDTFragment> fragmentClass) {
        this.ocrFragmentClass = fragmentClass;
    }

    public void setOcrDisabled(boolean ocrDisabled) {
        this.ocrDisabled = ocrDisabled;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void putExtraData(String key, String value) {
        // Null keys are dropped; null values are stored and read back as null by getExtraData.
        if (key != null) {
            this.extraData.put(key, value);
        }
    }

    public FaceVerifyManager setFlowCheck(IFlowCheck check) {
        this.flowCheck = check;
        return this;
    }

    /**
     * Returns the cached expiry in seconds, or derives it once from the scene environment's
     * sysTime. It returns -1 when no config or scene environment exists.
     */
    public long getOssExpireTime() {
        long cached = this.ossExpireTime;
        if (cached != -1L) {
            return cached;
        }

        AndroidClientConfig config = this.getAndroidClientConfig();
        if (config != null) {
            SceneEnv sceneEnv = config.getSceneEnv();
            if (sceneEnv != null) {
                try {
                    // Example: sysTime "120000" gives 120 + 900 = 1020. A zero or unparseable
                    // value is logged, and the cache stays -1, so the next call tries again.
                    long sysTime = Long.parseLong(sceneEnv.sysTime);
                    if (sysTime != 0L) {
                        // server time in ms converted to seconds, valid for 15 minutes
                        this.ossExpireTime = sysTime / 1000L + 900L;
                    } else {
                        RecordService.getInstance().recordEvent(3, "ossExpiresException", "errMsg", "sysTime is null");
                    }
                } catch (Throwable e) {
                    RecordService.getInstance().recordEvent(3, "ossExpiresException", "errMsg", RecordService.getStackTraceString(e));
                }
            }
        }

        return this.ossExpireTime;
    }

    public void putExtraParams(JSONObject params) {
        // Created lazily, so getExtraParams returns null until the first call. putAll lets later
        // keys overwrite earlier ones.
        if (this.extraParams == null) {
            this.extraParams = new JSONObject();
        }

        this.extraParams.putAll(params);
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public FaceVerifyManager setJsonParams(String jsonParams) {
        this.jsonParams = jsonParams;
        return this;
    }

    public void setAutoUpload(boolean autoUpload) {
        this.autoUpload = autoUpload;
    }

    public void setNetworkEnv(NetworkEnv env) {
        this.networkEnv = env;
    }

    public void setImageList(List<byte[]> list) {
        this.imageList = list;
    }

    public FaceVerifyManager setOcrCallback(IOcrResultCallback callback) {
        this.ocrCallback = callback;
        return this;
    }

    public void setVerifyCount(int verifyCount) {
        this.verifyCount = verifyCount;
    }

    public void setOcrToken(String ocrToken) {
        this.ocrToken = ocrToken;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setExtToken(String extToken) {
        this.extToken = extToken;
    }

    public FaceVerifyManager setVerifyCallback(IVerifyResultCallBack callback) {
        this.verifyCallback = callback;
        return this;
    }

    public FaceVerifyManager setSkipCheck(boolean skipCheck) {
        this.skipCheck = skipCheck;
        return this;
    }

    public void setContextRef(Context context) {
        // The old reference's referent is cleared before it is replaced, so code holding that
        // reference also sees null afterwards.
        if (this.contextRef != null) {
            this.contextRef.clear();
        }

        this.contextRef = new WeakReference<>(context);
    }

    public void setSuitableType(String suitableType) {
        // Writes into the config's suitable map, which getSuitableType reads back. Without a
        // config, the value is dropped.
        AndroidClientConfig config = this.getAndroidClientConfig();
        if (config != null) {
            config.suitable.put("suitableType", suitableType);
        }
    }

    public void setFrameLimit(int limit) {
        if (limit > 0) {
            this.frameLimit = limit;
        }
    }

    public void setCaptureLimit(int limit) {
        if (limit > 0) {
            this.captureLimit = limit;
        }
    }

    public FaceVerifyManager setLoadingFragmentClass(Class<? extends IDTLoadingFragment> fragmentClass) {
        this.loadingFragmentClass = fragmentClass;
        return this;
    }

    public void setLivenessFragmentClass(Class<? extends IDTFragment> fragmentClass) {
        this.livenessFragmentClass = fragmentClass;
    }

    public void setUiListener(IDTUIListener listener) {
        this.uiListener = listener;
    }

    public void setOcrOnly(boolean ocrOnly) {
        this.ocrOnly = ocrOnly;
    }

    public FaceVerifyManager setFlowType(String flowType) {
        this.flowType = flowType;
        return this;
    }

    public void setWishConfig(WishConfig config) {
        // A non-null config clears ConfigStore before it is stored; passing null keeps ConfigStore
        // as it is.
        if (config != null) {
            ConfigStore.clear();
        }

        this.wishConfig = config;
    }

    /**
     * Parses the content with ConfigStore. The current customUIConfig is replaced only when the
     * parsed config is valid, and the parser's error message is returned either way.
     */
    public String applyCustomUIConfig(int type, String content) {
        CustomUIConfig config = ConfigStore.parseCustomUIConfig(type, content);
        if (config.isValid()) {
            this.customUIConfig = config;
        }

        return config.getErrMsg();
    }

    public void setVerifyFragmentClass(Class<? extends IDTFragment> fragmentClass) {
        this.verifyFragmentClass = fragmentClass;
    }

    public void setCustomClass(Class customClass) {
        this.customClass = customClass;
    }

    public int getVerifyCount() {
        return this.verifyCount;
    }

    public void setCertifyId(String certifyId) {
        this.certifyId = certifyId;
    }

    /**
     * Detection is turned off only when simpleFlags explicitly holds enable set to false. A
     * missing config, missing flags or a missing key all leave it on.
     */
    public void updateSimpleFlagsDetect() {
        AndroidClientConfig config = this.getAndroidClientConfig();
        if (config == null) {
            SgomInfoManager.setSimpleFlagsDetect(true);
        } else {
            JSONObject simpleFlags = config.getSimpleFlags();
            if (simpleFlags != null && simpleFlags.containsKey("enable") && !simpleFlags.getBooleanValue("enable")) {
                SgomInfoManager.setSimpleFlagsDetect(false);
            } else {
                SgomInfoManager.setSimpleFlagsDetect(true);
            }
        }
    }

    /**
     * Keeps the previous guardToken when the provider returns null or empty for the current
     * certifyId, so a stale token can be returned.
     */
    public String fetchGuardToken() {
        String token = TokenProvider.getGuardToken(this.certifyId);
        if (token != null && !token.isEmpty()) {
            this.guardToken = token;
        }

        return this.guardToken;
    }

    /**
     * EKYC flows put an apdidToken into jsonParams, and other flows put a guardToken. Empty
     * jsonParams are left alone, and unparseable ones stay unchanged because the exception is
     * swallowed. The token is returned in both cases.
     */
    public String injectTokenIntoParams() {
        String tok;
        if (!this.isEkyc()) {
            tok = this.getGuardToken();
            if (!TextUtils.isEmpty(this.jsonParams)) {
                try {
                    JSONObject params = JSON.parseObject(this.jsonParams);
                    params.put("guardToken", tok);
                    this.jsonParams = params.toJSONString();
                } catch (Throwable ignored) {}
            }

            return tok;
        } else {
            tok = TokenProvider.getApdidToken(this.certifyId);
            if (!TextUtils.isEmpty(this.jsonParams)) {
                try {
                    JSONObject params = JSON.parseObject(this.jsonParams);
                    params.put("apdidToken", tok);
                    this.jsonParams = params.toJSONString();
                } catch (Throwable ignored) {}
            }

            return tok;
        }
    }

    public void sendResultAndExit(final String code, final String reason) {
        // For Z1040, cached data is cleaned first through CacheCleaner, using the singleton's
        // context.
        if ("Z1040".equals(code)) {
            CacheCleaner.clean(getInstance().getContext());
        }

        RecordService.getInstance().recordEvent(2, "sendErrorCode", "errCode", code);
        // The log is flushed right away only when file logging is not required.
        if (!RecordService.NEED_FILE_LOG) {
            RecordService.getInstance().flush(true);
        }

        // Off the main thread, delivery is posted to the main looper; the callback is then looked
        // up at run time, so a reset before the post runs means nothing is delivered. On the main
        // thread it is called directly, and a null callback is skipped.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (FaceVerifyManager.accessVerifyCallback(FaceVerifyManager.this) != null) {
                        FaceVerifyManager.accessVerifyCallback(FaceVerifyManager.this).sendResAndExit(code, reason);
                    }
                }
            });
        } else {
            IVerifyResultCallBack callback = this.verifyCallback;
            if (callback != null) {
                callback.sendResAndExit(code, reason);
            }
        }
    }

    public String getRequestId() {
        return this.requestId;
    }

    /**
     * Same check with no error message, which is recorded as "NULL".
     */
    public boolean checkCertifyExpired(String certifyId, String actionName, long cost) {
        return this.checkCertifyExpiredWithMessage(certifyId, actionName, cost, null);
    }

    public String getOcrToken() {
        return this.ocrToken;
    }

    // Records and reports a mismatch between the given certifyId and the current one
    public boolean checkCertifyExpiredWithMessage(String certifyId, String actionName, long cost, String errMsg) {
        // An empty id is never reported as expired.
        if (TextUtils.isEmpty(certifyId)) {
            return false;
        } else if (!certifyId.equalsIgnoreCase(this.getCertifyId())) {
            // A null current certifyId also lands here, since equalsIgnoreCase(null) is false. The
            // comparison ignores case.
            RecordService recordService = RecordService.getInstance();
            // Alternating key and value entries: certifyId, actionName, cost and errMsg.
            String[] params = new String[8];
            params[0] = "certifyId";
            params[1] = certifyId;
            params[2] = "actionName";
            params[3] = actionName;
            params[4] = "cost";
            params[5] = String.valueOf(cost);
            params[6] = "errMsg";
            params[7] = TextUtils.isEmpty(errMsg) ? "NULL" : errMsg;
            recordService.recordEvent(4, "expiredCertification", params);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Looks up a message for a code: first the extra data, then the bundled asset file under the
     * code, then under the code with "-Android" added.
     */
    public String getErrorMessage(String code) {
        // replace strips every occurrence, not only the prefix. Example: "VerifyError|ABC" becomes
        // "ABC".
        if (code.startsWith("VerifyError|")) {
            code = code.replace("VerifyError|", "");
        }

        String message = getInstance().getExtraData(code);
        if (!TextUtils.isEmpty(message)) {
            return message;
        }

        // fall back to the messages bundled in the assets
        try {
            // Any failure, such as a null appContext, a missing asset or bad JSON, is swallowed.
            // The method then returns whatever extraData gave, possibly null or empty.
            JSONObject codeConfig = JSON.parseObject(StreamReader.readString(this.appContext.getResources().getAssets().open("dtf_code_config.json")));
            if (codeConfig.containsKey(code)) {
                // The asset message is returned with the code appended after it.
                message = codeConfig.getString(code) + "\uff08" + code + ")";
            } else if (codeConfig.containsKey(code + "-Android")) {
                message = codeConfig.getString(code + "-Android") + "\uff08" + code + ")";
            } else {
                // A code found under neither key is logged, and the extraData result, null or
                // empty, is returned.
                RecordService.getInstance().recordEvent(4, "errConfigParseError", "msg", code + "'s reason is not exist.");
            }
        } catch (Throwable ignored) {}

        return message;
    }

    public OSSConfig getOssConfig() {
        return this.ossConfig;
    }

    public Context getContextFromRef() {
        return this.contextRef != null ? this.contextRef.get() : null;
    }

    public AndroidClientConfig getAndroidClientConfig() {
        return this.protocol != null && this.protocol.protocolContent != null ? this.protocol.protocolContent.androidClientConfig : null;
    }

    public String getExtraData(String key) {
        return this.extraData.get(key);
    }

    public AndroidDocConfig getDocConfig() {
        return this.protocol != null && this.protocol.protocolContent != null ? this.protocol.protocolContent.docConfig : null;
    }

    public int getFrameLimit() {
        return this.frameLimit;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    /**
     * Returns "0" when there is no config, no suitable map, or no suitableType key.
     */
    public String getSuitableType() {
        AndroidClientConfig config = this.getAndroidClientConfig();
        if (config != null) {
            HashMap<String, String> suitable = config.suitable;
            if (suitable != null && suitable.containsKey("suitableType")) {
                return config.suitable.get("suitableType");
            }
        }

        return "0";
    }

    public IDTUIListener getDefaultUiListener() {
        return this.defaultUiListener;
    }

    public Class<? extends IDTLoadingFragment> getLoadingFragmentClass() {
        return this.loadingFragmentClass;
    }

    // Configured capture frame limit (at least 10), or 30 when not configured
    public int getCaptureFrameLimit() {
        AndroidClientConfig config = this.getAndroidClientConfig();
        if (config != null) {
            Coll coll = config.getColl();
            if (coll != null) {
                int captureFrameLimit = coll.getCaptureFrameLimit();
                if (captureFrameLimit > 0) {
                    // Example: 5 becomes 10 and 25 stays 25; 0 or a negative value falls through
                    // to 30.
                    return Math.max(captureFrameLimit, 10);
                }
            }
        }

        return 30;
    }

    public int getCaptureLimit() {
        return this.captureLimit;
    }

    /**
     * The solution config's navi page takes precedence. The Android client config's navi is used
     * only when the solution config or its page is missing.
     */
    public NavigatePage getNavigatePage() {
        NavigatePage page = null;
        if (this.protocol != null) {
            ProtocolContent protocolContent = this.protocol.protocolContent;
            if (protocolContent != null) {
                SolutionConfig solutionConfig = protocolContent.solutionConfig;
                if (solutionConfig != null) {
                    page = solutionConfig.navi;
                }
                if (page == null) {
                    AndroidClientConfig config = protocolContent.androidClientConfig;
                    if (config != null) {
                        page = config.getNavi();
                    }
                }
            }
        }

        return page;
    }

    public Class<? extends IDTFragment> getLivenessFragmentClass() {
        return this.livenessFragmentClass;
    }

    public ProtocolContent getProtocolContent() {
        return this.protocol != null ? this.protocol.protocolContent : null;
    }

    public WishConfig getWishConfig() {
        return this.wishConfig;
    }

    public CustomUIConfig getCustomUIConfig() {
        return this.customUIConfig;
    }

    public String getExtToken() {
        return this.extToken;
    }

    public String getTransactionId() {
        if (this.transactionId == null) {
            this.transactionId = IdGenerator.newId();
        }

        return this.transactionId;
    }

    public boolean isChameleonFrameEnabled() {
        return this.chameleonFrameEnabled;
    }

    public AndroidDocConfig findDocConfig() {
        if (this.protocol != null && this.protocol.protocolContent != null && this.protocol.protocolContent.docConfig != null) {
            return this.protocol.protocolContent.docConfig;
        }

        return null;
    }

    /**
     * Falls back to the protocol's dtOSSConfig and copies its bucket name. That config is not
     * stored, so the lookup repeats on each call, and isOssEnabled stays false.
     */
    public OSSConfig getOrLoadOssConfig() {
        if (this.ossConfig != null) {
            return this.ossConfig;
        }

        OSSConfig config = this.getDtOssConfig();
        if (config != null) {
            this.bucketName = config.BucketName;
        }

        return config;
    }

    public OSSConfig getDtOssConfig() {
        return this.protocol != null && this.protocol.protocolContent != null ? this.protocol.protocolContent.dtOSSConfig : null;
    }

    public List<byte[]> getImageList() {
        return this.imageList;
    }

    public Class<? extends IDTFragment> getOcrFragmentClass() {
        return this.ocrFragmentClass;
    }

    public Class<? extends IDTFragment> getVerifyFragmentClass() {
        return this.verifyFragmentClass;
    }

    public String getBizType() {
        return this.bizType;
    }

    public IDTUIListener getUiListener() {
        return this.uiListener;
    }

    /**
     * Always asks TokenProvider again through fetchGuardToken, which keeps the old value when the
     * new one is empty.
     */
    public String getGuardToken() {
        this.guardToken = this.fetchGuardToken();
        return this.guardToken;
    }

    public Class getCustomClass() {
        return this.customClass;
    }

    public String getCertifyId() {
        return this.certifyId;
    }

    public JSONObject getExtraParams() {
        return this.extraParams;
    }

    /**
     * Returns false when no flow check was set.
     */
    public boolean gotoNextFlow(Context context, String flow, String action, Map<String, Object> params) {
        return this.flowCheck != null ? this.flowCheck.gotoNextFlow(context, flow, action, params) : false;
    }

    public String getBucketName() {
        return this.bucketName;
    }

    public boolean isForceRetry() {
        return this.forceRetry;
    }

    /**
     * Each call rewrites jsonParams with a freshly fetched guardToken or apdidToken before
     * returning it.
     */
    public String getJsonParams() {
        this.injectTokenIntoParams();
        return this.jsonParams;
    }

    public NetworkEnv getNetworkEnv() {
        return this.networkEnv;
    }
}
