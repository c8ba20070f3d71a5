/*
 * Handles the back key for this stage. If any gift bag is visible, it hides the first visible one.
 * If no bag is open, it closes the shop and hands input to the current screen's stage, or else
 * asks the platform to exit.
 */
package com.fennotix.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fennotix.game.TowerGame;
import com.fennotix.utils.ApiInterface;

public class TStage extends Stage {
	public TowerGame game = null;
	
	public TStage(TowerGame g) { game = g; }
	
	@Override
	public boolean keyUp(int keyCode) {
		if (Input.Keys.BACK == keyCode) {
			int nIndVisable = -1;
			int nCountVisable = 0;
			
			for (int nIndex = 0; nIndex < ApiInterface.bags.size; nIndex += 1) {
				if (ApiInterface.bags.get(nIndex).isVisible()) {
					if (-1 == nIndVisable) nIndVisable = nIndex;
					nCountVisable ++;
				}
			}
			
			if (-1 != nIndVisable) {
				ApiInterface.bags.get(nIndVisable).setVisible(false);

				// The count is taken before hiding, so a count of one means the bag just hidden
				// was the last one. Only then is the pay overlay dropped and the earlier input
				// processor restored.
				if (nCountVisable <= 1) {
					game.bDrawPay = false;
					Gdx.input.setInputProcessor(game.lastInputStage);
				}
			}
			else {
				if (game.bDrawShop) {
					game.bDrawShop = false;
					if (game.getScreen().equals(game.gScreen)) {
						game.lastInputStage = game.gScreen.pauseStage;						
					}
					else if (game.getScreen().equals(game.mapScreen)) {
						game.lastInputStage = game.mapScreen.mapStage;						
					}
					Gdx.input.setInputProcessor(game.lastInputStage);
					game.shop.listH.reset();
					game.shop.listV.reset();
				}
				else {
					game.pInter.exitGame();
				}
			}
		}
		// Returns false on every path, so the key event is never reported as handled.
		return false;
	}
}
