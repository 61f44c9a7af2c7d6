/*
 * Top-level protocol object. The JSON fills protocolContent, parse then records the certify id,
 * and parseExtParams copies the extra parameters into the face client config when one exists.
 */
package com.dtf.face.config;

import android.text.TextUtils;

/**
 * The verify service's protocol, parsed by fastjson (field names are the JSON keys).
 */
public class Protocol {
    public ProtocolContent protocolContent;
    public String certifyId;

    /**
     * Binds the protocol to the certify id it was fetched for.
     */
    public void parse(String certifyId) {
        this.certifyId = certifyId;
    }

    /**
     * The service's extra parameters (a JSON string) go to the client config as clientExtParamStr.
     */
    public void parseExtParams(String extParams) {
        // Does nothing when there is no content or no face client config, so a document-only
        // protocol drops the extra parameters.
        if (protocolContent != null && protocolContent.androidClientConfig != null) {
            protocolContent.androidClientConfig.clientExtParamStr = extParams;
        }
    }

    public boolean isValid() {
        // Both parts are required; a null or empty certify id makes the protocol invalid even when
        // content is present.
        return protocolContent != null && !TextUtils.isEmpty(certifyId);
    }
}
