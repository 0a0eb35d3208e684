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
import model.TarotModel;

/**
 * Loads the tarot reading list for one file over HTTP and reports it through a single static
 * callback that every call shares.
 */
public class TarotFileLoader {	//	Tải dữ liệu bói bài tarot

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

	/**
	 * A new API service is built on every call because the base URL comes from the caller's
	 * keyJson.
	 */
	private static TarotFileApi createService(String baseUrl) {
		return new s_2.b_2()
				.c(baseUrl)
				.a(ma.a_2.f(httpClient))
				.f(retrofit)
				.d()
				.b(TarotFileApi.class);
	}

	//	Hàm biến đổi hoặc dispatch

	private static void dispatchError(Exception ex) {
		if (ex == null) return;

		//	Log crash
		CrashReporter.getInstance().reportError(ex.getMessage());

		//	Callback
		ResultCallback<List<TarotModel>, Exception> localCallback = callback;
		// The callback is read once into a local so a concurrent load that replaces the static
		// field cannot swap it between the null check and the call.
		if (localCallback != null) {
			localCallback.onError(ex);
		}
	}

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
		// Returns without any callback when the callback is null or keyJson is blank, so the
		// caller gets no error in that case.
		if (callback == null || !StringUtils.getInstance().isNotBlank(keyJson)) {
			return;
		}

		//	Callback để truyền kết quả
		TarotFileLoader.callback = callback;

		//	Lấy key ra
		String key = FirebaseRemoteConfig.getInstance().getString("key_title_is_tarot_vi");

		//	Gọi api
		createService(StringUtils.getInstance().encodeUrl(keyJson)).getTarotFile(key, fileId).X(new d_2<List<TarotModel>>() {
			@Override
			public void a(la.b_2<List<TarotModel>> call, Throwable t) {
				String errorMsg;
				// Uses the cause's message only when it is non-blank; otherwise the fixed text
				// "Call failed:Call failed" is sent.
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
			public void b(la.b_2<List<TarotModel>> call, r_2<List<TarotModel>> response) {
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
	interface TarotFileApi {
		@na.f_2("boibaitarot/{key_v1}/{id_file}")
		la.b_2<List<TarotModel>> getTarotFile(@na.s_2("key_v1") String key, @na.s_2("id_file") String fileId);
	}
}
