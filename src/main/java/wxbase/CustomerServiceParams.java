package wxbase;

/**
 * Wx.openCustomerServiceChat用的参数。
 */
public class CustomerServiceParams {
    /** 企业ID */
    public String corpId;
    /** 客服URL */
    public String url;
}
