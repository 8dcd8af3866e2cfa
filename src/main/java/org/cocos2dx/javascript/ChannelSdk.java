/*
 * Bridges the game's JavaScript side to the MiCommplatform SDK for login and payment. channelLogin
 * and channelPay start the SDK's asynchronous flows. Their listeners fill a JSONObject tagged with
 * a "type" ("LOGIN" or "PAY") plus "result" and "resultMsg", and sendJsonToJs hands it to the
 * GameMain component's appCallBack on the GL thread. Each call builds its own response object.
 * Both flows rely on the SDK having been initialised in MiAppApplication.onCreate.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelSdk {


    /**
     * Posts to the GL thread, where the Cocos JavaScript engine runs. The JSONObject's text is a
     * JSON literal, so it drops straight in as an object argument, e.g.
     * appCallBack({"type":"PAY","result":0,...}). The lookup expects a child node named 'main'
     * carrying a GameMain component.
     */
    static private void sendJsonToJs(final JSONObject sendJson)
    {
        AppActivity.appContext.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String jsCall = String.format("cc.Canvas.instance.node.getChildByName('main').getComponent('GameMain').appCallBack(%s)", sendJson);
                Cocos2dxJavascriptJavaBridge.evalString(jsCall);
            }});
    }

    /**
     * Sends text to the JS console through cc.log on the GL thread, placing it inside double
     * quotes in the generated script.
     */
    static private void logProcess(final String logInfo)
    {
        AppActivity.appContext.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String logStr = String.format("cc.log(\"%s\")", logInfo);
                Cocos2dxJavascriptJavaBridge.evalString(logStr);
            }});
    }


    /**
     * Only logs; the SDK itself is initialised earlier, in MiAppApplication.onCreate.
     */
    public static void channelInit()
    {
        logProcess("channelInit Start");
        Log.e("channelSdk", "channelInit Start");

        Log.e("channelSdk", "channelInit End");
        logProcess("channelInit End");
    }

    public static String getChannelName()
    {
        return "xiaoMiApp";
    }

    public  static void channelLogin()
    {
        // Created before the SDK call and captured by the listener, so the "type" set here travels
        // with whichever response the callback sends.
        final JSONObject loginRsp = new JSONObject();

        try {
            loginRsp.put("type","LOGIN");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        logProcess("GameCenterSDK doLogin start");
        Log.e("channelSdk", "doLogin start");
        // The outcome arrives later through finishLoginProcess, so channelLogin returns before the
        // user finishes logging in.
        MiCommplatform.getInstance().miLogin(AppActivity.appContext, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo account) {
                String result = "-1";
                String resultMsg = "登录失败";


                switch (code) {
                    // Success sends the UID as "ssoid" and the session id as "token", with
                    // "result" as the number 0. It is sent here because the block below runs only
                    // for nonzero codes.
                    case 0:// 登陆成功
                        // 获取用户的登陆后的 UID（即用户唯一标识）
                        try {
                            String ssoid = account.getUid();
                            String token = account.getSessionId();

                            loginRsp.put("result", 0);
                            loginRsp.put("token", token);
                            loginRsp.put("ssoid", ssoid);
                            sendJsonToJs(loginRsp);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case -102:// 登陆失败
                        result = "-1";
                        resultMsg = "登录失败";
                        break;
                    case -12: // 取消登录
                        result = "-2";
                        resultMsg = "取消登录";
                        break;

                    case -18006: // 登录操作正在进行中
                        result = "-3";
                        resultMsg = "登录操作正在进行中";
                        break;

                    default: {
                        result = "-1";
                        resultMsg = "登录失败";
                    }
                }
                // Failures send string codes. -102 and any unlisted code give "-1", -12 gives
                // "-2", and -18006 gives "-3". For example, code -12 yields
                // {"type":"LOGIN","result":"-2","resultMsg":"取消登录"}.
                if (code != 0)
                {
                    try {
                        loginRsp.put("result", result);
                        loginRsp.put("resultMsg", resultMsg);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    sendJsonToJs(loginRsp);
                }
            }
        });

    }

   /**
    * payStr must be JSON with a string "order" and an integer "money", e.g.
    * {"order":"A1","money":6}. A parse error or a missing key is caught at the end, and then no
    * callback reaches JS.
    */
   public  static void channelPay(final String payStr)
    {
        final JSONObject payRsp = new JSONObject();

        try {
            payRsp.put("type","PAY");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        try {

            JSONObject json = new JSONObject(payStr);
            MiBuyInfo miBuyInfo = new MiBuyInfo();
            // Cp 订单号
            String orderId = json.getString("order");
            miBuyInfo.setCpOrderId(orderId);
            // A fixed literal, not data from payStr.
            miBuyInfo.setCpUserInfo("cpUserInfo");
            int price = json.getInt("money");
            miBuyInfo.setAmount(price);

            // finishPayProcess reports later, and payRsp is captured so the "PAY" type accompanies
            // the result.
            MiCommplatform.getInstance().miUniPay(AppActivity.appContext, miBuyInfo,new OnPayProcessListener(){
                @Override
                public void finishPayProcess(int code) {

                    String result = "-1";
                    String resultMsg = "登录失败";

                    switch (code) {
                        case 0://购买成功
                            try {
                                payRsp.put("result", 0);
                                payRsp.put("resultMsg", "购买成功");
                                sendJsonToJs(payRsp);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case -18004://用户购买操作取消
                            result = "-1";
                            resultMsg = "取消购买";
                            break;
                        case -18003://用户购买失败
                            result = "-2";
                            resultMsg = "购买失败";
                            break;
                        case -18006://操作正在进行中
                            result = "-3";
                            resultMsg = "购买操作正在进行中";
                            break;
                        default:
                        {
                            result = "-2";
                            resultMsg = "购买失败";
                        }
                    }

                    // Non-success codes map to strings. -18004 gives "-1", -18003 and unlisted
                    // codes give "-2", and -18006 gives "-3". Success already sent the number 0
                    // with "购买成功".
                    if (code != 0)
                    {
                        try {
                            payRsp.put("result", result);
                            payRsp.put("resultMsg", resultMsg);
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                        sendJsonToJs(payRsp);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
