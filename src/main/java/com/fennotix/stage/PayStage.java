/*
 * Builds a stage with a translucent dark full-screen overlay and, in init, one hidden GiftBag
 * actor for each entry of game.pInter.bagInfos, each also stored in pInter.bags. init needs
 * bagTitles to hold at least as many entries as bagInfos. dispose empties all three shared lists
 * before the parent cleanup runs.
 */
package com.fennotix.stage;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fennotix.datas.TGlobal;
import com.fennotix.actors.GiftBag;
import com.fennotix.game.TowerGame;
import com.fennotix.ui.TStage;

public class PayStage extends TStage {

	TowerGame game = null;
	
	Image bgkImg= null;
	
	public PayStage(TowerGame game) {
		super(game);
		this.game = game;
		
		Pixmap pixmap = new Pixmap(TGlobal.nScreenWidth, TGlobal.nScreenHeight, Pixmap.Format.RGBA8888);
		pixmap.setColor(0F, 0F, 0F, 0.3f);
		pixmap.setBlending(Pixmap.Blending.None);
		pixmap.fillRectangle(0, 0, TGlobal.nScreenWidth, TGlobal.nScreenHeight);
		
		bgkImg = new Image(new Texture(pixmap));
		pixmap.dispose();
		
		addActor(bgkImg);
	}
	
	public void init()
	{
		int nLen = game.pInter.bagInfos.size;
		for(int nIndex=0; nIndex<nLen; nIndex++){
			GiftBag gb = new GiftBag(game);
			// The actor name is its index as text, e.g. "2" for the third bag.
			gb.setName(nIndex+"");
			gb.setTitle(game.pInter.bagTitles.get(nIndex));
			gb.setInfo(game.pInter.bagInfos.get(nIndex));
			gb.init();
			gb.setVisible(false);
			
			game.pInter.bags.add(gb);
			this.addActor(gb);
		}
	}
	
	
	
	@Override
	public void dispose()
	{

		game.pInter.bagInfos.clear();
		game.pInter.bagTitles.clear();
		
		game.pInter.bags.clear();
		
		super.dispose();
	}
	
	
}
