package com.ixleza.zqsnews.ui.activity;

/**
 * 通用网页（用户协议、隐私政策、公告详情、常见问题、广告链接）：就是 WebActivity，
 * 读取 extra "url"，标题取网页标题。
 */
public class NewsWebCommonActivity extends WebActivity {
}
