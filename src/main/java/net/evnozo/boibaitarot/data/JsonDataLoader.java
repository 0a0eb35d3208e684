/*
 * Downloads a JSON list of MoreAppModel entries with Retrofit, using the Firebase Remote Config
 * value "json_data_app_v1" as the base URL. loadJsonData saves the caller's callback in a static
 * field, builds a service and enqueues the request. The Retrofit callback turns each outcome into
 * dispatchResult or dispatchError, and both read that shared field. A second call replaces the
 * field, so a response still in flight goes to the newest callback.
 */
package net.evnozo.boibaitarot.data;

import okhttp3.OkHttpClient;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;

import callback.ResultCallback;
import executor.AppExecutors;
import app.tarot.util.CrashReporter;
import app.tarot.util.StringUtils;
import model.MoreAppModel;

public class JsonDataLoader {	//	Tải dữ liệu json

	//	Retrofit
	private static final Gson gson = new GsonBuilder()
			.setLenient()
			.create();

	/**
	 * OkHttp treats a timeout of 0 as no timeout, so connect, read and write may wait
	 * indefinitely.
	 */
	private static final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
			.cache(null)
			.connectTimeout(0L, TimeUnit.MILLISECONDS)
			.readTimeout(0L, TimeUnit.MILLISECONDS)
			.writeTimeout(0L, TimeUnit.MILLISECONDS);

	private static final OkHttpClient client = clientBuilder.build();

	/**
	 * Builds a new Retrofit on every call around the shared client and lenient Gson. Retrofit
	 * throws if the base URL's path does not end in '/'.
	 */
	private static JsonDataApi createService(String baseUrl) {
		return new Retrofit.Builder()
				.baseUrl(baseUrl)
				.addConverterFactory(GsonConverterFactory.create(gson))
				.client(client)
				// Results reach the callback on the main thread, as Retrofit does by itself on Android
				.callbackExecutor(new AppExecutors().mainThread())
				.build()
				.create(JsonDataApi.class);
	}

	//	Listener
	private static ResultCallback<List<MoreAppModel>, Exception> callback;

	//	Phương thức
	public static void loadJsonData(final ResultCallback<List<MoreAppModel>, Exception> callback) {
		// With no callback there is nobody to report to, so no request is made.
		if (callback == null) {
			return;
		}

		//	Callback để truyền kết quả
		JsonDataLoader.callback = callback;

		//	Gọi api
		String keyJson = FirebaseRemoteConfig.getInstance().getString("json_data_app_v1");

		// A blank remote-config value ends the call silently: neither onSuccess nor onError runs.
		if (!StringUtils.getInstance().isNotBlank(keyJson)) {
			return;
		}

		createService(StringUtils.getInstance().encodeUrl(keyJson)).getJsonData().enqueue(new Callback<List<MoreAppModel>>() {
			@Override
			public void onFailure(Call<List<MoreAppModel>> call, Throwable t) {
				String errorMsg;
				// A cause whose message is "timeout" gives "Call failed:timeout". With no cause,
				// or a blank cause message, the fixed fallback text below is used.
				if (t.getCause() != null && StringUtils.getInstance().isNotBlank(t.getCause().getMessage())) {
					errorMsg = "Call failed:" + t.getCause().getMessage();
				} else {
					errorMsg = "Call failed:Call failed";
				}

				//	Chuyển kết quả
				Exception ex = new Exception(errorMsg);
				dispatchError(ex);
			}

			@Override
			public void onResponse(Call<List<MoreAppModel>> call, Response<List<MoreAppModel>> response) {
				//	Thành công
				if (response.isSuccessful()) {
					//	Chuyển kết quả
					dispatchResult(response.body());
					// isSuccessful means a code from 200 to 299. The body is handed over as it is,
					// even when it is null.
					return;
				}

				//	Biến đổi lỗi
				String errorMsg;

				//	Message lỗi trước
				if (StringUtils.getInstance().isNotBlank(response.message())) {
					errorMsg = "Call failed:" + response.message();
				} else {
					// A 404 with an empty reason phrase becomes "Call failed:404".
					errorMsg = "Call failed:" + response.code();
				}

				//	Chuyển kết quả
				Exception ex = new Exception(errorMsg);
				dispatchError(ex);
			}
		});
	}

	//	Giao tiếp api
	interface JsonDataApi {
		/**
		 * The relative path is resolved against the base URL, so the file is read from the
		 * directory that the remote-config value points to.
		 */
		@GET("json_data_app.json")
		Call<List<MoreAppModel>> getJsonData();
	}

	//	Hàm biến đổi hoặc dispatch

	private static void dispatchError(Exception ex) {
		// Every error is sent to CrashReporter first, and only then to the caller's callback.
		if (ex == null) return;

		//	Log crash
		CrashReporter.getInstance().reportError(ex.getMessage());

		//	Callback
		ResultCallback<List<MoreAppModel>, Exception> localCallback = callback;
		// The local copy keeps the null check and the call on the same callback, even if
		// loadJsonData replaces the static field in between.
		if (localCallback != null) {
			localCallback.onError(ex);
		}
	}

	private static void dispatchResult(List<MoreAppModel> otherApps) {
		//	Callback
		ResultCallback<List<MoreAppModel>, Exception> localCallback = callback;
		if (localCallback != null) {
			localCallback.onSuccess(otherApps);
		}
	}
}
