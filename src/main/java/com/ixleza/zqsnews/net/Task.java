/*
 * Builds and caches the Retrofit ApiService that requests go through, and rebuilds it when
 * Url.BaseUrl no longer matches the address it was built for. Each call passes through
 * HeaderInterceptor, which copies saved values from SPUtils into request headers. Responses are
 * converted by Gson, except the three envelope types, which EnvelopeAdapterFactory hands to
 * fastjson. Enqueue callbacks are posted to the main looper, so callers may touch views directly
 * in them.
 */
package com.ixleza.zqsnews.net;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.base.Constant;
import com.ixleza.zqsnews.entity.BaseEntity;
import com.ixleza.zqsnews.entity.LoginEntity;
import com.ixleza.zqsnews.entity.NewsBaseEntity;
import com.ixleza.zqsnews.utils.SPUtils;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口：Task.getApiService() 返回按 Url.BaseUrl 建好的 ApiService。
 * 每个请求带上已保存的 token、商城会话（jsessionid）和 userId 请求头；回调在主线程执行。
 */
public class Task {

    /**
     * Only read or replaced inside the synchronized getApiService, so two threads never build it
     * at once.
     */
    private static ApiService apiService;
    /** 建 apiService 时用的 BaseUrl，BaseUrl 改了就重建 */
    private static String builtBaseUrl;

    public static synchronized ApiService getApiService() {
        String baseUrl = Url.BaseUrl;
        // Rebuilds when nothing is cached yet or when the base address changed since the last
        // build. For example, after Url.BaseUrl is switched to another host, the next call builds
        // a new client; otherwise the same instance is returned.
        if (apiService == null || !baseUrl.equals(builtBaseUrl)) {
            apiService = create(baseUrl);
            builtBaseUrl = baseUrl;
        }
        return apiService;
    }

    private static ApiService create(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .build();
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new EnvelopeAdapterFactory()).create();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Retrofit rejects a base URL whose path does not end in "/", so one is appended when it
        // is missing.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Posting to the main looper makes every enqueue callback run on the UI
                        // thread instead of an OkHttp thread.
                        mainHandler.post(command);
                    }
                })
                .build();
        return retrofit.create(ApiService.class);
    }

    /**
     * 把 token、jsessionid、userId 加到请求头（为空的不加）。
     */
    private static class HeaderInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            // header() replaces any header of the same name already on the request, so the saved
            // value wins.
            addHeader(builder, "token", read(Constant.CommonInfo.TOKEN));
            addHeader(builder, "jsessionid", read(Constant.CommonInfo.JSESSIONID));
            addHeader(builder, "userId", read("userId"));
            return chain.proceed(builder.build());
        }

        private static String read(String key) {
            // Without an application context nothing can be read, so the header is skipped.
            if (App.getContext() == null) {
                return "";
            }
            Object value = SPUtils.get(App.getContext(), key, "");
            return value == null ? "" : value.toString();
        }

        private static void addHeader(Request.Builder builder, String name, String value) {
            // An empty value adds no header at all rather than an empty one.
            if (value.length() > 0) {
                builder.header(name, value);
            }
        }
    }

    /**
     * 三种返回信封（NewsBaseEntity / BaseEntity / LoginEntity）交给 fastjson 解析，
     * 这样 data、result 里是 fastjson 的 JSONObject / JSONArray / Integer，调用方再用 fastjson 读取。
     */
    private static class EnvelopeAdapterFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, final TypeToken<T> type) {
            final Class<? super T> raw = type.getRawType();
            if (!NewsBaseEntity.class.isAssignableFrom(raw) && !BaseEntity.class.isAssignableFrom(raw)
                    && !LoginEntity.class.isAssignableFrom(raw)) {
                // Returning null lets Gson fall back to its normal adapters for every other type.
                return null;
            }
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    // Serialises with fastjson and writes the text as raw JSON, so outgoing
                    // envelopes bypass Gson's reflection.
                    out.jsonValue(JSON.toJSONString(value));
                }

                @SuppressWarnings("unchecked")
                @Override
                public T read(JsonReader in) throws IOException {
                    // The whole value is read into a Gson tree first, so it can be turned back
                    // into text for fastjson. A JSON null yields a null body.
                    JsonElement tree = new JsonParser().parse(in);
                    if (tree.isJsonNull()) {
                        return null;
                    }
                    // SupportNonPublicField lets fastjson set non-public fields as well.
                    return (T) JSON.parseObject(tree.toString(), raw, Feature.SupportNonPublicField);
                }
            };
        }
    }
}
