/*
 * Bridges the game's requests for payment, exit, music state and gift bags to the cn.cmgame
 * GameInterface billing library and to the launcher's game object. The constructor looks up title
 * and info strings through getPayPointInfo and appends them to bagTitles and bagInfos. pay turns a
 * numeric index into a code from strPayPoint and starts billing on the UI thread. The shared
 * payCallback later reports the outcome through lanunch.callbackPay. showGiftBag toggles one bag
 * and moves the pause flag and the input processor according to which stage last held input.
 */
package com.fennotix.pay;

import android.app.AlertDialog;

import cn.cmgame.billing.api.GameInterface;

import com.badlogic.gdx.Gdx;
import com.fennotix.datas.TGlobal;
import com.fennotix.tower.main.AndroidLauncher;
import com.fennotix.tower.main.R;
import com.fennotix.utils.ApiInterface;

public class ImplAndroid implements ApiInterface {
	/**
	 * Index most recently passed to pay; stays -1 until the first call.
	 */
	public int nPayPt = -1;
	/**
	 * Launcher that supplies the UI thread, the string resources and the game whose state
	 * showGiftBag changes.
	 */
	AndroidLauncher lanunch = null;
	public AlertDialog.Builder exitDlg = null;
	public AlertDialog dlg = null;
	/**
	 * Indexed by the number passed to pay(), so it must keep 21 entries in this order. Entries
	 * need not be unique: indices 2 and 6 both give "006".
	 */
	String[] strPayPoint = { "007", "019", "006", "003", "002", "001", "006",
			"005", "004", "008", "018", "017", "016", "015", "014", "013",
			"012", "011", "010", "009", "020" };

	public ImplAndroid(AndroidLauncher mlanunch) {
		// Must run before the array initialisers below, because getPayPointInfo reads lanunch and
		// would throw NullPointerException while it is still null.
		lanunch = mlanunch;
		// Holds 21 entries, the same count as strPayPoint; indices repeat, so positions 3 to 5 all
		// give the string for index 3, and positions 10 to 19 all give the string for index 6.
		String[] strBageTitles = {
				getPayPointInfo(0),
				getPayPointInfo(1),
				getPayPointInfo(2),
				getPayPointInfo(3),
				getPayPointInfo(3),
				getPayPointInfo(3),
				getPayPointInfo(4),
				getPayPointInfo(4),
				getPayPointInfo(4),
				getPayPointInfo(7),
				getPayPointInfo(6),
				getPayPointInfo(6),
				getPayPointInfo(6),
				getPayPointInfo(6),
				getPayPointInfo(6),
				getPayPointInfo(6),
				getPayPointInfo(6),
				getPayPointInfo(6),
				getPayPointInfo(6),
				getPayPointInfo(6),
				getPayPointInfo(5) };

		// Uses indices 39 to 58 with 41 at both positions 2 and 6, the same positions that share
		// "006" in strPayPoint.
		String[] strBageInfos = {
				getPayPointInfo(39),
				getPayPointInfo(40),
				getPayPointInfo(41),
				getPayPointInfo(42),
				getPayPointInfo(43),
				getPayPointInfo(44),
				getPayPointInfo(41),
				getPayPointInfo(45),
				getPayPointInfo(46),
				getPayPointInfo(48),
				getPayPointInfo(49),
				getPayPointInfo(50),
				getPayPointInfo(51),
				getPayPointInfo(52),
				getPayPointInfo(53),
				getPayPointInfo(54),
				getPayPointInfo(55),
				getPayPointInfo(56),
				getPayPointInfo(57),
				getPayPointInfo(58),
				getPayPointInfo(47) };

		// Each loop appends after whatever the list already holds, so every ImplAndroid built adds
		// another 21 strings.
		for (int nIndex = 0; nIndex < strBageInfos.length; nIndex++) {
			bagInfos.add(strBageInfos[nIndex]);
		}

		for (int nIndex = 0; nIndex < strBageTitles.length; nIndex++) {
			bagTitles.add(strBageTitles[nIndex]);
		}
	}

