/*
 * A plain mutable holder: any field may be null, and nothing here checks or signs the values.
 */
package wxbase;

/**
 * Wx.pay用的参数，对应微信支付的PayReq。
 */
public class PayParams {
    /** 支付用的APPID，为空时使用默认配置的p_wx_id */
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
