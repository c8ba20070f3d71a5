/*
 * Hero actor that walks along the map road, attacks and draws its own animation. init loads the
 * run, attack and idle frames, places the hero on the last road point and faces it relative to the
 * point before. Each draw call first shows the target marker while dragging. Once a valid target
 * exists it then moves the hero, either freely along fRadians or by stepping the MoveToAction
 * through map.points from nCurPosInd toward nEndPosInd. It then picks the state and renders
 * through drawHero. addDur and Attack share fDur, which draw slowly restores.
 */
package com.fennotix.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.fennotix.datas.AssetsName;
import com.fennotix.datas.TGlobal;
import com.fennotix.game.TowerGame;
import com.fennotix.ui.TActor;
import com.fennotix.utils.TMath;

public class Hero extends TActor{
	TowerGame game = null;
	Sprite 	endPtImg		= null;		//终点标记
	Sprite	errorImg		= null;		//错误提示
	public Vector2	ptEndPoint		= null;	//拖拽终点
	
	public boolean bDragged		= false;	//拖拽基点
	float	fRadians		= 0.f;		//线段角度大小	
	
	public boolean bFreeWalk	= false;	//自由行走
	public boolean bDrawLine	= false;	//画线
	public float lineAngle		= 0.f;		//角度
	public boolean bIsValid	= false;	//线段是否有效
	
	public int nCurPosInd		= -1;		//当前走了多少码
	public int nEndPosInd		= -1;		//要追到多少码
	public boolean bAdd			= false;	//走多少码为真，反之
	public long lLastMoveTime	= 0L;
	public boolean bDrawPosIcon	= false;
	
	MoveToAction move			= null;
	float fDuration				= 0.1f;
	public int nAttackInd		= -1;
	
	
	//攻击力
	public float fAggressivity	= 0.1f;			//初始值	
	public boolean bIsShootLast	= false;
	//-----------------英雄显示Texture
	Animation<TextureRegion>	run			= null;			//跑动
	Array<TextureRegion>	runImgs		= null;
	
	Animation<TextureRegion>	idle		= null;			//站立
	Array<TextureRegion>	idleImgs	= null;
	
	Animation<TextureRegion>	attack		= null;			//攻击
	Array<TextureRegion>	attackImg	= null;
	
	
	public int	nState		= IDLE;			//默认
	public static final int IDLE = 0;
	public static final int RUN = 1;
	public static final int ATTACK = 2;
	
	
	float deltaTime			= 0.f;
	public boolean bFlip	= false;
	public float fDur		= 0.11f;
	public long lLastTouch	= 0L;
	
	
	float fW= 0.f;
	float fH= 0.f;

	/**
	 * The MoveToAction is created once here and reused for every road step by init and draw.
	 */
	public Hero(TowerGame g) {
		game = g;
		ptEndPoint	= new Vector2();
		move = new MoveToAction();
		move.setDuration(fDuration);
		addAction(move);
		runImgs = new Array<TextureRegion>();
		idleImgs = new Array<TextureRegion>();
		attackImg = new Array<TextureRegion>();
	}

	//恢复原始尺寸和攻击力
	public void resetSize(){
		float x = getCenterX();
		float y = getCenterY();
		setSize(fW, fH);
		setCenterPosition(x, y);
		fAggressivity = 0.1f;
	}
	
