/*
 * Downloads a list of TarotModel entries with Retrofit. The caller passes the base URL and a file
 * id, and the Firebase Remote Config value "key_title_is_tarot_vi" fills the middle path segment.
 * loadTarotFile stores the callback in a static field before it enqueues. The anonymous Retrofit
 * callback routes each outcome to dispatchResult or dispatchError, which read that field. Because
 * the field is shared, calling again before a response arrives sends the earlier response to the
 * newer callback.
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
import model.TarotModel;

public class TarotFileLoader {	//	Tải dữ liệu bói bài tarot

	//	Retrofit
	private static final Gson gson = new GsonBuilder()
			.setLenient()
			.create();

	/**
	 * A zero timeout disables OkHttp's connect, read and write limits.
	 */
	private static final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
			.cache(null)
			.connectTimeout(0L, TimeUnit.MILLISECONDS)
			.readTimeout(0L, TimeUnit.MILLISECONDS)
			.writeTimeout(0L, TimeUnit.MILLISECONDS);

	private static final OkHttpClient client = clientBuilder.build();

	/**
	 * Every request gets its own Retrofit, built on the shared client and Gson. The base URL must
	 * end in '/' or Retrofit throws.
	 */
	private static TarotFileApi createService(String baseUrl) {
		return new Retrofit.Builder()
				.baseUrl(baseUrl)
				.addConverterFactory(GsonConverterFactory.create(gson))
				.client(client)
				// Results reach the callback on the main thread, as Retrofit does by itself on Android
				.callbackExecutor(new AppExecutors().mainThread())
				.build()
				.create(TarotFileApi.class);
	}

	//	Hàm biến đổi hoặc dispatch

	private static void dispatchError(Exception ex) {
		// The message is logged to CrashReporter before the callback hears of the failure.
		if (ex == null) return;

		//	Log crash
		CrashReporter.getInstance().reportError(ex.getMessage());

		//	Callback
		ResultCallback<List<TarotModel>, Exception> localCallback = callback;
		// Reading the field once into a local means that a concurrent loadTarotFile cannot swap
		// the callback between the check and the call.
		if (localCallback != null) {
			localCallback.onError(ex);
		}
	}

	/**
	 * The list is forwarded unchanged; a null body reaches onSuccess as null.
	 */
	private static void dispatchResult(List<TarotModel> tarotModels) {
		//	Callback
		ResultCallback<List<TarotModel>, Exception> localCallback = callback;
		if (localCallback != null) {
			localCallback.onSuccess(tarotModels);
		}
	}

	//	Listener
	private static ResultCallback<List<TarotModel>, Exception> callback;

	//	Phương thức
	public static void loadTarotFile(String keyJson, String fileId, final ResultCallback<List<TarotModel>, Exception> callback) {
		// A missing callback or a blank base URL returns at once, with no request and no callback.
		if (callback == null || !StringUtils.getInstance().isNotBlank(keyJson)) {
			return;
		}

		//	Callback để truyền kết quả
		TarotFileLoader.callback = callback;

		//	Lấy key ra
		String key = FirebaseRemoteConfig.getInstance().getString("key_title_is_tarot_vi");

		//	Gọi api
		createService(StringUtils.getInstance().encodeUrl(keyJson)).getTarotFile(key, fileId).enqueue(new Callback<List<TarotModel>>() {
			@Override
			public void onFailure(Call<List<TarotModel>> call, Throwable t) {
				String errorMsg;
				// A cause with message "reset" yields "Call failed:reset". Otherwise the fixed
				// fallback text is used.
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
			public void onResponse(Call<List<TarotModel>> call, Response<List<TarotModel>> response) {
				//	Thành công
				if (response.isSuccessful()) {
					//	Chuyển kết quả
					dispatchResult(response.body());
					// Success covers codes 200 to 299 only; every other code takes the error path
					// below.
					return;
				}

				//	Biến đổi lỗi
				String errorMsg;

				//	Message lỗi trước
				if (StringUtils.getInstance().isNotBlank(response.message())) {
					errorMsg = "Call failed:" + response.message();
				} else {
					// A 500 with a blank reason phrase becomes "Call failed:500".
					errorMsg = "Call failed:" + response.code();
				}

				//	Chuyển kết quả
				Exception ex = new Exception(errorMsg);
				dispatchError(ex);
			}
		});
	}

	//	Giao tiếp api
	interface TarotFileApi {
		/**
		 * With key "abc" and fileId "f1" the request path is boibaitarot/abc/f1 relative to the
		 * base URL. Retrofit URL-encodes each path value.
		 */
		@GET("boibaitarot/{key_v1}/{id_file}")
		Call<List<TarotModel>> getTarotFile(@Path("key_v1") String key, @Path("id_file") String fileId);
	}
}
