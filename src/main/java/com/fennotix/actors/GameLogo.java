/*
 * Shows the logo texture from the asset manager as a fixed image; init must run after that texture
 * is loaded and before draw.
 */
package com.fennotix.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.fennotix.datas.AssetsName;
import com.fennotix.datas.TGlobal;
import com.fennotix.game.TowerGame;
import com.fennotix.ui.TActor;

public class GameLogo extends TActor {
	//游戏LogoTActor
	TowerGame game = null;

	Image logoImg = null;
	
	public GameLogo(TowerGame g) {
		game = g;
	}
	
	@Override
	public void init() {
		logoImg = new Image(game.assetMgr.get(AssetsName.LOGO, Texture.class));
		// Centered at x=640 and at y = screen height minus half the image height, so the image's
		// top edge sits on the top of the screen.
		logoImg.setPosition(640f,  TGlobal.nScreenHeight - logoImg.getHeight()/2f, Align.center);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		logoImg.draw(batch, 1f);
	}

	@Override
	public void dispose() {		
	}

}
