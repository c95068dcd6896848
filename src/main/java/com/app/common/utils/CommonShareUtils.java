/*
 * Opens the ShareSDK one-key share dialog with a title, text, image URL and link, turning any null
 * argument into an empty string and switching off SSO authorization before showing it.
 */
package com.app.common.utils;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

public class CommonShareUtils {
    public static void showShare(Context mContext, String title, String text, String imgUrl, String url) {
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle((title == null ? "" : title));
        // text是分享文本
        oks.setText((text == null ? "" : text));
        // imageUrl是图片的网络路径
        oks.setImageUrl((imgUrl == null ? "" : imgUrl));
        // 分享链接
        oks.setUrl((url == null ? "" : url));
        // 启动分享GUI
        oks.show(mContext);
    }
}
