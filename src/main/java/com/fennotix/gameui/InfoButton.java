/*
 * Button actor like GameBtn, with an optional icon aligned inside it, a main label, an extra label
 * near the bottom edge, a repeating frame animation and the same star twinkle. Setters store text,
 * positions and effect settings. init() then loads textures from game.assetMgr by path, sizes the
 * actor, places the icon and starts the animation timer, so it must run after the assets load and
 * after openEffet() when the star is wanted. draw() chooses the up or down texture from bDown,
 * recomputes the icon position every frame and advances both effects using wall-clock time and
 * frame delta.
 */
package com.fennotix.gameui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.fennotix.datas.AssetsName;
import com.fennotix.game.TowerGame;
import com.fennotix.ui.TActor;

public class InfoButton extends TActor {
	TowerGame game = null;
	Texture texIcon = null;// 按钮图标
	Texture texUp = null;// 按钮
	Texture texDown = null;// 按下

	String strUp = null;
	String strDown = null;
	String strIcon = null;
	String strInfo = null;
	String strExtInfo = "";
	String strInfoI = null;

	float fIconX = 0;
	float fIconY = 0;
	int nAlignType = ALIGN_LEFT;

	Color fontColor = null;
	float fFontScale = 1.0f;
	float fFontX = 0;
	float fFontY = 0;

	public boolean bDown = false;

	// 特效
	Animation<TextureRegion> eft = null;
	boolean bEft = false;
	float fDelTime = 0;
	/**
	 * Pause between animation runs, in milliseconds, measured from lastTime.
	 */
	long delTime = 1000;
	long lastTime = 0;

	// 星星
	Sprite star = null;
	long lastTimeStar = 0;
	float fAngleStar = 0;
	boolean bOpenEffet = false;
	float fEftX = 0;
	float fEftY = 0;
	
	/**
	 * Alignment codes read by setIconAlign.
	 */
	public static final int ALIGN_LEFT = 0;
	public static final int ALIGN_CENTER = 1;
	public static final int ALIGN_RIGHT = 2;

	public InfoButton(TowerGame g, String up, String down, String icon) {
		game = g;
		strUp = up;
		strDown = down;
		strIcon = icon;

		fontColor = new Color(0, 0, 0, 1);
	}

	public void openEffet() {
		bOpenEffet = true;
	}

	public void setEftXY(float x, float y) {
		fEftX = x;
		fEftY = y;
	}

	/**
	 * Frames are fetched as frame+"1.png" through frame+nCount+".png", so prefix "x/f" with 3
	 * gives x/f1.png, x/f2.png and x/f3.png, which must already be loaded. fdur is the seconds per
	 * frame.
	 */
	public void addEffect(float fdur, String frame, int nCount) {
		Array<TextureRegion> tmp = new Array<TextureRegion>();
		for (int nIndex = 1; nIndex <= nCount; nIndex++) {
			tmp.add(new TextureRegion(game.assetMgr.get(frame + nIndex + ".png",
					Texture.class)));
		}
		eft = new Animation<TextureRegion>(fdur, tmp);
		bEft = true;
	}

	/**
	 * 修改按钮文字颜色
	 */
	public void setFontColor(Color color) {
		fontColor = color;
	}

	/**
	 * 修改按钮文字大小
	 */
	public void ScaleFont(float scale) {
		fFontScale = scale;

	}

	/**
	 * 添加按钮文字
	 */
	public void setBtnText(String info) {
		strInfo = info;
	}

	public void setExtInfo(String info) {
		strExtInfo = info;
	}

	/**
	 * 设置文字位置
	 */
	public void setFontXY(float x, float y) {
		this.fFontX = x;
		this.fFontY = y;
	}

