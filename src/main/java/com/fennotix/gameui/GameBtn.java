/*
 * Image button actor that draws an up or a down texture, a text label at a fixed position, and an
 * optional twinkling star near its centre. init() looks up textures by path in game.assetMgr and
 * sizes the actor to the up image, so it must run after those assets have loaded and before
 * draw(). openEffet() has to be called before init(), because only init() creates the star sprite
 * that draw() uses. The copy constructor calls init() itself.
 */
package com.fennotix.gameui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.TimeUtils;
import com.fennotix.datas.AssetsName;
import com.fennotix.game.TowerGame;
import com.fennotix.ui.TActor;

public class GameBtn extends TActor {
	public Texture imgUp = null;
	public Texture imgDown = null;
	public TowerGame game = null;
	public boolean bClickDown = false;
	public String strUp = null;
	public String strDown = null;
	Sprite star = null;
	long lastTimeStar = 0;
	float fAngleStar = 0;
	boolean bOpenEffet = false;

	String strInfo = "";
	float fFontX = 0;
	float fFontY = 0;

	public GameBtn(TowerGame g, String up, String down, String btnName) {
		setName(btnName);
		// The label defaults to the button name until setBtnInfo replaces it.
		strInfo = this.getName();
		game = g;
		strUp = up;
		strDown = down;
	}

	/**
	 * Copies the name, asset paths and the listener objects themselves, but not the label, font
	 * position or effect flag, so the copy starts with an empty label and no star.
	 */
	public GameBtn(GameBtn rhs) {
		super.setName(rhs.getName());
		game = rhs.game;
		strUp = rhs.strUp;
		strDown = rhs.strDown;

		for (int nIndex = 0; nIndex < rhs.getListeners().size; nIndex++)
			this.addListener(rhs.getListeners().get(nIndex));

		this.init();

	}

	public void setBtnInfo(String info) {
		strInfo = info;
	}

	public void openEffet() {
		bOpenEffet = true;
	}

	public void playMusic() {
		game.music.playBtnMusic();
	}

	@Override
	public void init() {
		if (strUp != null) {
			imgUp = game.assetMgr.get(strUp, Texture.class);
			imgUp.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			// Only the up image sets the actor size; the down image is drawn at the same origin
			// without resizing.
			setSize(imgUp.getWidth(), imgUp.getHeight());
		}
		if (strDown != null) {
			imgDown = game.assetMgr.get(strDown, Texture.class);
			imgDown.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		}

		if (bOpenEffet) {
			Texture tmp = game.assetMgr.get(AssetsName.EFFECT_STAR,
					Texture.class);
			star = new Sprite(tmp);
			star.setSize(tmp.getWidth(), tmp.getHeight());
			star.setScale(0);
			// A random whole degree from 0 to 360 is turned into radians, and the star is placed
			// at half the width minus 10 from the centre. For example, width 100 at 90 degrees
			// puts the star 40 above the centre.
			float radians = (float) (2 * Math.PI / 360 * MathUtils.random(360));
			float tmpx = (float) (getCenterX() + Math.cos(radians)
					* ((getWidth() / 2) - 10));
			float tmpy = (float) (getCenterY() + Math.sin(radians)
					* ((getWidth() / 2) - 10));
			star.setCenter(tmpx, tmpy);
		}

	}

	@Override
	public void dispose() {

	}

	public void setFontXY(float x, float y) {
		fFontX = x;
		fFontY = y;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (bClickDown && strDown != null) {
			batch.draw(imgDown, getX(), getY());
		} else {
			if (imgUp != null)
				batch.draw(imgUp, getX(), getY());
		}
		// Text is drawn at absolute fFontX/fFontY, which default to 0, so moving the actor does
		// not move the label.
		game.font.draw(batch, strInfo, fFontX, fFontY);
		if (bOpenEffet) {
			long curTime = TimeUtils.millis();
			// Once 1000 ms have passed since the last reset, the scale grows by 0.1 per frame up
			// to 1.5, about 15 frames. The star then drops to scale 0 and moves to a new spot, and
			// the timer restarts, giving roughly one second with no visible star. The x and y
			// offsets draw separate random numbers from 10 to 30, so the point can leave a true
			// circle.
			if (curTime - lastTimeStar > 1000) {
				if (star.getScaleX() < 1.5f) {
					star.setScale(star.getScaleX() + 0.1f);

				} else {
					lastTimeStar = curTime;
					star.setScale(0);
					float radians = (float) (2 * Math.PI / 360 * MathUtils
							.random(360));
					float tmpx = (float) (getCenterX() + Math.cos(radians)
							* ((getWidth() / 2) - (MathUtils.random(20) + 10)));
					float tmpy = (float) (getCenterY() + Math.sin(radians)
							* ((getWidth() / 2) - (MathUtils.random(20) + 10)));
					star.setCenter(tmpx, tmpy);
				}

			}
			star.draw(batch);
		}

	}
}