	@Override
	public boolean createDialog(String content) {
		// The exit call is posted to the Android main thread, so this method returns before that
		// flow has run.
		lanunch.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameInterface.exit(lanunch);
			}
		});

		return false;
	}

	@Override
	public boolean pay(String payPoint) {
		// nPayPt is set before the lookup, so it changes even when the index turns out to be out
		// of range. Non-numeric input throws NumberFormatException, and values outside 0..20 throw
		// ArrayIndexOutOfBoundsException.
		nPayPt = Integer.parseInt(payPoint);
		// Kept final so the Runnable below can capture it; for example, pay("9") sets nPayPt to 9
		// and picks "008".
		final String payPointName = strPayPoint[nPayPt];
		lanunch.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The billing result is not returned here; it arrives later through payCallback.
				GameInterface.doBilling(lanunch, true, true, payPointName,
						null, payCallback);
			}
		});

		// Always false, because the purchase outcome only becomes known in payCallback.
		return false;
	}

	@Override
	public void exitGame() {
		// Exit always goes through createDialog, and from there through GameInterface.exit.
		createDialog("是否确定退出？");
	}

	@Override
	public void showGiftBag(int nInd, boolean bShow) {
		// Out-of-range indices leave visibility, pause state and input untouched.
		if (nInd < 0 || nInd >= bags.size) {
			return;
		}

		bags.get(nInd).setVisible(bShow);

		lanunch.game.bDrawPay = bShow;// 是否绘制

		// Example: the last input was gameStage on gScreen and the bag is being hidden, so
		// lastInputStage switches to pauseStage and the pause flag is left unchanged; input then
		// goes to the pause stage.
		if (lanunch.game.lastInputStage == lanunch.game.shop
				&& lanunch.game.getScreen().equals(lanunch.game.gScreen)
				&& !bShow) {
			TGlobal.bIsPause = true;
		} else if (lanunch.game.lastInputStage == lanunch.game.gScreen.gameStage
				&& lanunch.game.getScreen().equals(lanunch.game.gScreen)) {
			if (bShow) {
				TGlobal.bIsPause = true;
			} else {
				lanunch.game.lastInputStage = lanunch.game.gScreen.pauseStage;
			}
		} else {
			TGlobal.bIsPause = bShow;
		}

		if (bShow) {
			Gdx.input.setInputProcessor(lanunch.game.payStage);
		} else {
			if (1 != nInd) {
				if (lanunch.game.mScreen.main == lanunch.game.lastInputStage) {
					lanunch.game.music.StopHomeMusic();
					lanunch.game.setScreen(lanunch.game.mapScreen);
				}
			}

			Gdx.input.setInputProcessor(lanunch.game.lastInputStage);
		}
	}

	/**
	 * Maps 0 to 58 to string resources and returns null for any other index. The constructor uses
	 * only 0 to 7 and 39 to 58.
	 */
	@Override
	public String getPayPointInfo(int nInd) {
		String strResult = null;
		switch (nInd) {
		case 0:
			strResult = lanunch.getResources().getString(R.string.zbdlb);
			break;
		case 1:
			strResult = lanunch.getResources().getString(R.string.zsdlb);
			break;
		case 2:
			strResult = lanunch.getResources().getString(R.string.xxdlb);
			break;
		case 3:
			strResult = lanunch.getResources().getString(R.string.gmtl);
			break;
		case 4:
			strResult = lanunch.getResources().getString(R.string.gmxx);
			break;
		case 5:
			strResult = lanunch.getResources().getString(R.string.gmzb);
			break;
		case 6:
			strResult = lanunch.getResources().getString(R.string.gmzs);
			break;
		case 7:
			strResult = lanunch.getResources().getString(R.string.fh);
			break;
		case 8:
			strResult = lanunch.getResources().getString(R.string.price1);
			break;
		case 9:
			strResult = lanunch.getResources().getString(R.string.price2);
			break;
		case 10:
			strResult = lanunch.getResources().getString(R.string.price3);
			break;
		case 11:
			strResult = lanunch.getResources().getString(R.string.price4);
			break;
		case 12:
			strResult = lanunch.getResources().getString(R.string.price5);
			break;
		case 13:
			strResult = lanunch.getResources().getString(R.string.price6);
			break;
		case 14:
			strResult = lanunch.getResources().getString(R.string.price7);
			break;
		case 15:
			strResult = lanunch.getResources().getString(R.string.price8);
			break;
		case 16:
			strResult = lanunch.getResources().getString(R.string.price9);
			break;
		case 17:
			strResult = lanunch.getResources().getString(R.string.price10);
			break;
		case 18:
			strResult = lanunch.getResources().getString(R.string.price11);
			break;
		case 19:
			strResult = lanunch.getResources().getString(R.string.zbdlbC);
			break;
		case 20:
			strResult = lanunch.getResources().getString(R.string.zsdlbC);
			break;
		case 21:
			strResult = lanunch.getResources().getString(R.string.xxdlbC);
			break;
		case 22:
			strResult = lanunch.getResources().getString(R.string.gmtl1C);
			break;
		case 23:
			strResult = lanunch.getResources().getString(R.string.gmtl2C);
			break;
		case 24:
			strResult = lanunch.getResources().getString(R.string.gmtl3C);
			break;
		case 25:
			strResult = lanunch.getResources().getString(R.string.gmxx1C);
			break;
		case 26:
			strResult = lanunch.getResources().getString(R.string.gmxx2C);
			break;
		case 27:
			strResult = lanunch.getResources().getString(R.string.gmzbC);
			break;
		case 28:
			strResult = lanunch.getResources().getString(R.string.fhC);
			break;
		case 29:
			strResult = lanunch.getResources().getString(R.string.gmzs1C);
			break;
		case 30:
			strResult = lanunch.getResources().getString(R.string.gmzs2C);
			break;
		case 31:
			strResult = lanunch.getResources().getString(R.string.gmzs3C);
			break;
		case 32:
			strResult = lanunch.getResources().getString(R.string.gmzs4C);
			break;
		case 33:
			strResult = lanunch.getResources().getString(R.string.gmzs5C);
			break;
		case 34:
			strResult = lanunch.getResources().getString(R.string.gmzs6C);
			break;
		case 35:
			strResult = lanunch.getResources().getString(R.string.gmzs7C);
			break;
		case 36:
			strResult = lanunch.getResources().getString(R.string.gmzs8C);
			break;
		case 37:
			strResult = lanunch.getResources().getString(R.string.gmzs9C);
			break;
		case 38:
			strResult = lanunch.getResources().getString(R.string.gmzs10C);
			break;
		case 39:
			strResult = lanunch.getResources().getString(R.string.zbdlbI);
			break;
		case 40:
			strResult = lanunch.getResources().getString(R.string.zsdlbI);
			break;
		case 41:
			strResult = lanunch.getResources().getString(R.string.xxdlbI);
			break;
		case 42:
			strResult = lanunch.getResources().getString(R.string.gmtl1I);
			break;
		case 43:
			strResult = lanunch.getResources().getString(R.string.gmtl2I);
			break;
		case 44:
			strResult = lanunch.getResources().getString(R.string.gmtl3I);
			break;
		case 45:
			strResult = lanunch.getResources().getString(R.string.gmxx1I);
			break;
		case 46:
			strResult = lanunch.getResources().getString(R.string.gmxx2I);
			break;
		case 47:
			strResult = lanunch.getResources().getString(R.string.gmzbI);
			break;
		case 48:
			strResult = lanunch.getResources().getString(R.string.fhI);
			break;
		case 49:
			strResult = lanunch.getResources().getString(R.string.gmzs1I);
			break;
		case 50:
			strResult = lanunch.getResources().getString(R.string.gmzs2I);
			break;
		case 51:
			strResult = lanunch.getResources().getString(R.string.gmzs3I);
			break;
		case 52:
			strResult = lanunch.getResources().getString(R.string.gmzs4I);
			break;
		case 53:
			strResult = lanunch.getResources().getString(R.string.gmzs5I);
			break;
		case 54:
			strResult = lanunch.getResources().getString(R.string.gmzs6I);
			break;
		case 55:
			strResult = lanunch.getResources().getString(R.string.gmzs7I);
			break;
		case 56:
			strResult = lanunch.getResources().getString(R.string.gmzs8I);
			break;
		case 57:
			strResult = lanunch.getResources().getString(R.string.gmzs9I);
			break;

		case 58:
			strResult = lanunch.getResources().getString(R.string.gmzs10I);
			break;
		}
		return strResult;
	}

	/**
	 * One callback is shared by every pay call, and only resultCode decides the outcome: 1 reports
	 * success, and every other code reports failure.
	 */
	final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
		@Override
		public void onResult(int resultCode, String billingIndex, Object obj) {
			switch (resultCode) {
			case 1:
				lanunch.callbackPay(true);
				break;
			case 2:
				lanunch.callbackPay(false);
				break;
			default:

				lanunch.callbackPay(false);
				break;
			}
		}
	};

	@Override
	public int isMusicOn() {
		// Converts the library's boolean into 1 or 0.
		int nResult = 0;
		if (GameInterface.isMusicEnabled()) {
			nResult = 1;
		} else {
			nResult = 0;
		}

		return nResult;
	}

	@Override
	public boolean giftIsShow(int nInd) {
		// Reports the visibility last set through showGiftBag.
		return bags.get(nInd).isVisible();
	}

}