	@Override
	public void init() {
		bDragged		= false;	
		fRadians		= 0.f;		
		
		bFreeWalk		= false;	
		bDrawLine		= false;	
		lineAngle		= 0.f;		
		bIsValid		= false;	
		nCurPosInd		= -1;	
		nEndPosInd		= -1;		
		bAdd			= false;		
		lLastMoveTime	= 0L;
		bDrawPosIcon	= false;
		fDuration			= 0.1f;
		nAttackInd		= -1;
		
		//攻击力
		fAggressivity	= 0.1f;
		
		nState		= IDLE;
		fDur = 0.11f;
		
		// The path index starts at the last entry of map.points, while the position comes from the
		// last entry of roadPt.
		nCurPosInd = game.gScreen.map.points.size-1;
		Vector2 tmpPt = game.gScreen.map.roadPt.get(game.gScreen.map.roadPt.size-1);
		
		move.setPosition(tmpPt.x, tmpPt.y);
		
		runImgs.clear();
		attackImg.clear();
		idleImgs.clear();
		for(int nIndex = 1; nIndex < 8; nIndex++){
			runImgs.add(game.gScreen.hParser.getTexture(AssetsName.HERO_RUN + nIndex + ".png"));
		}
		run = new Animation<TextureRegion>(fDur, runImgs);
		
		for(int nIndex = 1; nIndex < 7; nIndex++){
			attackImg.add(game.gScreen.hParser.getTexture(AssetsName.HERO_ATTACK + nIndex + ".png"));
		}
		attack = new Animation<TextureRegion>(fDur, attackImg);
		
		for(int nIndex = 1; nIndex < 8; nIndex++){
			idleImgs.add(game.gScreen.hParser.getTexture(AssetsName.HERO_IDLE + nIndex + ".png"));
		}
		idle = new Animation<TextureRegion>(fDur, idleImgs);
		
		fW = idleImgs.get(0).getRegionWidth();
		fH = idleImgs.get(0).getRegionHeight();
		setSize(fW, fH);
		setPosition(tmpPt.x, tmpPt.y);
		
		Vector2 tmpPt1 = game.gScreen.map.roadPt.get(game.gScreen.map.roadPt.size-2);
		// When the y values differ, bFlip is left unchanged from its previous value.
		if(getX() > tmpPt1.x && getY() == tmpPt1.y){
			bFlip = true;
		}else if(getX() < tmpPt1.x && getY() == tmpPt1.y){
			bFlip = false;
		}
		
		Texture tmp = game.assetMgr.get(AssetsName.HERO_END, Texture.class);
		endPtImg = new Sprite(tmp);
		endPtImg.setSize(tmp.getWidth(), tmp.getHeight());
		
		Texture tmp1 = game.assetMgr.get(AssetsName.HERO_ERROR, Texture.class);
		errorImg = new Sprite(tmp1);
		errorImg.setSize(tmp1.getWidth(), tmp1.getHeight());
	}

	//加快攻击动画
	public void addDur(){
		// Each call lowers fDur by 0.02 while it is above 0.02: 0.11, 0.09, 0.07 and so on. Each
		// successful step also resets lLastTouch, which delays the slow-down in draw.
		if(fDur > 0.02f){
			fDur -= 0.02f;
			lLastTouch = TimeUtils.millis();
		}
		attack.setFrameDuration(fDur);
	}
	
	/**
	 * The first call from a non-attack state marks the shot and switches to ATTACK. Damage is the
	 * base plus weapon bonus: with nWeaponsHurt 50 it is 0.1 + 0.5 = 0.6. It doubles to 1.2 while
	 * the attack is sped up, and is 0 during a global stop.
	 */
	public float Attack() {
		if(nState != ATTACK){
			bIsShootLast = true;
			nState = ATTACK;
		}
		float fResult = fAggressivity + TGlobal.nWeaponsHurt/100.f;
		if(fDur < 0.11f){
			fResult *= 2;
		}
		if(game.bGlobalStop)
			fResult = 0.f;
		return fResult;
	}
	
