/*
 * Static checks on a protocol that is either passed in or held by FaceVerifyManager, reported
 * through RecordService. checkWishProtocol returns an error code for the caller to act on.
 * checkProtocol only logs and changes nothing.
 */
package com.dtf.face.config;

import com.dtf.face.log.RecordService;

import app.facecapture.FaceVerifyManager;

/**
 * Checks that the init answer's protocol fits the flow it selects.
 */
public class ToygerExtConfig {

    /**
     * The wish is spoken during the face capture, so a wish config needs the face flow's client
     * config: Z1025 without one, "" when the protocol fits (or there is no wish config).
     */
    public static String checkWishProtocol(WishConfig wishConfig, Protocol protocol, String rawProtocol) {
        // protocol and its protocolContent are dereferenced unchecked, so both must be non-null
        // when a wish config is present.
        if (wishConfig == null || protocol.protocolContent.androidClientConfig != null) {
            return "";
        }
        RecordService.getInstance().recordEvent(2, "wishProtocol", "valid", "false", "protocol", rawProtocol);
        return "Z1025";
    }

    /**
     * Logs the flow that the stored protocol selects.
     */
    public static void checkProtocol() {
        FaceVerifyManager manager = FaceVerifyManager.getInstance();
        ProtocolContent content = manager.getProtocolContent();
        // NFC takes precedence. A doc config with no face client config logs "doc"; anything else,
        // including both configs present, logs "face". content must be non-null.
        RecordService.getInstance().recordEvent(2, "protocolCheck",
                "flow", manager.isNfcFlow() ? "nfc" : manager.getDocConfig() != null && content.androidClientConfig == null ? "doc" : "face",
                "multi", String.valueOf(content.hasMultiProtocol()),
                "wish", String.valueOf(manager.getWishConfig() != null));
    }
}
