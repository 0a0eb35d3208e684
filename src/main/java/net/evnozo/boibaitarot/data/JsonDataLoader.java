package net.evnozo.boibaitarot.data;

import aa.x_2;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import d8.f_2;
import d8.g_2;

import java.util.List;
import java.util.concurrent.TimeUnit;

import la.d_2;
import la.r_2;
import la.s_2;

import callback.ResultCallback;
import app.tarot.util.CrashReporter;
import app.tarot.util.StringUtils;
import model.MoreAppModel;

/**
 * Loads the list of other apps from a JSON file whose base URL comes from Remote Config, and hands
 * it to a shared static callback.
 */
public class JsonDataLoader {	//	Tải dữ liệu json

	//	Retrofit
	private static final f_2 httpClient = new g_2()
			.c()
			.b();

	private static final x_2.b_2 retrofitBuilder = new x_2.b_2()
			.b(null)
			.c(0L, TimeUnit.MILLISECONDS)
			.d(0L, TimeUnit.MILLISECONDS)
			.e(0L, TimeUnit.MILLISECONDS);

	private static final x_2 retrofit = retrofitBuilder.a();

	private static JsonDataApi createService(String baseUrl) {
		return new s_2.b_2()
				.c(baseUrl)
				.a(ma.a_2.f(httpClient))
				.f(retrofit)
				.d()
				.b(JsonDataApi.class);
	}

	//	Listener
	private static ResultCallback<List<MoreAppModel>, Exception> callback;

	//	Phương thức
	public static void loadJsonData(final ResultCallback<List<MoreAppModel>, Exception> callback) {
		// A null callback means no work is started, because a result would have nowhere to go.
		if (callback == null) {
			return;
		}

		//	Callback để truyền kết quả
		JsonDataLoader.callback = callback;

		//	Gọi api
		String keyJson = FirebaseRemoteConfig.getInstance().getString("json_data_app_v1");

		// keyJson is not checked for blank here, unlike in TarotFileLoader, so an empty config
		// value still goes to encodeUrl.
		createService(StringUtils.getInstance().encodeUrl(keyJson)).getJsonData().X(new d_2<List<MoreAppModel>>() {
			@Override
			public void a(la.b_2<List<MoreAppModel>> call, Throwable t) {
				String errorMsg;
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
			public void b(la.b_2<List<MoreAppModel>> call, r_2<List<MoreAppModel>> response) {
				//	Thành công
				if (response.d()) {
					//	Chuyển kết quả
					dispatchResult(response.a());
					return;
				}

				//	Biến đổi lỗi
				String errorMsg;

				//	Message lỗi trước
				if (StringUtils.getInstance().isNotBlank(response.e())) {
					errorMsg = "Call failed:" + response.e();
				} else {
					errorMsg = "Call failed:" + response.b();
				}

				//	Chuyển kết quả
				Exception ex = new Exception(errorMsg);
				dispatchError(ex);
			}
		});
	}

	//	Giao tiếp api
	interface JsonDataApi {
		@na.f_2("json_data_app.json")
		la.b_2<List<MoreAppModel>> getJsonData();
	}

	//	Hàm biến đổi hoặc dispatch

	private static void dispatchError(Exception ex) {
		if (ex == null) return;

		//	Log crash
		CrashReporter.getInstance().reportError(ex.getMessage());

		//	Callback
		ResultCallback<List<MoreAppModel>, Exception> localCallback = callback;
		// Copies the field to a local first so a concurrent reassignment cannot null it out
		// between the check and the call.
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