	public void DrawEndPt(boolean bDraw){
		if(bDraw){
			// Degrees to radians; only fRadians is set, and free walk reads it later.
			fRadians =(float)(0.017453292519943295 * lineAngle);
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(bDragged){
			endPtImg.setCenter(ptEndPoint.x, ptEndPoint.y); 
			errorImg.setCenter(ptEndPoint.x, ptEndPoint.y);
			
			if(bDrawPosIcon){
				if(bIsValid)
					endPtImg.draw(batch);
				else{
					errorImg.draw(batch);
				}
			}
		}else if(bIsValid){
			// Within 5 units of the marker's centre, the marker is not drawn and the hero does not
			// move this frame.
			if((float)TMath.distance(getCenterX(), getCenterY(), endPtImg.getX()+endPtImg.getWidth()/2.f, endPtImg.getY()+endPtImg.getHeight()/2.f) <= 5.f){
				DrawEndPt(false);
			}else{
				endPtImg.draw(batch);
				float ptScale = endPtImg.getScaleX();
				// The marker pulses: it shrinks by 0.03 per frame down to 0.6, then jumps back to
				// full scale.
				if(ptScale > 0.6f){
					endPtImg.setScale(ptScale-0.03f);				
				}else{
					endPtImg.setScale(1.f);
				}
				
				if(-1==nAttackInd){
					if(bFreeWalk){
						// Free walk moves 2 units per frame along fRadians, with no end check.
						float x = (float)(getCenterX() + (2* Math.cos(fRadians)));
						float y = (float)(getCenterY() + (2* Math.sin(fRadians)));
						setCenterPosition(x, y);
					}else{
						float tmpTime = Gdx.graphics.getDeltaTime();
						if(!TGlobal.bIsPause && !game.bGlobalStop){
							boolean result = move.act(tmpTime);
							// act returns true once the current step is finished. The index then
							// moves one point toward nEndPosInd, or bIsValid is cleared when it is
							// already there, and the action restarts toward that point.
							if(result){
								if(bAdd){
									if(nCurPosInd < nEndPosInd){
										nCurPosInd++;
									}else{
										bIsValid	= false;
									}
								}else{
									if(nCurPosInd > nEndPosInd)
										nCurPosInd--;
									else{
										bIsValid	= false;
									}
								}
								move.setPosition(game.gScreen.map.points.get(nCurPosInd).x, game.gScreen.map.points.get(nCurPosInd).y);
								move.setDuration(fDuration);
								move.restart();
								if(nEndPosInd == nCurPosInd && nState != IDLE){
									nState = IDLE;
								}
							}else{
								if(nState != RUN)
									nState = RUN;
							}
						}
					}
				}else{
					if(nState != ATTACK)
						nState = ATTACK;
				}
			}
		}
		// Without an attack target the hero cannot stay in ATTACK.
		if(-1==nAttackInd  && nState == ATTACK){
			nState = IDLE;
		}
		long curTime = TimeUtils.millis();
		// Every 800 ms without a speed-up, fDur gains 0.01 until it reaches 0.11 again.
		if(curTime - lLastTouch > 800){
			lLastTouch = curTime;
			if(fDur < 0.11f){
				fDur += 0.01f;
				attack.setFrameDuration(fDur);
			}
		}
		drawHero(batch);
	}

	@Override
	public void dispose() {

	}
	
	public void drawHero(Batch batch){
		deltaTime += Gdx.graphics.getDeltaTime();
		TextureRegion tmp = null;
		if(game.bGlobalStop)
			nState = IDLE;
		
		switch (nState) {
		case IDLE:
			tmp = idle.getKeyFrame(deltaTime, true);
			break;
		case RUN:
			tmp = run.getKeyFrame(deltaTime, true);
			break;
		case ATTACK:
			tmp = attack.getKeyFrame(deltaTime, true);
			break;
		default:
			break;
		}
		
		// Frames are flipped in place, so the current flip is checked first; otherwise the frame
		// would toggle every call.
		if(bFlip && !tmp.isFlipX())
			tmp.flip(true, false);
		else if(!bFlip && tmp.isFlipX())
			tmp.flip(true, false);
		
		// Centres the frame on getX()+40: a 100-wide frame at x=200 is drawn from 190.
		batch.draw(tmp, getX()+40-tmp.getRegionWidth()/2, getY());
	}
}
