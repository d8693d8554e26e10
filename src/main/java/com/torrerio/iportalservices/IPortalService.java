/*
 * Wraps one OkHttp client as the single shared entry point for a portal REST service. Each public
 * method checks its arguments, builds a URL under the base address that login saved, and enqueues
 * the call, so results arrive later through the one registered OnResponseListener. Login must run
 * first. It sets serviceUrl, and through the persistent cookie jar it fills the per-host cookie
 * store that every later request sends back. Before each request, configureClient rebuilds the
 * client with the cookie jar and interceptors that request needs. Argument errors are reported
 * through onFailed rather than thrown, and a logout answered with 200 empties the cookie store.
 */
package com.torrerio.iportalservices;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class IPortalService {

    /**
     * The only result sink, shared by every call. It is read when each response arrives, so
     * replacing it while calls are in flight sends their results to the new listener. When it is
     * null, results and argument errors are silently dropped.
     */
    private OnResponseListener listener;

    /**
     * Created lazily by getInstance; all the state below is shared by every caller.
     */
    private static IPortalService instance = null;

    /**
     * Base address for every request except logout and getRestMaps. Either login overload sets it
     * before the login request is sent, so it stays set even if the server then rejects the login.
     * Until then it is null, and any request that appends to it fails through onFailed.
     */
    private HttpUrl serviceUrl = null;
    private String host = "";
    private int port = 8090;
    /**
     * These relative paths are split on '/' and added after the path of serviceUrl. For example, a
     * base path of /iportal/web plus loginPath gives /iportal/web/login.json.
     */
    private String loginPath = "login.json";
    /**
     * Also used by responseCallback to recognise a logout response, by finding this text inside
     * the request URL.
     */
    private String logoutPath = "security/logout.json";

    private String myMapsPath = "mycontent/maps.json";
    private String myDatasPath = "mycontent/datas.json";
    private String myServicesPath = "mycontent/services.json";
    private String myScenesPath = "mycontent/scenes.json";
    private String myInsightsPath = "mycontent/insightsworkspaces.json";
    private String myMapDashboardsPath = "mycontent/mapdashboards.json";
    private String myAccountPath = "mycontent/account.json";

    private String mapsPath = "maps.json";
    private String datasPath = "datas.json";
    private String servicesPath = "services.json";
    private String scenesPath = "scenes.json";
    private String insightsPath = "insightsworkspaces.json";
    private String mapDashboardsPath = "mapdashboards.json";

    private String nicknamePath = "mycontent/account/nickname.json";
    private String passwordPath = "mycontent/account/password.json";
    private String pwdQuestionPath = "mycontent/account/pwdquestion.json";
    private String mailboxPath = "mycontent/account/mailbox.json";

    /**
     * Rebuilt by configureClient before each request. Calls already created keep the client they
     * were made from, because an OkHttp client is immutable once built.
     */
    private OkHttpClient client = null;
    /**
     * The latest download and upload calls are kept only so cancelDownload and cancelUpload can
     * reach them. Starting a new transfer of the same kind replaces the reference, so only the
     * most recent one can be cancelled.
     */
    private Call downloadCall = null;
    /**
     * Read by the download interceptor when each response arrives, so it must be assigned before
     * the download call is enqueued.
     */
    private ProgressResponseBody.ProgressListener downloadListener = null;
    private Call uploadCall = null;
    private ProgressRequestBody.ProgressListener uploadListener = null;

    /**
     * Bodies marked with jsonType are encoded as UTF-8 text; binaryType is used only for the file
     * upload body.
     */
    private MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
    private MediaType binaryType = MediaType.parse("application/octet-stream");


    /**
     * Session cookies keyed by host name. The persistent jar writes here only for login responses
     * and the ordinary jar only reads, so the store holds the cookies from the most recent login,
     * under that login's host.
     */
    private ConcurrentHashMap<String, List<Cookie>> cookieStore = new ConcurrentHashMap<String, List<Cookie>>();
    /**
     * Used for every request except login. It never stores cookies from responses, so no later
     * response can alter the session, and it attaches whatever the login left for the request's
     * host.
     */
    private CookieJar cookieJar = new CookieJar() {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            // Looked up by host name only, so scheme, port and path don't matter: a request to the
            // same host on another port still gets the session cookies.
            List<Cookie> cookies = cookieStore.get(url.host());
            if (cookies == null) {
                // OkHttp expects a non-null list, so a host with no stored session gets an empty
                // one.
                return new ArrayList<Cookie>();
            }
            return cookies;
        }
    };
    /**
     * Used only while logging in. It captures the cookies the login response sets and attaches
     * none to the login request, so a new login never carries the previous session.
     */
    private CookieJar persistentCookieJar = new CookieJar() {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // Works on a copy so the list handed in by OkHttp is left untouched while entries are
            // removed.
            List<Cookie> tempCookies = new ArrayList<Cookie>();
            tempCookies.addAll(cookies);

            Iterator<Cookie> iterator = tempCookies.iterator();
            while (iterator.hasNext()) {
                // Drops every cookie whose value is exactly "deleteMe". For example, of the pair
                // a=1 and b=deleteMe only a=1 is kept.
                if (iterator.next().value().equals("deleteMe")) {
                    iterator.remove();
                }
            }
            // Reverses the remaining cookies, so those listed later in the response are sent
            // first: [a, b, c] is stored as [c, b, a].
            Collections.reverse(tempCookies);

            // Clearing first means only one host's session is ever kept; a login to a second host
            // discards the first host's cookies.
            cookieStore.clear();
            cookieStore.put(url.host(), tempCookies);
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            // Returns an empty list so the login request goes out without any stored cookies.
            return new ArrayList<Cookie>();
        }
    };

    /**
     * Shared by every enqueued call. OkHttp runs both methods on its own background threads, not
     * the Android main thread, so listener code that touches views must switch threads itself.
     */
    private Callback responseCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            if (listener == null) {
                return;
            }
            listener.onFailed(e);
        }

        @Override
        public void onResponse(Call call, Response response) {
            try {
                // Runs before the listener check, so a logout answered with 200 clears the session
                // even when nobody is listening. The match is a substring test on the full request
                // URL, and any other status keeps the cookies.
                if (response.request().url().toString().contains(logoutPath) && response.code() == 200) {
                    cookieStore.clear();
                }
                if (listener == null) {
                    return;
                }
                // The Response is handed over unread: this callback never reads or closes its
                // body, so the listener owns it, including a download body wrapped by the progress
                // interceptor.
                listener.onResponse(response);
            } catch (Exception e) {
                // An exception thrown by the listener's own onResponse lands here and is reported
                // back to that same listener through onFailed.
                if (listener == null) {
                    return;
                }
                listener.onFailed(e);
            }
        }
    };

    /**
     * Private so the only instance comes from getInstance.
     */
    private IPortalService() {

    }

    /**
     * useType selects the setup: 0 sends stored cookies only, 1 also wraps response bodies for
     * download progress, and 2 captures cookies for login. Any other value leaves the client as it
     * was, because the builder is then discarded.
     */
    private void configureClient(int useType) {
        if (client == null) {
            // Built once with 10-second connect and read timeouts. Each rebuild below starts from
            // the current client, so the timeouts carry over.
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }

        // newBuilder shares the connection pool and dispatcher with the previous client, so
        // rebuilding before every request does not by itself open new connections.
        OkHttpClient.Builder builder = client.newBuilder();
        List<Interceptor> interceptors = builder.networkInterceptors();
        // Clears the builder's network interceptors, so the progress interceptor from an earlier
        // download neither piles up on repeated downloads nor reaches later requests of type 0 or
        // 2.
        interceptors.clear();
        if (useType == 0) {
            client = builder.cookieJar(cookieJar).build();
        } else if (useType == 1) {
            client = builder.cookieJar(cookieJar)
                    .addNetworkInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // Reads downloadListener only when the response arrives, so it reports
                            // to whichever listener was set most recently, and it wraps the body
                            // before it reaches responseCallback.
                            Response originalResponse = chain.proceed(chain.request());
                            return originalResponse.newBuilder()
                                    .body(new ProgressResponseBody(originalResponse.body(), downloadListener))
                                    .build();
                        }
                    })
                    .build();
        } else if (useType == 2) {
            // With the interceptors cleared above, a login never gets the progress wrapper; only
            // the cookie jar differs from type 0.
            client = builder.cookieJar(persistentCookieJar).build();
        }
    }

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static IPortalService getInstance() {
        if (instance == null) {
            instance = new IPortalService();
        }
        return instance;
    }

    /**
     * Keeps only one listener: each call replaces the previous one, and passing null turns
     * reporting off.
     */
    public void addOnResponseListener(OnResponseListener listener) {
        this.listener = listener;
    }

    /**
     * Get host address.
     *
     * @return host address
     */
    public String getIPortalServiceHost() {
        // Comes from serviceUrl, so it reflects the last login whose URL could be built, even one
        // the server rejected; before any login it is the empty string.
        if (this.serviceUrl != null) {
            return serviceUrl.host();
        } else {
            return "";
        }
    }

    /**
     * Login
     *
     * @param host     Host address
     * @param port     Port
     * @param path     Path segments of the service
     * @param username Username
     * @param password Password
     * @param remember Remember password
     */
    public void login(String host, int port, String path, String username, String password, boolean remember) {
        // Port 0 passes this check, but HttpUrl.Builder.port inside buildUrl rejects anything
        // outside 1 to 65535 by throwing, and the catch below reports that through onFailed.
        if (host == null || port < 0 || username == null || password == null) {
            if (listener == null) {
                return;
            }
            listener.onFailed(new InvalidParameterException("Invalid Parameter!"));

            return;
        }
        // Empty strings are rejected separately from null. path is not checked here; a null path
        // makes buildUrl throw, which is also reported through onFailed.
        if (host.isEmpty() || username.isEmpty() || password.isEmpty()) {
            if (listener == null) {
                return;
            }
            listener.onFailed(new InvalidParameterException("Invalid Parameter!"));

            return;
        }

        // Stored before the URL is built, so these fields change even when the login fails
        // afterwards.
        this.host = host;
        this.port = port;

        try {
            // The persistent jar must be in place before the call is created, so the login
            // response's cookies are captured into cookieStore.
            configureClient(2);
            // The scheme is always http here. For example, port 8090 with path "iportal/web" gives
            // a base path of /iportal/web, and the login is then posted to /iportal/web/login.json
            // on port 8090.
            serviceUrl = buildUrl("http", host, port, path);
            if (serviceUrl == null) {
                if (listener == null) {
                    return;
                }
                listener.onFailed(new InvalidParameterException("Invalid Parameter!"));

                return;
            }

            // The body is one JSON object with the keys username, password and rememberme, the
            // last one a boolean.
            JSONObject userInfo = new JSONObject();
            userInfo.put("username", username);
            userInfo.put("password", password);
            userInfo.put("rememberme", remember);
            RequestBody requestBody = RequestBody.create(jsonType, userInfo.toString());

            Request request = new Request.Builder()
                    .url(appendPath(serviceUrl, loginPath))
                    .post(requestBody)
                    .build();

            // enqueue returns at once; both success and failure arrive later through
            // responseCallback.
            client.newCall(request).enqueue(responseCallback);
        } catch (Exception e) {
            if (listener != null)
                listener.onFailed(e);
            Log.e("IPortalService", e.getMessage());
        }
    }
    /**
     * Login
     * @param url      Service address
     * @param username Username
     * @param password Password
     * @param remember Remember password
     */
    public void login(String url,String username,String password,boolean remember) {
        // Takes the whole base address as one string instead of host, port and path. An empty
        // string is rejected here, and a malformed one is caught when parseUrl returns null.
        if (url == null || username == null || password == null) {
            if (listener != null)
                listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
            return;
        }
        if (url.isEmpty() || username.isEmpty() || password.isEmpty()) {
            if (listener != null)
                listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
            return;
        }
        try {
            configureClient(2);
            serviceUrl = parseUrl(url);
            if (serviceUrl == null) {
                if (listener != null)
                    listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
                return;
            }

            JSONObject userInfo = new JSONObject();
            userInfo.put("username", username);
            userInfo.put("password", password);
            userInfo.put("rememberme", remember);
            RequestBody requestBody = RequestBody.create(jsonType, userInfo.toString());

            Request request = new Request.Builder()
                    .url(appendPath(serviceUrl,loginPath))
                    .post(requestBody)
                    .build();
            // Same JSON body and endpoint as the other overload; the two differ only in how
            // serviceUrl is formed.
            client.newCall(request).enqueue(responseCallback);
        } catch (Exception e) {
            if (listener != null)
                listener.onFailed(e);
            Log.e("IPortalService", e.getMessage());
        }
    }

    /**
     * Logout
     *
     * @param host Host address
     */
    public void logout(String host) {
        // Logout does not use serviceUrl. The host text must carry any base path itself, because
        // the logout path is appended straight to it.
        if (host == null || host.isEmpty()) {
            if (listener != null)
                listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
            return;
        }

        try {
            // The ordinary jar sends the session cookies stored for this host. If the host name
            // differs from the one used at login, no cookies are sent.
            configureClient(0);
            String tempHost = host;
            if (!host.startsWith("http")) {
                tempHost = "http://" + host;
            }
            // HttpUrl.parse returns null rather than throwing for text it cannot read as a URL,
            // and that null is turned into an InvalidParameterException.
            HttpUrl tempUrl = HttpUrl.parse(tempHost);
            if (tempUrl == null) {
                if (listener != null)
                    listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
                return;
            }
            HttpUrl newUrl = tempUrl.newBuilder().build();
            // A GET request. For example, host text "server:8090/iportal/web" is sent to
            // /iportal/web/security/logout.json on port 8090, and responseCallback clears the
            // cookie store if the answer is 200.
            Request request = new Request.Builder()
                    .url(appendPath(newUrl,logoutPath))
                    .get()
                    .build();

            client.newCall(request).enqueue(responseCallback);
        } catch (Exception e) {
            if (listener != null)
                listener.onFailed(e);
            Log.e("IPortalService", e.getMessage());
        }
    }

    /**
     * Get my maps
     *
     * @param options Query parameters
     */
    public void getMyMaps(HashMap<String, String> options) {
        // options must be non-null and non-empty, so an empty map is rejected before any request
        // is made.
        if (options == null) {
            if (listener != null)
                listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
            return;
        }
        if (options.isEmpty()) {
            if (listener != null)
                listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
            return;
        }

        try {
            configureClient(0);
            // Each entry becomes one query parameter after the mycontent maps path. Parameters
            // appear in HashMap iteration order, not insertion order.
            Request request = new Request.Builder()
                    .url(appendPathWithParams(serviceUrl,myMapsPath, options))
                    .get()
                    .build();

            client.newCall(request).enqueue(responseCallback);
        } catch (Exception e) {
            if (listener != null)
                listener.onFailed(e);
            Log.e("IPortalService", e.getMessage());
        }
    }

    /**
     * Get maps
     *
     * @param options Query parameters
     */
    public void getMaps(HashMap<String, String> options) {
        // Same checks and query handling as getMyMaps, but against the maps path directly under
        // the base rather than under mycontent.
        if (options == null) {
            if (listener != null)
                listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
            return;
        }
        if (options.isEmpty()) {
            if (listener != null)
                listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
            return;
        }
        try {
            configureClient(0);
            Request request = new Request.Builder()
                    .url(appendPathWithParams(serviceUrl,mapsPath, options))
                    .get()
                    .build();
            client.newCall(request).enqueue(responseCallback);
        } catch (Exception e) {
            if (listener != null)
                listener.onFailed(e);
            Log.e("IPortalService", e.getMessage());
        }
    }

    /**
     * Get my data
     *
     * @param options Query parameters
     */
    public void getMyDatas(HashMap<String, String> options) {
        // Same validation and query building as getMyMaps, aimed at the mycontent datas path.
        if (options == null) {
            if (listener != null)
                listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
            return;
        }
        if (options.isEmpty()) {
            if (listener != null)
                listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
            return;
        }

        try {
            configureClient(0);
            Request request = new Request.Builder()
                    .url(appendPathWithParams(serviceUrl,myDatasPath, options))
                    .get()
                    .build();

            client.newCall(request).enqueue(responseCallback);
        } catch (Exception e) {
            if (listener != null)
                listener.onFailed(e);
            Log.e("IPortalService", e.getMessage());
        }
    }

    /**
     * Get data
     *
     * @param options Query parameters
     */
    public void getDatas(HashMap<String, String> options) {
        // Queries the datas path directly under the base; options must be non-null and non-empty,
        // as for the other list queries.
        if (options == null) {
            if (listener != null)
                listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
            return;
        }
        if (options.isEmpty()) {
            if (listener != null)
                listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
            return;
        }

        try {
            configureClient(0);
            Request request = new Request.Builder()
                    .url(appendPathWithParams(serviceUrl,datasPath, options))
                    .get()
                    .build();
            client.newCall(request).enqueue(responseCallback);
        } catch (Exception e) {
            if (listener != null)
                listener.onFailed(e);
            Log.e("IPortalService", e.getMessage());
        }
    }

    /**
     * Create new data id
     *
     * @param fileName Name of the file to be uploaded
     * @param tags     Tag of the file to be uploaded
     * @param type     Data type of the file to be uploaded
     */
    public void getMyDataID(String fileName, String tags, DataItemType type) {
        // tags may be null, but fileName and type may not, since type's toString is called below.
        if (fileName == null || type == null) {
            if (listener != null)
                listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
            return;
        }
        if (fileName.isEmpty()) {
            if (listener != null)
                listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
            return;
        }

        try {
            configureClient(0);

            JSONObject params = new JSONObject();
            params.put("fileName", fileName);
            // With a null tags value, org.json's put leaves the key out of the body instead of
            // sending null.
            params.put("tags", tags);
            params.put("type", type.toString());
            RequestBody requestBody = RequestBody.create(jsonType, params.toString());

            // A POST to the same path that getMyDatas reads with GET; only the method and the JSON
            // body tell the two requests apart.
            Request request = new Request.Builder()
                    .url(appendPath(serviceUrl,myDatasPath))
                    .post(requestBody)
                    .build();
            client.newCall(request).enqueue(responseCallback);
        } catch (Exception e) {
            if (listener != null)
                listener.onFailed(e);
            Log.e("IPortalService", e.getMessage());
        }
    }

    /**
     * Upload data
     *
     * @param path     The full path of the file to be uploaded
     * @param dataID   Data id
     * @param listener Upload progress observation listener
     */
    public void uploadData(String path, int dataID, ProgressRequestBody.ProgressListener listener) {
        // dataID must be positive and a progress listener is required. The parameter named
        // listener shadows the field, so argument errors go to this.listener.
        if (path == null || dataID <= 0 || listener == null) {
            if (this.listener != null)
                this.listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
            return;
        }
        if (path.isEmpty()) {
            if (this.listener != null)
                this.listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
            return;
        }

        try {
            // Kept in a field before the body is built; the body reports progress to it while
            // OkHttp writes the file.
            uploadListener = listener;
            // Type 0 clears any download interceptor, so the upload response reaches the listener
            // unwrapped.
            configureClient(0);

            File file = new File(path);
            // new File only records the path; nothing here checks that the file exists.
            RequestBody requestBody = new ProgressRequestBody(file, binaryType, uploadListener);

            Request request = new Request.Builder()
                    .url(appendPath(serviceUrl,uploadPath(dataID)))
                    .post(requestBody)
                    .build();

            // Kept so cancelUpload can reach it. A second upload replaces the reference, and the
            // first can then no longer be cancelled from here.
            uploadCall = client.newCall(request);
            uploadCall.enqueue(responseCallback);
        } catch (Exception e) {
            if (this.listener != null)
                this.listener.onFailed(e);
            Log.e("IPortalService", e.getMessage());
        }
    }

    /**
     * Cancel upload data
     */
    public void cancelUpload() {
        try {
            // enqueue marks a call as executed, so this skips a call that was never started or is
            // already cancelled. OkHttp reports a cancelled in-flight call through onFailure with
            // an IOException, which reaches the listener like any network error.
            if (uploadCall != null && uploadCall.isExecuted() && !uploadCall.isCanceled()) {
                uploadCall.cancel();
            }
        } catch (Exception e) {
            if (listener != null)
                listener.onFailed(e);
            Log.e("IPortalService", e.getMessage());
        }
    }

    /**
     * my data download
     *
     * @param dataID   Data ID
     * @param listener Download progress observation listener
     */
    public void downloadMyData(int dataID, ProgressResponseBody.ProgressListener listener) {
        // Only dataID and the progress listener are checked. Before login serviceUrl is null, and
        // the resulting NullPointerException from appendPath is reported through onFailed.
        if (dataID <= 0 || listener == null) {
            if (this.listener != null)
                this.listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
            return;
        }

        try {
            // Must be set before configureClient and enqueue, because the type 1 interceptor reads
            // this field when the response arrives.
            downloadListener = listener;
            configureClient(1);
            // downloadPath with an empty type gives the path with no query; for example, id 42
            // gives mycontent/datas/42/download.
            Request request = new Request.Builder()
                    .url(appendPath(serviceUrl,downloadPath(dataID, "")))
                    .get()
                    .build();
            downloadCall = client.newCall(request);
            downloadCall.enqueue(responseCallback);
        } catch (Exception e) {
            if (this.listener != null)
                this.listener.onFailed(e);
            Log.e("IPortalService", e.getMessage());
        }
    }

    /**
     * Data download
     *
     * @param dataID   Data ID
     * @param listener Download progress observation listener
     */
    public void downloadData(int dataID, ProgressResponseBody.ProgressListener listener) {
        // Differs from downloadMyData only in the path: datas/{id}/download directly under the
        // base, so id 42 gives datas/42/download.
        if (dataID <= 0 || listener == null) {
            if (this.listener != null)
                this.listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
            return;
        }

        try {
            downloadListener = listener;
            configureClient(1);
            Request request = new Request.Builder()
                    .url(appendPath(serviceUrl,legacyDownloadPath(dataID, "")))
                    .get()
                    .build();
            // Shares downloadCall with downloadMyData, so starting either kind of download
            // replaces the call that cancelDownload would stop.
            downloadCall = client.newCall(request);
            downloadCall.enqueue(responseCallback);
        } catch (Exception e) {
            if (this.listener != null)
                this.listener.onFailed(e);
            Log.e("IPortalService", e.getMessage());
        }
    }

    /**
     * Cancel download data
     */
    public void cancelDownload() {
        try {
            // Same guard as cancelUpload: only an enqueued call that is not already cancelled gets
            // cancelled.
            if (downloadCall != null && downloadCall.isExecuted() && !downloadCall.isCanceled()) {
                downloadCall.cancel();
            }
        } catch (Exception e) {
            if (listener != null)
                listener.onFailed(e);
            Log.e("IPortalService", e.getMessage());
        }
    }

    /**
     * Get my services
     *
     * @param options Query parameters
     */
    public void getMyServices(HashMap<String, String> options) {
        // Non-null, non-empty options become query parameters on the mycontent services path.
        if (options == null) {
            if (listener != null)
                listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
            return;
        }
        if (options.isEmpty()) {
            if (listener != null)
                listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
            return;
        }

        try {
            configureClient(0);
            Request request = new Request.Builder()
                    .url(appendPathWithParams(serviceUrl,myServicesPath, options))
                    .get()
                    .build();

            client.newCall(request).enqueue(responseCallback);
        } catch (Exception e) {
            if (listener != null)
                listener.onFailed(e);
            Log.e("IPortalService", e.getMessage());
        }
    }

    /**
     * Get services
     *
     * @param options Query parameters
     */
    public void getServices(HashMap<String, String> options) {
        // The top-level services counterpart of getMyServices; an empty options map is rejected
        // before any request is made.
        if (options == null) {
            if (listener != null)
                listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
            return;
        }
        if (options.isEmpty()) {
            if (listener != null)
                listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
            return;
        }

        try {
            configureClient(0);
            Request request = new Request.Builder()
                    .url(appendPathWithParams(serviceUrl,servicesPath, options))
                    .get()
                    .build();

            client.newCall(request).enqueue(responseCallback);
        } catch (Exception e) {
            if (listener != null)
                listener.onFailed(e);
            Log.e("IPortalService", e.getMessage());
        }
    }

    /**
     * Get my scene
     *
     * @param options Query parameters
     */
    public void getMyScenes(HashMap<String, String> options) {
        // Same contract as the other list queries, against the mycontent scenes path.
        if (options == null) {
            if (listener != null)
                listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
            return;
        }
        if (options.isEmpty()) {
            if (listener != null)
                listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
            return;
        }

        try {
            configureClient(0);
            Request request = new Request.Builder()
                    .url(appendPathWithParams(serviceUrl,myScenesPath, options))
                    .get()
                    .build();

            client.newCall(request).enqueue(responseCallback);
        } catch (Exception e) {
            if (listener != null)
                listener.onFailed(e);
            Log.e("IPortalService", e.getMessage());
        }
    }

    /**
     * Get scene
     *
     * @param options Query parameters
     */
    public void getScenes(HashMap<String, String> options) {
        // Scenes directly under the base; null or empty options are reported through onFailed.
        if (options == null) {
            if (listener != null)
                listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
            return;
        }
        if (options.isEmpty()) {
            if (listener != null)
                listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
            return;
        }
        try {
            configureClient(0);
            Request request = new Request.Builder()
                    .url(appendPathWithParams(serviceUrl,scenesPath, options))
                    .get()
                    .build();
            client.newCall(request).enqueue(responseCallback);
        } catch (Exception e) {
            if (listener != null)
                listener.onFailed(e);
            Log.e("IPortalService", e.getMessage());
        }
    }

    /**
     * Get my insights
     *
     * @param options Query parameters
     */
    public void getMyInsights(HashMap<String, String> options) {
        // Same contract as the other list queries, against the mycontent insights workspaces path.
        if (options == null) {
            if (listener != null)
                listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
            return;
        }
        if (options.isEmpty()) {
            if (listener != null)
                listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
            return;
        }

        try {
            configureClient(0);
            Request request = new Request.Builder()
                    .url(appendPathWithParams(serviceUrl,myInsightsPath, options))
                    .get()
                    .build();

            client.newCall(request).enqueue(responseCallback);
        } catch (Exception e) {
            if (listener != null)
                listener.onFailed(e);
            Log.e("IPortalService", e.getMessage());
        }
    }

    /**
     * Get insights
     *
     * @param options Query parameters
     */
    public void getInsights(HashMap<String, String> options) {
        // Insights workspaces directly under the base, with the same required, non-empty options.
        if (options == null) {
            if (listener != null)
                listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
            return;
        }
        if (options.isEmpty()) {
            if (listener != null)
                listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
            return;
        }

        try {
            configureClient(0);
            Request request = new Request.Builder()
                    .url(appendPathWithParams(serviceUrl,insightsPath, options))
                    .get()
                    .build();
            client.newCall(request).enqueue(responseCallback);
        } catch (Exception e) {
            if (listener != null)
                listener.onFailed(e);
            Log.e("IPortalService", e.getMessage());
        }
    }

    /**
     * Get my map Dashboards
     *
     * @param options Query parameters
     */
    public void getMyMapDashboards(HashMap<String, String> options) {
        // Same contract as the other list queries, against the mycontent map dashboards path.
        if (options == null) {
            if (listener != null)
                listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
            return;
        }
        if (options.isEmpty()) {
            if (listener != null)
                listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
            return;
        }

        try {
            configureClient(0);
            Request request = new Request.Builder()
                    .url(appendPathWithParams(serviceUrl,myMapDashboardsPath, options))
                    .get()
                    .build();
            client.newCall(request).enqueue(responseCallback);
        } catch (Exception e) {
            if (listener != null)
                listener.onFailed(e);
            Log.e("IPortalService", e.getMessage());
        }
    }

    /**
     * Get map Dashboards
     *
     * @param options Query parameters
     */
    public void getMapDashboards(HashMap<String, String> options) {
        // Map dashboards directly under the base; each option becomes one query parameter.
        if (options == null) {
            if (listener != null)
                listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
            return;
        }
        if (options.isEmpty()) {
            if (listener != null)
                listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
            return;
        }

        try {
            configureClient(0);
            Request request = new Request.Builder()
                    .url(appendPathWithParams(serviceUrl,mapDashboardsPath, options))
                    .get()
                    .build();

            client.newCall(request).enqueue(responseCallback);
        } catch (Exception e) {
            if (listener != null)
                listener.onFailed(e);
            Log.e("IPortalService", e.getMessage());
        }
    }

    /**
     * Get my account info
     */
    public void getMyAccount() {
        // Takes no arguments to check. Before login serviceUrl is null, and the failure is
        // reported through onFailed.
        try {
            configureClient(0);
            Request request = new Request.Builder()
                    .url(appendPath(serviceUrl,myAccountPath))
                    .get()
                    .build();
            client.newCall(request).enqueue(responseCallback);
        } catch (Exception e) {
            if (listener != null)
                listener.onFailed(e);
            Log.e("IPortalService", e.getMessage());
        }
    }

    /**
     * Delete my content items.
     *
     * @param itemType Item type
     * @param itemID   Item id
     */
    public void deleteMyContentItem(MyContentType itemType, int itemID) {
        // itemID must be positive. Depending on the type, it is sent either as a one-element list
        // in the query or as part of the path.
        if (itemType == null || itemID <= 0) {
            if (listener != null) {
                listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
            }
            return;
        }

        try {
            configureClient(0);
            String jsonPath = "";
            HashMap<String, String> params = new HashMap<String, String>();
            // ids is a bracketed list holding one id; for example, itemID 7 gives [7], with the
            // brackets percent-encoded by addQueryParameter.
            params.put("ids", "[" + itemID + "]");
            HttpUrl tempUrl = null;
            // Except for data items, every type is deleted through the top-level collection path,
            // not the mycontent one, with the ids query attached.
            switch (itemType) {
                case MY_MAP:
                    jsonPath = "maps.json";
                    tempUrl = appendPathWithParams(serviceUrl, jsonPath, params);
                    break;
                case MY_SERVICE:
                    jsonPath = "services.json";
                    tempUrl = appendPathWithParams(serviceUrl, jsonPath, params);
                    break;
                case MY_SCENE:
                    jsonPath = "scenes.json";
                    tempUrl = appendPathWithParams(serviceUrl, jsonPath, params);
                    break;
                // Data items are deleted through their own path with no query; for example, id 7
                // gives mycontent/datas/7.json.
                case MY_DATA:
                    jsonPath = "mycontent/datas/" + itemID + ".json";
                    tempUrl = appendPath(serviceUrl, jsonPath);
                    break;
                case MY_INSIGHT:
                    jsonPath = "insightsworkspaces.json";
                    tempUrl = appendPathWithParams(serviceUrl, jsonPath, params);
                    break;
                case MY_MAPDASHBOARD:
                    jsonPath = "mapdashboards.json";
                    tempUrl = appendPathWithParams(serviceUrl, jsonPath, params);
                    break;
            }
            // tempUrl stays null only for a MyContentType constant that this switch does not list;
            // such a call is reported as invalid and no DELETE is sent.
            if (tempUrl == null) {
                if (listener != null) {
                    listener.onFailed(new InvalidParameterException("Invalid Parameter!"));
                }
                return;
            }

            // An HTTP DELETE with no body; the result comes back through responseCallback.
            Request request = new Request.Builder()
                    .url(tempUrl)
                    .delete()
                    .build();
            client.newCall(request).enqueue(responseCallback);
        } catch (Exception e) {
            if (listener != null)
                listener.onFailed(e);
            Log.e("IPortalService", e.getMessage());
        }

    }

    /**
     * Modify user nickname.
     *
     * @param nickname Nickname
     */
    public void updateNickname(String nickname) {
        try {
            configureClient(0);
            // nickname is sent verbatim as the body, not quoted or wrapped in a JSON object, even
            // though the body is labelled as JSON.
            RequestBody requestBody = RequestBody.create(jsonType, nickname);
            Request request = new Request.Builder()
                    .url(appendPath(serviceUrl,nicknamePath))
                    .put(requestBody)
                    .build();

            client.newCall(request).enqueue(responseCallback);
        } catch (Exception e) {
            if (listener != null)
                listener.onFailed(e);
            Log.e("IPortalService", e.getMessage());
        }
    }

    /**
     * Modify password.
     *
     * @param newPwd    New password
     * @param originPwd Original password
     */
    public void updatePassword(String newPwd, String originPwd) {
        try {
            configureClient(0);

            // Both passwords go into one JSON object under the keys newPassword and
            // originPassword. Failures in this method go to the listener only and are not logged.
            JSONObject info = new JSONObject();
            info.put("newPassword", newPwd);
            info.put("originPassword", originPwd);
            RequestBody requestBody = RequestBody.create(jsonType, info.toString());
            Request request = new Request.Builder()
                    .url(appendPath(serviceUrl,passwordPath))
                    .put(requestBody)
                    .build();
            client.newCall(request).enqueue(responseCallback);
        } catch (Exception e) {
            if (listener != null)
                listener.onFailed(e);
        }
    }

    /**
     * Modify password hint problem.
     *
     * @param question Password hint problem
     * @param answer   Password hint answer
     */
    public void updateSecurityQuestion(String question, String answer) {
        try {
            configureClient(0);

            // question and answer go into one JSON object under pwdQuestion and pwdAnswer; a null
            // value drops its key, following org.json's put.
            JSONObject pwdInfo = new JSONObject();
            pwdInfo.put("pwdQuestion", question);
            pwdInfo.put("pwdAnswer", answer);
            RequestBody requestBody = RequestBody.create(jsonType, pwdInfo.toString());

            Request request = new Request.Builder()
                    .url(appendPath(serviceUrl,pwdQuestionPath))
                    .put(requestBody)
                    .build();
            client.newCall(request).enqueue(responseCallback);
        } catch (Exception e) {
            if (listener != null)
                listener.onFailed(e);
        }
    }

    /**
     * Modify email
     *
     * @param mail Email
     */
    public void updateEmail(String mail) {
        try {
            configureClient(0);
            // The address is sent verbatim as the body, like the nickname, rather than as a JSON
            // object.
            RequestBody requestBody = RequestBody.create(jsonType, mail);
            Request request = new Request.Builder()
                    .url(appendPath(serviceUrl,mailboxPath))
                    .put(requestBody)
                    .build();

            client.newCall(request).enqueue(responseCallback);
        } catch (Exception e) {
            if (listener != null)
                listener.onFailed(e);
            Log.e("IPortalService", e.getMessage());
        }
    }

    /**
     * Get webMap content
     *
     * @param mapID Map id
     */
    public void getWebMap(int mapID) {
        try {
            configureClient(0);
            // mapID goes into the path unchecked, so 12 gives maps/12/map.json under the base, and
            // 0 or negative ids are sent as they are.
            String jsonPath = "maps/" + mapID + "/map.json";
            HttpUrl tempUrl = appendPath(serviceUrl, jsonPath);
            Request request = new Request.Builder()
                    .url(tempUrl)
                    .get()
                    .build();

            client.newCall(request).enqueue(responseCallback);
        } catch (Exception e) {
            if (listener != null)
                listener.onFailed(e);
            Log.e("IPortalService", e.getMessage());
        }
    }

    /**
     * Modify webMap content
     *
     * @param mapID Map id
     * @param info  MAP content
     */
    public void updateWebMap(int mapID, String info) {
        try {
            configureClient(0);

            // info is sent verbatim as a JSON-typed body; the text is not parsed or checked here.
            RequestBody requestBody = RequestBody.create(jsonType, info);
            String jsonPath = "maps/" + mapID + "/map.json";
            HttpUrl tempUrl = appendPath(serviceUrl, jsonPath);
            Request request = new Request.Builder()
                    .url(tempUrl)
                    .put(requestBody)
                    .build();

            client.newCall(request).enqueue(responseCallback);
        } catch (Exception e) {
            if (listener != null)
                listener.onFailed(e);
            Log.e("IPortalService", e.getMessage());
        }
    }

    /**
     * Modify webMap content
     * @param mapID Map id
     * @param mapInfo Map content
     */
    public void updateWebMap(int mapID,JSONObject mapInfo) {
        try {
            configureClient(0);

            // Serialises the object with toString and PUTs it to the same path as the String
            // overload. A null mapInfo throws here, and the throw is reported through onFailed.
            RequestBody requestBody = RequestBody.create(jsonType, mapInfo.toString());
            String jsonPath = "maps/" + mapID + "/map.json";
            HttpUrl tempUrl = appendPath(serviceUrl,jsonPath);
            Request request = new Request.Builder()
                    .url(tempUrl)
                    .put(requestBody)
                    .build();

            client.newCall(request).enqueue(responseCallback);
        } catch (Exception e) {
            if (listener != null)
                listener.onFailed(e);
            Log.e("IPortalService", e.getMessage());
        }
    }

    /**
     * Get RestMaps
     * @param url Base address of the map service
     */
    public void getRestMaps(String url) {
        // Uses neither serviceUrl nor parseUrl. url must be a full address with its scheme, or
        // Request.Builder.url throws IllegalArgumentException, which the catch reports.
        try {
            configureClient(0);
            // Plain string joining: a base ending in "/map-world" becomes one ending in
            // "/map-world/maps.json", and a url with a trailing slash yields a double slash.
            String jsonPath = url + "/maps.json";
            Request request = new Request.Builder()
                    .url(jsonPath)
                    .get()
                    .build();
            client.newCall(request).enqueue(responseCallback);
        } catch (Exception e) {
            if (listener != null)
                listener.onFailed(e);
            Log.e("IPortalService", e.getMessage());
        }
    }

    /**
     * Relative to serviceUrl; for example, dataID 42 gives mycontent/datas/42/upload.json.
     */
    private String uploadPath(int dataID) {
        return "mycontent/datas/" + dataID + "/upload.json";
    }

    /**
     * A null or empty type gives the bare download path; otherwise the type is joined onto the
     * string after "?fileType=".
     */
    private String downloadPath(int dataID, String type) {
        if (type == null || type.isEmpty()) {
            return "mycontent/datas/" + dataID + "/download";
        }

        return "mycontent/datas/" + dataID + "/download?fileType=" + type;
    }

    /**
     * Same shape as downloadPath, but rooted at datas/ instead of mycontent/datas/.
     */
    private String legacyDownloadPath(int dataID, String type) {
        if (type == null || type.isEmpty()) {
            return "datas/" + dataID + "/download";
        }
        return "datas/" + dataID + "/download?fileType=" + type;

    }
    /**
     * addPathSegments splits the text on '/' and percent-encodes each piece, so maps/12/map.json
     * is added after the base path as three segments. A null srcUrl throws NullPointerException,
     * which callers report through onFailed.
     */
    private HttpUrl appendPath(HttpUrl srcUrl,String appendPath) throws Exception{
        return srcUrl.newBuilder().addPathSegments(appendPath).build();
    }

    /**
     * Adds the path as appendPath does, then one query parameter per map entry in the map's
     * iteration order. addQueryParameter encodes keys and values itself, so callers pass them
     * unencoded.
     */
    private HttpUrl appendPathWithParams(HttpUrl srcUrl ,String appendPath,HashMap<String,String> params) throws Exception{
        HttpUrl.Builder tempBuilder = srcUrl.newBuilder().addPathSegments(appendPath);
        for (Map.Entry<String,String> entry : params.entrySet()) {
            tempBuilder.addQueryParameter(entry.getKey(),entry.getValue());
        }

        return tempBuilder.build();
    }

    /**
     * Builds the URL from parts instead of parsing it. HttpUrl.Builder throws for an unusable host
     * or a port outside 1 to 65535, so this method never returns null.
     */
    private HttpUrl buildUrl(String scheme,String host,int port,String path) throws Exception{
        return new HttpUrl.Builder()
                .scheme(scheme)
                .host(host)
                .port(port)
                .addPathSegments(path)
                .build();
    }

    /**
     * Returns null rather than throwing for text that cannot be parsed; both login paths treat
     * that null as an invalid parameter.
     */
    private HttpUrl parseUrl(String urlStr) throws Exception{
        String tempUrl = urlStr;
        // Only a prefix test: text starting with "http" is left alone. So "httphost:80" is not
        // given a scheme and then fails to parse, which makes this method return null.
        if (urlStr != null && !urlStr.startsWith("http")) {
            tempUrl = "http://" + urlStr;
        }

        HttpUrl parseUrl = HttpUrl.parse(tempUrl);
        if(parseUrl != null){
            // Rebuilding yields an equal URL, and that result is what login stores in serviceUrl.
            return parseUrl.newBuilder().build();
        }else {
            return null;
        }
    }

}
