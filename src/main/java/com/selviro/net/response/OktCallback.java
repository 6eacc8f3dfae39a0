/*
 * Delivers OkHttp results on the main thread. The constructor picks the Gson target type, and
 * through onStart it may show a loading dialog. onResponse or onFailure then closes the dialog,
 * parses the body into a MessageDTO and posts a coded message to a main-looper Handler. The
 * Handler routes each code to the RequestListener, and for non-success return codes that onError
 * accepts, to the subclass's responseInfo. COMPLETE is always posted before the result message, so
 * complete() reaches the listener first.
 */
package com.selviro.net.response;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.ys.module.dialog.LoadingDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.StringUtils;
import com.selviro.net.R;
import com.selviro.net.dto.base.MessageDTO;
import com.selviro.net.log.LogNetUtils;
import com.selviro.net.utils.ParameterizedTypeImpl;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class OktCallback implements Callback {
	Gson gson;
	/**
	 * Message.what codes read by mHandler. SUCCESS and SHOW_INFO carry a Bundle, ERROR carries a
	 * String, and PARSE_ERROR and COMPLETE carry null.
	 */
	public static final int SUCCESS = 0;
	public static final int ERROR = 1002;
	public static final int SHOW_INFO = 1003;
	public static final int PARSE_ERROR = 1004;
	public static final int COMPLETE = 1005;
	Type type;
	private String mFaileMsg;
	private String mLoadingMsg;
	protected Context mContext;
	private RequestListener mCallBack;
	private LoadingDialog mLoadingDialog;

	public OktCallback(Context context, RequestListener callBack,
			Class... classs) {
		gson = new Gson();
		this.mContext = context;
		this.mCallBack = callBack;
		// One class: parse as that type; two: first class parameterized by the second
		if (classs.length == 1) {
			type = classs[0];
		} else {
			type = new ParameterizedTypeImpl(classs[0],
					new Class[] { classs[1] });
		}
		// Runs from the constructor, after mCallBack is assigned, so the loading dialog appears as
		// soon as the callback object is built.
		onStart();
	}

	@Override
	public void onResponse(Call call, Response response) {
		// Queues COMPLETE ahead of every result message on the same FIFO handler, so the
		// listener's complete() runs before onSuccess or onError.
		complate();
		LogUtils.e(response.toString());
		// Any status other than 200, including other 2xx codes, is reported as a connection
		// failure without the body being read.
		if (response.code() != 200) {
			mHandler.obtainMessage(ERROR,
					mContext.getString(R.string.net_conn_fail)).sendToTarget();
			return;
		}
		LogNetUtils.e("response::" + response.toString());
		if (null != mCallBack) {
			try {
				String results = response.body().string();
				LogNetUtils.e("response::" + results);
				LogNetUtils.e("response::" + type.getClass().toString());
				// The body must deserialize into a MessageDTO subtype, because its code picks the
				// SUCCESS or SHOW_INFO path.
				MessageDTO tempDTO = gson.fromJson(results, type);
				LogNetUtils.e("debug===>" + tempDTO.getCode());
				ReturnCodeType resType = ReturnCodeType.getType(tempDTO
						.getCode());
				// The Bundle carries both values to the main thread, so MessageDTO and
				// ReturnCodeType must be Serializable.
				Bundle data = new Bundle();
				data.putSerializable("type", resType);
				data.putSerializable("dto",tempDTO);
				if (resType == ReturnCodeType.SUCCEE) {
					mHandler.obtainMessage(SUCCESS, data).sendToTarget();
				} else {
					mHandler.obtainMessage(SHOW_INFO, data).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.obtainMessage(PARSE_ERROR, null).sendToTarget();
				LogNetUtils.e("response::解析错误");
			}
		}
	}

	@Override
	public void onFailure(Call call, IOException exception) {
		LogNetUtils.e("response::" + call.toString());
		complate();
		// The listener's failure text is used only when the exception is null. A non-null
		// exception replaces it with the generic connection message.
		String fail = null;
		if (!StringUtils.isEmpty(mFaileMsg)) {
			fail = mFaileMsg;
		}
		if (exception != null) {
			LogUtils.e("连接服务器失败"+"请求的数据:"+call.request().toString());
			fail = mContext.getString(R.string.net_conn_fail);
		}
		mHandler.obtainMessage(ERROR, fail).sendToTarget();
		exception.printStackTrace();
	}

	/**
	 * Reads the listener's messages once, for later use by showLoading and onFailure.
	 */
	public void onStart() {
		if (null != mCallBack) {
			mFaileMsg = mCallBack.failedMsg();
			mLoadingMsg = mCallBack.loadingMsg();
			if (mCallBack.isLoading()) {
				showLoading();
			}
		}

	}

	public abstract void responseInfo(ReturnCodeType type, MessageDTO dto);

	/**
	 * Bound to the main looper, so listener callbacks and toasts run on the UI thread whichever
	 * thread OkHttp called from.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			ReturnCodeType type = null;
			MessageDTO dto = null;
			if (message.obj instanceof Bundle) {
				Bundle data = (Bundle) message.obj;
				type = (ReturnCodeType) data.getSerializable("type");
				dto = (MessageDTO) data.getSerializable("dto");
			}

			switch (message.what) {
			case ERROR:
				if (null == mCallBack) {
					break;
				}
				// The error text is toasted only for requests that show a loading dialog, but
				// netError is called either way.
				if (!StringUtils.isEmpty(message.obj.toString())) {
					if (mCallBack.isLoading()) {
						ToastTool.showNormalShort(mContext, message.obj.toString());
					}
				}
				mCallBack.netError();
				break;
			case SHOW_INFO:
				// When onError returns true, the subclass also handles the return code through
				// responseInfo.
				if (mCallBack.onError(type, dto)) {
					responseInfo(type, dto);
				}
				break;
			case PARSE_ERROR:
				LogNetUtils.e("response::JSON解析出错");
				break;
			case SUCCESS:
				mCallBack.onSuccess(dto);
				break;
			case COMPLETE:
				if (null != mCallBack) {
					mCallBack.complete();
				}
				break;
			default:
				break;
			}
		};
	};

	private void cancelDialog() {
		if (null != mLoadingDialog) {
			mLoadingDialog.cancel();
			mLoadingDialog = null;
		}
	}

	/**
	 * Reuses an existing dialog rather than stacking a second one.
	 */
	private void showLoading() {
		if (mLoadingDialog == null)
			mLoadingDialog = new LoadingDialog(
					this.mContext);
		mLoadingDialog.show(mLoadingMsg);
	}

	private void complate() {
		cancelDialog();
		mHandler.obtainMessage(COMPLETE, null).sendToTarget();
	}

}
