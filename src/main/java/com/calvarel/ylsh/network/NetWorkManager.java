package com.calvarel.ylsh.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.calvarel.ylsh.network.exception.ApiException;
import com.calvarel.ylsh.network.exception.CustomException;
import com.calvarel.ylsh.network.request.Request;
import com.calvarel.ylsh.network.response.Response;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求管理类
 * <p>
 * Retrofit on Urls.HOST with the RxJava 2 call adapter and the Gson converter over OkHttp.
 * Every request made through getRequest() fails with an ApiException only: an answer whose code
 * is not "success" becomes ApiException(code, msg, whole body), any other failure goes through
 * CustomException.handleException (network failures get "1002", and a "no_login" code sends the
 * com.calvarel.ylsh.no_login broadcast there).
 * <p>
 * Replacement server: the Java system property {@value #API_BASE_PROPERTY} (for example
 * -Dylsh.api.base=http://127.0.0.1:8080/api/) points every request at a server on this machine
 * instead of Urls.HOST. init() reads it, and getRequest() builds the client again whenever the
 * property has changed since, so it may also be set after the application started. With it set,
 * the API base becomes that URL, and requests to any other host (the weather hosts, the firmware
 * hosts, downloads, ...) are sent to the same server: their scheme, host and port are replaced by
 * the base's, and a path under the API root "/api/" of Urls.HOST moves under the base's path
 * (https://forecast-one.example/api/weather/get_daily_weather goes to
 * &lt;base&gt;weather/get_daily_weather); other paths are kept.
 * Without the property the app talks to Urls.HOST and the hosts written in Request.
 */
public class NetWorkManager {

    /**
     * Name of the system property that holds the replacement server's base URL.
     */
    public static final String API_BASE_PROPERTY = "ylsh.api.base";

    private static final int TIMEOUT_SECONDS = 30;

    private static NetWorkManager mInstance;
    private static volatile Retrofit retrofit;
    private static volatile Request request = null;
    /**
     * The value of the property that the current client was built with (null: not set).
     */
    private static volatile String configuredBase;

    public static NetWorkManager getInstance() {
        if (mInstance == null) {
            synchronized (NetWorkManager.class) {
                if (mInstance == null) {
                    mInstance = new NetWorkManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化必要对象和参数
     */
    public void init() {
        synchronized (NetWorkManager.class) {
            build();
        }
    }

    private void build() {
        String baseUrl = Urls.HOST;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);

        String replacement = System.getProperty(API_BASE_PROPERTY);
        configuredBase = replacement;
        if (!TextUtils.isEmpty(replacement) && !TextUtils.isEmpty(replacement.trim())) {
            baseUrl = replacement.trim().endsWith("/") ? replacement.trim() : replacement.trim() + "/";
            builder.addInterceptor(new RedirectInterceptor(HttpUrl.get(baseUrl)));
        }

        Gson gson = new Gson();
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(baseUrl)
                .addConverterFactory(new ApiConverterFactory(gson))
                .addCallAdapterFactory(new ApiCallAdapterFactory())
                .build();
        request = null;
    }

    public static Request getRequest() {
        if (request == null || !TextUtils.equals(configuredBase, System.getProperty(API_BASE_PROPERTY))) {
            synchronized (NetWorkManager.class) {
                if (retrofit == null || !TextUtils.equals(configuredBase, System.getProperty(API_BASE_PROPERTY))) {
                    getInstance().init();
                }
                if (request == null) {
                    request = retrofit.create(Request.class);
                }
            }
        }
        return request;
    }

    /**
     * Runs the request on the io pool and hands the answer's data (which may be null) to onNext on
     * the main thread. onError receives an ApiException.
     */
    public static <T> Disposable toSubscribe(Observable<Response<T>> observable, Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onNext.accept(response.getData()),
                        throwable -> onError.accept(throwable instanceof ApiException
                                ? throwable : CustomException.handleException(throwable)));
    }

    /**
     * Sends requests for any other origin than the replacement server's to that server.
     */
    private static final class RedirectInterceptor implements Interceptor {
        private final HttpUrl base;
        private final String apiRoot = HttpUrl.get(Urls.HOST).encodedPath();

        RedirectInterceptor(HttpUrl base) {
            this.base = base;
        }

        @Override
        public okhttp3.Response intercept(Chain chain) throws java.io.IOException {
            okhttp3.Request original = chain.request();
            HttpUrl url = original.url();
            if (url.scheme().equals(base.scheme()) && url.host().equals(base.host()) && url.port() == base.port()) {
                return chain.proceed(original);
            }
            String path = url.encodedPath();
            if (path.startsWith(apiRoot)) {
                path = base.encodedPath() + path.substring(apiRoot.length());
            }
            HttpUrl redirected = url.newBuilder()
                    .scheme(base.scheme())
                    .host(base.host())
                    .port(base.port())
                    .encodedPath(path)
                    .build();
            return chain.proceed(original.newBuilder().url(redirected).build());
        }
    }

    /**
     * Gson conversion that checks the envelope of Response answers first: a code other than
     * "success" is thrown as ApiException(code, msg, body).
     */
    private static final class ApiConverterFactory extends Converter.Factory {
        private final Gson gson;
        private final GsonConverterFactory gsonFactory;

        ApiConverterFactory(Gson gson) {
            this.gson = gson;
            this.gsonFactory = GsonConverterFactory.create(gson);
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(type) != Response.class) {
                return gsonFactory.responseBodyConverter(type, annotations, retrofit);
            }
            return (Converter<ResponseBody, Object>) body -> {
                String json;
                try {
                    json = body.string();
                } finally {
                    body.close();
                }
                JsonElement element = JsonParser.parseString(json);
                if (!element.isJsonObject()) {
                    throw new JsonParseException("answer is not a JSON object: " + json);
                }
                JsonObject object = element.getAsJsonObject();
                String code = stringOf(object.get("code"));
                if (!Response.SUCCESS.equals(code)) {
                    throw new ApiException(code, stringOf(object.get("msg")), json);
                }
                return gson.fromJson(object, type);
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
            return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        }

        private static String stringOf(JsonElement element) {
            return element == null || element.isJsonNull() ? "" : element.getAsString();
        }
    }

    /**
     * The RxJava 2 call adapter, with every failure turned into an ApiException, so that code
     * subscribing to getRequest() directly also gets one.
     */
    private static final class ApiCallAdapterFactory extends CallAdapter.Factory {
        private final RxJava2CallAdapterFactory delegate = RxJava2CallAdapterFactory.create();

        @Override
        @SuppressWarnings("unchecked")
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            final CallAdapter<Object, Object> adapter = (CallAdapter<Object, Object>) delegate.get(returnType, annotations, retrofit);
            if (adapter == null) {
                return null;
            }
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    return adapter.responseType();
                }

                @Override
                public Object adapt(Call<Object> call) {
                    Object adapted = adapter.adapt(call);
                    if (adapted instanceof Observable) {
                        return ((Observable<Object>) adapted).onErrorResumeNext(
                                (io.reactivex.functions.Function<Throwable, Observable<Object>>) throwable ->
                                        Observable.error(CustomException.handleException(throwable)));
                    }
                    if (adapted instanceof Flowable) {
                        return ((Flowable<Object>) adapted).onErrorResumeNext(
                                (io.reactivex.functions.Function<Throwable, Flowable<Object>>) throwable ->
                                        Flowable.error(CustomException.handleException(throwable)));
                    }
                    return adapted;
                }
            };
        }
    }
}
