package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the China Mobile game billing SDK, which cannot be had here. It holds only the
 * members the game calls. Billing answers through the callback: unpaid, unless a test's own call
 * has set {@link #payResult} to pay.
 */
public class GameInterface {
	/** The SDK's result codes: 1 paid, 2 failed. */
	public static final int PAY_SUCCESS = 1;
	public static final int PAY_FAILED = 2;

	/** What doBilling answers. Only a test sets it to PAY_SUCCESS. */
	public static int payResult = PAY_FAILED;
	/** The sound setting the SDK reports. */
	public static boolean musicEnabled = true;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public static void initializeApp(Activity activity) {
	}

	public static void exit(Context context) {
		((Activity) context).finish();
	}

	public static void doBilling(Context context, boolean useSms, boolean isRepeated,
			String billingIndex, String cpParam, IPayCallback callback) {
		callback.onResult(payResult, billingIndex, null);
	}

	public static boolean isMusicEnabled() {
		return musicEnabled;
	}
}
