/*
 * Object handed to a WebView and called from page JavaScript through @JavascriptInterface methods,
 * which Android runs on a background thread. Each call works through the one stored
 * FragmentActivity: it starts screens, shows a share dialog, shares to WeChat, copies AppConfig
 * values to the clipboard, or returns the saved token. Several calls reopen MainActivity with a
 * "tab" extra (0, 1 or 3) and then finish the current activity. AppConfig keys supply the URLs and
 * copied texts.
 */
package com.ixleza.zqsnews.myinterface;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.base.Constant;
import com.ixleza.zqsnews.net.UpClickCount;
import com.ixleza.zqsnews.ui.activity.GoodsDetailActivity;
import com.ixleza.zqsnews.ui.activity.LoginAndRegisterActivity;
import com.ixleza.zqsnews.ui.activity.MainActivity;
import com.ixleza.zqsnews.ui.activity.NewsMyArticleActivity;
import com.ixleza.zqsnews.ui.activity.NewsWebGLActivity;
import com.ixleza.zqsnews.ui.activity.QCInvitationActivity;
import com.ixleza.zqsnews.ui.activity.RechargeActivity;
import com.ixleza.zqsnews.ui.activity.WebActivity;
import com.ixleza.zqsnews.utils.AppConfig;
import com.ixleza.zqsnews.utils.CopyUtils;
import com.ixleza.zqsnews.utils.NewsOpenShare;
import com.ixleza.zqsnews.utils.NewsToastUtils;
import com.ixleza.zqsnews.utils.SPUtils;
import com.ixleza.zqsnews.utils.ShowShareUtils;
import com.ixleza.zqsnews.utils.ToastUtil;
import com.ixleza.zqsnews.utils.UserUtils;

public class JsInterface {

  /**
   * Used to start intents and finish screens. It must be a FragmentActivity because toShare needs
   * its support FragmentManager.
   */
  private FragmentActivity activity;

  public JsInterface(FragmentActivity activity){
    this.activity=activity;
  }

  @JavascriptInterface
  public void toURL(String url){
    // Concatenating with "" turns a null from JavaScript into the literal text "null" rather than
    // a null extra.
    activity.startActivity(new Intent(activity,WebActivity.class).putExtra("url", ""+url));
  }

  @JavascriptInterface
  public void toLogin(){

    // Only opens the login screen when no one is logged in. Otherwise the call does nothing.
    if(!UserUtils.checkLogin()){
      activity.startActivity(new Intent(activity, LoginAndRegisterActivity.class));
    }

  }

  @JavascriptInterface
  public void toAccount(){
    // Opens MainActivity on tab 3, then closes the hosting screen.
    activity.startActivity(new Intent(activity, MainActivity.class).putExtra("tab",3));
    activity.finish();
  }

  @JavascriptInterface
  public void toShare(String share){

    // fastjson parses the string, and the cast requires a JSON object. A top-level array throws
    // ClassCastException.
    JSONObject shareTxt= (JSONObject) JSON.parse(""+share);

    ShowShareUtils.showShareDialog(activity,activity.getSupportFragmentManager(),shareTxt);
  }


  @JavascriptInterface
  public void toGoods(String issuedNo){
    activity.startActivity(new Intent(activity, GoodsDetailActivity.class).putExtra("issuedNo",issuedNo+""));
  }
  @JavascriptInterface
  public void toCategory(String url){
  // Opens tab 1 and passes the page's URL on as "actionUrl".
  activity.startActivity(new Intent(activity, MainActivity.class).putExtra("tab",1).putExtra("actionUrl",url));
    activity.finish();
  }

  @JavascriptInterface
  public void toRecharge(String money){
    // A logged-out user is sent to login instead, and the amount is not kept.
    if(UserUtils.checkLogin()){
      activity.startActivity(new Intent(activity, RechargeActivity.class).putExtra("money",money+""));
    }else{
      activity.startActivity(new Intent(activity, LoginAndRegisterActivity.class));
    }
  }


  @JavascriptInterface
  public void toIndex(){
    // Does the same thing as toForward: opens tab 0 and finishes the current screen.
    activity.startActivity(new Intent(activity, MainActivity.class).putExtra("tab",0));
    activity.finish();
  }

  @JavascriptInterface
  public void toMyShare(){
    // Only shows a toast. Nothing is shared.
    ToastUtil.showShort(App.getContext(),"邀请好友");
  }

  @JavascriptInterface
  public void toBack(){
    activity.finish();
  }

  @JavascriptInterface
  public void toForward() {
    activity.startActivity(new Intent(activity, MainActivity.class).putExtra("tab",0));
    activity.finish();
  }

  @JavascriptInterface
  public void toShareFriends(){
    //微信好友
    new NewsOpenShare(activity).ShareUrlToWx(Constant.ShareDetail, AppConfig.getInstance(App.getContext()).get("redBagUrl")+"?shareCode="+SPUtils.get(App.getContext(),"shareCode",""),R.mipmap.red_packet,AppConfig.getInstance(App.getContext()).get("redBagUrl"),0);
  }
  @JavascriptInterface
  public void toShareCircleFriends() {
    //微信朋友圈
    new NewsOpenShare(activity).ShareUrlToWx(Constant.ShareDetail, AppConfig.getInstance(App.getContext()).get("redBagUrl")+"?shareCode="+SPUtils.get(App.getContext(),"shareCode",""),R.mipmap.red_packet,AppConfig.getInstance(App.getContext()).get("redBagUrl"),1);
  }

  @JavascriptInterface
  public void toQCInvite(){
    activity.startActivity(new Intent(activity, QCInvitationActivity.class));
  }

  @JavascriptInterface
  public String getToken(){
    // Returns the stored token as text, or "" when none is saved.
    return "" + SPUtils.get(App.getContext(), "token","");
  }

  @JavascriptInterface
    public void copyUrl(){
    // Copies the configured "downLoadUrl" to the clipboard, then confirms with a toast.
    CopyUtils.copyText(App.getContext(),AppConfig.getInstance(App.getContext()).get("downLoadUrl"));
    NewsToastUtils.showToast(App.getContext(),"复制成功~");
  }

  @JavascriptInterface
  public void copyWx(){
    CopyUtils.copyText(App.getContext(),AppConfig.getInstance(App.getContext()).get("wxNumber"));
    NewsToastUtils.showToast(App.getContext(),"复制成功~");
  }

  @JavascriptInterface
  public void toZQGL(){
    // Records the click first, then opens the strategy page with "isDefault" passed as the string
    // "true".
    UpClickCount.getInstance(activity).upClick("strategy","攻略");
    activity.startActivity(new Intent(activity, NewsWebGLActivity.class)
    .putExtra("url",AppConfig.getInstance(App.getContext()).get("strategyUrl"))
    .putExtra("isDefault","true"));
  }

  @JavascriptInterface
  public void copyService(){
    CopyUtils.copyText(App.getContext(),AppConfig.getInstance(App.getContext()).get("wechat"));
    NewsToastUtils.showToast(App.getContext(),"复制成功~");
  }

  @JavascriptInterface
  public void toUploadList(){
    // "type" is sent as the string "1", not a number.
    activity.startActivity(new Intent(activity, NewsMyArticleActivity.class).putExtra("type","1"));
  }

  @JavascriptInterface
  public void toFullScreenWebView(){
    activity.startActivity(new Intent(activity, NewsWebGLActivity.class)
    .putExtra("url",AppConfig.getInstance(App.getContext()).get("WXLINETIP"))
    .putExtra("isDefault","true"));
  }


  private void getPhonePermissiom(){


  }
}
