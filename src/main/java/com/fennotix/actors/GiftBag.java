/*
 * A modal gift-bag purchase panel with a background, an OK button with a recurring glow animation,
 * a close button, a chest icon, and title and info text. The actor's name carries the gift-bag
 * number. Touches anywhere on the panel are absorbed. On release, the stage coordinates are
 * hit-tested against the OK and close sprites, which either start payment or hide the panel. init
 * must run before draw or click, since both use the sprites it builds.
 */
package com.fennotix.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.fennotix.datas.AssetsName;
import com.fennotix.game.TowerGame;
import com.fennotix.ui.TActor;

public class GiftBag extends TActor{
	//礼包
	TowerGame game = null;
	
	Sprite imgBgk = null;//背景图片
	Sprite ok = null;//确定
	Sprite close = null;//关闭
	Sprite icon = null;//图标
	String strTitle = "";//标题
	String strInfo = "";//信息
	Animation<TextureRegion> eft = null;
	boolean bEft = false;
	float fDelTime = 0f;
	long delTime = 1000;
	long lastTime = 0;
	
	public GiftBag(TowerGame g){
		game = g;
		// Returning true from touchDown claims the touch, so it doesn't reach actors beneath and
		// this listener gets the matching touchUp.
		this.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				//吸收事件
				return true;
			}
			
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				click(event.getStageX(), event.getStageY());
			}
		});
	}
	
	public void setInfo(String info){
		strInfo = info;
	}
	
	public void setTitle(String title){
		strTitle = title;
	}
	
	/**
	 * Hit tests use strict bounds, so a touch exactly on a button edge matches neither button;
	 * touches anywhere else do nothing.
	 */
	public void click(float x, float y){
		if (x > ok.getX() && x < ok.getX() + ok.getWidth() && y > ok.getY()
				&& y < ok.getY() + ok.getHeight()) {//调用支付
			game.music.playBtnMusic();
			game.pInter.pay(getName());
		} else if (x > close.getX() && x < close.getX() + close.getWidth() && y > close.getY()
				&& y < close.getY() + close.getHeight()) {//关闭
			game.music.playBtnMusic();
			// The actor name must be a decimal integer or parseInt throws; bag 9 also ends the
			// game with GameOver(false) before the panel is hidden.
			int nInd = Integer.parseInt(getName());
			if (9 == nInd){
				game.gScreen.gMgr.GameOver(false);
			}
			game.pInter.showGiftBag(nInd, false);
		}
	}
	
	@Override
	public void init() {
		Texture tmp = game.assetMgr.get(AssetsName.CONTACTUS, Texture.class);
		imgBgk = new Sprite(tmp);
		imgBgk.setSize(tmp.getWidth(), tmp.getHeight());
		imgBgk.setCenter(640, 360);
		setSize(tmp.getWidth(), tmp.getHeight());
		setCenterPosition(640, 360);
		Texture tmp1 = game.assetMgr.get(AssetsName.BTN_UP, Texture.class);
		ok = new Sprite(tmp1);
		ok.setSize(tmp1.getWidth(), tmp1.getHeight());
		ok.setCenter(imgBgk.getX() + imgBgk.getWidth() / 2, imgBgk.getY() + ok.getHeight() * 2 - 70);
		Texture tmp2 = game.assetMgr.get(AssetsName.SHOP_CLOSE, Texture.class);
		close = new Sprite(tmp2);
		close.setSize(tmp2.getWidth(), tmp2.getHeight());
		close.setCenter(imgBgk.getX() + imgBgk.getWidth() - 10, imgBgk.getY() + imgBgk.getHeight() - 5);
		Texture tmp3 = game.assetMgr.get(AssetsName.GIFTBAG_CHEST, Texture.class);
		icon = new Sprite(tmp3);
		icon.setSize(tmp3.getWidth(), tmp3.getHeight());
		icon.setCenter(imgBgk.getX() + imgBgk.getWidth()/2, imgBgk.getY() + imgBgk.getHeight()/3*2-10);
		Array<TextureRegion> texTmp = new Array<TextureRegion>();
		//获取按钮特效
		for (int nIndex = 1; nIndex <= 38; nIndex++) {
			texTmp.add(new TextureRegion(game.assetMgr.get(AssetsName.EFFECT_S + nIndex + ".png", Texture.class)));
		}
		// 38 frames at 0.02 s each make a 0.76 s animation.
		eft = new Animation<TextureRegion>(0.02f, texTmp);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		imgBgk.draw(batch);
		ok.draw(batch);
		close.draw(batch);
		icon.draw(batch);
		long curTime = TimeUtils.millis();
		// The glow runs on a cycle of about two seconds: nothing shows for the first 1000 ms after
		// lastTime, then the frames advance by the frame delta. Once the animation is over and
		// 2000 ms have passed, the timer resets. For example, the animation ends near 1760 ms, so
		// its last frame stays drawn until 2000 ms.
		if (curTime - lastTime > delTime) {
			fDelTime += Gdx.graphics.getDeltaTime();
			TextureRegion tmp = eft.getKeyFrame(fDelTime);
			batch.draw(tmp, ok.getX(), ok.getY());
			if (eft.isAnimationFinished(fDelTime) && curTime - lastTime > 2 * delTime){
				fDelTime = 0;
				lastTime = TimeUtils.millis();
			}
		}
		Color last = game.font.getColor();
		game.font.draw(batch, strTitle, 575, 610);
		game.font.draw(batch, strInfo, 420f, 310f);
		game.font.draw(batch, "立即购买", 575, 185);
		game.font.setColor(last);
	}

	@Override
	public void dispose() {
		
	}

}
