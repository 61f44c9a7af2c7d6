/*
 * Plain holder of the guide-page switch, the rare-character UI flag and the page address; unset
 * fields read as false or null.
 */
package com.dtf.face.config;

/**
 * The guide page shown before the flow.
 */
public class NavigatePage {
    public boolean enable;
    public boolean needRareCharUi;
    public String url;

    public boolean isEnable() {
        return enable;
    }

    public boolean isNeedRareCharUi() {
        return needRareCharUi;
    }

    public String getUrl() {
        return url;
    }
}
