/*
 * Holds app-wide constants: integer markers for scan, nickname, group and photo flows, encryption
 * settings, third-party app credentials, string keys and the app's external storage directory.
 * Everything is static and read through Constant or its nested interfaces.
 */
package com.ixleza.zqsnews.base;

import android.os.Environment;

import java.io.File;

/**
 * The six integer markers below take the values 110 to 115, each exactly once, so a handler that
 * switches on them can tell every flow apart.
 */
public class Constant {

    public static String TAG = "HT-NEWS";

    public static boolean isPhoto=false;

    /**
     * 扫码标记
     */
    public static final int QRCode=110;

    /**
     * 编辑昵称的标记
     */
    public static final int EDIT_NICKNAME=114;

    /**
     * 创建新组的标记
     */
    public static final int NEW_GROUP_NAME=115;
    /**
     * 启动系统相机拍照标记
     */
    public static final int TAKE_PHOTO_CODE = 112;
    /**
     * 裁剪的标记
     */
    public static final int PhotoCode = 111;
    /**
     * 打开相册的标记
     */
    public static final int PICK_PHOTO_CODE = 113;

    //加密解密的KEY
    public static final String DESKEY="YOUR_DES_KEY";

    //加密解密的向量
    public static final String IV="####****";

    /**
     * 微信信息
     */
    public interface WxInfo {
        //微信AppId
        String WX_APPID = "YOUR_WX_APPID";
        //微信AppSecret
        String WX_SECRET="YOUR_WX_SECRET";
        //微信UNIONID
        String WX_UNIONID = "wx_unionid";
        //微信OPENID
        String WX_OPEN_ID = "wx_openid";
    }

    /**
     * 新浪信息
     */
    public interface SinaInfo{
        String APP_KEY="YOUR_SINA_APP_KEY";
        String APP_SECRET="YOUR_SINA_APP_SECRET";
    }

    /**
     * QQ信息
     */
    public interface ShareInfo{
        String QQ_APPID="YOUR_QQ_APPID";
    }

    /**************个推*************/
    public interface Getui {
        String APPID = "YOUR_GETUI_APPID";
        String APPKEY = "YOUR_GETUI_APPKEY";
        String APP_SECRET="YOUR_GETUI_APP_SECRET";
    }

    public interface CommonInfo{
        String JSON_HEADER = "application/json";
        String JSESSIONID="jseSessionId";
        String TOKEN="token";
        String ACCESS_TOKEN="accessToken";

        String USER_INFO="userInfo";
        /**
         * PAGE_SIZE is a string, not an int, so callers pass it as text and must parse it before
         * doing arithmetic with it.
         */
        String PAGE_SIZE="10";
        String IS_FIRST="isFirst";
    }

    public interface AliOOS{
        String KEY_ID="key_id";
        String KEY_SECRET="key_secret";
        String BACKET_NAME="backet_name";
        String END_POINT="end_point";
        String DOMAIN="domain";
    }
    /**
     * Each AdvertInfo field holds its own name as its value, so the field and the key string read
     * the same.
     */
    public interface AdvertInfo {
        String actionType = "actionType";
        String title = "title";
        String imageUrl = "imageUrl";
        String actionUrl = "actionUrl";
        String SHOW_ADVERT = "showAdvert";
    }
    public interface UserInfo{
        String ACCOUNT="userAccount";
        String NICKNAME="userNickname";
        String AVATAR="userAvatar";
        String ID="userId";
    }

    public interface DIR_INFO{
        /**
         * Built once, when DIR_INFO is first initialized: the external storage root, a separator
         * and ht_news, e.g. /storage/emulated/0/ht_news where that is the root.
         */
        String APP_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"ht_news";
    }
    //分享文案
    public static String ShareDetail ="15元奖励，人人有份！每天5分钟，零成本挣零花钱！";
}
