package com.brivonex.commonlib;

/**
 * Build flags shared by the modules.
 */
public class IDDefine {
    // 小米渠道包
    public static boolean isMI = false;
    // 渠道包：首次启动先弹出用户协议
    public static boolean isChannel = true;
}
