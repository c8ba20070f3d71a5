/*
 * Declares the platform services the game calls, such as exit, payment, music state, dialogs and
 * gift-bag display. It also holds shared static arrays of gift-bag actors and their texts.
 */
package com.fennotix.utils;

import com.badlogic.gdx.utils.Array;
import com.fennotix.actors.GiftBag;

public interface ApiInterface {
	Array<String> bagInfos = new Array<String>();
	Array<String> bagTitles = new Array<String>();
	Array<GiftBag> bags = new Array<GiftBag>();
	
	void exitGame();	
	boolean pay(String strTag);
	int isMusicOn();
	
	boolean createDialog(String strTitle);
	
	boolean giftIsShow(int type);
	void showGiftBag(int type, boolean bShow);
	
	String getPayPointInfo(int index);
}
