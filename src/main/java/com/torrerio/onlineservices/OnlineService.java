/*
 * Drives an online account and content service over HTTP: single sign-on login and logout,
 * registration, password recovery, account edits, and listing, publishing, sharing, deleting,
 * downloading and uploading the user's data and services. All state is static. That covers one
 * shared Apache DefaultHttpClient, the saved cookie store, the login session, the pages of the
 * multi-step forms, and SharedPreferences that keep the session key after login. Most public calls
 * move to a new thread through initHttp, which replaces the shared client under a class lock and
 * then runs the whole request chain synchronously, so callbacks arrive on background threads.
 * Multi-step flows carry the server's hidden form fields from one call to the next and must be
 * called in order.
 */
package com.torrerio.onlineservices;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.torrerio.data.Charset;
import com.torrerio.onlineservices.OnlineCallBack.CallBackBitmap;
import com.torrerio.onlineservices.OnlineCallBack.CallBackString;
import com.torrerio.onlineservices.utils.AccountInfoType;
import com.torrerio.onlineservices.utils.CommonHandler;
import com.torrerio.onlineservices.utils.EnumServiceType;
import com.torrerio.onlineservices.utils.MyContentOderBy;
import com.torrerio.onlineservices.utils.OderType;
import com.torrerio.onlineservices.utils.ServiceListOderBy;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class OnlineService {

    private static String logTag = "OnlineService";
    /**
     * Shared by every static method and set by the constructor or by init, so the last one called
     * wins. While it is null, the network checks in login and loginByPhoneNumber are skipped and
     * sendThirdRequest saves nothing to preferences.
     */
    private static Context context;
    /**
     * Preferences file named OLAccountManager. After login it holds the session key under
     * onlineSecretKey, which httpGetDefault and getDefaultJsessionidCookie read. It must be opened
     * by init or the constructor before any of those run, because both dereference it directly.
     */
    public static SharedPreferences mSharedPreferences;
    // 发送验证码，第一次请求url
    private static String phoneSendCodePageUrl = "https://sso.torrerio.com/phoneregister?service=http://www.supermapol.com";
    // 发送验证码url
    private static String phoneSendCodeUrl = "https://sso.torrerio.com/phoneregister";
    // 手机号注册url
    private static String phoneRegisterUrl = "https://sso.torrerio.com/phoneregister?service=http://www.supermapol.com";
    // 邮箱注册第一次请求url
    private static String emailRegisterPageUrl = "https://sso.torrerio.com/register?service=http://www.supermapol.com";
    // 邮箱注册url
    private static String emailRegisterUrl = "https://sso.torrerio.com/register?service=http://www.supermapol.com";
    // 登录url
    private static String loginUrl = "https://sso.torrerio.com/login?service=http://www.supermapol.com/shiro-cas";
    // 账号
    private static String userName = "";
    // 密码
    private static String password = "";
    // 用户昵称
    private static String nickName = "";
    // email
    private static String email = "";
    // 手机号
    private static String phoneNumber = "";

    /**
     * Replaced on every initHttp call and every login attempt, and always reached through this
     * static field. Chains that run inside initHttp keep the same client because they hold the
     * class lock. Calls made from plain threads, such as the password-recovery steps, use
     * whichever client is current at that moment.
     */
    private static DefaultHttpClient httpClient = null;
    /**
     * Snapshot of the client's cookie store, taken once a login step has produced the session.
     * initAccountInfo installs it on each fresh client so that account-manager requests carry the
     * signed-in cookies. clear() and logout set it back to null.
     */
    private static CookieStore cookieStore;

    /**
     * Overwritten each time createHttpClient runs. It holds the default Apache HTTPS socket
     * factory that is registered for port 443.
     */
    private static SSLSocketFactory sslSocketFactory;
    /**
     * Holds only one listener. Each login call replaces it, and messageHandler plus every login
     * step report to whichever callback was set last.
     */
    private static LoginCallback loginCallback = null;
    /**
     * Created lazily by the first login call and reset at the start of each attempt. downloadFile,
     * downloadFileById and the first uploadFile overload read its cookie, so they need an earlier
     * login call, otherwise the field is still null.
     */
    private static LoginSession loginSession = null;

    /**
     * Only finalRequest sets this to true, after the home page answers 200, and only a successful
     * logout resets it. getBitmapByUrl refuses to run and logout sends nothing while it is false.
     */
    private static boolean loggedIn = false;
    /**
     * Written by downloadFile before the list request and read when the list arrives. A second
     * downloadFile that starts before the first list returns therefore redirects the first
     * download to the new path.
     */
    private static String downloadPath;
    /**
     * Read inside the upload-id callback rather than captured, so a later uploadFile call made
     * before that callback runs changes the path used by the earlier upload.
     */
    private static String uploadPath;
    /**
     * Same timing rule as uploadPath: the name is read when the upload id arrives, not when
     * uploadFile is called.
     */
    private static String uploadFileName;
    /**
     * HTML of the latest page in the password-recovery flow. Each step reads its hidden execution
     * and event fields from it, and most steps replace it with the server's answer. That forces
     * the order verifyCodeImage, retrievePassword, retrievePasswordSecond, retrievePasswordThird,
     * retrievePasswordFourth.
     */
    private static String flowPage;
    /**
     * JSESSIONID cookie string captured when the phone-registration page loads. It is sent
     * explicitly on the send-code post and on the register post, because each initHttp starts a
     * client with an empty cookie store.
     */
    private static String phoneFlowCookie;
    /**
     * Registration page saved by sendSMSVerifyCodeWithPhoneNumber. registerWithPhone reads its
     * hidden fields and refuses to run while this is null.
     */
    private static String phoneFlowPage;

    /**
     * Built during class initialisation with the no-argument Handler constructor, so messages are
     * delivered on the Looper of the thread that first loads this class. printInfo uses it to hand
     * login failures over from the worker thread.
     */
    private static Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 12306 carries an error text in obj and maps to loginFailed, and 12307 maps
                // to loginSuccess. printInfo is only ever called with 12306 here; successful
                // logins reach loginSuccess directly from finalRequest on the worker thread.
                case 12306:
                    if (loginCallback != null) {
                        loginCallback.loginFailed((String) msg.obj);
                    }
                    break;
                case 12307:
                    if (loginCallback != null) {
                        loginCallback.loginSuccess();
                    }
                    break;
                default:
                    break;
            }
        }

    };

    private List<LoginCallback> loginCallbacks = new ArrayList<>();

    /**
     * Stores the context in the shared static field, so the most recent instance or init call
     * decides which context is used. Preferences are opened only while the static field is still
     * null.
     */
    public OnlineService(Context mContext) {
        context = mContext;
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences("OLAccountManager", Activity.MODE_PRIVATE);
        }
    }

    /**
     * Static twin of the constructor for callers that never create an instance. One of the two
     * must run before any request that touches mSharedPreferences.
     */
    public static void init(Context mContext) {
        context = mContext;
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences("OLAccountManager", Activity.MODE_PRIVATE);
        }

    }

    /**
     * 获取用户昵称
     *
     * @return
     */
    public String getNickName() {
        // Returns the static nickname that initUserName filled from the user-info answer during
        // login. It stays empty until a login reaches that step.
        return nickName;
    }

    /**
     * 获取账户名称
     *
     * @return
     */
    public String getUserName() {
        // After a login this holds the email field of the user-info answer, because initUserName
        // overwrites the name the caller logged in with.
        return userName;
    }

    /**
     * Dropping the saved store means initAccountInfo stops putting the old session on newly built
     * clients.
     */
    private static void clear() {
        cookieStore = null;
    }

    /**
     * Result of getAccountInfoByType. The success call passes the nickname as its first argument
     * and the account name as its second, as the note on that method says.
     */
    public interface AccountInfoByTypeCallback {

        void accountInfoByTypeSuccess(String name, String nickName);
        void accountInfoByTypeFailed(String error);
    }

    /**
     * Result of getAccountInfo, whose values are scraped from the account page HTML rather than
     * read from JSON.
     */
    public interface AccountInfoCallback {

        void accountInfoSuccess(String name, String email, String phoneNumber);
        void accountInfoFailed(String error);
    }

    /**
     * @param key
     * @param type
     * @param callback：accountInfoByTypeSuccess-->nickname,username
     */
    public static void getAccountInfoByType(final String key, final AccountInfoType type, final AccountInfoByTypeCallback callback) {
        // A null or empty key fails at once on the caller's thread, before any thread is started.
        // This is the only check made on the key.
        if (isEmptyStr(key)) {
            callback.accountInfoByTypeFailed("用户昵称不能为空");
            return;
        }
        String oderByInfo = "";
        switch (type) {
            case NICKNAME:
                oderByInfo = "nickname=" + key;
                break;
            case EMAIL:
                oderByInfo = "email=" + key;
                break;
            case PHONENUMBER:
                oderByInfo = "phoneNumber=" + key;
                break;
        }
        final String url = "http://www.supermapol.com/web/users/online.json?" + oderByInfo;


        // No Cookie header is given and the new client starts with an empty cookie store, so this
        // lookup runs without a session.
        initHttp(new CommonHandler.EmptyArg() {
            @Override
            public void handle() {
                httpGet(url, new CommonHandler.TwoArg<Boolean, HttpResponse>() {
                    @Override
                    public void handle(Boolean a, HttpResponse b) {
                        onResult(a, b);
                    }

                    public void onResult(boolean succeeded, HttpResponse response) {
                        if (!succeeded) {
                            callback.accountInfoByTypeFailed("获取用户id失败");
                            return;
                        }
                        String resultStr;
                        try {
                            // The body must be read here, inside the callback, because httpGet
                            // aborts the request in its finally block once this callback returns.
                            resultStr = EntityUtils.toString(response.getEntity(), "UTF-8");
                            JSONObject jsonObject = new JSONObject(resultStr);
                            String username = jsonObject.optString("name", "");
                            String nickname = jsonObject.optString("nickname", "");
                            // Arguments are passed as nickname then name, the reverse of the
                            // parameter names name and nickName. A missing JSON field arrives as
                            // an empty string.
                            callback.accountInfoByTypeSuccess(nickname, username);
                            return;

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached only after an IOException or JSONException; every successful
                        // path has already returned.
                        callback.accountInfoByTypeFailed("获取用户id失败");
                    }
                });
            }
        });

    }

    /**
     * Reads account details by scraping the account-manager page. It only works once login has
     * saved a cookie store for initAccountInfo to install, and it fails whenever the nickname
     * element cannot be found.
     */
    public static void getAccountInfo(final AccountInfoCallback callback) {
        initAccountInfo(new CommonHandler.TwoArg<Boolean, String>() {
            @Override
            public void handle(Boolean a, String b) {
                onResult(a, b);
            }

            public void onResult(Boolean succeeded, String responseAsString) {
                if (!succeeded) {
                    callback.accountInfoFailed("获取账户信息失败");
                    return;
                }
                // Jsoup selects by class name: the nickname banner element, then the rows that
                // carry the mt15 class.
                Document doc = Jsoup.parse(responseAsString);
                Elements elementsByClassNickname = doc.getElementsByClass("userManager_banner_nickname");
                if (elementsByClassNickname.size() == 0) {
                    callback.accountInfoFailed("获取账户信息失败");
                    return;
                }
                String nickname = elementsByClassNickname.get(0).text();
                Elements elementsByClassEmail = doc.getElementsByClass("mt15");
                if (elementsByClassEmail.size() != 0) {
                    String email = doc.getElementsByClass("mt15").get(0).text().split("：")[1];
                    // The phone is normally read from the third mt15 element. When the email row
                    // contains the bind prompt text, the phone is read from the second element
                    // instead.
                    int index = 2;
                    if (email.contains("立即绑定")) {
                        index = 1;
                    }

                    String phoneNumber = doc.getElementsByClass("mt15").get(index).text().split("：")[1];
                    callback.accountInfoSuccess(nickname, email, phoneNumber);
                } else {
                    callback.accountInfoFailed("获取账户信息失败");
                }

            }
        });
    }


    /**
     * Loads the account-manager page with the saved session and passes back its HTML.
     * getAccountInfo uses it directly, and every account-changing method uses it through
     * initModifyPassword. Redirects are followed, so success means the final page after any
     * redirect answered 200.
     */
    private static void initAccountInfo(final CommonHandler.TwoArg<Boolean, String> callback) {
        final String url = "https://sso.torrerio.com/account/manager/manager.do?manager=accountInfo";
        initHttp(new CommonHandler.EmptyArg() {
            @Override
            public void handle() {
                // The client that initHttp has just built has an empty cookie store; installing
                // the store captured at login is what carries the session. Without a prior login,
                // cookieStore is null and the request goes out with no cookies.
                if (cookieStore != null) {
                    httpClient.setCookieStore(cookieStore);
                }
                httpGet(url, null, null, true, new CommonHandler.TwoArg<Boolean, HttpResponse>() {
                    @Override
                    public void handle(Boolean a, HttpResponse b) {
                        onResult(a, b);
                    }

                    public void onResult(boolean succeeded, HttpResponse response) {
                        if (!succeeded) {
                            callback.handle(false, null);
                            return;
                        }
                        try {
                            // The page is read as UTF-8 before httpGet's finally block aborts the
                            // request; a read failure falls through to the failure callback below.
                            String htmlResult = EntityUtils.toString(response.getEntity(), "UTF-8");
                            callback.handle(true, htmlResult);
                            return;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        callback.handle(false, null);
                    }
                });
            }
        });
    }

    /**
     * Only primes the session. It loads the account page and reports whether the load succeeded,
     * and it drops the HTML. The callers' posts run inside its callback on the same thread, still
     * under initHttp's lock, so they use the same client and cookie store as the page load.
     */
    private static void initModifyPassword(final CommonHandler.OneArg<Boolean> callback) {
        initAccountInfo(new CommonHandler.TwoArg<Boolean, String>() {
            @Override
            public void handle(Boolean a, String b) {
                onResult(a, b);
            }

            public void onResult(Boolean succeeded, String responseAsString) {
                callback.handle(succeeded);
            }
        });
    }

    /**
     * 验证原密码
     *
     * @param oldPassword 原密码
     * @param callback
     */
    public static void verifyOldPassword(final String oldPassword, final CallBackString callback) {
        // Fails on the caller's thread for a null or empty password; everything after that runs on
        // the initHttp worker thread.
        if (isEmptyStr(oldPassword)) {
            callback.notifyError("原密码不能为空");
            return;
        }

        final String url = "https://sso.torrerio.com/account/manager/manager.do?manager=validateUserPassword";
        initModifyPassword(new CommonHandler.OneArg<Boolean>() {
            @Override
            public void handle(Boolean a) {
                onResult(a);
            }

            public void onResult(Boolean succeeded) {
                if (!succeeded) {
                    callback.notifyError("验证密码失败");
                    return;
                }

                // httpPost sends this as a UTF-8 form body. The server answers JSON with status
                // and message fields.
                Map<String, String> params = new HashMap<String, String>();
                params.put("oldPassword", oldPassword);
                httpPost(url, params, null, null, new CommonHandler.TwoArg<Boolean, HttpResponse>() {
                    @Override
                    public void handle(Boolean a, HttpResponse b) {
                        onResult(a, b);
                    }

                    public void onResult(boolean succeeded, HttpResponse var1) {
                        if (!succeeded) {
                            callback.notifyError("验证密码失败");
                            return;
                        }

                        String resultStr = null;
                        try {
                            resultStr = EntityUtils.toString(var1.getEntity(), "UTF-8");
                            JSONObject jsonObject = new JSONObject(resultStr);
                            String status = jsonObject.optString("status");
                            // Only the status success counts. The server's own message is passed
                            // on, with a local default when the server omits it.
                            if (status.equals("success")) {
                                String message = jsonObject.optString("message", "验证成功");
                                callback.notifySucceed(message, var1);
                                return;
                            }

                            String message = jsonObject.optString("message", "验证密码失败");
                            callback.notifyError(message);
                            return;

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached only after a read or JSON parse error; every answered status has
                        // already returned above.
                        callback.notifyError("验证密码失败");
                    }
                });
            }
        });

    }

    /**
     * 修改密码
     *
     * @param oldPassword
     * @param newPassword
     * @param callback
     */
    public static void modifyPassword(final String oldPassword, final String newPassword, final CallBackString callback) {
        // Both passwords are checked on the caller's thread before any request; each one fails
        // with its own message.
        if (isEmptyStr(oldPassword)) {
            callback.notifyError("原密码不能为空");
            return;
        }
        if (isEmptyStr(newPassword)) {
            callback.notifyError("新密码不能为空");
            return;
        }

        final String url = "https://sso.torrerio.com/account/manager/manager.do?manager=passwordModify";
        initModifyPassword(new CommonHandler.OneArg<Boolean>() {
            @Override
            public void handle(Boolean a) {
                onResult(a);
            }

            public void onResult(Boolean succeeded) {
                if (!succeeded) {
                    callback.notifyError("修改密码失败");
                    return;
                }

                Map<String, String> params = new HashMap<String, String>();
                params.put("oldPassword", oldPassword);
                params.put("newPassword", newPassword);
                httpPost(url, params, null, null, new CommonHandler.TwoArg<Boolean, HttpResponse>() {
                    @Override
                    public void handle(Boolean a, HttpResponse b) {
                        onResult(a, b);
                    }

                    public void onResult(boolean succeeded, HttpResponse var1) {
                        if (!succeeded) {
                            callback.notifyError("修改密码失败");
                            return;
                        }

                        try {
                            String resultStr = EntityUtils.toString(var1.getEntity(), "UTF-8");
                            JSONObject jsonObject = new JSONObject(resultStr);
                            // Any status other than success fails with the server's message,
                            // including a missing status, for which optString gives an empty
                            // string.
                            if (!jsonObject.optString("status").equals("success")) {
                                callback.notifyError(jsonObject.optString("message", "修改密码失败"));
                                return;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.notifyError("修改密码失败");
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.notifyError("修改密码失败");
                            return;
                        }

                        // On success this reports a fixed local message rather than the server's
                        // text, along with the response.
                        callback.notifySucceed("修改密码成功", var1);
                    }
                });
            }
        });

    }

    /**
     * 验证昵称
     *
     * @param nickName
     * @param callback
     */
    public static void validateUserNickname(final String nickName, final CallBackString callback) {
        // Fails on the caller's thread when the nickname is null or empty.
        if (isEmptyStr(nickName)) {
            callback.notifyError("昵称不能为空");
            return;
        }

        final String url = "https://sso.torrerio.com/account/manager/manager.do?manager=validateUserNickname";
        initModifyPassword(new CommonHandler.OneArg<Boolean>() {
            @Override
            public void handle(Boolean a) {
                onResult(a);
            }

            public void onResult(Boolean succeeded) {
                if (!succeeded) {
                    callback.notifyError("验证昵称失败");
                    return;
                }

                Map<String, String> params = new HashMap<String, String>();
                params.put("newNickname", nickName);
                //验证昵称
                httpPost(url, params, null, null, new CommonHandler.TwoArg<Boolean, HttpResponse>() {
                    @Override
                    public void handle(Boolean a, HttpResponse b) {
                        onResult(a, b);
                    }

                    public void onResult(boolean succeeded, HttpResponse var1) {
                        if (!succeeded) {
                            callback.notifyError("验证昵称失败");
                            return;
                        }

                        String resultStr = null;
                        try {
                            resultStr = EntityUtils.toString(var1.getEntity(), "UTF-8");
                            JSONObject jsonObject = new JSONObject(resultStr);
                            // Here a missing status or message defaults to an empty string, so a
                            // failure the server does not describe is reported with an empty
                            // message.
                            String status = jsonObject.optString("status", "");
                            String message = jsonObject.optString("message", "");
                            if (status.equals("success")) {
                                callback.notifySucceed(message, var1);
                                return;
                            }

                            callback.notifyError(message);
                            return;

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback.notifyError("验证昵称失败");
                    }
                });
            }
        });

    }

    /**
     * 修改昵称
     *
     * @param nickName
     * @param callback
     */
    public static void modifyNickname(final String nickName, final CallBackString callback) {
        // Fails on the caller's thread when the nickname is null or empty.
        if (isEmptyStr(nickName)) {
            callback.notifyError("昵称不能为空");
            return;
        }

        final String url = "https://sso.torrerio.com/account/manager/manager.do?manager=nicknameModify";
        initModifyPassword(new CommonHandler.OneArg<Boolean>() {
            @Override
            public void handle(Boolean a) {
                onResult(a);
            }

            public void onResult(Boolean succeeded) {
                if (!succeeded) {
                    callback.notifyError("修改昵称失败");
                    return;
                }

                Map<String, String> params = new HashMap<String, String>();
                params.put("newNickname", nickName);
                try {
                    params.put("submit", new String("保存修改".getBytes("gbk"), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                //修改昵称
                httpPost(url, params, null, null, new CommonHandler.TwoArg<Boolean, HttpResponse>() {
                    @Override
                    public void handle(Boolean a, HttpResponse b) {
                        onResult(a, b);
                    }

                    public void onResult(boolean succeeded, HttpResponse var1) {
                        if (!succeeded) {
                            callback.notifyError("修改昵称失败");
                            return;
                        }

                        // Any 200 answer counts as success; the body is never read.
                        callback.notifySucceed("修改昵称成功", var1);
                    }
                });
            }
        });

    }

    /**
     * 发送绑定手机号的验证码
     *
     * @param phoneNumber
     * @param callback
     */
    public static void sendVerficationCode(final String phoneNumber, final CallBackString callback) {
        // Fails on the caller's thread when the number is null or empty. The number is not checked
        // against the phone pattern here.
        if (isEmptyStr(phoneNumber)) {
            callback.notifyError("手机号不能为空");
            return;
        }

        final String url = "https://sso.torrerio.com/account/manager/manager.do?manager=sendVerficationCode";
        initModifyPassword(new CommonHandler.OneArg<Boolean>() {
            @Override
            public void handle(Boolean a) {
                onResult(a);
            }

            public void onResult(Boolean succeeded) {
                if (!succeeded) {
                    callback.notifyError("发送验证码失败");
                    return;
                }

                Map<String, String> params = new HashMap<String, String>();
                // bindingParam carries the value and bindingType names its kind. bindEmail and
                // validateBindingInfo use the same two field names with other types.
                params.put("bindingParam", phoneNumber);
                params.put("bindingType", "BINDING_PHONE");
                //发送验证码
                httpPost(url, params, null, null, new CommonHandler.TwoArg<Boolean, HttpResponse>() {
                    @Override
                    public void handle(Boolean a, HttpResponse b) {
                        onResult(a, b);
                    }

                    public void onResult(boolean succeeded, HttpResponse var1) {
                        if (!succeeded || var1 == null) {
                            callback.notifyError("发送验证码失败");
                            return;
                        }
                        String resultStr = null;
                        try {
                            resultStr = EntityUtils.toString(var1.getEntity(), "UTF-8");
                            JSONObject jsonObject = new JSONObject(resultStr);
                            String status = jsonObject.optString("status");
                            if (status.equals("success")) {
                                String message = jsonObject.optString("message", "发送验证码成功");
                                callback.notifySucceed(message, var1);
                                return;
                            }

                            String message = jsonObject.optString("message", "发送验证码失败");
                            callback.notifyError(message);
                            return;

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback.notifyError("发送验证码失败");
                    }
                });
            }
        });

    }

    /**
     * 绑定手机号
     *
     * @param phoneNumber
     * @param verificationCode
     * @param callback
     */
    public static void bindPhoneNumber(final String phoneNumber, final String verificationCode, final CallBackString callback) {
        // Both the number and the SMS code are required. They are checked on the caller's thread
        // in that order.
        if (isEmptyStr(phoneNumber)) {
            callback.notifyError("手机号不能为空");
            return;
        }
        if (isEmptyStr(verificationCode)) {
            callback.notifyError("验证码不能为空");
            return;
        }

        final String url = "https://sso.torrerio.com/account/manager/manager.do?manager=bindingUserInfo";
        initModifyPassword(new CommonHandler.OneArg<Boolean>() {
            @Override
            public void handle(Boolean a) {
                onResult(a);
            }

            public void onResult(Boolean succeeded) {
                if (!succeeded) {
                    callback.notifyError("绑定手机号失败");
                    return;
                }

                Map<String, String> params = new HashMap<String, String>();
                params.put("bindingParam", phoneNumber);
                params.put("verificationCode", verificationCode);
                params.put("bindingType", "BINDING_PHONE");
                httpPost(url, params, null, null, new CommonHandler.TwoArg<Boolean, HttpResponse>() {
                    @Override
                    public void handle(Boolean a, HttpResponse b) {
                        onResult(a, b);
                    }

                    public void onResult(boolean succeeded, HttpResponse var1) {
                        if (!succeeded) {
                            callback.notifyError("绑定手机号失败");
                            return;
                        }

                        String resultStr = null;
                        try {
                            // Success is detected by a fixed text in the page rather than by JSON,
                            // so any other 200 page counts as a failure.
                            resultStr = EntityUtils.toString(var1.getEntity(), Charset.UTF8.name());
                            if (resultStr.contains("绑定手机成功")) {
                                callback.notifySucceed("绑定手机成功", var1);
                                return;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        callback.notifyError("绑定手机号失败");
                    }
                });
            }
        });

    }

    /**
     * 绑定邮箱
     *
     * @param email
     * @param callback
     */
    public static void bindEmail(final String email, final CallBackString callback) {
        // Fails on the caller's thread when the address is null or empty. No email-pattern check
        // is made here.
        if (isEmptyStr(email)) {
            callback.notifyError("邮箱不能为空");
            return;
        }

        final String url = "https://sso.torrerio.com/account/manager/manager.do?manager=sendBindingUrlToMailBox";
        initModifyPassword(new CommonHandler.OneArg<Boolean>() {
            @Override
            public void handle(Boolean a) {
                onResult(a);
            }

            public void onResult(Boolean succeeded) {
                if (!succeeded) {
                    callback.notifyError("邮箱绑定失败");
                    return;
                }

                Map<String, String> params = new HashMap<String, String>();
                params.put("bindingParam", email);
                params.put("bindingType", "BINDING_EMAIL");
                httpPost(url, params, null, null, new CommonHandler.TwoArg<Boolean, HttpResponse>() {
                    @Override
                    public void handle(Boolean a, HttpResponse b) {
                        onResult(a, b);
                    }

                    public void onResult(boolean succeeded, HttpResponse var1) {
                        if (!succeeded) {
                            callback.notifyError("邮箱绑定失败");
                            return;
                        }

                        try {
                            String resultStr = EntityUtils.toString(var1.getEntity());
                            // Uses the same text-match approach: success requires the
                            // sent-to-mailbox message in the body. The body is decoded without an
                            // explicit charset, unlike the other calls.
                            if (resultStr.contains("验证邮件已发送到邮箱")) {
                                callback.notifySucceed("验证邮件已发送到邮箱", var1);
                                return;
                            }

                            callback.notifyError("邮箱绑定失败");
                            return;

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        callback.notifyError("邮箱绑定失败");
                    }
                });
            }
        });

    }

    /**
     * 验证邮箱
     *
     * @param email
     * @param callback
     */
    public static void validateEmail(final String email, final CallBackString callback) {
        if (isEmptyStr(email)) {
            callback.notifyError("邮箱不能为空");
            return;
        }

        // Delegates with isPhone false, which makes validateBindingInfo send bindingType
        // BINDING_EMAIL.
        validateBindingInfo(email, false, callback);
    }

    /**
     * 验证手机号
     *
     * @param phoneNumber
     * @param callback
     */
    public static void validatePhoneNumber(final String phoneNumber, final CallBackString callback) {
        if (isEmptyStr(phoneNumber)) {
            callback.notifyError("手机号不能为空");
            return;
        }

        // Delegates with isPhone true, which makes validateBindingInfo send bindingType
        // BINDING_PHONE.
        validateBindingInfo(phoneNumber, true, callback);
    }

    /**
     * Shared worker for validateEmail and validatePhoneNumber. Its first failure message reuses
     * the password-verification text, while later failures use the account-verification text.
     */
    private static void validateBindingInfo(final String bindingParam, final boolean isPhone, final CallBackString callback) {
        if (isEmptyStr(bindingParam)) {
            callback.notifyError("账号不能为空");
            return;
        }

        final String url = "https://sso.torrerio.com/account/manager/manager.do?manager=validateBindingInfo";
        initModifyPassword(new CommonHandler.OneArg<Boolean>() {
            @Override
            public void handle(Boolean a) {
                onResult(a);
            }

            public void onResult(Boolean succeeded) {
                if (!succeeded) {
                    callback.notifyError("验证密码失败");
                    return;
                }

                Map<String, String> params = new HashMap<String, String>();

                if (isPhone) {
                    params.put("bindingType", "BINDING_PHONE");
                } else {
                    params.put("bindingType", "BINDING_EMAIL");
                }

                params.put("bindingParam", bindingParam);
                httpPost(url, params, null, null, new CommonHandler.TwoArg<Boolean, HttpResponse>() {
                    @Override
                    public void handle(Boolean a, HttpResponse b) {
                        onResult(a, b);
                    }

                    public void onResult(boolean succeeded, HttpResponse var1) {
                        if (!succeeded) {
                            callback.notifyError("验证账号失败");
                            return;
                        }

                        String resultStr = null;
                        try {
                            resultStr = EntityUtils.toString(var1.getEntity(), "UTF-8");
                            JSONObject jsonObject = new JSONObject(resultStr);
                            String status = jsonObject.optString("status");
                            if (status.equals("success")) {
                                String message = jsonObject.optString("message", "验证账号成功");
                                callback.notifySucceed(message, var1);
                                return;
                            }

                            String message = jsonObject.optString("message", "验证账号失败");
                            callback.notifyError(message);
                            return;

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback.notifyError("验证账号失败");
                    }
                });
            }
        });

    }

    /**
     * 根据url，获取该URL对应的Bitmap
     *
     * @param url
     * @param callback
     */
    public static void getBitmapByUrl(final String url, final CallBackBitmap callback) {
        // loggedIn is checked on the caller's thread. The fetch itself uses the preference session
        // key through httpGetDefault, not the login cookie store.
        if (!loggedIn) {
            callback.notifyError("未登录online");
            return;
        }

        initHttp(new CommonHandler.EmptyArg() {
            @Override
            public void handle() {
                httpGetDefault(url, new CommonHandler.TwoArg<Boolean, HttpResponse>() {
                    @Override
                    public void handle(Boolean a, HttpResponse b) {
                        onResult(a, b);
                    }

                    public void onResult(boolean succeeded, HttpResponse var1) {
                        if (!succeeded) {
                            callback.notifyError("获取bitmap对象失败");
                            return;
                        }

                        // The raw response goes to the callback with a null message. httpGet
                        // aborts the request once this callback returns, so the image bytes must
                        // be read inside notifySucceed.
                        callback.notifySucceed(null, var1);


                    }
                });
            }
        });

    }

    /**
     * 获取用户的颜色表列表
     *
     * @param currentIndex
     * @param callback
     */
    public static void getAllColorTable(final int currentIndex, final CallBackString callback) {

        // Uses httpGet rather than httpGetDefault, so no session cookie is sent and the new client
        // has no cookies of its own.
        initHttp(new CommonHandler.EmptyArg() {
            @Override
            public void handle() {
                String url = "https://www.supermapol.com/web/datas.json";
                Map<String, String> params = new HashMap<String, String>();
                params.put("orderBy", MyContentOderBy.LASTMODIFIEDTIME.name());
                params.put("orderType", OderType.DESC.name());
                try {
                    // httpGet appends values without encoding, so this JSON array is URL-encoded
                    // here. ["76"] becomes %5B%2276%22%5D, which java.net.URI accepts.
                    params.put("dirIds", URLEncoder.encode("[\"76\"]", "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                params.put("currentPage", currentIndex + "");
                // A millisecond timestamp that changes with every call, so no two requests share
                // the same URL.
                params.put("t", String.valueOf(getCurrentDate().getTime()));
                httpGet(url, params, null, new CommonHandler.TwoArg<Boolean, HttpResponse>() {
                    @Override
                    public void handle(Boolean a, HttpResponse b) {
                        onResult(a, b);
                    }

                    public void onResult(boolean succeeded, HttpResponse var1) {
                        if (!succeeded) {
                            callback.notifyError("获取颜色表失败");
                            return;
                        }

                        String resultStr = null;
                        try {
                            // The body is returned unparsed; callers parse the paged JSON
                            // themselves.
                            resultStr = EntityUtils.toString(var1.getEntity(), "UTF-8");
                            callback.notifySucceed(resultStr, var1);
                            return;

                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.notifyError("解析数据失败");
                        }
                    }
                });
            }
        });

    }

    /**
     * 获取用户的符号库表列表
     *
     * @param currentIndex
     * @param callback
     */
    public static void getAllUserSymbolyLibList(final int currentIndex, final CallBackString callback) {

        // Same request shape as getAllColorTable, but with a different fixed directory id and with
        // the saved session cookie added through httpGetDefault.
        initHttp(new CommonHandler.EmptyArg() {
            @Override
            public void handle() {
                String url = "https://www.supermapol.com/web/datas.json";
                Map<String, String> params = new HashMap<String, String>();
                // These literals equal MyContentOderBy.LASTMODIFIEDTIME.name() and
                // OderType.DESC.name(), which getAllColorTable sends.
                params.put("orderBy", "LASTMODIFIEDTIME");
                params.put("orderType", "DESC");
                try {
                    params.put("dirIds", URLEncoder.encode("[\"89\"]", "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                params.put("currentPage", currentIndex + "");
                params.put("t", String.valueOf(getCurrentDate().getTime()));
                httpGetDefault(url, params, null, new CommonHandler.TwoArg<Boolean, HttpResponse>() {
                    @Override
                    public void handle(Boolean a, HttpResponse b) {
                        onResult(a, b);
                    }

                    public void onResult(boolean succeeded, HttpResponse var1) {
                        if (!succeeded) {
                            callback.notifyError("获取符号库数据失败");
                            return;
                        }

                        String resultStr = null;
                        try {
                            resultStr = EntityUtils.toString(var1.getEntity(), "UTF-8");
                            callback.notifySucceed(resultStr, var1);
                            return;

                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.notifyError("解析数据失败");
                        }
                    }
                });
            }
        });

    }

    /**
     * 获取用户的普通数据list
     *
     * @param currentIndex
     * @param callback
     */
    public static void getAllUserDataList(final int currentIndex, final CallBackString callback) {

        initHttp(new CommonHandler.EmptyArg() {
            @Override
            public void handle() {
                String url = "https://www.supermapol.com/web/datas.json";
                Map<String, String> params = new HashMap<String, String>();
                params.put("orderBy", "LASTMODIFIEDTIME");
                params.put("orderType", "DESC");
                // Asks for entries outside any directory instead of passing dirIds. The URL
                // carries no page size, so the server's default applies.
                params.put("isNotInDir", "true");
                params.put("currentPage", currentIndex + "");
                params.put("t", String.valueOf(getCurrentDate().getTime()));
                httpGetDefault(url, params, null, new CommonHandler.TwoArg<Boolean, HttpResponse>() {
                    @Override
                    public void handle(Boolean a, HttpResponse b) {
                        onResult(a, b);
                    }

                    public void onResult(boolean succeeded, HttpResponse var1) {
                        if (!succeeded) {
                            callback.notifyError("获取用户数据失败");
                            return;
                        }

                        String resultStr = null;
                        try {
                            resultStr = EntityUtils.toString(var1.getEntity(), "UTF-8");
                            callback.notifySucceed(resultStr, var1);
                            return;

                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.notifyError("解析数据失败");
                        }
                    }
                });
            }
        });

    }

    /**
     * 根据服务名称获取服务ID,并删除
     *
     * @param serviceName 服务名称
     * @param callback
     */
    public static void deleteServiceByName(final String serviceName, final CallBackString callback) {
        // Two steps: it fetches the whole service list, then deletes the id whose title matches.
        // The name is checked on the caller's thread.
        if (isEmptyStr(serviceName)) {
            callback.notifyError("服务名称不能为空");
            return;
        }
        getServiceList(new CallBackString() {

            @Override
            public void onSucceed(String result) {
                onListLoaded((String) result);
            }

            @Override
            public void onError(String error) {
                callback.notifyError("服务名称不能为空");
            }

            public void onListLoaded(String result) {
                String serviceId = null;
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray array = object.optJSONArray("content");
                    // The loop has no break, so when several services share the title, the last
                    // one in the list is the one deleted.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object2 = array.optJSONObject(i);
                        if (object2.optString("resTitle").equals(serviceName)) {
                            serviceId = object2.optString("id");
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (serviceId == null) {
                    callback.notifyError("请输入正确的服务名称");
                    return;
                }

                // Runs on whichever thread delivered the list; deleteServiceById then starts its
                // own initHttp thread.
                deleteServiceById(serviceId, callback);
            }
        });
    }

    /**
     * 根据服务id删除服务
     *
     * @param serviceId
     * @param callback
     */
    public static void deleteServiceById(final String serviceId, final CallBackString callback) {
        // Fails on the caller's thread when the id is null or empty.
        if (isEmptyStr(serviceId)) {
            callback.notifyError("id不能为空");
            return;
        }

        initHttp(new CommonHandler.EmptyArg() {
            @Override
            public void handle() {
                String url = "https://www.supermapol.com/web/services.json";
                Map<String, String> params = new HashMap<String, String>();
                // The id is sent as a query value in brackets; for example, id 15 gives ids=[15].
                params.put("ids", "[" + serviceId + "]");

                // The DELETE goes through OkHttp rather than the shared client, so the session
                // travels only as the preference key in the Cookie header. The callback runs on an
                // OkHttp thread.
                httpDelete(url, params, getDefaultJsessionidCookieMap(), new CommonHandler.TwoArg<Boolean, HttpResponse>() {
                    @Override
                    public void handle(Boolean a, HttpResponse b) {
                        onResult(a, b);
                    }

                    public void onResult(boolean succeeded, HttpResponse var1) {
                        if (!succeeded) {
                            callback.notifyError("删除失败");
                            return;
                        }

                        // var1 is always null here, because httpDelete never passes a response
                        // object.
                        callback.notifySucceed("删除成功", var1);
                    }
                });
            }
        });

    }

    /**
     * 根据文件名,取消发布关联的服务
     *
     * @param fileName
     * @param serviceType
     * @param callback
     */
    public static void deleteService(final String fileName, final EnumServiceType serviceType, final CallBackString callback) {
        // Unpublishes one service of a data file. It finds the data item and service by file name
        // and service type, then PUTs the publish status with the body false.
        if (isEmptyStr(fileName)) {
            callback.notifyError("数据名称不能为空");
            return;
        }

        initHttp(new CommonHandler.EmptyArg() {
            @Override
            public void handle() {
                getDataList(new CallBackString() {

                    @Override
                    public void onSucceed(String result) {
                        onListLoaded((String) result);
                    }

                    @Override
                    public void onError(String error) {
                        callback.notifyError(error);
                    }

                    public void onListLoaded(final String result) {
                        // The lookup and the PUT run on a thread of their own, outside initHttp's
                        // lock, so httpPut uses whichever shared client is current at that moment.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                // getServiceIdByName passes back dataID and serviceID. Both are
                                // null when no .zip entry of that name has a service of the
                                // requested type.
                                getServiceIdByName(result, fileName, serviceType, new CommonHandler.TwoArg<String, String>() {
                                    @Override
                                    public void handle(String a, String b) {
                                        onIdsFound(a, b);
                                    }

                                    public void onIdsFound(String id, String serviceId) {
                                        if (id == null || serviceId == null) {
                                            callback.notifyError("请输入正确的文件名");
                                            return;
                                        }

                                        // For example, data id 7 and type T give a PUT to that
                                        // data's publishstatus.json with serviceType=T and
                                        // dataServiceId in the query (in HashMap order) and the
                                        // body false.
                                        String url = "https://www.supermapol.com/web/mycontent/datas/" + id + "/publishstatus.json";
                                        Map<String, String> params = new HashMap<String, String>();
                                        params.put("serviceType", serviceType.name());
                                        params.put("dataServiceId", serviceId);

                                        httpPut(url, params, getDefaultJsessionidCookieMap(), "false", new CommonHandler.TwoArg<Boolean, HttpResponse>() {
                                            @Override
                                            public void handle(Boolean a, HttpResponse b) {
                                                onResult(a, b);
                                            }

                                            public void onResult(boolean succeeded, HttpResponse var1) {
                                                if (!succeeded) {
                                                    callback.notifyError("删除失败");
                                                    return;
                                                }

                                                boolean isSuccess = false;
                                                try {
                                                    String resultStr = EntityUtils.toString(var1.getEntity(), "UTF-8");
                                                    JSONObject object = new JSONObject(resultStr);
                                                    // getBoolean throws when succeed is missing or not
                                                    // boolean; that is caught and counted as a failure.
                                                    isSuccess = object.getBoolean("succeed");
                                                } catch (IOException e) {
                                                    isSuccess = false;
                                                    e.printStackTrace();
                                                } catch (JSONException e) {
                                                    isSuccess = false;
                                                    e.printStackTrace();
                                                }
                                                if (isSuccess) {
                                                    callback.notifySucceed("删除成功", null);
                                                } else {
                                                    callback.notifyError("删除失败");
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        }).start();
                    }
                });
            }
        });

    }

    /**
     * 根据数据名称,删除数据
     *
     * @param fileName
     * @param callback
     */
    public static void deleteData(final String fileName, final CallBackString callback) {
        // Fails on the caller's thread for an empty name. Otherwise it loads the full data list
        // and resolves the name to an id.
        if (isEmptyStr(fileName)) {
            callback.notifyError("数据名称不能为空");
            return;
        }

        getDataList(new CallBackString() {

            @Override
            public void onSucceed(String result) {
                onListLoaded((String) result);
            }

            @Override
            public void onError(String error) {
                callback.notifyError(error);
            }

            public void onListLoaded(String result) {
                // The match ignores each stored file's last extension, so the name roads finds
                // roads.zip.
                String fileId = getDataIdByName(result, fileName);
                if (fileId == null) {
                    callback.notifyError("请输入正确的数据名称");
                    return;
                }

                deleteDataById(fileId, callback);
            }
        });
    }

    /**
     * 根据id,删除数据
     *
     * @param fileId
     * @param callback
     */
    public static void deleteDataById(final String fileId, final CallBackString callback) {
        // There is no empty check here; the id is concatenated straight into the resource path.
        initHttp(new CommonHandler.EmptyArg() {
            @Override
            public void handle() {
                String url = "https://www.supermapol.com/web/mycontent/datas/" + fileId + ".json";
                Map<String, String> params = new HashMap<String, String>();
                // The session cookie is passed as the headers argument. params is null, so the URL
                // gets no query string.
                params.put("Cookie", getDefaultJsessionidCookie());
                httpDelete(url, null, params, new CommonHandler.TwoArg<Boolean, HttpResponse>() {
                    @Override
                    public void handle(Boolean a, HttpResponse b) {
                        onResult(a, b);
                    }

                    public void onResult(boolean succeeded, HttpResponse var1) {
                        if (!succeeded) {
                            callback.notifyError("删除失败");
                            return;
                        }

                        callback.notifySucceed("删除成功", var1);
                    }
                });
            }
        });
    }

    /**
     * 找回密码：提交新密码
     *
     * @param newPassword
     * @param callback
     */
    public static void retrievePasswordFourth(final String newPassword, final CallBackString callback) {
        // Last recovery step: submits the new password. It fails on the caller's thread for an
        // empty value.
        if (isEmptyStr(newPassword)) {
            callback.notifyError("新密码不能为空");
            return;
        }

        // Runs on a plain thread without initHttp, so it reuses the shared client, and the
        // recovery session's cookies, built by verifyCodeImage. Any initHttp call in between
        // replaces that client and the recovery session's cookies with it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Takes _eventId and execution from the page stored by retrievePasswordThird. If
                // flowPage is null the map starts empty, and only newpassword is sent.
                Map<String, String> params = analysisParams(flowPage, "_eventId", "execution");
                params.put("newpassword", newPassword);
                String url = "https://sso.torrerio.com/password?service=https://www.supermapol.com";
                httpPost(url, params, null, null, new CommonHandler.TwoArg<Boolean, HttpResponse>() {
                    @Override
                    public void handle(Boolean a, HttpResponse b) {
                        onResult(a, b);
                    }

                    public void onResult(boolean succeeded, HttpResponse var1) {
                        if (!succeeded) {
                            callback.notifyError("修改密码失败");
                            return;
                        }

                        // Any 200 answer counts as success, and flowPage is left as it was.
                        callback.notifySucceed("修改密码成功", var1);
                    }
                });
            }
        }).start();

    }

    /**
     * 找回密码：提交安全码
     *
     * @param safeCode
     * @param callback
     */
    public static void retrievePasswordThird(final String safeCode, final CallBackString callback) {
        // Fourth call of the recovery flow. It fails on the caller's thread for an empty code.
        if (isEmptyStr(safeCode)) {
            callback.notifyError("安全码不能为空");
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The event field here is _eventId_proceed, read from the page that
                // retrievePasswordSecond stored.
                Map<String, String> params = analysisParams(flowPage, "_eventId_proceed", "execution");
                params.put("safecode", safeCode);
                String url = "https://sso.torrerio.com/password?service=https://www.supermapol.com";
                httpPost(url, params, null, null, new CommonHandler.TwoArg<Boolean, HttpResponse>() {
                    @Override
                    public void handle(Boolean a, HttpResponse b) {
                        onResult(a, b);
                    }

                    public void onResult(boolean succeeded, HttpResponse flowResponse) {
                        if (!succeeded) {
                            callback.notifyError("确认安全码失败");
                            return;
                        }

                        try {
                            // The answer replaces flowPage so that the next step reads a fresh
                            // execution value. A 200 page containing the wrong-code text is
                            // reported as an error and leaves flowPage set to that page.
                            flowPage = EntityUtils.toString(flowResponse.getEntity());
                            if (flowPage.contains("安全码输入错误")) {
                                callback.notifyError("安全码输入错误");
                                return;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.notifyError("确认安全码失败");
                            return;
                        }

                        callback.notifySucceed("安全码验证成功", flowResponse);
                    }
                });
            }
        }).start();

    }

    /**
     * 找回密码：发送安全码
     *
     * @param callback
     */
    public static void retrievePasswordSecond(final CallBackString callback) {

        // Third call of the recovery flow: asks the server to send the security code for the
        // account submitted earlier.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Also copies the safecode input's value from the page, or an empty string when
                // the input has none.
                Map<String, String> params = analysisParams(flowPage, "_eventId_send", "execution", "safecode");
                String url = "https://sso.torrerio.com/password?service=https://www.supermapol.com";
                httpPost(url, params, null, null, new CommonHandler.TwoArg<Boolean, HttpResponse>() {
                    @Override
                    public void handle(Boolean a, HttpResponse b) {
                        onResult(a, b);
                    }

                    public void onResult(boolean succeeded, HttpResponse flowResponse) {
                        if (!succeeded) {
                            callback.notifyError("发送安全码失败");
                            return;
                        }
                        try {
                            // Stores the answer so that retrievePasswordThird reads its hidden
                            // fields from this page.
                            flowPage = EntityUtils.toString(flowResponse.getEntity());
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.notifyError("发送安全码失败");
                            return;
                        }

                        callback.notifySucceed("发送安全码成功", flowResponse);
                    }
                });
            }
        }).start();

    }

    /**
     * 找回密码：提交账号和图片验证码
     *
     * @param verifyCode
     * @param phoneOrEmail
     * @param isPhone
     * @param callback
     */
    public static void retrievePassword(final String verifyCode, final String phoneOrEmail, final boolean isPhone, final CallBackString callback) {
        // The account is checked first, then the image code, then the account's format according
        // to isPhone. All three checks run on the caller's thread.
        if (isEmptyStr(phoneOrEmail)) {
            callback.notifyError("账号不能为空");
            return;
        }

        if (isEmptyStr(verifyCode)) {
            callback.notifyError("验证码不能为空");
            return;
        }

        if (isPhone) {
            if (!checkPhone(phoneOrEmail)) {
                callback.notifyError("请输入正确的手机号");
                return;
            }
        } else {
            if (!checkEmail(phoneOrEmail)) {
                callback.notifyError("请输入正确的邮箱号");
                return;
            }
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reads its fields from the page loaded by verifyCodeImage. The account goes in
                // the email field for phones and emails alike, and userType tells the server which
                // one it is.
                Map<String, String> params = analysisParams(flowPage, "_eventId_submit", "execution");
                params.put("email", phoneOrEmail);
                params.put("verifycode", verifyCode);
                params.put("userType", isPhone ? "PHONE_TYPE" : "EMAIL_TYPE");
                String url = "https://sso.torrerio.com/password?service=https://www.supermapol.com";
                httpPost(url, params, null, null, new CommonHandler.TwoArg<Boolean, HttpResponse>() {
                    @Override
                    public void handle(Boolean a, HttpResponse b) {
                        onResult(a, b);
                    }

                    public void onResult(boolean succeeded, HttpResponse flowResponse) {
                        if (!succeeded) {
                            callback.notifyError("提交验证码失败");
                            return;
                        }

                        try {
                            // Replaces flowPage so that retrievePasswordSecond can find
                            // _eventId_send and execution.
                            flowPage = EntityUtils.toString(flowResponse.getEntity());
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.notifyError("提交验证码失败");
                            return;
                        }
                        callback.notifySucceed("提交验证码成功", flowResponse);
                    }
                });
            }
        }).start();

    }

    /**
     * 获取找回密码时需要的图片验证码
     *
     * @param callback
     */
    public static void verifyCodeImage(final CallBackBitmap callback) {
        // First step of the recovery flow. It loads the password page into flowPage, then fetches
        // the captcha image in the same session and on the same client.
        initHttp(new CommonHandler.EmptyArg() {
            @Override
            public void handle() {
                String url = "https://sso.torrerio.com/password?service=https://www.supermapol.com";
                // params is null, so the URL is unchanged, and the empty header map adds nothing.
                // Redirects are not followed.
                httpGet(url, null, new HashMap<String, String>(), new CommonHandler.TwoArg<Boolean, HttpResponse>() {
                    @Override
                    public void handle(Boolean a, HttpResponse b) {
                        onResult(a, b);
                    }

                    public void onResult(boolean succeeded, HttpResponse response) {
                        if (!succeeded) {
                            callback.notifyError("发送验证码失败");
                            return;
                        }

                        try {
                            // A read failure only prints the exception; flowPage keeps its old
                            // value and the image is still fetched.
                            flowPage = EntityUtils.toString(response.getEntity());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        Map<String, String> params = new HashMap<String, String>();
                        // getJsessionidCookie reads the shared client's cookie store rather than
                        // this response. It gives an empty string when the page set no JSESSIONID,
                        // and that empty value is then sent as the Cookie header.
                        params.put("Cookie", getJsessionidCookie(response));
                        httpGet("https://sso.torrerio.com/verifycodeimage", null, params, new CommonHandler.TwoArg<Boolean, HttpResponse>() {
                            @Override
                            public void handle(Boolean a, HttpResponse b) {
                                onResult(a, b);
                            }

                            public void onResult(boolean succeeded, HttpResponse var1) {
                                if (!succeeded) {
                                    callback.notifyError("发送验证码失败");
                                    return;
                                }

                                // The image response is passed on raw and aborted once this
                                // callback returns, so it must be read inside notifySucceed.
                                callback.notifySucceed(null, var1);

                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * Page 1 with Integer.MAX_VALUE rows asks for the whole list in one answer. The lookups by
     * name and by id rely on this.
     */
    private static void getServiceList(CallBackString callback) {
        getServiceList(1, Integer.MAX_VALUE, ServiceListOderBy.UPDATETIME, OderType.DESC, callback);
    }

    /**
     * 根据页数获取返回结果
     *
     * @param currentIndex 当前页
     * @param pageSize     当前页的数据条数
     * @param callback
     */
    public static void getServiceList(int currentIndex, int pageSize, CallBackString callback) {
        // Public paged form that always orders by update time, descending.
        getServiceList(currentIndex, pageSize, ServiceListOderBy.UPDATETIME, OderType.DESC, callback);
    }

    /**
     * 根据页数获取返回结果
     *
     * @param currentIndex 当前页
     * @param pageSize     当前页的数据条数
     * @param callback
     */
    private static void getServiceList(final int currentIndex, final int pageSize, final ServiceListOderBy oderBy, final OderType oderType,
                                       final CallBackString callback) {
        // Lists the user's services with the saved session through httpGetDefault and hands back
        // the raw JSON text.
        initHttp(new CommonHandler.EmptyArg() {
            @Override
            public void handle() {
                String url = "https://www.supermapol.com/web/mycontent/services.json";
                Map<String, String> params = new HashMap<String, String>();
                params.put("t", String.valueOf(getCurrentDate().getTime()));
                params.put("currentPage", currentIndex + "");
                params.put("pageSize", pageSize + "");
                params.put("orderBy", oderBy.name());
                params.put("orderType", oderType.name());

                httpGetDefault(url, params, null, new CommonHandler.TwoArg<Boolean, HttpResponse>() {
                    @Override
                    public void handle(Boolean a, HttpResponse b) {
                        onResult(a, b);
                    }

                    public void onResult(boolean succeeded, HttpResponse var1) {
                        if (!succeeded) {
                            // getResponseErrorCode yields, for example, error Code:401, or just
                            // error Code: when no response arrived.
                            String errorCode = getResponseErrorCode(var1);
                            callback.notifyError(errorCode);
                            return;
                        }

                        String resultStr = null;
                        try {
                            resultStr = EntityUtils.toString(var1.getEntity(), "UTF-8");
                            callback.notifySucceed(resultStr, var1);
                            return;
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.notifyError("返回数据错误");
                        }
                    }
                });
            }
        });

    }


    /**
     * 根据服务名称,改变服务属性
     *
     * @param serviceName 服务名称
     * @param opencation  true:公开,其他:不公开
     * @param callback
     */
    public static void changeServiceVisiblityByName(final String serviceName, final boolean opencation, final CallBackString callback) {
        // Fails on the caller's thread for an empty name. Otherwise it resolves the title to an id
        // from the full service list.
        if (isEmptyStr(serviceName)) {
            callback.notifyError("服务名不能为空");
            return;
        }

        getServiceList(new CallBackString() {

            @Override
            public void onSucceed(String result) {
                onListLoaded((String) result);
            }

            @Override
            public void onError(String error) {
                callback.notifyError(error);
            }

            public void onListLoaded(final String result) {
                // Parsing runs on a separate thread. changeServiceMethod then starts its own
                // initHttp thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String serviceId = "";
                        boolean isSuccess = false;
                        try {
                            JSONObject object = new JSONObject(result);
                            // getJSONArray throws when content is missing, and that is treated as
                            // not found. The first matching title wins because of the break,
                            // whereas deleteServiceByName keeps the last match.
                            JSONArray array = object.getJSONArray("content");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject serviceObject = (JSONObject) array.get(i);
                                if (serviceObject.optString("resTitle").equals(serviceName)) {
                                    isSuccess = true;
                                    serviceId = serviceObject.optString("id");
                                    break;
                                }
                            }
                        } catch (JSONException e) {
                            isSuccess = false;
                            e.printStackTrace();
                        }

                        if (!isSuccess) {
                            callback.notifyError("请传入正确的服务名");
                            return;
                        }

                        changeServiceMethod(serviceId, opencation, callback);
                    }
                }).start();
            }
        });

    }

    /**
     * 根据serviceId改变服务属性
     *
     * @param serviceId  服务id
     * @param opencation true:公开,其他:不公开
     * @param callback
     */
    public static void changeServiceVisiblity(final String serviceId, final boolean opencation, final CallBackString callback) {
        // Fails on the caller's thread for an empty id.
        if (isEmptyStr(serviceId)) {
            callback.notifyError("id不能为空");
            return;
        }

        getServiceList(new CallBackString() {
            @Override
            public void onSucceed(String result) {
                onListLoaded((String) result);
            }

            @Override
            public void onError(String error) {
                callback.notifyError(error);
            }

            public void onListLoaded(final String result) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean isSuccess = false;
                        try {
                            JSONObject object = new JSONObject(result);
                            JSONArray array = object.getJSONArray("content");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject serviceObject = (JSONObject) array.get(i);
                                // Only confirms that the id appears in the user's own service list
                                // before changing its sharing.
                                if (serviceObject.optString("id").equals(serviceId)) {
                                    isSuccess = true;
                                    break;
                                }
                            }

                        } catch (JSONException e) {
                            isSuccess = false;
                            e.printStackTrace();

                        }
                        if (!isSuccess) {
                            callback.notifyError("请传入正确的服务id");
                            return;
                        }

                        changeServiceMethod(serviceId, opencation, callback);
                    }
                }).start();
            }
        });

    }

    /**
     * Changes a service's sharing with one PUT of a hand-built JSON body. The saved session key is
     * sent as the Cookie header.
     */
    private static void changeServiceMethod(String publishId, boolean opencation, final CallBackString callback) {
        final String url = "https://www.supermapol.com/web/services/sharesetting.json";
        // For example, id 42 public gives
        // {"ids":[42],"entities":[{"entityType":"USER","entityName":"GUEST","permissionType":"READ"}]},
        // and private gives {"ids":[42],"entities":[]}. The id goes in without quotes, so it is a
        // JSON number only when it is numeric.
        final String body = "{\"ids\":[" + publishId + "],\"entities\":"
                + (opencation ? "[{\"entityType\":\"USER\",\"entityName\":\"GUEST\",\"permissionType\":\"READ\"}]" : "[]") + "}";
        initHttp(new CommonHandler.EmptyArg() {
            @Override
            public void handle() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Cookie", getDefaultJsessionidCookie());
                httpPut(url, null, headers, body, new CommonHandler.TwoArg<Boolean, HttpResponse>() {
                    @Override
                    public void handle(Boolean a, HttpResponse b) {
                        onResult(a, b);
                    }

                    public void onResult(boolean succeeded, HttpResponse var1) {
                        if (!succeeded) {
                            String errorCode = getResponseErrorCode(var1);
                            callback.notifyError(errorCode);
                            return;
                        }

                        boolean isSucced = false;
                        try {
                            String resultStr = EntityUtils.toString(var1.getEntity(), "UTF-8");
                            JSONObject jsonObject = new JSONObject(resultStr);
                            // A 200 answer is not enough: the JSON field succeed must also be
                            // true.
                            isSucced = jsonObject.getBoolean("succeed");
                        } catch (IOException e) {
                            isSucced = false;
                            e.printStackTrace();
                        } catch (JSONException e) {
                            isSucced = false;
                            e.printStackTrace();
                        }

                        if (isSucced) {
                            callback.notifySucceed("改变数据状态成功", var1);
                            return;
                        }

                        callback.notifyError("改变数据状态失败");
                    }
                });

            }
        });

    }

    /**
     * 根据文件名称,改变数据属性
     *
     * @param fileName   文件名
     * @param opencation true:公开,其他:不公开
     * @param callback
     */
    public static void changeDataVisiblityByName(final String fileName, final boolean opencation, final CallBackString callback) {
        // Fails on the caller's thread for an empty name, then resolves the name through the full
        // data list.
        if (isEmptyStr(fileName)) {
            callback.notifyError("数据名称不能为空");
            return;
        }

        getDataList(new CallBackString() {

            @Override
            public void onSucceed(String result) {
                onListLoaded((String) result);
            }

            @Override
            public void onError(String error) {
                callback.notifyError(error);
            }

            public void onListLoaded(String result) {
                // Same extension-insensitive match as deleteData; an unknown name fails with its
                // own message.
                String fileId = getDataIdByName(result, fileName);
                if (fileId == null) {
                    callback.notifyError("请输入正确的数据名称");
                    return;
                }

                changeDataVisiblity(fileId, opencation, callback);
            }
        });

    }

    /**
     * 根据dataId,改变数据属性
     *
     * @param fileId     文件id
     * @param opencation true:公开,其他:不公开
     * @param callback
     */
    public static void changeDataVisiblity(final String fileId, final boolean opencation, final CallBackString callback) {
        // Fails on the caller's thread for an empty id. The id is then concatenated into the
        // sharing path.
        if (isEmptyStr(fileId)) {
            callback.notifyError("id不能为空");
            return;
        }

        final String url = "https://www.supermapol.com/web/mycontent/datas/" + fileId + "/sharesetting.json";
        initHttp(new CommonHandler.EmptyArg() {
            @Override
            public void handle() {
                // The body is only the entity array: GUEST with DOWNLOAD permission when public,
                // and [] otherwise.
                String params = opencation ? "[{\"entityType\":\"USER\",\"entityName\":\"GUEST\",\"dataPermissionType\":\"DOWNLOAD\"}]" : "[]";
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Cookie", getDefaultJsessionidCookie());
                httpPut(url, null, headers, params, new CommonHandler.TwoArg<Boolean, HttpResponse>() {
                    @Override
                    public void handle(Boolean a, HttpResponse b) {
                        onResult(a, b);
                    }

                    public void onResult(boolean succeeded, HttpResponse var1) {
                        if (!succeeded) {
                            String errorCode = getResponseErrorCode(var1);
                            callback.notifyError(errorCode);
                            return;
                        }

                        boolean isSucced = false;
                        try {
                            String resultStr = EntityUtils.toString(var1.getEntity(), "UTF-8");
                            JSONObject jsonObject = new JSONObject(resultStr);
                            // Success again needs succeed true in the JSON answer, not just status
                            // 200.
                            isSucced = jsonObject.getBoolean("succeed");
                        } catch (IOException e) {
                            isSucced = false;
                            e.printStackTrace();
                        } catch (JSONException e) {
                            isSucced = false;
                            e.printStackTrace();
                        }

                        if (isSucced) {
                            callback.notifySucceed("改变数据状态成功", var1);
                            return;
                        }

                        callback.notifyError("改变数据状态失败");
                    }
                });
            }
        });


    }

    /**
     * 根据数据名称发布服务
     *
     * @param dataName    数据名称
     * @param serviceType 服务类型
     * @param callback
     */
    public static void publishService(String dataName, EnumServiceType serviceType, CallBackString callback) {
        // Fails on the caller's thread for an empty name, then resolves the name to a data id from
        // the full data list.
        if (isEmptyStr(dataName)) {
            callback.notifyError("数据名称不能为空");
            return;
        }

        getDataList(new CallBackString() {
            @Override
            public void onSucceed(String result) {
                onListLoaded((String) result);
            }

            @Override
            public void onError(String error) {
                callback.notifyError(error);
            }

            public void onListLoaded(String result) {
                // An unknown name reaches the parse-failure message, because getDataIdByName
                // returns null both when nothing matches and when the JSON cannot be parsed.
                String dataId = getDataIdByName(result, dataName);
                if (dataId != null) {
                    publishServiceById(dataId, serviceType, callback);
                } else {
                    callback.notifyError("解析数据失败");
                }
            }
        });


    }

    /**
     * 根据id发布服务
     *
     * @param dataId
     * @param serviceType 服务类型
     * @param callback
     */
    @SuppressWarnings("unchecked")
    public static void publishServiceById(final String dataId, final EnumServiceType serviceType, final CallBackString callback) {
        // Publishing takes two requests: an OkHttp PUT that starts the publish and returns a
        // service id, then a GET that queries the publish status for that id.
        final String postRrl = "https://www.supermapol.com/web/mycontent/datas/" + dataId + "/publishstatus.json";

        initHttp(new CommonHandler.EmptyArg() {
            @Override
            public void handle() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("serviceType", serviceType.name());

                // Adds a key named true with an empty value; together with serviceType the query
                // looks like ?serviceType=T&true=, in HashMap order.
                params.put("true", "");
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Cookie", getDefaultJsessionidCookie());
                // The first request goes through OkHttp with the text body true. Its callback runs
                // later on an OkHttp thread, outside initHttp's lock.
                okhttpPut(postRrl, params, headers, "true", new CommonHandler.TwoArg<Boolean, Object>() {
                    @Override
                    public void handle(Boolean a, Object b) {
                        onResult(a, b);
                    }

                    public void onResult(boolean succeeded, Object var1) {
                        if (!succeeded) {
                            callback.notifyError("发布失败");
                            return;
                        }

                        boolean isSucced = false;
                        String serviceId = null;
                        try {
                            String resultStr = (String) var1;
                            JSONObject jsonObject = new JSONObject(resultStr);
                            isSucced = jsonObject.optBoolean("succeed");
                            // customResult from the first answer is used as the service id for the
                            // status query; optString gives an empty string when it is missing.
                            serviceId = jsonObject.optString("customResult");
                        } catch (JSONException e) {
                            isSucced = false;
                            e.printStackTrace();
                        }

                        if (!isSucced) {
                            callback.notifyError("第一次请求失败");
                            return;
                        }


                        // The second request uses the rjson status resource with forPublish=true
                        // and the saved session through httpGetDefault. It succeeds only when
                        // succeed is true.
                        String url = "https://www.supermapol.com/web/mycontent/datas/" + dataId + "/publishstatus.rjson";
                        Map<String, String> params = new HashMap<String, String>();
                        if (serviceId != null) {
                            params.put("dataServiceId", serviceId);
                        }
                        params.put("forPublish", "true");
                        httpGetDefault(url, params, null, new CommonHandler.TwoArg<Boolean, HttpResponse>() {
                            @Override
                            public void handle(Boolean a, HttpResponse b) {
                                onResult(a, b);
                            }

                            public void onResult(boolean succeeded, HttpResponse var1) {
                                if (!succeeded) {
                                    String errorCode = getResponseErrorCode(var1);
                                    callback.notifyError(errorCode);
                                    return;
                                }

                                boolean isSucced = false;
                                try {
                                    String resultStr = EntityUtils.toString(var1.getEntity(), "UTF-8");
                                    JSONObject jsonObject = new JSONObject(resultStr);
                                    isSucced = jsonObject.getBoolean("succeed");
                                } catch (IOException e) {
                                    isSucced = false;
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    isSucced = false;
                                    e.printStackTrace();
                                }

                                if (isSucced) {
                                    callback.notifySucceed("发布成功", var1);
                                    return;
                                }

                                callback.notifyError("发布失败");
                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * Fetches every data item at once (page 1 with Integer.MAX_VALUE rows) for the name lookups.
     */
    private static void getDataList(CallBackString callback) {
        getDataList(1, Integer.MAX_VALUE, MyContentOderBy.LASTMODIFIEDTIME, OderType.DESC, callback);
    }

    /**
     * 根据当前页以及当前页的数据条数，获取用户数据
     *
     * @param currentIndex 当前页
     * @param pageSize     当前页的数据条数
     * @param callback
     */
    public static void getDataList(int currentIndex, int pageSize, CallBackString callback) {
        // Public paged form that always orders by last-modified time, descending.
        getDataList(currentIndex, pageSize, MyContentOderBy.LASTMODIFIEDTIME, OderType.DESC, callback);
    }

    /**
     * 根据当前页以及当前页的数据条数，获取用户数据
     *
     * @param currentIndex 当前页
     * @param pageSize     当前页的数据条数
     * @param oderBy
     * @param oderType
     * @param callback
     */
    private static void getDataList(final int currentIndex, final int pageSize, final MyContentOderBy oderBy, final OderType oderType,
                                    final CallBackString callback) {
        // Lists the user's data with the saved session and hands back the raw JSON text.
        initHttp(new CommonHandler.EmptyArg() {
            @Override
            public void handle() {
                String url = "https://www.supermapol.com/web/mycontent/datas.json";
                Map<String, String> params = new HashMap<String, String>();
                params.put("t", String.valueOf(getCurrentDate().getTime()));
                params.put("currentPage", currentIndex + "");
                params.put("pageSize", pageSize + "");
                params.put("orderBy", oderBy.name());
                params.put("orderType", oderType.name());

                httpGetDefault(url, params, null, new CommonHandler.TwoArg<Boolean, HttpResponse>() {
                    @Override
                    public void handle(Boolean a, HttpResponse b) {
                        onResult(a, b);
                    }

                    public void onResult(boolean succeeded, HttpResponse var1) {
                        if (!succeeded) {
                            // This error text has no colon, for example error Code404, unlike
                            // getResponseErrorCode. With no response it is just error Code.
                            String errorCode = "error Code";

                            if (var1 != null) {
                                errorCode += var1.getStatusLine().getStatusCode();
                            }
                            callback.notifyError(errorCode);
                            return;
                        }

                        try {
                            String resutStr = EntityUtils.toString(var1.getEntity(), "UTF-8");
                            callback.notifySucceed(resutStr, var1);
                            return;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });

    }

    /**
     * Same full-list shortcut as getDataList, used for a keyword search.
     */
    private static void findDataListByKeyWords(String keyword, CallBackString callback) {
        findDataListByKeyWords(1, Integer.MAX_VALUE, keyword, callback);
    }

    /**
     * 获取按文件名过滤的数据列表
     *
     * @param currentIndex 当前页
     * @param pageSize     当前页的数据条数
     * @param key          关键字
     * @param callback
     */
    private static void findDataListByKeyWords(final int currentIndex, final int pageSize, String key, final CallBackString callback) {
        // Fails on the caller's thread for an empty keyword.
        if (isEmptyStr(key)) {
            callback.notifyError("数据名不能为空");
            return;
        }

        initHttp(new CommonHandler.EmptyArg() {
            @Override
            public void handle() {
                String url = "https://www.supermapol.com/web/mycontent/datas.json";
                Map<String, String> params = new HashMap<String, String>();
                params.put("t", String.valueOf(getCurrentDate().getTime()));
                params.put("currentPage", currentIndex + "");
                params.put("pageSize", pageSize + "");
                params.put("orderBy", MyContentOderBy.LASTMODIFIEDTIME.name());
                params.put("orderType", OderType.DESC.name());
                params.put("filterFields", "[\"FILENAME\"]");

                httpGetDefault(url, params, null, new CommonHandler.TwoArg<Boolean, HttpResponse>() {
                    @Override
                    public void handle(Boolean a, HttpResponse b) {
                        onResult(a, b);
                    }

                    public void onResult(boolean succeeded, HttpResponse var1) {
                        if (!succeeded) {
                            String errorCode = "error Code";

                            if (var1 != null) {
                                errorCode += var1.getStatusLine().getStatusCode();
                            }
                            callback.notifyError(errorCode);
                            return;
                        }

                        try {
                            String resutStr = EntityUtils.toString(var1.getEntity(), "UTF-8");
                            callback.notifySucceed(resutStr, var1);
                            return;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });

    }

    /**
     * 邮箱注册
     *
     * @param email    邮箱
     * @param nickName 昵称
     * @param password 密码
     * @param callback
     */
    public static void registerWithEmail(final String email, final String nickName, final String password, final CallBackString callback) {
        // Checks the email against checkEmail, then the nickname, then the password, all on the
        // caller's thread.
        if (!checkEmail(email)) {
            callback.notifyError("请输入正确的邮箱号");
            return;
        }
        if (isEmptyStr(nickName)) {
            callback.notifyError("昵称不能为空");
            return;
        }
        if (isEmptyStr(password)) {
            callback.notifyError("密码不能为空");
            return;
        }

        // Two requests on one client: the register page supplies execution, _eventId and submit,
        // and the post must carry that page's JSESSIONID.
        initHttp(new CommonHandler.EmptyArg() {
            @Override
            public void handle() {
                // 第一次请求注册页，获取execution和_eventId
                httpGet(emailRegisterPageUrl, new CommonHandler.TwoArg<Boolean, HttpResponse>() {
                    @Override
                    public void handle(Boolean a, HttpResponse b) {
                        onResult(a, b);
                    }

                    public void onResult(boolean succeeded, HttpResponse response) {
                        if (!succeeded) {
                            callback.notifyError("注册失败");
                            return;
                        }

                        Map<String, String> params = null;
                        try {
                            // Inputs missing from the page become empty strings rather than being
                            // left out.
                            params = analysisParams(EntityUtils.toString(response.getEntity()), "execution", "_eventId", "submit");
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.notifyError("注册失败");
                            return;
                        }
                        params.put("email", email);
                        params.put("nickname", nickName);
                        params.put("password", password);

                        Map<String, String> headers = new HashMap<String, String>();
                        // The session cookie from the page request is copied into an explicit
                        // Cookie header on the post.
                        if (getJsessionidCookie(response) != null) {
                            headers.put("Cookie", getJsessionidCookie(response));
                        } else {
                            callback.notifyError("there is no jsessionid,分析网页出错");
                            return;
                        }
                        httpPost(emailRegisterUrl, params, headers, null, new CommonHandler.TwoArg<Boolean, HttpResponse>() {
                            @Override
                            public void handle(Boolean a, HttpResponse b) {
                                onResult(a, b);
                            }

                            public void onResult(boolean succeeded, HttpResponse response) {
                                if (!succeeded) {
                                    callback.notifyError("注册失败");
                                    return;
                                }

                                try {
                                    String resultStr = EntityUtils.toString(response.getEntity());
                                    // Errors are recognised by fixed texts in the returned HTML.
                                    // Any other 200 page counts as a sent verification mail.
                                    if (resultStr.contains("邮箱已注册")) {
                                        callback.notifyError("邮箱已注册");
                                        return;
                                    }

                                    if (resultStr.contains("昵称已存在")) {
                                        callback.notifyError("昵称已存在");
                                        return;
                                    }

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    callback.notifyError("注册失败");
                                    return;
                                }

                                callback.notifySucceed("验证邮件已发送到邮箱", response);
                            }
                        });
                    }
                });
            }
        });


    }

    /**
     * 根据手机号、昵称、验证码、密码执行注册
     *
     * @param phoneNumber      手机号
     * @param nickName         昵称
     * @param verificationCode 短信验证码
     * @param password         密码
     * @param callback
     */
    public static void registerWithPhone(final String phoneNumber, final String nickName, final String verificationCode, final String password,
                                         final CallBackString callback) {
        // The phone must match checkPhone; the other three fields must be non-empty. All checks
        // run on the caller's thread.
        if (!checkPhone(phoneNumber)) {
            callback.notifyError("请输入正确的手机号");
            return;
        }

        if (isEmptyStr(nickName)) {
            callback.notifyError("昵称不能为空");
            return;
        }
        if (isEmptyStr(verificationCode)) {
            callback.notifyError("验证码不能为空");
            return;
        }
        if (isEmptyStr(password)) {
            callback.notifyError("密码不能为空");
            return;
        }

        initHttp(new CommonHandler.EmptyArg() {
            @Override
            public void handle() {
                // Needs the page saved by sendSMSVerifyCodeWithPhoneNumber. This call gets a fresh
                // client, so that page's session is carried only by phoneFlowCookie.
                if (phoneFlowPage == null) {
                    callback.notifyError("请先获取验证码");
                    return;
                }
                // Reads execution and _eventId_register from the stored page. The SMS code goes in
                // the SMSVerifyCode field.
                Map<String, String> params = analysisParams(phoneFlowPage, "execution", "_eventId_register");
                params.put("phoneNumber", phoneNumber);
                params.put("nickname", nickName);
                params.put("SMSVerifyCode", verificationCode);
                params.put("password", password);

                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Cookie", phoneFlowCookie);
                httpPost(phoneRegisterUrl, params, headers, null, new CommonHandler.TwoArg<Boolean, HttpResponse>() {
                    @Override
                    public void handle(Boolean a, HttpResponse b) {
                        onResult(a, b);
                    }

                    public void onResult(boolean succeeded, HttpResponse response) {
                        if (!succeeded) {
                            callback.notifyError("注册失败");
                            return;
                        }
                        try {
                            String resultStr = EntityUtils.toString(response.getEntity());
                            // Three known error texts are checked in order; anything else on a 200
                            // page counts as a successful registration.
                            if (resultStr.contains("手机号已注册")) {
                                callback.notifyError("手机号已注册");
                                return;
                            }

                            if (resultStr.contains("昵称已存在")) {
                                callback.notifyError("昵称已存在");
                                return;
                            }

                            if (resultStr.contains("短信验证码错误")) {
                                callback.notifyError("短信验证码错误");
                                return;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.notifyError("注册失败");
                            return;
                        }

                        callback.notifySucceed("注册成功", response);

                    }
                });

            }
        });

    }

    /**
     * 根据手机号发送验证码（第一次请求注册页获取execution，第二次请求发送短信验证码）
     *
     * @param phoneNumber 手机号
     * @param callback
     */
    public static void sendSMSVerifyCodeWithPhoneNumber(final String phoneNumber, final CallBackString callback) {
        // Fails on the caller's thread for an empty number; no pattern check is made here.
        if (isEmptyStr(phoneNumber)) {
            callback.notifyError("手机号不能为空");
            return;
        }

        initHttp(new CommonHandler.EmptyArg() {
            @Override
            public void handle() {
                // 第一次请求，获取execution和_eventId
                httpGet(phoneSendCodePageUrl, new CommonHandler.TwoArg<Boolean, HttpResponse>() {
                    @Override
                    public void handle(Boolean a, HttpResponse b) {
                        onResult(a, b);
                    }

                    public void onResult(boolean succeeded, HttpResponse response) {
                        if (!succeeded) {
                            callback.notifyError("获取验证码失败");
                            return;
                        }

                        Map<String, String> params = null;
                        try {
                            // The page and cookie stay in static fields for registerWithPhone. A
                            // later call overwrites both, so registration must use the code from
                            // the latest request.
                            phoneFlowPage = null;
                            phoneFlowPage = EntityUtils.toString(response.getEntity());
                            // Takes execution and _eventId_send from the page; the phone number is
                            // then added to the same map.
                            params = analysisParams(phoneFlowPage, "execution", "_eventId_send");
                            phoneFlowCookie = getJsessionidCookie(response);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.notifyError("获取验证码失败");
                            return;
                        }
                        params.put("phoneNumber", phoneNumber);

                        Map<String, String> headers = new HashMap<String, String>();
                        headers.put("Cookie", phoneFlowCookie);
                        httpPost(phoneSendCodeUrl, params, headers, null, new CommonHandler.TwoArg<Boolean, HttpResponse>() {
                            @Override
                            public void handle(Boolean a, HttpResponse b) {
                                onResult(a, b);
                            }

                            public void onResult(boolean succeeded, HttpResponse response) {
                                if (!succeeded) {
                                    callback.notifyError("获取验证码失败");
                                    return;
                                }
                                // Any 200 answer counts as sent; the body is not checked.
                                callback.notifySucceed("验证码发送成功", response);

                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * 登录
     *
     * @param userName 用户名(为昵称或者邮箱)
     * @param password 密码
     * @param callback
     */
    public static void login(String userName, String password, LoginCallback callback) {
        // The callback is stored before any check, so it replaces the listener of any login still
        // in progress.
        loginCallback = callback;
        // Proceeds when at least one of the two values is non-null. When both are null nothing
        // happens and no callback fires.
        if (userName != null || password != null) {
            if (loginSession == null) {
                loginSession = new LoginSession();
            }

            OnlineService.userName = userName;
            OnlineService.password = password;

            new Thread(new Runnable() {

                // The run method is synchronized on its own new Runnable, so it orders nothing
                // between calls; serialisation comes only from the class lock below.
                @Override
                public synchronized void run() {
                    if (context != null && !isNetworkConnected(context)) {
                        Log.e("SuperMap", "无网络连接");
                        // Failure here goes through messageHandler, while the later steps call
                        // loginCallback directly on this worker thread.
                        printInfo("无网络连接", 12306);
                        return;
                    }
                    synchronized (OnlineService.class) {
                        // Login builds its own client instead of calling initHttp. All steps run
                        // under the same class lock, so no other request can replace the client
                        // mid-login.
                        if (httpClient != null) {
                            httpClient.getConnectionManager().shutdown();
                            httpClient = null;
                        }

                        loginSession.reset();
                        initHttpClient();
                        // First step: loads the login page and stores JSESSIONID, lt, _eventId and
                        // execution. The second step posts the credentials, and a Location header
                        // in its answer means they were accepted.
                        if (!sendFirstRequest()) {
                            return;
                        }

                        if (!sendSecondRequest()) {
                            return;
                        }
                        // Keeps the store holding the signed-in cookies so that initAccountInfo
                        // can reinstall it on later clients.
                        cookieStore = httpClient.getCookieStore();

                        // Follows the accepted redirect, loads the user info, saves the session
                        // key to preferences and confirms with the home page.
                        sendThirdRequest(false);
                    }
                }
            }).start();

        }

    }

    /**
     * 手机账户登录
     *
     * @param phoneNumber 手机号
     * @param password    密码
     * @param callback
     */
    public static void loginByPhoneNumber(String phoneNumber, String password, LoginCallback callback) {

        // The checks below run on the caller's thread and call the listener directly. The network
        // check needs a context.
        loginCallback = callback;

        if (phoneNumber == null && password == null) {
            loginCallback.loginFailed("手机号和密码不能为空");
            return;
        }

        if (callback == null) {
            loginCallback.loginFailed("回调不能为空");
            return;
        }

        if (context != null && !isNetworkConnected(context)) {
            loginCallback.loginFailed("无网络连接");
            return;
        }

        if (loginSession == null) {
            loginSession = new LoginSession();
        }

        OnlineService.userName = phoneNumber;
        OnlineService.password = password;

        // Runs through initHttp, so the steps get a fresh client and hold the class lock.
        initHttp(new CommonHandler.EmptyArg() {
            @Override
            public void handle() {
                loginSession.reset();
                if (!sendFirstRequest()) {
                    printInfo("注册失败", 12306);
                    return;
                }
                // Same form as sendSecondRequest plus loginType PHONE_TYPE and a submit field,
                // sent through httpPost, which never follows redirects.
                String url = loginUrl;
                Map<String, String> params = new HashMap<String, String>();
                params.put("loginType", "PHONE_TYPE");
                params.put("username", userName);
                params.put("password", OnlineService.password);
                params.put("lt", loginSession.loginTicket);
                params.put("execution", loginSession.execution);
                params.put("_eventId", loginSession.eventId);
                try {
                    params.put("submit", new String("登录".getBytes("gbk"), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Cookie", loginSession.cookie);
                httpPost(url, params, headers, null, new CommonHandler.TwoArg<Boolean, HttpResponse>() {
                    @Override
                    public void handle(Boolean a, HttpResponse b) {
                        onResult(a, b);
                    }

                    public void onResult(boolean succeeded, HttpResponse response) {
                        // Only a 302 continues. httpPost reports success for 200 alone, so a 200
                        // page, a missing response or any other status ends in failure.
                        if (succeeded || response == null || response.getStatusLine().getStatusCode() != 302) {
                            printInfo("注册失败", 12306);
                            return;
                        }

                        // The 302's Location is where sendThirdRequest goes next, looking the user
                        // up by phoneNumber because loginByPhone is true.
                        loginSession.location = getLocation(response);
                        cookieStore = httpClient.getCookieStore();
                        if (loginSession.location == null) {
                            printInfo("用户名或用户密码错误", 12306);
                            return;
                        }

                        sendThirdRequest(true);
                    }
                });
            }
        });

    }

    /**
     * 注销当前账户,同logout(null)一样
     */
    @Deprecated
    public static void logout() {
        // Same as logout(null), which runs with no listener.
        logout(null);
    }

    /**
     * 注销online,如果之前有登录的情况,会执行注销操作
     *
     * @param callback 可为null
     */
    public static void logout(final CallBackString callback) {
        // Sends the logout request from a new thread. The outcome reaches the callback only when
        // one was given.
        new Thread(new Runnable() {

            @Override
            public synchronized void run() {
                HttpGet httpGet = new HttpGet("http://www.supermapol.com/services/security/logout");
                try {
                    // Sends the request only when a login completed and a client exists; otherwise
                    // it reports failure without any network call.
                    if (loggedIn && httpClient != null) {
                        // Redirects are off so that the server's 301 answer itself is seen; only
                        // that status counts as logged out.
                        httpGet.getParams().setParameter(ClientPNames.HANDLE_REDIRECTS, false);
                        HttpResponse response = httpClient.execute(httpGet);
                        if (response.getStatusLine().getStatusCode() == 301) {
                            // Preferences are wiped, then onlineSecretKey is written as an empty
                            // string. After that, httpGetDefault sends a JSESSIONID cookie with an
                            // empty value.
                            SharedPreferences.Editor edit = mSharedPreferences.edit();
                            edit.clear();
                            edit.commit();
                            edit.putString("onlineSecretKey", "");
                            edit.commit();
                            // The shutdown runs under the class lock so it cannot interleave with
                            // initHttp or login replacing the client.
                            synchronized (OnlineService.class) {
                                httpClient.getConnectionManager().shutdown();
                                httpClient = null;
                            }
                            loggedIn = false;
                            // Dropping cookieStore keeps later account-manager requests from
                            // reusing the old session.
                            clear();
                            System.out.println("注销成功");
                            if (callback != null) {
                                callback.onSucceed("注销成功");
                            }
                        } else {
                            Log.e("OnlineLogout", "注销失败");
                            if (callback != null) {
                                callback.notifyError("注销失败");
                            }
                        }
                    } else {
                        System.out.println("you don't login online");
                        if (callback != null) {
                            callback.notifyError("注销失败");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.notifyError("注销失败");
                    }
                } finally {
                    // Abort releases the connection whatever the outcome, once the response has
                    // been checked.
                    if (httpGet != null) {
                        httpGet.abort();
                    }
                }
            }
        }).start();

    }

    /**
     * Only null and the empty string count as empty; whitespace does not.
     */
    private static boolean isEmptyStr(String str) {
        if (str == null || str.equals("")) {
            return true;
        }
        return false;
    }

    /**
     * Builds a client only when none exists. initHttp and login null the field first, so each of
     * them gets a new client. Socket read and connect timeouts are set to 1000000 ms.
     */
    private static void initHttpClient() {
        if (httpClient == null) {
            httpClient = OnlineService.CloseableHttpClientFactory.getInstance().createHttpClient();
            httpClient.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 1000000);
            httpClient.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 1000000);
        }
    }

    /**
     * Posts to messageHandler, so loginCallback runs on that handler's Looper thread; the text
     * travels in obj.
     */
    private static void printInfo(String info, int hanlderCode) {
        Message message = messageHandler.obtainMessage(hanlderCode);
        message.obj = info;
        messageHandler.sendMessage(message);
    }

    /**
     * True only when an active network is both available and connected. A null context gives
     * false.
     */
    private static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = null;
        if (context != null) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null) {
            NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo.isAvailable() && mNetworkInfo.isConnected()) {
                Log.i("Devices", "Network is available");
                return true;
            }
        }
        Log.e("Devices", "Network isn't available");
        return false;
    }

    /**
     * Builds a GET from an already-parsed URI with a Chinese-first Accept-Language header. httpGet
     * and the first login step use it.
     */
    private static HttpGet getHttpGet(URI uri) {
        HttpGet httpGet = new HttpGet();
        httpGet.setURI(uri);
        httpGet.setHeader("Accept-Language", "zh-CN,zh;q=0.9");
        return httpGet;
    }

    /**
     * Presets the form content type. httpPut may add a StringEntity body and may override the
     * header with a caller header of the same name.
     */
    private static HttpPut getHttpPut(URI uri) {
        HttpPut httpPut = new HttpPut();
        httpPut.setURI(uri);
        httpPut.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        return httpPut;
    }

    /**
     * Used only where an Apache DELETE is needed; httpDelete itself uses OkHttp.
     */
    private static HttpDelete getHttpDelete(URI uri) {
        HttpDelete httpDelete = new HttpDelete();
        httpDelete.setURI(uri);
        httpDelete.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        return httpDelete;
    }

    /**
     * Returns true only when the login page answers 200 and a JSESSIONID cookie exists. Redirects
     * are off, so a redirecting page counts as a bad status. An IOException reports loginFailed
     * here; other failures are reported in analysisResponseContent.
     */
    private static boolean sendFirstRequest() {
        boolean isLoadPage = false;
        HttpGet httpGet = null;
        try {
            httpGet = getHttpGet(new URI(loginUrl));
            httpGet.getParams().setParameter(ClientPNames.HANDLE_REDIRECTS, false);
            isLoadPage = analysisResponseContent(httpClient.execute(httpGet));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            if (loginCallback != null) {
                loginCallback.loginFailed("登录失败");
            }
        } finally {
            if (httpGet != null) {
                httpGet.abort();
            }
        }
        return isLoadPage;
    }

    /**
     * Reads JSESSIONID from the shared client's cookie store, not from the response headers, and
     * the last matching cookie wins. For example, a value ABC is stored as JSESSIONID=ABC.
     */
    private static boolean analysisResponseContent(HttpResponse response) {
        List<Cookie> cookies = httpClient.getCookieStore().getCookies();
        String cookie = null;

        for (Cookie c : cookies) {
            if ("JSESSIONID".equals(c.getName())) {
                cookie = c.getName() + "=" + c.getValue();
            }

        }

        if (cookie == null || cookie.isEmpty()) {
            if (loginCallback != null) {
                loginCallback.loginFailed("there is no jsessionid,分析网页出错");
            }
            return false;
        }

        // The cookie is kept even when the status check below then fails.
        loginSession.cookie = cookie;
        try {
            String result = EntityUtils.toString(response.getEntity(), Charset.UTF8.name());
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == 200) {
                Document document = Jsoup.parse(result);
                // Reads the hidden inputs lt, _eventId and execution. A missing input yields an
                // empty string, because Elements.attr returns that when nothing matches.
                Elements selLoginTicket = document.select("input[name=lt]");
                loginSession.loginTicket = selLoginTicket.attr("value");

                Elements selEventId = document.select("input[name=_eventId]");
                loginSession.eventId = selEventId.attr("value");

                Elements selExecution = document.select("input[name=execution]");
                loginSession.execution = selExecution.attr("value");

                return true;
            } else {
                if (loginCallback != null) {
                    loginCallback.loginFailed("Error Code " + response.getStatusLine().getStatusCode());
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Posts the credentials with the cookie and hidden fields from the first step. Redirects are
     * off so the answer's Location header stays visible; its presence is the only success test.
     * Any exception reports a login failure.
     */
    private static boolean sendSecondRequest() {
        boolean loginAsDate = false;
        String url = loginUrl;
        HttpPost httpPost = getHttpPost(url);
        httpPost.getParams().setParameter(ClientPNames.HANDLE_REDIRECTS, false);

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("username", userName));
        params.add(new BasicNameValuePair("password", password));
        params.add(new BasicNameValuePair("lt", loginSession.loginTicket));
        params.add(new BasicNameValuePair("execution", loginSession.execution));
        params.add(new BasicNameValuePair("_eventId", loginSession.eventId));

        HttpEntity paramEntity = null;
        try {
            httpPost.setHeader("Cookie", loginSession.cookie);
            paramEntity = new UrlEncodedFormEntity(params);
            httpPost.setEntity(paramEntity);
            HttpResponse response = httpClient.execute(httpPost);
            loginSession.location = getLocation(response);

            if (loginSession.location == null) {
                if (loginCallback != null) {
                    loginCallback.loginFailed("用户名或用户密码错误");
                }
                return false;
            } else {
                loginAsDate = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (loginCallback != null) {
                loginCallback.loginFailed("登录失败");
            }
        } finally {
            if (httpPost != null) {
                httpPost.abort();
            }
        }
        return loginAsDate;
    }

    /**
     * Presets form content type, Accept-Language and keep-alive. httpPost replaces any of these
     * with a caller header of the same name through setHeader.
     */
    private static HttpPost getHttpPost(String url) {
        HttpPost httpPost = new HttpPost();
        try {
            httpPost.setURI(new URI(url));
            httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
            httpPost.setHeader("Accept-Language", "zh-CN,zh;q=0.9");
            httpPost.setHeader("Connection", "keep-alive");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpPost;
    }

    /**
     * Used for the redirect target in sendThirdRequest. Unlike the URI overload, it sets a form
     * Content-Type and no Accept-Language.
     */
    private static HttpGet getHttpGet(String url) {
        HttpGet httpGet = new HttpGet();
        try {
            httpGet.setURI(new URI(url));
            httpGet.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpGet;
    }

    /**
     * Returns the first Location header's value, or null when there is none. For example, a 302
     * carrying Location L gives L.
     */
    private static String getLocation(HttpResponse response) {
        if (response.getHeaders("Location").length == 0) {
            return null;
        }
        Header header = response.getHeaders("Location")[0];
        return header.getValue();
    }

    /**
     * This GET keeps default redirect handling, so the client follows the ticket redirects and
     * collects the new session cookie. The JSESSIONID value found afterwards becomes secKey and is
     * saved as onlineSecretKey, which later httpGetDefault and getDefaultJsessionidCookie calls
     * send.
     */
    private static void sendThirdRequest(boolean loginByPhone) {
        HttpGet httpGet = getHttpGet(loginSession.location);
        try {
            httpClient.execute(httpGet);
            String secKey = null;
            List<Cookie> cookies = httpClient.getCookieStore().getCookies();
            for (Cookie c : cookies) {
                if ("JSESSIONID".equals(c.getName())) {
                    loginSession.cookie = c.getName() + "=" + c.getValue();
                    secKey = c.getValue();
                }
            }

            String userInfo = null;
            // Phone logins look the user up by phoneNumber. Otherwise the lookup is by email when
            // userName passes checkEmail, else by nickname. The value is appended without
            // encoding.
            if (loginByPhone) {
                userInfo = connServerResult("https://www.supermapol.com/web/users/online.rjson?phoneNumber=" + userName, loginSession.cookie);
            } else {
                if (checkEmail(userName)) {
                    userInfo = connServerResult("https://www.supermapol.com/web/users/online.rjson?email=" + userName, loginSession.cookie);
                } else {
                    userInfo = connServerResult("https://www.supermapol.com/web/users/online.rjson?nickname=" + userName, loginSession.cookie);
                }
            }
            // A failed lookup leaves connServerResult returning null, and initUserName then
            // changes nothing.
            initUserName(userInfo);

            if (context != null) {
                String userDate = DateFormatString(getCurrentDate());
                SharedPreferences.Editor edit = mSharedPreferences.edit();
                // Preferences are cleared before writing, so keys from earlier sessions do not
                // survive. The username key receives the nickname.
                edit.clear();
                edit.commit();
                edit.putString("username", nickName);
                edit.putString("password", password);
                edit.putString("onlineSecretKey", secKey);
                edit.putString("currentDate", userDate);
                edit.commit();
            }

            finalRequest();
        } catch (Exception e) {
            e.printStackTrace();
            if (loginCallback != null) {
                loginCallback.loginFailed("登录失败");
            }
        } finally {
            httpGet.abort();
        }
    }

    /**
     * Confirms the login by loading the home page with the session cookie. Only a 200 sets
     * loggedIn and calls loginSuccess, which runs on this worker thread.
     */
    private static void finalRequest() {
        HttpGet httpGet = null;
        try {
            httpGet = getHttpGet(new URI("https://www.supermapol.com/"));
            httpGet.setHeader("Cookie", loginSession.cookie);
            HttpResponse response = httpClient.execute(httpGet);
            if (response.getStatusLine().getStatusCode() == 200) {
                loggedIn = true;
                System.out.println("登录成功");
                if (loginCallback != null) {
                    loginCallback.loginSuccess();
                }
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (httpGet != null) {
                httpGet.abort();
            }
        }

    }

    /**
     * Formats the login time stored in preferences using the pattern yyyy-MM-dd HH:mm:ss in the
     * default time zone, 19 characters long.
     */
    private static String DateFormatString(Date date) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = format.format(date);
        return dateString;

    }

    /**
     * Parses the user-info JSON. A null or malformed string throws inside the try and leaves all
     * four fields unchanged. userName is replaced with the email field, so after a nickname or
     * phone login getUserName returns the email; fields missing from the JSON become empty
     * strings.
     */
    private static void initUserName(String userInfo) {
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(userInfo);
            if (0 == 0) {
                nickName = jsonObj.optString("nickname").toString().trim();
            }
            if (0 == 0) {
                userName = jsonObj.optString("email").toString().trim();
            }
            email = jsonObj.optString("email").toString().trim();
            phoneNumber = jsonObj.optString("phoneNumber").toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取系统当前时间
     *
     * @return
     */
    private static Date getCurrentDate() {
        // The single clock source for the t query values and the saved login time.
        return new Date();

    }

    // 移动电话
    private static boolean checkPhone(String phone) {
        // Rejects anything that is not exactly 11 characters before running the pattern.
        if (phone.length() != 11) {
            return false;
        }

        // Needs a three-digit prefix from the listed groups followed by exactly eight digits, 3 +
        // 8 = 11. For example, 13812345678 matches as 138 plus 12345678, while 12012345678 fails
        // on its prefix.
        Pattern p = Pattern.compile("^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(166)|(17[0,1,3,5,6,7,8])|(18[0-9])|(19[8|9]))\\d{8}$");
        Matcher m = p.matcher(phone);
        return m.matches();

    }

    // 邮箱
    private static boolean checkEmail(String email) {
        // Null or empty input gives false without running the pattern.
        boolean flag = false;
        if (email != null && !"".equals(email)) {
            try {
                String check = "^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
                Pattern regex = Pattern.compile(check);
                Matcher matcher = regex.matcher(email);
                flag = matcher.matches();
            } catch (Exception e) {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Executes on the shared client with an explicit Cookie header. It returns the body only on
     * 200; any other status or an exception gives null.
     */
    private static String connServerResult(String url, String cookies) {
        HttpGet httpGet = new HttpGet(url);
        String result = null;
        try {
            httpGet.setHeader("Cookie", cookies);
            HttpResponse response = httpClient.execute(httpGet);
            if (response.getStatusLine().getStatusCode() == 200) {
                result = EntityUtils.toString(response.getEntity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            httpGet.abort();
        }
        return result;
    }

    /**
     * 根据文件名,下载存在ol上的文件
     *
     * @param context
     * @param fileName
     * @param localPath
     */
    public static void downloadFile(final Context context, final String fileName, String localPath) {
        // This overload has no listener: an unknown name or a list error ends with no notice to
        // the caller.
        downloadPath = localPath;

        getDataList(new CallBackString() {

            @Override
            public void onSucceed(String result) {
                onListLoaded((String) result);
            }

            @Override
            public void onError(String error) {

            }

            public void onListLoaded(String result) {
                String fileID = getDataIdByName(result, fileName);
                if (fileID != null) {
                    // Needs an earlier login call, because loginSession.cookie is read here and
                    // loginSession is only created by login.
                    DownLoadFile downLoadFile = new DownLoadFile(context, fileID, downloadPath, loginSession.cookie, null);
                    downLoadFile.downLoad();
                }
            }
        });

    }

    /**
     * 根据文件名,下载ol上的文件,并监听
     *
     * @param context
     * @param fileName
     * @param localPath
     * @param downLoadListener
     */
    public static void downloadFile(final Context context, final String fileName, String localPath, DownLoadFile.DownLoadListener downLoadListener) {
        // Same lookup as the overload above, but every failure path calls onFailure on the
        // listener.
        downloadPath = localPath;

        getDataList(new CallBackString() {

            @Override
            public void onSucceed(String result) {
                onListLoaded((String) result);
            }

            @Override
            public void onError(String error) {
                downLoadListener.onFailure();
            }

            public void onListLoaded(String result) {
                String fileID = getDataIdByName(result, fileName);
                if (fileID != null) {
                    // Passes the login cookie and the listener along. The path comes from the
                    // static field written at the start of this call.
                    DownLoadFile downLoadFile = new DownLoadFile(context, fileID, downloadPath, loginSession.cookie, downLoadListener);
                    downLoadFile.downLoad();
                } else {
                    downLoadListener.onFailure();
                }
            }

        });

    }

    /**
     * 根据文件id,下载存在ol上的文件,并监听
     *
     * @param context
     * @param fileId
     * @param localPath
     * @param downLoadListener
     */
    public static void downloadFileById(final Context context, final String fileId, final String localPath, DownLoadFile.DownLoadListener downLoadListener) {
        // Both id and path must be non-empty; otherwise onFailure runs synchronously on the
        // caller's thread.
        if (isEmptyStr(fileId) || isEmptyStr(localPath)) {
            downLoadListener.onFailure();
            return;
        }

        // Needs an earlier login call, because loginSession.cookie is read here.
        DownLoadFile downLoadFile = new DownLoadFile(context, fileId, localPath, loginSession.cookie, downLoadListener);
        downLoadFile.downLoad();

    }

    /**
     * 上传文件
     *
     * @param dataUrl
     * @param uploadPath
     */
    public static void uploadFile(final String dataUrl, String uploadPath) {
        // GetUpLoadID receives the login cookie here, which needs an earlier login call. The other
        // two overloads use the preference session key instead.
        OnlineService.uploadPath = uploadPath;
        uploadFileName = dataUrl;

        new GetUpLoadID(loginSession.cookie, dataUrl, new GetUpLoadID.GetUpLoadIDCallback() {
            @Override
            public void UpLoadID(String uploadID) {
                ProgressUploadFile progressUploadFile = new ProgressUploadFile();
                // The path and name are read from static fields when the upload id arrives, so a
                // later uploadFile call in between changes them for this upload.
                progressUploadFile.run(OnlineService.uploadPath, uploadFileName, uploadID, getDefaultJsessionidCookie(), null);
            }
        });
    }

    /**
     * 上传文件并监听
     *
     * @param dataUrl
     * @param uploadPath
     * @param upLoadListener
     */
    public static void uploadFile(final String dataUrl, String uploadPath, UpLoadFile.UpLoadListener upLoadListener) {
        OnlineService.uploadPath = uploadPath;
        uploadFileName = dataUrl;
        // Uses the saved preference session key, so it works after any completed login, even once
        // loginSession has been reset.
        new GetUpLoadID(getDefaultJsessionidCookie(), dataUrl, new GetUpLoadID.GetUpLoadIDCallback() {
            @Override
            public void UpLoadID(String uploadID) {
                ProgressUploadFile progressUploadFile = new ProgressUploadFile();
                progressUploadFile.run(OnlineService.uploadPath, uploadFileName, uploadID, getDefaultJsessionidCookie(), upLoadListener);
            }
        });
    }

    /**
     * 上传指定文件夹下指定格式的数据并监听
     *
     * @param dataUrl
     * @param uploadPath
     * @param dataPath
     * @param dataType
     * @param upLoadListener
     */
    public static void uploadFile(final String dataUrl, String uploadPath, String dataPath, DataType dataType, UpLoadFile.UpLoadListener upLoadListener) {
        OnlineService.uploadPath = uploadPath;
        uploadFileName = dataUrl;
        // The directory and the data type's toString value are also passed to GetUpLoadID;
        // otherwise this is the same as the listener overload.
        new GetUpLoadID(getDefaultJsessionidCookie(), dataUrl, dataPath, dataType.toString(), new GetUpLoadID.GetUpLoadIDCallback() {
            @Override
            public void UpLoadID(String uploadID) {
                ProgressUploadFile progressUploadFile = new ProgressUploadFile();
                progressUploadFile.run(OnlineService.uploadPath, uploadFileName, uploadID, getDefaultJsessionidCookie(), upLoadListener);
            }
        });
    }


    /**
     * Compares names without their last extension: roads.zip becomes roads and a.b.udb becomes
     * a.b, while a name without a dot is compared whole. The first match wins. A missing content
     * array or bad JSON gives null.
     */
    private static String getDataIdByName(String result, String name) {
        String id = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("content");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObjectContent = jsonArray.getJSONObject(i);
                String sourceFileName = jsonObjectContent.optString("fileName", null);
                if (sourceFileName != null) {
                    int lastIndex = sourceFileName.lastIndexOf(".");
                    sourceFileName = lastIndex >= 0 ? sourceFileName.substring(0, lastIndex) : sourceFileName;

                    if (sourceFileName.equals(name)) {
                        id = jsonObjectContent.optString("id");
                        break;
                    }
                }

            }
        } catch (JSONException e) {
            id = null;
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Only .zip entries are considered: roads.zip minus its four-character suffix gives roads.
     * Within the first matching entry, the first service of the requested type supplies both ids.
     * If that entry has none, the search still stops, so later entries with the same name are
     * never examined. The handler always runs, with nulls when nothing matched.
     */
    private static void getServiceIdByName(final String result, String dataName, final EnumServiceType serviceType, CommonHandler.TwoArg<String, String> map) {
        String dataID = null;
        String serviceID = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("content");
            OUTER1:
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObjectContent = jsonArray.getJSONObject(i);
                String sourceFileName = jsonObjectContent.optString("fileName", null);
                if (sourceFileName != null && sourceFileName.endsWith(".zip") &&  sourceFileName.substring(0, sourceFileName.length()-4).equals(dataName)) {
                    JSONArray dataItemServices = jsonObjectContent.optJSONArray("dataItemServices");
                    for (int j = 0; j < dataItemServices.length(); j++) {
                        JSONObject dataItemService = dataItemServices.getJSONObject(j);
                        if (dataItemService.optString("serviceType").equals(serviceType.name())) {
                            serviceID = dataItemService.optString("serviceID");
                            dataID = dataItemService.optString("dataID");
                            break OUTER1;
                        }
                    }
                    // 只检查第一个同名的数据
                    break;
                }
            }
        } catch (JSONException e) {
            serviceID = null;
            e.printStackTrace();
        }

        map.handle(dataID, serviceID);
    }

    /**
     * Every initHttp-based call passes through here. A new thread takes the class lock, shuts down
     * the current client, builds a new one and runs the callback while still holding the lock.
     * Chains from separate calls therefore run one after another, each new call discards the
     * previous client's cookies, and a callback that blocks holds up every other chain.
     */
    private static void initHttp(final CommonHandler.EmptyArg callback) {
        new Thread(new Runnable() {
            @Override
            public synchronized void run() {
                synchronized (OnlineService.class) {
                    if (httpClient != null) {
                        httpClient.getConnectionManager().shutdown();
                        httpClient = null;
                    }
                    initHttpClient();
                    callback.handle();
                }
            }
        }).start();
    }

    /**
     * Convenience form with no query and no extra headers.
     */
    private static void httpGetDefault(String url, CommonHandler.TwoArg<Boolean, HttpResponse> callback) {
        httpGetDefault(url, null, null, callback);
    }

    /**
     * Adds the saved session key as the Cookie header, overwriting any Cookie in a given map. With
     * nothing saved it sends JSESSIONID= with an empty value.
     */
    private static void httpGetDefault(String url, Map<String, String> params, Map<String, String> headers, CommonHandler.TwoArg<Boolean, HttpResponse> callback) {
        if (headers == null) {
            headers = new HashMap<String, String>();
        }
        headers.put("Cookie", "JSESSIONID=" + mSharedPreferences.getString("onlineSecretKey", ""));
        httpGet(url, params, headers, callback);
    }

    /**
     * No query, no headers, redirects not followed.
     */
    private static void httpGet(String url, CommonHandler.TwoArg<Boolean, HttpResponse> callback) {
        httpGet(url, null, null, callback);
    }

    /**
     * Redirects are not followed unless the five-argument form is called with true.
     */
    static void httpGet(String url, Map<String, String> params, Map<String, String> headers, CommonHandler.TwoArg<Boolean, HttpResponse> callback) {
        httpGet(url, params, headers, false, callback);
    }

    /**
     * Synchronous: it executes on the current thread and calls back before returning. Only status
     * 200 counts as success; other statuses come back as false with the response so callers can
     * read the status, and URI or I/O errors give false with null. The request is aborted in
     * finally after the callback returns, so callbacks must consume the entity inside.
     */
    static void httpGet(String url, Map<String, String> params, Map<String, String> headers, Boolean isRedirects, CommonHandler.TwoArg<Boolean, HttpResponse> callback) {
        HttpGet httpGet = null;
        try {
            if (params != null) {
                // Builds the query by plain concatenation without encoding. For example, {a=1,
                // b=2} gives url?a=1&b=2 once the trailing & is cut, in HashMap order. An empty
                // map cuts the ? itself and leaves the URL unchanged.
                String paramsUrl = url + "?";
                for (String key : params.keySet()) {
                    paramsUrl += key + "=" + params.get(key) + "&";
                }
                paramsUrl = paramsUrl.substring(0, paramsUrl.length() - 1);
                url = paramsUrl;
            }

            httpGet = getHttpGet(new URI(url));
            if (headers != null) {
                for (String key : headers.keySet()) {
                    // setHeader replaces any header of the same name that getHttpGet already set.
                    httpGet.setHeader(key, headers.get(key));
                }
            }

            if (!isRedirects) {
                httpGet.getParams().setParameter(ClientPNames.HANDLE_REDIRECTS, false);
            }

            HttpResponse httpResponse = httpClient.execute(httpGet);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                callback.handle(true, httpResponse);
                return;
            }

            callback.handle(false, httpResponse);

        } catch (URISyntaxException e) {
            e.printStackTrace();
            if (httpGet != null) {
                httpGet.abort();
            }
            callback.handle(false, null);

        } catch (IOException e) {
            e.printStackTrace();
            if (httpGet != null) {
                httpGet.abort();
            }
            callback.handle(false, null);

        } finally {
            if (httpGet != null) {
                httpGet.abort();
            }
        }
    }

    /**
     * Synchronous like httpGet. params become a UTF-8 form body, and a non-null body replaces that
     * form entity when both are given. Redirects are never followed, so a 302 reaches the callback
     * as false together with its response, which loginByPhoneNumber relies on.
     */
    private static void httpPost(String url, Map<String, String> params, Map<String, String> headers, String body, CommonHandler.TwoArg<Boolean, HttpResponse> callback) {
        HttpPost httpPost = null;
        try {
            httpPost = getHttpPost(url);
            if (params != null) {
                List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
                for (String key : params.keySet()) {
                    paramsList.add(new BasicNameValuePair(key, params.get(key)));
                }
                // For example, {oldPassword=a b} is sent as oldPassword=a+b with a UTF-8 form
                // encoding.
                HttpEntity paramEntity = new UrlEncodedFormEntity(paramsList, "utf-8");
                httpPost.setEntity(paramEntity);
            }

            if (headers != null) {
                for (String key : headers.keySet()) {
                    httpPost.setHeader(key, headers.get(key));
                }
            }

            if (body != null) {
                StringEntity stringEntity = new StringEntity(body);
                httpPost.setEntity(stringEntity);
            }
            httpPost.getParams().setParameter(ClientPNames.HANDLE_REDIRECTS, false);
            HttpResponse response = httpClient.execute(httpPost);

            if (response.getStatusLine().getStatusCode() == 200) {
                callback.handle(true, response);
                return;
            }

            callback.handle(false, response);

        } catch (IOException e) {
            e.printStackTrace();
            if (httpPost != null) {
                httpPost.abort();
            }
            callback.handle(false, null);
        } finally {
            if (httpPost != null) {
                httpPost.abort();
            }
        }
    }

    /**
     * Form of httpPut without a body.
     */
    private static void httpPut(String url, Map<String, String> params, Map<String, String> headers, CommonHandler.TwoArg<Boolean, HttpResponse> callback) {
        httpPut(url, params, headers, null, callback);
    }

    /**
     * Synchronous; the query is built unencoded as in httpGet, and the body goes in as a
     * StringEntity. Only 200 succeeds, redirects are off, and the request is aborted after the
     * callback returns.
     */
    private static void httpPut(String url, Map<String, String> params, Map<String, String> headers, String body, CommonHandler.TwoArg<Boolean, HttpResponse> callback) {
        HttpPut httpPut = null;
        try {
            if (params != null) {
                String paramsUrl = url + "?";
                for (String key : params.keySet()) {
                    paramsUrl += key + "=" + params.get(key) + "&";
                }
                paramsUrl = paramsUrl.substring(0, paramsUrl.length() - 1);
                url = paramsUrl;
            }

            httpPut = getHttpPut(new URI(url));

            if (body != null) {
                StringEntity stringEntity = new StringEntity(body);
                httpPut.setEntity(stringEntity);
            }

            if (headers != null) {
                for (String key : headers.keySet()) {
                    httpPut.setHeader(key, headers.get(key));
                }
            }

            httpPut.getParams().setParameter(ClientPNames.HANDLE_REDIRECTS, false);
            HttpResponse httpResponse = httpClient.execute(httpPut);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                callback.handle(true, httpResponse);
                return;
            }

            callback.handle(false, httpResponse);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            if (httpPut != null) {
                httpPut.abort();
            }
            callback.handle(false, null);
        } catch (IOException e) {
            e.printStackTrace();
            if (httpPut != null) {
                httpPut.abort();
            }
            callback.handle(false, null);

        } finally {
            if (httpPut != null) {
                httpPut.abort();
            }
        }
    }

    /**
     * Asynchronous: enqueue returns at once and the callback runs later on an OkHttp thread. Each
     * call builds its own OkHttpClient with 100 s connect and read timeouts, a 120 s write timeout
     * and the TLS factory below. On success the callback receives the body as a String; otherwise
     * it receives null.
     */
    private static void okhttpPut(String url, Map<String, String> params, Map<String, String> headers, String body, final CommonHandler.TwoArg<Boolean, Object> callback) {
        if (params != null) {
            String paramsUrl = url + "?";
            for (String key : params.keySet()) {
                paramsUrl += key + "=" + params.get(key) + "&";
            }
            paramsUrl = paramsUrl.substring(0, paramsUrl.length() - 1);
            url = paramsUrl;
        }

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .sslSocketFactory(createSSLSocketFactory())
                .build();
        MediaType CONTENT_TYPE = MediaType.parse("text/plain; charset=utf-8");

        // The body is sent as text/plain in UTF-8, whatever the headers say.
        RequestBody requestBody = RequestBody.create(CONTENT_TYPE, body);
        Request.Builder builder = new Request.Builder().put(requestBody).url(url);

        if (headers != null) {
            for (String key : headers.keySet()) {
                // addHeader appends rather than replaces, so a repeated name is sent more than
                // once.
                builder.addHeader(key, headers.get(key));
            }
        }

        Call call = client.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("shibai", "");
                callback.handle(false, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String stringBody = response.body().string();
                    callback.handle(true, stringBody);
                } else {
                    response.body().close();
                    callback.handle(false, null);
                }
            }
        });

    }

    /**
     * Asynchronous through OkHttp, like okhttpPut. Success needs both a 2xx status and succeed
     * true in the JSON body. No response object is ever passed to the callback.
     */
    private static void httpDelete(String url, Map<String, String> params, Map<String, String> headers, final CommonHandler.TwoArg<Boolean, HttpResponse> callback) {

        if (params != null) {
            String paramsUrl = url + "?";
            for (String key : params.keySet()) {
                paramsUrl += key + "=" + params.get(key) + "&";
            }
            paramsUrl = paramsUrl.substring(0, paramsUrl.length() - 1);
            url = paramsUrl;
        }

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .sslSocketFactory(createSSLSocketFactory())
                .build();

        Request.Builder builder = new Request.Builder().delete().url(url);

        if (headers != null) {
            for (String key : headers.keySet()) {
                builder.addHeader(key, headers.get(key));
            }
        }

        Call call = client.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("shibai", "");
                callback.handle(false, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String stringBody = null;
                    boolean isSuccess = false;
                    try {
                        // string() reads and closes the body. Non-JSON text throws JSONException,
                        // which counts as failure.
                        stringBody = response.body().string();
                        JSONObject jsonObject = new JSONObject(stringBody);
                        isSuccess = jsonObject.getBoolean("succeed");
                    } catch (JSONException e) {
                        isSuccess = false;
                        e.printStackTrace();
                    }

                    if (isSuccess) {
                        callback.handle(true, null);
                    } else {
                        callback.handle(false, null);
                    }

                } else {
                    // On a non-2xx status the body is closed so the connection can be released.
                    response.body().close();
                    callback.handle(false, null);
                }
            }
        });

    }


    /**
     * Gives JSESSIONID=value, or an empty string when the shared client's store holds no such
     * cookie.
     */
    private static String getJsessionidCookie(HttpResponse response) {
        String jsessionid = getJsessionid(response);
        return jsessionid == null ? "" : "JSESSIONID=" + jsessionid;
    }

    /**
     * 获取网络请求返回的jsessionid
     */
    private static String getJsessionid(HttpResponse response) {
        // Ignores its parameter and reads the shared client's cookie store instead. The last
        // JSESSIONID cookie wins, and an empty value counts as missing.
        List<Cookie> cookies = httpClient.getCookieStore().getCookies();
        String jessionid = null;
        for (Cookie c : cookies) {
            jessionid = ("JSESSIONID".equals(c.getName())) ? c.getValue() : jessionid;
        }

        if (jessionid == null || jessionid.isEmpty()) {
            return null;
        }

        return jessionid;
    }

    /**
     * For each name, takes the value attribute of the matching input element. For example, a page
     * with an execution input valued e1s1, asked for execution and _eventId, gives
     * {execution=e1s1, _eventId=}. A null page gives an empty map, never null, so callers can
     * always put into it.
     */
    private static Map<String, String> analysisParams(String response, String... names) {
        Map<String, String> params = new HashMap<String, String>();
        if (response != null) {

            Document document = Jsoup.parse(response);
            for (String name : names) {
                String value = new String();
                Elements selLoginTicket = document.select("input[name=" + name + "]");
                value = selLoginTicket.attr("value");
                if (value == null || value.isEmpty()) {
                    params.put(name, "");
                } else {
                    params.put(name, value);
                }
            }
        }
        return params;
    }

    /**
     * Header map with the saved session cookie, used by the OkHttp DELETE and the data-unpublish
     * PUT.
     */
    private static Map<String, String> getDefaultJsessionidCookieMap() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Cookie", getDefaultJsessionidCookie());
        return headers;
    }

    /**
     * Public. It reads onlineSecretKey with an empty default, so it normally returns at least
     * JSESSIONID= and gives an empty string only when a null was stored. mSharedPreferences must
     * already be set.
     */
    public static String getDefaultJsessionidCookie() {
        String jessionid = mSharedPreferences.getString("onlineSecretKey", "");
        return jessionid == null ? "" : "JSESSIONID=" + jessionid;
    }

    /**
     * Turns a response into, for example, error Code:404, or plain error Code: when there was no
     * response.
     */
    private static String getResponseErrorCode(HttpResponse response) {
        String errorCode = "error Code:";
        if (response != null) {
            return errorCode + response.getStatusLine().getStatusCode();
        }
        return errorCode;
    }

    /**
     * Initialising a TLS context with null key and trust managers selects the platform defaults.
     * Any failure returns null, which is then passed to the OkHttp builder.
     */
    private static javax.net.ssl.SSLSocketFactory createSSLSocketFactory() {
        javax.net.ssl.SSLSocketFactory factory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // 使用系统默认的证书校验
            sslContext.init(null, null, new SecureRandom());
            factory = sslContext.getSocketFactory();
        } catch (Exception e) {
        }
        return factory;
    }

    /**
     * Lazily created singleton. Its first creation also reopens the shared preferences when a
     * context is set.
     */
    static class CloseableHttpClientFactory {
        private static CloseableHttpClientFactory instance = null;

        private CloseableHttpClientFactory() {

        }

        /**
         * Returns the single instance, creating it on the first call.
         */
        public static CloseableHttpClientFactory getInstance() {
            if (instance == null) {
                instance = new CloseableHttpClientFactory();
                if (context != null) {
                    mSharedPreferences = context.getSharedPreferences("OLAccountManager", Activity.MODE_PRIVATE);
                }
            }
            return instance;
        }

        /**
         * Each call builds an independent client: plain sockets on port 80, the default Apache SSL
         * factory on 443, and a thread-safe connection manager. Its params are empty, so the
         * timeouts come later from initHttpClient.
         */
        public synchronized DefaultHttpClient createHttpClient() {
            HttpParams params = new BasicHttpParams();

            //support http protocol
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

            //support https protocol
            sslSocketFactory = SSLSocketFactory.getSocketFactory();
            registry.register(new Scheme("https", sslSocketFactory, 443));

            //create ClientConnectionManager for DefaultHttpClient
            ClientConnectionManager connectionManager = new ThreadSafeClientConnManager(params, registry);

            DefaultHttpClient defaultHttpClient = new DefaultHttpClient(connectionManager, params);

            return defaultHttpClient;
        }
    }

    /**
     * Carries values between the login steps: the three hidden login-form inputs, the session
     * cookie as JSESSIONID=value, and the Location of the accepted post.
     */
    static class LoginSession {
        public String loginTicket;

        public String execution;

        public String eventId;

        public String cookie;

        public String location;

        /**
         * Cleared at the start of each attempt so that a failed attempt cannot leave old values
         * for the next one.
         */
        public void reset() {
            loginTicket = null;
            execution = null;
            eventId = null;
            cookie = null;
            location = null;
        }

    }

    /**
     * May be called on a login worker thread directly or, for some failures, through
     * messageHandler, so implementations must not assume any particular thread.
     */
    public interface LoginCallback {
        void loginSuccess();

        void loginFailed(String error);
    }

}
