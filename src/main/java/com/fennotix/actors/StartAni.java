/*
 * Plays the countdown before a round, then starts play. Each number sprite (START_3, START_2,
 * START_1 textures) slides in from the right, overshoots left, bounces right, settles in the
 * centre, then grows and fades. After that a "go" sprite shrinks, grows while fading, and the
 * background shrinks to nothing. At that point `game.bStartGame` is set and input moves to the
 * game stage. `draw` drives everything one step per frame, calling `MoveCurSpr` while `bDrawNums`
 * is set and `ChangGo` after it. `init` must run before drawing, and `reset` rewinds the counters
 * for a replay.
 */
package com.fennotix.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.TimeUtils;
import com.fennotix.datas.AssetsName;
import com.fennotix.game.TowerGame;
import com.fennotix.ui.TActor;

public class StartAni extends TActor {

	TowerGame game = null;
	public Sprite[] numbers = null;
	public Sprite go = null;
	public Sprite bgkImg = null;

	long lastTime = 0;

	public StartAni(TowerGame game) {
		this.game = game;
		// Field initializers run before this body, so `nCountNums` is already 3 here.
		numbers = new Sprite[nCountNums];
	}

	@Override
	public void init() {
		Texture tmp = game.assetMgr.get(AssetsName.START_BGK, Texture.class);
		bgkImg = new Sprite(tmp);
		bgkImg.setSize(tmp.getWidth(), tmp.getHeight());
		bgkImg.setCenter(640, 360);
		
		setSize(bgkImg.getWidth(), bgkImg.getHeight());
		setCenterPosition(640, 360);
		
		Texture tmp1 = game.assetMgr.get(AssetsName.START_3, Texture.class);
		numbers[0] = new Sprite(tmp1);
		numbers[0].setSize(tmp1.getWidth(), tmp1.getHeight());
		// Each number starts centred one sprite width in from the background's right edge, at y
		// 360.
		numbers[0].setCenter(bgkImg.getX() + bgkImg.getWidth()
				- numbers[0].getWidth(), 360);

		Texture tmp2 = game.assetMgr.get(AssetsName.START_2, Texture.class);
		numbers[1] = new Sprite(tmp2);
		numbers[1].setSize(tmp2.getWidth(), tmp2.getHeight());
		numbers[1].setCenter(bgkImg.getX() + bgkImg.getWidth()
				- numbers[1].getWidth(), 360);

		Texture tmp3 = game.assetMgr.get(AssetsName.START_1, Texture.class);
		numbers[2] = new Sprite(tmp3);
		numbers[2].setSize(tmp3.getWidth(), tmp3.getHeight());
		numbers[2].setCenter(bgkImg.getX() + bgkImg.getWidth()
				- numbers[2].getWidth(), 360);

		Texture tmp4 = game.assetMgr.get(AssetsName.START_GO, Texture.class);
		go = new Sprite(tmp4);
		go.setSize(tmp4.getWidth(), tmp4.getHeight());
		go.setScale(2);
		go.setCenter(640, 360);

		// `initPos` reads `getCenterX()` and the first number's width, so it must follow the
		// sizing and centring above.
		initPos();
	}

	/**
	 * Sprite positions, scale and alpha are not touched here; `MoveCurSpr` and `ChangGo` restore
	 * them as each stage finishes.
	 */
	public void reset() {
		lastTime = 0;
		nMoveIndex = 0;
		nCurSprInd = 0;
		nCountNums = 3;
		bDrawNums = true;
		
		bIsScaleAdd = false;
	}

	/**
	 * Example: centre 640 and width 100 give targets 540, 690 and 590, all computed from the first
	 * number's width.
	 */
	float[] fxs = null;
	int nMoveIndex = 0;
	int nCurSprInd = 0;
	int nCountNums = 3;
	public void initPos() {

		if (null == fxs)
			fxs = new float[3];

		fxs[0] = this.getCenterX() - numbers[0].getWidth();
		fxs[1] = this.getCenterX() + numbers[0].getWidth() / 2;

		fxs[2] = this.getCenterX() - numbers[0].getWidth() / 2;
	}

