/*
 * A skill effect that sweeps a wide sprite from just off the right edge of the screen to the left
 * at 16 px per frame, leaving columns of fire where it has passed. init loads four sweep frames
 * and six fire frames and parks the actor right of the screen at center y 360. Each frame draw
 * moves it left and, while its x is above 640 and bAttack is false, calls hurt with nSkillIIHurt
 * on each monster that is alive, started and not at the end. Once it is fully off the left edge it
 * hides and parks again for the next use.
 */
package com.fennotix.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.fennotix.datas.AssetsName;
import com.fennotix.datas.TGlobal;
import com.fennotix.game.TowerGame;
import com.fennotix.ui.TActor;
import com.fennotix.utils.ParserPNG;

/**
 * 镇海祭宝
 */
public class SkillII extends TActor{

	TowerGame game = null;
	ParserPNG parser = null;
	Animation<TextureRegion> ani = null;
	
	Array<TextureRegion> imgs = null;
	Animation<TextureRegion> fire = null;
	Array<TextureRegion> fires = null;
	
	float fDeltaTime = 0;
	boolean bAttack = false;
	
	/**
	 * Fire columns 160 px apart; a column is drawn at y 120 and y 480 once the actor's x is below
	 * it.
	 */
	float[] fx={1120, 960, 800, 640, 480, 320, 160, 0};
	int nCount = 0;
	
	public SkillII(TowerGame g, ParserPNG p)
	{
		game = g;
		imgs = new Array<TextureRegion>();
		fires = new Array<TextureRegion>();
		parser = p;
	}

	@Override
	public void init() {
		for(int i=1; i<=4; i++)
		{
			String strName = AssetsName.SKILLII_FRAME + i + ".png";
			imgs.add(parser.getTexture(strName));
		}
		ani = new Animation<TextureRegion>(0.1f, imgs);
		
		for(int i=0; i<6; i++)
		{
			String strName = "huoyan_0000" + i + ".png";
			fires.add(parser.getTexture(strName));
		}
		fire = new Animation<TextureRegion>(0.08f, fires);
		setSize(imgs.get(2).getRegionWidth(),imgs.get(3).getRegionHeight());
		setCenterPosition(TGlobal.nScreenWidth + getWidth()/2, 360.0f);
	}

	public void drawFires(Batch batch)
	{
		TextureRegion tmp = fire.getKeyFrame(fDeltaTime, true);
		
		for(int i=0; i<fx.length; i++)
		{
			if(this.getX() < fx[i])
			{
				batch.draw(tmp, fx[i], 120.0f);
				batch.draw(tmp, fx[i], 480.0f);
			}
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(isVisible())
		{
			// fDeltaTime advances only once the sprite is fully on screen, so both animations hold
			// their first frame while it enters.
			if(getX() + getWidth() < TGlobal.nScreenWidth)
			{
				fDeltaTime += Gdx.graphics.getDeltaTime();
				this.drawFires(batch);
			}
		    // Not looped, so the sweep stays on its last frame.
		    TextureRegion tmp = ani.getKeyFrame(fDeltaTime, false);
			batch.draw(tmp, this.getX(), this.getY());
			if(getX() + getWidth() > 0)
			{
				// 8 * 2 = 16 px left per frame, set by frame count rather than elapsed time.
				setCenterPosition(getCenterX() - 8 * 2, getCenterY());
				if(!bAttack && getX() > 640.0f)
				{
					for(int i=0; i<game.gScreen.monsters.size; i++){
						
						Monster cur = game.gScreen.monsters.get(i);
						if(!cur.bIsDead && cur.bStart && !cur.bIsEnd)
							game.gScreen.monsters.get(i).hurt(TGlobal.nSkillIIHurt);
					}
				}
			}else {
				// Resets the clock and position so the next setVisible(true) replays the sweep
				// from the start.
				bAttack = false;
				fDeltaTime = 0;
				setVisible(false);
				setCenterPosition(getWidth()/2 + TGlobal.nScreenWidth, 360.0f);
			}
		}
	}

	@Override
	public void dispose() {
		
	}

}
