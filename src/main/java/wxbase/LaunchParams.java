package wxbase;

/**
 * Wx.launchMiniProgram用的参数。
 */
public class LaunchParams {
    /** 小程序原始id */
    public String userName;
    /** 拉起小程序页面的可带参路径，为空时拉起首页 */
    public String path;
    /** 正式版:0，测试版:1，体验版:2 */
    public int miniprogramType;
}
