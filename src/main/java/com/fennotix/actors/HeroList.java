/*
 * Equipment panel with six slots in a 3x2 grid. Click selects the slot under a point, and draw
 * shows the background, a lock over each slot not enabled in TGlobal.WeaponsSwitch, and the
 * selected item's name.
 */
package com.fennotix.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.fennotix.datas.AssetsName;
import com.fennotix.datas.TGlobal;
import com.fennotix.game.TowerGame;
import com.fennotix.ui.TActor;

public class HeroList extends TActor{
	TowerGame game = null;
	
	Sprite bgk = null;
	
	/**
	 * Slot columns are 102 apart and rows 100 apart. Index i pairs with strItem[i] and
	 * WeaponsSwitch[i].
	 */
	float itemX[] = {407, 509, 611, 407, 509, 611};
	float itemY[] = {233, 233, 233, 133, 133, 133};
	
	public int nSelectInd = 0;
	String strItem[] = {"戒指", "护手", "鞋子", "斗篷", "手套", "护甲"};
	
	Texture lock = null;
	
	public HeroList(TowerGame g) {
		game = g;
	}

	@Override
	public void init() {
		Texture tex = game.assetMgr.get(AssetsName.HEROLIST_BGK, Texture.class);
		bgk = new Sprite(tex);
		bgk.setSize(tex.getWidth(), tex.getHeight());
		bgk.setCenter(640, 360);
		
		lock = game.assetMgr.get(AssetsName.HEROLIST_LOCK, Texture.class);
	}
	
	public void Click(float x, float y){
		for(int nIndex = 0; nIndex < itemX.length; nIndex++){
			// Each slot box is 95x90 with strict bounds, so a click on an edge or outside all
			// boxes keeps the old selection.
			if(x > itemX[nIndex] && x < itemX[nIndex] + 95 && y > itemY[nIndex] && y < itemY[nIndex] + 90){
				nSelectInd = nIndex;
				break;
			}
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		bgk.draw(batch);
		
		for(int nIndex = 0; nIndex < itemX.length; nIndex++){
			if(!TGlobal.WeaponsSwitch[nIndex]){
				batch.draw(lock, itemX[nIndex], itemY[nIndex]);
			}
		}
		
		game.font.draw(batch, "     " + strItem[nSelectInd] + "\n攻击+100", 718, 280);
		game.font.draw(batch, "6合1装备大礼包", 630, 510);
		
	}

	@Override
	public void dispose() {

	}

}