	/**
	 * Each call moves 10 px toward the current target. Phase 2 never advances `nMoveIndex`; once x
	 * reaches `fxs[2]` its condition fails and the fade branch takes over. The stamp set on
	 * arrival delays the first fade step by 120 ms.
	 */
	public void MoveCurSpr() {
		if (nMoveIndex == 0 && numbers[nCurSprInd].getX() > fxs[nMoveIndex]) {
			numbers[nCurSprInd].setX(numbers[nCurSprInd].getX() - 10);
			if (numbers[nCurSprInd].getX() <= fxs[nMoveIndex]) {
				nMoveIndex++;
			}
		} else if (1 == nMoveIndex
				&& numbers[nCurSprInd].getX() < fxs[nMoveIndex]) {
			numbers[nCurSprInd].setX(numbers[nCurSprInd].getX() + 10);
			if (numbers[nCurSprInd].getX() >= fxs[nMoveIndex]) {
				nMoveIndex++;
			}
		} else if (2 == nMoveIndex
				&& numbers[nCurSprInd].getX() > fxs[nMoveIndex]) {
			numbers[nCurSprInd].setX(numbers[nCurSprInd].getX() - 10);
			if (numbers[nCurSprInd].getX() <= fxs[nMoveIndex]) {
				lastTime = TimeUtils.millis();
			}
		} else {
			long curTime = TimeUtils.millis();
			// Every 120 ms the number grows by 0.2 and loses 0.05 alpha, so a fade from full alpha
			// takes about 20 steps.
			if (curTime - lastTime > 120) {
				lastTime = curTime;
				numbers[nCurSprInd]
						.setScale(numbers[nCurSprInd].getScaleX() + 0.2f);

				float tmpa = numbers[nCurSprInd].getColor().a - 0.05f;
				if (tmpa > 0)
					;
				else {
					tmpa = 0;
				}
				numbers[nCurSprInd].setAlpha(tmpa);

				// A finished number is put back at its start state and the next one begins; after
				// the last one, `draw` switches to the "go" stage.
				if (0 == tmpa) {
					lastTime = 0;
					nMoveIndex = 0;

					numbers[nCurSprInd].setAlpha(1);
					numbers[nCurSprInd].setScale(1);
					numbers[nCurSprInd].setCenter(
							bgkImg.getX() + bgkImg.getWidth()
									- numbers[nCurSprInd].getWidth(), 360);

					nCurSprInd++;
					if (nCurSprInd >= nCountNums) {
						bDrawNums = false;
					}
				}
			}
		}
	}

	boolean bDrawNums = true;
	boolean bIsScaleAdd = false;

	/**
	 * The first stage steps the scale down by 0.1 per frame from 2 until it clamps at 0.7, which
	 * flips `bIsScaleAdd`. The second stage grows the sprite by 0.1 and cuts alpha by 0.1 per
	 * frame. Once alpha is 0, the background also shrinks by 0.1 per frame.
	 */
	public void ChangGo() {
		float tmpScale = 0.7f;
		if (!bIsScaleAdd) {
			tmpScale = go.getScaleX() - 0.1f;
			if (tmpScale > 0.7f)
				;
			else {
				tmpScale = 0.7f;
			}

			bIsScaleAdd = (tmpScale <= 0.7f) ? true : false;

			lastTime = TimeUtils.millis();

		} else {
			tmpScale = go.getScaleX() + 0.1f;
			float fA = go.getColor().a;
			if (fA - 0.1f > 0)
				fA -= 0.1f;
			else {
				fA = 0;
			}
			go.setAlpha(fA);

			if (fA <= 0) {
				float tmp = bgkImg.getScaleX();
				if (tmp - 0.1f > 0)
					tmp -= 0.1f;
				else {
					tmp = 0;
				}
				bgkImg.setScale(tmp);

				// The start flag is set only when the background scale has reached 0.
				game.bStartGame = (tmp <= 0) ? true : false;
				
				if(game.bStartGame){
					go.setScale(0.7f);
					go.setAlpha(1);
					bgkImg.setScale(1);
					
					// Input moves to the game stage and is recorded as the last input stage;
					// `gMgr` is reset only if loading has finished.
					Gdx.input.setInputProcessor(game.gScreen.gameStage);
					game.lastInputStage = game.gScreen.gameStage;
					
					if (game.gScreen.bFinishLoading) {
						game.gScreen.gMgr.reset();
					}
				}
			}

		}

		go.setScale(tmpScale);
	}
	
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		bgkImg.draw(batch);

		if (bDrawNums) {
			numbers[nCurSprInd].draw(batch);
			MoveCurSpr();
		} else {
			ChangGo();
			go.draw(batch);
		}

	}

	@Override
	public void dispose() {
	}
}
