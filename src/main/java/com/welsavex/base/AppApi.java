/*
 * Gets a coupon document from the config server and turns its JSON into an HttpResult. fetchCoupon
 * only wraps the request and the parsing in a Callable and hands it to a TaskSource, which decides
 * when and on which thread the call runs. parse reads the envelope's code and msg, and it builds a
 * CouponInfo only when data.ab is present.
 */
package com.welsavex.base;

import com.welsavex.base.coupon.Ab;
import com.welsavex.base.coupon.App;
import com.welsavex.base.coupon.CouponInfo;
import com.welsavex.base.net.HttpResult;
import com.welsavex.colorpalette.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The config server's API. The base URL is the system property palette.api.url, else the
 * palette_api_url string.
 */
public final class AppApi {
    /**
     * One client is shared by every call made through this instance.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Read once in the field initialiser, so AppContext must be set before the first AppApi is
     * built. Later changes to the property are not seen.
     */
    private final String baseUrl = System.getProperty("palette.api.url",
            AppContext.get().getString(R.string.palette_api_url));

    public RxSource<HttpResult<CouponInfo>> fetchCoupon(String pathAndQuery) {
        Callable<HttpResult<CouponInfo>> call = () -> {
            // A blocking execute: try-with-resources closes the response even when parsing throws.
            try (Response response = client.newCall(new Request.Builder().url(baseUrl + pathAndQuery).build()).execute()) {
                if (!response.isSuccessful()) {
                    // Any status outside 2xx becomes an IOException that carries the status code
                    // and the path.
                    throw new IOException("HTTP " + response.code() + " for " + pathAndQuery);
                }
                return parse(new JSONObject(response.body().string()));
            }
        };
        return new TaskSource<>(1, call);
    }

    private static HttpResult<CouponInfo> parse(JSONObject json) throws JSONException {
        HttpResult<CouponInfo> result = new HttpResult<>();
        // A missing code becomes -1 and a missing msg becomes an empty string, so an envelope
        // without them still parses.
        result.code = json.optInt("code", -1);
        result.msg = json.optString("msg");
        JSONObject data = json.optJSONObject("data");
        // With no data object, or no ab inside it, result.data stays null instead of holding an
        // empty CouponInfo.
        JSONObject abJson = data == null ? null : data.optJSONObject("ab");
        if (abJson != null) {
            Ab ab = new Ab();
            ab.enabled = abJson.optBoolean("enabled");
            ab.appList = new ArrayList<>();
            JSONArray apps = abJson.optJSONArray("appList");
            // A missing appList leaves an empty list. getJSONObject throws JSONException when an
            // entry is not an object.
            for (int i = 0; apps != null && i < apps.length(); i++) {
                JSONObject a = apps.getJSONObject(i);
                App app = new App();
                // Missing fields become empty strings or false, never null.
                app.name = a.optString("name");
                app.iconUrl = a.optString("iconUrl");
                app.url = a.optString("url");
                app.enabled = a.optBoolean("enabled");
                ab.appList.add(app);
            }
            result.data = new CouponInfo();
            result.data.ab = ab;
        }
        return result;
    }
}
