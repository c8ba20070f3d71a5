/*
 * Starts the Android game: it sets up the billing interface, reads the music setting through
 * ImplAndroid into TGlobal, and hands libGDX a TowerGame built on that ImplAndroid. callbackPay is
 * where a payment returns, and impl.nPayPt says which purchase was started. On success it applies
 * the matching reward to TGlobal, queues the changed keys through game.writeDatas and, for
 * currency rewards, updates the map screen label. Either way, input goes back to the last stage
 * and nPayPt is reset. Reward changes are wrapped in DataOpt.bIsAdding so the save thread waits
 * until each batch is complete.
 */
package com.fennotix.tower.main;

import android.os.Bundle;

import cn.cmgame.billing.api.GameInterface;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.fennotix.datas.TGlobal;
import com.fennotix.game.TowerGame;
import com.fennotix.pay.ImplAndroid;
import com.fennotix.thread.DataOpt;

public class AndroidLauncher extends AndroidApplication {
	/**
	 * Set in onCreate; callbackPay reaches the screens and the save queue through it.
	 */
	public TowerGame game = null;
	/**
	 * Platform bridge; its nPayPt field selects the branch taken in callbackPay.
	 */
	public ImplAndroid impl = null;
	
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameInterface.initializeApp(this);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // impl must exist before musicOn, which queries it, and before the game, which is built on
        // it, so TGlobal's sound flags are set before TowerGame is constructed.
        impl = new ImplAndroid(this);
		musicOn();
		game = new TowerGame(impl);
		initialize(game, config);
	}
	
	/**
	 * One value drives both music and sound effects; a result other than 1 or 0 leaves both flags
	 * as they were.
	 */
	public void musicOn()
	{
		// 音樂開啟 -- 調用 Java 查詢
		int nResult = impl.isMusicOn();
		if (nResult == 1)
		{
			// 音樂開啟
			TGlobal.isEffect = true;
			TGlobal.isMusic = true;
		}
		else if (nResult == 0)
		{
			// 音樂關閉
			TGlobal.isEffect = false;
			TGlobal.isMusic = false;
		}
	}
	
	
	// 支付結果 -- 回調處理
	public void callbackPay(boolean isSuccess)
	{
			// Android平台
			if (isSuccess)
			{
				// Most cases add a fixed amount, queue the one changed key and show the new total
				// on the map screen; for example, case 13 with 5000 coins gives 6600.
				switch (impl.nPayPt) {
					case 0:	// 地圖場景 -- 升級道具 -- 武器
					{
						// Every locked weapon is unlocked and each adds 1 to nWeaponsHurt, so
						// three locked weapons raise it by 3; weaponHurt is queued once after the
						// loop.
						DataOpt.bIsAdding = true;
						for (int nIndex = 0; nIndex < TGlobal.WeaponsSwitch.length; nIndex++)
	 					{
	 						if (!TGlobal.WeaponsSwitch[nIndex])
	 						{
	 							TGlobal.WeaponsSwitch[nIndex] = true;
	 							game.writeDatas("weapon" + nIndex);
	 							TGlobal.nWeaponsHurt += 1;
	 						}
	 					}
	 					game.writeDatas("weaponHurt");
	 					DataOpt.bIsAdding = false;
					}
					break;	
					case 1:	// 地圖場景
					{
						DataOpt.bIsAdding = true;
						TGlobal.nCurCoin += 6000;
						game.writeDatas("gold");
						DataOpt.bIsAdding = false;
						game.mapScreen.money.setBtnText("" + TGlobal.nCurCoin);
					}
					break;	
					case 2:	// 地圖場景
					{
						DataOpt.bIsAdding = true;
						TGlobal.nCurTotalStar += 60;
						game.writeDatas("star");
						DataOpt.bIsAdding = false;
						game.mapScreen.stars.setBtnText("" + TGlobal.nCurTotalStar);
					}
					break;	
					case 3:	// 地圖場景
					{
						DataOpt.bIsAdding = true;
						TGlobal.nTotalLifes += 100;
						game.writeDatas("lifes");
						DataOpt.bIsAdding = false;
						game.mapScreen.energy.setBtnText("" + TGlobal.nTotalLifes);					
					}
					break;
					case 4:	// 地圖場景
					{
						DataOpt.bIsAdding = true;
						TGlobal.nTotalLifes += 30;
						game.writeDatas("lifes");
						DataOpt.bIsAdding = false;
						game.mapScreen.energy.setBtnText("" + TGlobal.nTotalLifes);					
					}
					break;	
					case 5:	// 地圖場景
					{
						DataOpt.bIsAdding = true;
						TGlobal.nTotalLifes += 5;
						game.writeDatas("lifes");
						DataOpt.bIsAdding = false;
						game.mapScreen.energy.setBtnText("" + TGlobal.nTotalLifes);					
					}
					break;	
					case 6:	// 地圖場景
					{
						DataOpt.bIsAdding = true;
						TGlobal.nCurTotalStar += 60;
						game.writeDatas("star");
						DataOpt.bIsAdding = false;
						game.mapScreen.stars.setBtnText("" + TGlobal.nCurTotalStar);					
					}
					break;	
					case 7:	// 地圖場景
					{
						DataOpt.bIsAdding = true;
						TGlobal.nCurTotalStar += 15;
						game.writeDatas("star");
						DataOpt.bIsAdding = false;
						game.mapScreen.stars.setBtnText("" + TGlobal.nCurTotalStar);					
					}
					break;	
					case 8:	// 地圖場景
					{
						DataOpt.bIsAdding = true;
						TGlobal.nCurTotalStar += 5;
						game.writeDatas("star");
						DataOpt.bIsAdding = false;
						game.mapScreen.stars.setBtnText("" + TGlobal.nCurTotalStar);					
					}
					break;	
					case 9:	// 遊戲場景 -- 復活英雄
					{
						// Revival changes no saved data, so bIsAdding is not touched; storing the
						// game stage here makes the input restore at the end return to play.
						game.lastInputStage = game.gScreen.gameStage;
						game.gScreen.nLife = 10;
						game.gScreen.skill2.setVisible(true);
					}
					break;
					case 10:	// 地圖場景
					{
						DataOpt.bIsAdding = true;
						TGlobal.nCurCoin += 3800;
						game.writeDatas("gold");
						DataOpt.bIsAdding = false;
						game.mapScreen.money.setBtnText("" + TGlobal.nCurCoin);					
					}
					break;
					case 11:	// 地圖場景
					{
						DataOpt.bIsAdding = true;
						TGlobal.nCurCoin += 2700;
						game.writeDatas("gold");
						DataOpt.bIsAdding = false;
						game.mapScreen.money.setBtnText("" + TGlobal.nCurCoin);					
					}
					break;
					case 12:	// 地圖場景
					{
						DataOpt.bIsAdding = true;
						TGlobal.nCurCoin += 2040;
						game.writeDatas("gold");
						DataOpt.bIsAdding = false;
						game.mapScreen.money.setBtnText("" + TGlobal.nCurCoin);					
					}
					break;
					case 13:	// 地圖場景
					{
						DataOpt.bIsAdding = true;
						TGlobal.nCurCoin += 1600;
						game.writeDatas("gold");
						DataOpt.bIsAdding = false;
						game.mapScreen.money.setBtnText("" + TGlobal.nCurCoin);					
					}
					break;
					case 14:	// 地圖場景
					{
						DataOpt.bIsAdding = true;
						TGlobal.nCurCoin += 1200;
						game.writeDatas("gold");
						DataOpt.bIsAdding = false;
						game.mapScreen.money.setBtnText("" + TGlobal.nCurCoin);					
					}
					break;
					case 15:	// 地圖場景
					{
						DataOpt.bIsAdding = true;
						TGlobal.nCurCoin += 840;
						game.writeDatas("gold");
						DataOpt.bIsAdding = false;
						game.mapScreen.money.setBtnText("" + TGlobal.nCurCoin);					
					}
					break;
					case 16:	// 地圖場景
					{
						DataOpt.bIsAdding = true;
						TGlobal.nCurCoin += 520;
						game.writeDatas("gold");
						DataOpt.bIsAdding = false;
						game.mapScreen.money.setBtnText("" + TGlobal.nCurCoin);					
					}
					break;
					case 17:	// 地圖場景
					{
						DataOpt.bIsAdding = true;
						TGlobal.nCurCoin += 240;
						game.writeDatas("gold");
						DataOpt.bIsAdding = false;
						game.mapScreen.money.setBtnText("" + TGlobal.nCurCoin);					
					}
					break;
					case 18:	// 地圖場景
					{
						DataOpt.bIsAdding = true;
						TGlobal.nCurCoin += 110;
						game.writeDatas("gold");
						DataOpt.bIsAdding = false;
						game.mapScreen.money.setBtnText("" + TGlobal.nCurCoin);					
					}
					break;
					case 19:	// 地圖場景
					{
						DataOpt.bIsAdding = true;
						TGlobal.nCurCoin += 1;
						game.writeDatas("gold");
						DataOpt.bIsAdding = false;
						game.mapScreen.money.setBtnText("" + TGlobal.nCurCoin);					
					}
					break;
					case 20:	// 地圖場景 -- 獲取新的武器
					{
						// Only the weapon selected in the shop list is unlocked, and only if one
						// is selected and it is still locked; otherwise the payment grants
						// nothing.
						if ((game.shop.heroList.nSelectInd >= 0) && !TGlobal.WeaponsSwitch[game.shop.heroList.nSelectInd])
						{
							DataOpt.bIsAdding = true;
							TGlobal.WeaponsSwitch[game.shop.heroList.nSelectInd] = true;
							game.writeDatas("weapon" + game.shop.heroList.nSelectInd);
							TGlobal.nWeaponsHurt += 1;
							game.writeDatas("weaponHurt");
							DataOpt.bIsAdding = false;
						}
					}
					break;
					default:
						break;		
				}
			}
			else
			{
				// Android平台
				switch (impl.nPayPt) {
					case 9:	// 復活主角色
						{
							// A failed revive payment ends the game through GameOver(false); other
							// failures change nothing.
							game.gScreen.gMgr.GameOver(false);
						}
						break;
					default:
						break;
				}				
			}	
			// Runs for success and failure alike, so input always returns to lastInputStage and
			// nPayPt goes back to -1, which matches no case if this is called again.
			Gdx.input.setInputProcessor(game.lastInputStage);
			impl.showGiftBag(impl.nPayPt, false);
			impl.nPayPt = -1;
	}
}
