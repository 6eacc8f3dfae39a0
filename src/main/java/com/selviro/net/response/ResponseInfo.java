/*
 * Gives default handling for non-success return codes. Most codes show a fixed toast, TOKEN sends
 * a broadcast, and FINSH and DIMISSION do nothing.
 */
package com.selviro.net.response;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ys.module.toast.ToastTool;
import com.selviro.net.R;
import com.selviro.net.dto.base.MessageDTO;

public class ResponseInfo extends OktCallback {

	public ResponseInfo(Context context, RequestListener callback, Class<?>... classs) {
		super(context, callback, classs);
	}

	@Override
	public void responseInfo(ReturnCodeType type, MessageDTO dto) {
		// Runs on the main thread from OktCallback's handler, and only after the listener's
		// onError has returned true.
		switch (type) {
		case FINSH:
			break;
		case FAIL:
			Toast.makeText(mContext, R.string.return_fail_text, Toast.LENGTH_SHORT)
					.show();
			break;
		case EXIST:
			Toast.makeText(mContext, R.string.return_exist_text, Toast.LENGTH_SHORT)
					.show();
			break;
		case NOTEXIST:
			Toast.makeText(mContext, R.string.return_not_exist_text,
					Toast.LENGTH_SHORT).show();
			break;
		case PSWDERROR:
			Toast.makeText(mContext, R.string.return_pswd_error_error,
					Toast.LENGTH_SHORT).show();
			break;
		case RECOIDERROR:
			Toast.makeText(mContext, R.string.return_code_text, Toast.LENGTH_SHORT)
					.show();
			break;
		case RESIGNIN:
			// RESIGNIN and any unlisted code show the server's own message taken from the DTO.
			ToastTool.showNormalShort(mContext,dto.getMsg());
			break;
		case TOKEN:
			// Sends the expired-token case out as a broadcast Intent action, so a registered
			// receiver can react to it.
			mContext
			.sendBroadcast(new Intent("com.calvarel.ylsh.TOKEN_VAILD"));
			break;
		case DIMISSION:
			break;
		default:
			ToastTool.showNormalShort(mContext, dto.getMsg());
			break;
		}
	
	}

}
