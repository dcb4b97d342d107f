/*
 * Turns an action name and its parameter into navigation from the given activity. Each known
 * action opens a screen or the share dialog, and the parameter is passed on as text.
 */
package com.ixleza.zqsnews.utils;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixleza.zqsnews.ui.activity.GoodsDetailActivity;
import com.ixleza.zqsnews.ui.activity.LoginAndRegisterActivity;
import com.ixleza.zqsnews.ui.activity.MainActivity;
import com.ixleza.zqsnews.ui.activity.RechargeActivity;
import com.ixleza.zqsnews.ui.activity.WebActivity;

public class GlobalActionUtils {

    public static void toPage(String action, Object param, FragmentActivity activity){

        // A null action throws NullPointerException at this switch; "toAccount" and unknown
        // actions do nothing.
        switch (action){
            case "toLogin":
                activity.startActivity(new Intent(activity, LoginAndRegisterActivity.class));

                break;
            case "toShare":
                // The parameter's text must be a JSON object; anything else makes either the parse
                // or the cast throw.
                JSONObject jsonObject= (JSONObject) JSON.parse(""+param);
                ShowShareUtils.showShareDialog(activity,activity.getSupportFragmentManager(),jsonObject);
                break;
            case "toGoods":
                // Prefixing with "" turns a null parameter into the text "null", and that is what
                // the target screen receives.
                activity.startActivity(new Intent(activity, GoodsDetailActivity.class).putExtra("issuedNo",""+param));

                break;
            case "toCategory":
                activity.startActivity(new Intent(activity, MainActivity.class).putExtra("tab",1).putExtra("actionUrl",""+param));
                break;
            case "toAccount":

                break;
            case "toURL":
                activity.startActivity(new Intent(activity, WebActivity.class).putExtra("url",""+param));

                break;
            case "toRecharge":
                // Recharging needs a logged-in user; otherwise the login screen opens and the
                // amount is dropped.
                if (UserUtils.checkLogin()){
                    activity.startActivity(new Intent(activity, RechargeActivity.class).putExtra("money",""+param));
                }else {
                    activity.startActivity(new Intent(activity, LoginAndRegisterActivity.class));
                }
                break;
            default:

                break;
        }
    }
}
