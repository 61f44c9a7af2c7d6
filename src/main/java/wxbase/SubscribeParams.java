/*
 * Unchecked public fields: scene defaults to 0 and templateId to null.
 */
package wxbase;

/**
 * Wx.subscribeMessage用的参数。
 */
public class SubscribeParams {
    /** 订阅消息模板ID */
    public String templateId;
    public int scene;
}
