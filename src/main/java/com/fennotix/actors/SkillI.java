/*
 * A skill effect that loops a frame animation at its own position for a limited time, then hides
 * itself and calls the hero's resetSize. init loads the frames from the given prefix numbered from
 * 0, so it must run before draw. The caller marks the start with setLastTime, and draw hides the
 * actor once more than lVisableTime ms have passed since then.
 */
package com.fennotix.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.fennotix.game.TowerGame;
import com.fennotix.ui.TActor;
import com.fennotix.utils.ParserPNG;

/**
 * 仙钟解密
 */
public class SkillI extends TActor {

	TowerGame game = null;
	ParserPNG parser = null;
	Animation<TextureRegion> ani = null;
	
	Array<TextureRegion> imgs = null;
	float fDeltaTime = 0.0f;
	int nCountFrame = 5;
	
	String strFrame = "";
	float fDuration=0.5f;
	/**
	 * Visible time in ms, counted from lastVisTime.
	 */
	long lVisableTime = 3000;
	long lastVisTime = 0;
	
	public SkillI(TowerGame g, ParserPNG p, String frame, int counts, float duration){
		game = g;
		imgs = new Array<TextureRegion>();
		strFrame = frame;
		parser = p;
		nCountFrame = counts;
		fDuration = duration;
	}
	
	/**
	 * Expects a TimeUtils.millis value; with the default 0, draw hides the actor on its first
	 * frame.
	 */
	public void setLastTime(long time)
	{
		lastVisTime = time;
	}


	@Override
	public void init() {
		for(int i=0; i<nCountFrame; i++)
		{
			String strName = strFrame + i + ".png";
			imgs.add(parser.getTexture(strName));
		}
		
		ani = new Animation<TextureRegion>(fDuration, imgs);
		setSize(imgs.get(0).getRegionWidth(),imgs.get(0).getRegionHeight());
	}



	@Override
	public void draw(Batch batch, float parentAlpha) {		
		fDeltaTime += Gdx.graphics.getDeltaTime();
		TextureRegion tmp = ani.getKeyFrame(fDeltaTime, true);
		batch.draw(tmp, this.getX(), this.getY());
		
		long curTime = TimeUtils.millis();
		// Checked after drawing, so the current frame is still shown on the frame it hides.
		if(curTime - lastVisTime > lVisableTime)
		{
			setVisible(false);
			game.gScreen.hero.resetSize();
		}
	}

	@Override
	public void dispose() {
		
	}

}
