package com.ixleza.zqsnews.ui.activity;

/**
 * 攻略等运营网页（strategyUrl、WXLINETIP、横幅广告）：就是 WebActivity，读取 extra "url"。
 * 调用方另传的 "isDefault"（"true"）在这里不改变什么。
 */
public class NewsWebGLActivity extends WebActivity {
}
