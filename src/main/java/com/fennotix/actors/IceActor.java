/*
 * Invisible screen-sized actor centred on 640,360 that draws nothing; nClickTimes is a public
 * counter that this class never changes.
 */
package com.fennotix.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.fennotix.datas.TGlobal;
import com.fennotix.game.TowerGame;
import com.fennotix.ui.TActor;

public class IceActor extends TActor{
	TowerGame game = null;
	
	public int nClickTimes = 0;
	
	public IceActor(TowerGame g){
		game = g;
	}

	@Override
	public void init() {
		setSize(TGlobal.nScreenWidth, TGlobal.nScreenHeight);
		setCenterPosition(640, 360);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		
	}

	@Override
	public void dispose() {

	}

}
