/*
 * Wraps a game billing library. init stores a Handler and initializes the library, Pay maps an
 * index to a billing code and starts a purchase, and the shared callback reports the outcome to
 * the Handler as a pay success, cancel or failure message. exitApp shows the library's exit prompt
 * and ends the app only when the exit is confirmed. init must run first, because Pay and the
 * callback both send through the static Handler it stores.
 */
package com.fenvatra.ydjdsdk.ydjdpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.kagukeji.jni.DialogMessage;
import com.kagukeji.jni.JniTestHelper;
import com.fenvatra.kgkj.actzy_fenvatra.AppActivity;

import java.util.HashMap;
import java.util.Map;

public class YDJDpayUnite {
	static Handler mHandler;

	/**
	 * Indexes 0 to 16 map to codes; any other index makes Pay report failure without billing.
	 */
	static Map<Integer, String> CodeMap = new HashMap<Integer, String>() {
		{
			put(0, "001");
			put(1, "002");
			put(2, "003");
			put(3, "004");
			put(4, "005");
			put(5, "006");
			put(6, "007");
			put(7, "008");
			put(8, "009");
			put(9, "010");
			put(10, "011");
			put(11, "012");
			put(12, "013");
			put(13, "014");
			put(14, "015");
			put(15, "016");
			put(16, "017");
		}
	};
	static GameInterface.IPayCallback billingCallback = new GameInterface.IPayCallback() {
		@Override
		public void onResult(int paycode, String result, Object arg2) {
			// Result 1 (paid) sends message 2, 3 (cancelled) sends message 4, any other sends message 3.
			if (paycode == 1) {
				Message msg = mHandler.obtainMessage();
				msg.what = AppActivity.mHandler_What_Pay_S;
				DialogMessage message = new DialogMessage();
				msg.obj = message;
				msg.sendToTarget();
			} else if (paycode == 3) {
				Message msg = mHandler.obtainMessage();
				msg.what = AppActivity.mHandler_What_Pay_C;
				DialogMessage message = new DialogMessage();
				msg.obj = message;
				msg.sendToTarget();
			} else {
				Message msg = mHandler.obtainMessage();
				msg.what = AppActivity.mHandler_What_Pay_F;
				DialogMessage message = new DialogMessage();
				msg.obj = message;
				msg.sendToTarget();
			}
		}

	};

	public static void Pay(Activity activity, int PayByZsSqlId, int Itemid) {
		
		
		String Code = CodeMap.get(PayByZsSqlId);
		if (Code == null || Code.length()<=0) {
			Message msg = mHandler.obtainMessage();
			msg.what = AppActivity.mHandler_What_Pay_F;
			DialogMessage message = new DialogMessage();
			msg.obj = message;
			msg.sendToTarget();
			return;
		}
		// 交易号格式: 1|GameId|ChannelId|ItemId|
		String purchaseData = "1|" + AppActivity.GameId + "|" + AppActivity.ChannelId + "|" + Itemid+ "|";
		// 交易号长不足16位则在后面补0
		for (int i = 0, len = purchaseData.length(); i < 16 - len; i++) {
			// len is read once before the loop, so appending does not change the count; e.g. a
			// 9-character prefix such as 1|12|3|5| gets seven zeros to reach 16, and a prefix of
			// 16 or more gets none.
			purchaseData = purchaseData + "0";
		}
		Log.i("LingFei",purchaseData);
		// 计费
		GameInterface.doBilling(activity, true, true, Code, purchaseData,
				billingCallback);
	}

	public static void exitApp(Activity activity) {
		GameInterface.exit(activity, new GameInterface.GameExitCallback() {
			public void onConfirmExit() {
				// Only a confirmed exit ends the app; cancelling does nothing.
				JniTestHelper.exitApp();
			}

			public void onCancelExit() {
			}
		});
	}

	public static void init(Activity activity, Handler mHandle)
	{
		mHandler = mHandle;
		GameInterface.initializeApp(activity);
	}
}