	/**
	 * 设置icon位置，(nAlign)=0 为左，=1，中间，=2为右
	 */
	public void setIconAlign(int nAlign) {
		// The icon's bottom edge sits at the button's vertical middle. For a button at x 0 that is
		// 200 wide and a 40-wide icon, left gives 20, center gives 60 and right gives 140. texIcon
		// must already be loaded, and an unknown code leaves fIconX unchanged.
		nAlignType = nAlign;
		fIconY = getY() + getHeight() / 2;
		switch (nAlign) {
		case ALIGN_LEFT:
			fIconX = getX() + texIcon.getWidth() / 2;
			break;
		case ALIGN_CENTER:
			fIconX = getX() + getWidth() / 2 - texIcon.getWidth();
			break;
		case ALIGN_RIGHT:
			fIconX = getX() + getWidth() - texIcon.getWidth()*1.5f;
			break;
		default:
			break;
		}
	}

	@Override
	public void init() {
		if (strUp != null) {
			texUp = game.assetMgr.get(strUp, Texture.class);
			texUp.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			setSize(texUp.getWidth(), texUp.getHeight());

		}
		if (strDown != null) {
			texDown = game.assetMgr.get(strDown, Texture.class);
			texDown.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			// The down texture also resizes the actor, so when both images are given, the down
			// image's size wins.
			setSize(texDown.getWidth(), texDown.getHeight());
		}
		if (strIcon != null) {
			texIcon = game.assetMgr.get(strIcon, Texture.class);
			texIcon.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			setIconAlign(nAlignType);
		}

		if (bOpenEffet) {
			Texture tmp = game.assetMgr.get(AssetsName.EFFECT_STAR,
					Texture.class);
			star = new Sprite(tmp);
			star.setSize(tmp.getWidth(), tmp.getHeight());
			star.setScale(0);
			float radians = (float) (2 * Math.PI / 360 * MathUtils.random(360));
			float tmpx = (float) (getCenterX() + Math.cos(radians)
					* ((getWidth() / 2) - 10));
			float tmpy = (float) (getCenterY() + Math.sin(radians)
					* ((getWidth() / 2) - 10));
			star.setCenter(tmpx, tmpy);
		}

		// Starting the timer here delays the first animation run by delTime after init().
		lastTime = TimeUtils.millis();
	}

	@Override
	public void draw(Batch bt, float parentAlpha) {

		if (bDown) {
			if (texDown != null)
				bt.draw(texDown, getX(), getY());
		} else {

			if (texUp != null)
				bt.draw(texUp, getX(), getY());
		}

		if (texIcon != null) {
			bt.draw(texIcon, fIconX, fIconY);
			// Re-aligning after each draw keeps the icon with the button if the actor moves after
			// init().
			setIconAlign(nAlignType);
		}

		if (strInfo != null) {
			game.font.draw(bt, strInfo, fFontX, fFontY);
		}

		if (strExtInfo != null) {
			// The extra label shares fFontX but sits half a cap height above the actor's bottom
			// edge; its empty default draws nothing visible.
			game.font.draw(bt, strExtInfo, fFontX, getY()
					+ game.font.getCapHeight() / 2);
		}

		if (bEft) {
			long curTime = TimeUtils.millis();
			// Nothing is drawn until delTime has passed since lastTime; after that the frames
			// advance by the frame delta. A reset needs the animation finished and 2 * delTime
			// elapsed. With a 0.5 s animation, it plays from 1 s to about 1.5 s, holds its last
			// frame until 2 s, then restarts the cycle.
			if (curTime - lastTime > delTime) {
				fDelTime += Gdx.graphics.getDeltaTime();
				TextureRegion tmp = eft.getKeyFrame(fDelTime);
				bt.draw(tmp, fEftX, fEftY);

				if (eft.isAnimationFinished(fDelTime)
						&& curTime - lastTime > 2 * delTime) {
					fDelTime = 0;
					lastTime = TimeUtils.millis();
				}
			}
		}

		// The same star cycle as GameBtn: it grows 0.1 per frame to 1.5, then moves to a random
		// point 10 to 30 inside half the width and waits one second.
		if (bOpenEffet) {
			long curTime = TimeUtils.millis();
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
			star.draw(bt);
		}

	}

	@Override
	public void dispose() {

	}
}
