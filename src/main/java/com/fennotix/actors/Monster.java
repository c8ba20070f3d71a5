/*
 * An enemy actor that walks the map's road point by point, takes damage and draws itself with a
 * health bar, a fading selection ring and status effects. setType chooses the stats and frame
 * names, then init loads the animations, puts the actor on the first road point and aims one
 * MoveToAction at the next. draw advances that action each frame, and on arrival retargets it to
 * the following point or sets bIsEnd and calls the screen's cutLife and the home's addHurt. hurt,
 * SlowDown, extHurt and addCoin only set values and timestamps that draw reads to expire slows,
 * freezes, damage over time and labels. After death, draw only floats the reward coin upward as it
 * fades.
 */
package com.fennotix.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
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

public class Monster extends TActor{
	//			 				小妖,铁蛇,盔甲,三首,狼骑,蜥蜴,三足,悬金,辟邪,天狗
	final float[] nbloods = {	80f,	50f,	150f, 	250f, 	200f, 	150f, 	300f,450f,	500f, 600f};
	TowerGame game = null;
	//动画对象
	Animation<TextureRegion> ani = null;
	//默认动画
	Array<TextureRegion> normal = null;
	/**
	 * Looped at 0.2 s per frame and drawn in place of ani while bAttacked or bAttackByT is set.
	 */
	Animation<TextureRegion> aniHurted = null;
	//当前动画时长
	float deltaTime = 0;
	//动画帧数
	int AniCounts = 2;
	//每帧的持续时间
	float AniframeDuration = 0.08f;

	//位移动作数据
	int nMovePt = 1;
	/**
	 * One action reused for every road segment; its target is the road point at index nMovePt,
	 * which starts at 1 because init places the monster on point 0.
	 */
	MoveToAction move = null;
	Vector2 endPt = null;
	/**
	 * Set once the last road point is reached; from then on draw neither moves nor draws the body.
	 */
	public boolean bIsEnd = false;

	//生命值
	float fBlood = 100.0f;
	//移动速度
	float fDuration = 1.7f;
	//攻击力
	float fAttack = 1.0f;

	//是否启动绘制
	public boolean bStart = false;

	//血量
	Texture texBlood = null;
	/**
	 * Both come from one 70x8 pixmap in init: texBlood is the black outline and texBloodBgk the
	 * red fill, stretched to the share of health left.
	 */
	Texture texBloodBgk = null;
	
	//怪物的类型
	int nType = 0;
	
	//是否被处理过
	public boolean bIsDead = false;

	//怪物选中时出现的指示圈
	public Sprite circle = null;
	/**
	 * Ring alpha in thousandths: draw takes 5 per frame, so 800 fades out in 160 frames while
	 * fScaleCircle grows by 0.01 from 0.4 to 1.0 in 60 frames.
	 */
	int nAlpha = 800;
	float fScaleCircle = 0.4f;
	
	//默认是否翻转,默认向左
	boolean bFlip = false;
	//动作帧
	String strFrameName = "";
	/**
	 * Frame name prefixes; init appends 1..AniCounts and ".png".
	 */
	String strFrameHurted = "";
	
	//价格
	int nPrices = 100;

	/**
	 * draw ends the slow once more than delSlowTime ms have passed since lastSlowTime.
	 */
	boolean bSlowDown = false;
	long lastSlowTime = 0;
	public long delSlowTime = 3000;
	
	//是否被攻击
	public boolean bAttacked = false;
	/**
	 * Either this or bAttacked selects the hurt animation in draw; only bAttacked also stops
	 * movement.
	 */
	public boolean bAttackByT = false;
	//提示钱的对象
	Sprite coin = null;
	/**
	 * Coin alpha in thousandths after death: 20 less per frame, so 1000 lasts 50 frames.
	 */
	int nCoinAlpha = 1000;
	
	/**
	 * Only allocates the frame list and the move action; setType and then init must run before
	 * draw, which uses the textures, sprites and animations init builds.
	 */
	public Monster(TowerGame game)
	{
		super.setName("monster");
		this.game = game;
		normal = new Array<TextureRegion>();
		move = new MoveToAction();
	}
	
	/**
	 * Bonus coin label: draw shows "+nExtCoin" for 500 ms after lLastExtTime.
	 */
	int nExtCoin = 0;
	boolean bDrawExt = false;
	long lLastExtTime = 0;
	
	/**
	 * Damage over time read by draw: lExtTime is the window length, nExtHurt the damage per tick,
	 * lLastExt the window start and lastDrawExt the last tick.
	 */
	long lExtTime = 0;
	int nExtHurt = 0;
	long lLastExt = 0;											  
	boolean bExt = false;	
	long lastDrawExt = 0;
	
	/**
	 * While bIce is set draw shows the ice sprite and halts movement; after 1000 ms it clears bIce
	 * and sets lastIceTime back to 0 so a later freeze starts a new timer.
	 */
	long lastIceTime = 0;
	boolean bIce = false;

	/**
	 * The screen gets the coins at once through optCoin; only the label waits for draw.
	 */
	public void addCoin(int add){
		nExtCoin = add;
		bDrawExt = true;
		lLastExtTime = TimeUtils.millis();
		game.gScreen.optCoin(add, true);
	}
	
	/**
	 * Built in init; SlowDown with bFrozen centers it, so that call needs init first.
	 */
	Sprite ice = null;
	
	/**
	 * Damage over time. The window of time ms is measured from lLastExt, which is set only on the
	 * first call while it is still <= 0; draw sets it back to 0 when the window ends.
	 */
	public void extHurt(int delta, long time)
	{
		bExt = true;
		lExtTime = time;
		nExtHurt = delta;
		// A repeat call inside the window replaces the damage and length, but the window still
		// counts from the first call.
		if(lLastExt <= 0) {
			lLastExt = TimeUtils.millis();
			lastDrawExt = lLastExt;
		}
	}
	
	/**
	 * A repeat call while slowed updates delSlowTime but not lastSlowTime, so the slow still runs
	 * from the first call. Entering it recomputes the duration from the current position to endPt,
	 * so the restarted action covers only the remaining distance at the slower pace.
	 */
	public void SlowDown(long del, boolean bFrozen){
		this.delSlowTime = del;
		this.bIce = bFrozen;
		if(bIce && 0 == lastIceTime){
			lastIceTime = TimeUtils.millis();
			ice.setCenter(getCenterX(), getCenterY());
		}
		if(!bSlowDown)
		{
			bSlowDown = true;
			lastSlowTime = TimeUtils.millis();

			calcDuration();
			move.setDuration(fDuration);
			move.restart();
		}
	}
	

	/**
	 * Returns true when harm equals or exceeds the health left: with 80 health, harm 80 leaves 0,
	 * which is not above 0, so the monster dies, pays nPrices through optCoin and puts the reward
	 * coin at its center.
	 */
	public boolean hurt(float harm)
	{
		if(fBlood -harm > 0)
		{
			fBlood = fBlood - harm;
			bIsDead = false;
		}
		else {
			game.gScreen.optCoin(nPrices, true);
			fBlood = 0;
			bIsDead = true;
			coin.setCenter(getCenterX(), getCenterY());
		}
		return bIsDead;
	}
	
	/**
	 * 获取攻击力
	 */
	public float getAttack(){
		return fAttack;
	}
	
	/**
	 * 开始绘制
	 */
	public void start()
	{
		bStart = true;
	}
	/**
	 * 暂停绘制
	 */
	public void pause()
	{
		bStart = false;
	}
	
	/**
	 * 动态设置不同类型的怪
	 * @param type
	 */
	public void setType(int type)
	{
		// nType must be 0..9 because it indexes the name arrays and nbloods. The fDuration set here
		// is overwritten by calcDuration in init.
		nType = type;
		// init loads frames by these prefixes, so setType must come first.
		strFrameName = AssetsName.MONSTER_NAMES[nType];
		strFrameHurted = AssetsName.MONSTER_HURTED[nType];
		
		//小妖,铁蛇,盔甲,三首,狼骑,蜥蜴,三足,悬金,辟邪,天狗
		switch (type) {
		case 0:
			fBlood = 80.0f;
			fDuration = 1.7f;
			fAttack = 1.0f;
			nPrices = 100;
			break;
		case 1:
			fBlood = 50.0f;
			fDuration = 1.0f;
			fAttack = 1.0f;
			nPrices = 50;
			break;
		case 2:
			fBlood = 150.0f;
			fDuration = 2.5f;
			fAttack = 1.0f;
			nPrices = 300;
			break;
		case 3:
			fBlood = 250.0f;
			fDuration = 2.0f;
			fAttack = 1.0f;
			nPrices = 200;
			break;
		case 4:
			fBlood = 200.0f;
			fDuration = 2.2f;
			fAttack = 1.0f;
			nPrices = 250;
			break;
		case 5:
			fBlood = 150.0f;
			fDuration = 1.85f;
			fAttack = 1.0f;
			nPrices = 150;
			break;
			
		case 6:
			fBlood = 300.0f;
			fDuration = 2.1f;
			fAttack = 1.0f;
			nPrices = 280;
			break;
		case 7:
			fBlood = 450.0f;
			fDuration = 2.7f;
			fAttack = 1.0f;
			nPrices = 400;
			break;
		case 8:
			fBlood = 500.0f;
			fDuration = 2.6f;
			fAttack = 1.0f;
			nPrices = 450;
			break;
		case 9:
			fBlood = 600.0f;
			fDuration = 2.2f;
			fAttack = 1.0f;
			nPrices = 500;
			break;
		default:
			break;
		}
	}

	/**
	 * Resets per-life flags and builds everything draw uses, reading nType and the frame prefixes
	 * set by setType.
	 */
	@Override
	public void init() {

		this.nAlpha = 800;
		this.fScaleCircle = 0.4f;
		deltaTime = 0;
		bIsEnd = false;
		bStart = false;
		bIsDead = false;
		bAttacked = false;
		
		nExtCoin = 0;
		bDrawExt = false;
		lExtTime = 0;
		nExtHurt = 0;										  	 
		bExt = false;
		
		for(int i=1; i<=AniCounts; i++)
			normal.add(game.gScreen.mParser.getTexture(strFrameName + i +".png"));
		ani = new Animation<TextureRegion>(AniframeDuration, normal);
		
		Array<TextureRegion> hurted = new Array<TextureRegion>();
		for(int i=1; i<=AniCounts; i++)
			hurted.add(game.gScreen.mParser.getTexture(strFrameHurted + i +".png"));
		aniHurted = new Animation<TextureRegion>(0.2f, hurted);
		
		/**
		 * 设置起始结束端点
		 */
		endPt=game.gScreen.map.roadPt.get(0);
		// Size comes from the first normal frame, before positioning, so later getCenterX and
		// getCenterY calls use the true size.
		setSize(normal.get(0).getRegionWidth(), normal.get(0).getRegionHeight());
		setPosition(endPt.x, endPt.y);
		
		endPt=game.gScreen.map.roadPt.get(nMovePt);
		
		move.setPosition(endPt.x, endPt.y);

		// calcDuration measures from the current position to endPt, so it must follow both
		// setPosition and the retarget.
		calcDuration();
		move.setDuration(fDuration);
        addAction(move);

        // Only horizontal segments set the facing: moving left flips, and a vertical segment keeps
        // the previous facing.
        if(getX() > endPt.x && getY() == endPt.y){
        	bFlip = true;
        }else if(getX() < endPt.x && getY() == endPt.y){
        	bFlip = false;
        }
        
        // The outline is drawn first and copied into texBlood before the red fill covers it for
        // texBloodBgk.
        Pixmap blood = new Pixmap(70, 8, Pixmap.Format.RGBA8888);
        blood.setColor(0.0f, 0.0f, 0.0f, 1.0f);
        blood.drawRectangle(0, 0, 70, 8);
        texBlood = new Texture(blood);
        
        blood.setColor(1.0f, 0.0f, 0.0f, 1.0f);
        blood.fillRectangle(0, 0, 70, 8);
        texBloodBgk = new Texture(blood);
        blood.dispose();
        
        //指示圈
        Texture tmp = game.assetMgr.get(AssetsName.MONSTER_CIRCLE, Texture.class);
        circle = new Sprite(tmp);
        circle.setSize(tmp.getWidth(), tmp.getHeight());
		circle.setScale(fScaleCircle);
		circle.setCenter(getCenterX(), getCenterY());
		circle.setAlpha(nAlpha/1000.f);
		
		//身上那个钱币
		Texture tmp1 = game.assetMgr.get(AssetsName.MONSTER_COIN, Texture.class);
        coin = new Sprite(tmp1);
        coin.setSize(tmp1.getWidth(), tmp1.getHeight());
        // Set above the body here; hurt moves it to the center on death.
        coin.setCenter(getCenterX(), getCenterY() + getHeight());
        
        Texture tmp2 = game.assetMgr.get(AssetsName.GAME_ICE, Texture.class);
        ice = new Sprite(tmp2);
        ice.setSize(tmp2.getWidth(), tmp2.getHeight());
	}

	/**
	 * fDuration is in seconds, with v1 seconds per 320 px. Type 0 on a 640 px segment
	 * gives 1.7 * 640 / 320 = 3.4 s.
	 */
	public void calcDuration()
	{
		float s1 = 320;
		float v1 = 0;
    	switch (nType) {
		case 0:v1=1.7f;break;
		case 1:v1=1.0f;break;
		case 2:v1=2.5f;break;
		case 3:v1=2.0f;break;
		case 4:v1=2.2f;break;
		case 5:v1=1.85f;break;
		case 6:v1=2.1f;break;
		case 7:v1=2.7f;break;	
		case 8:v1=2.6f;break;												   
		case 9:v1=	2.2f;break;												   
		default:
			break;
		}   
    	
    	// A slow adds 1 s per 320 px: type 0 on 640 px goes from 3.4 s to (1.7 + 1) * 640 / 320 =
    	// 5.4 s.
    	if(bSlowDown)
    		v1 += 1.0f;
        float s2 = 0;
        // The x span is used whenever x differs, else the y span, so only one axis counts per
        // segment.
        if(endPt.x != getX()){
        	s2 = Math.abs(endPt.x - getX());
        }else{
        	s2 = Math.abs(endPt.y - getY());
        }

		fDuration = v1 * s2 / s1;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Dead, arrived or not started: only the reward coin is drawn, and only while health is 0
		// and the coin hasn't faded.
		if(bIsDead || bIsEnd || !bStart)
		{
			if (fBlood <= 0 && nCoinAlpha > 0) {
				nCoinAlpha = (nCoinAlpha > 0) ? (nCoinAlpha - 20) : 0;
				coin.setAlpha(nCoinAlpha / 1000.f);
				coin.setPosition(coin.getX(), coin.getY() + 2);

				coin.draw(batch);

				// The font is the game's shared one, so its scale and color are saved and put back
				// after the price label.
				float last = game.font.getScaleX();
				Color lastc = game.font.getColor().cpy();
				game.font.getData().setScale(0.6f);
				game.font.setColor(lastc.r, lastc.g, lastc.b, (nCoinAlpha / 1000.f));
				game.font.draw(batch, "" + nPrices, coin.getX() + (coin.getWidth() / 3.0f), coin.getY()
						+ (coin.getHeight() / 3.0f * 2));
				game.font.getData().setScale(last);
				game.font.setColor(lastc);

			}
		}
		else {
			float tmpTime = Gdx.graphics.getDeltaTime();
			
			// Movement pauses for a global stop, a freeze, an attack, a pause or game over, but
			// the animation clock keeps running.
			if (!game.bGlobalStop && !bIce && !bAttacked) {
				if (bStart && !TGlobal.bIsPause && !game.gScreen.bIsGameOver) {
					move.act(tmpTime);
				}
			}
			deltaTime += tmpTime;
			TextureRegion tmp = ani.getKeyFrame(deltaTime, true);
			TextureRegion tmp1 = aniHurted.getKeyFrame(deltaTime, true);
			
			/**
			 * 绘制血量
			 */
			//血量背景
			// Bar width is 70 * fBlood / full blood; type 2 at 75 of 150 gives 35 px.
			batch.draw(texBloodBgk, getX(), getY() + getHeight(), (texBlood.getWidth() * fBlood)/ nbloods[nType], texBlood.getHeight());
			
			batch.draw(texBlood, getX(), getY() + getHeight());
			/**
			 * 指示圈
			 */
			fScaleCircle = (fScaleCircle < 1.0f) ?  (fScaleCircle + 0.01f) : 1.0f; 
			nAlpha = (nAlpha > 0) ? (nAlpha - 5) : 0; 
			circle.setAlpha(nAlpha / 1000.f);
			circle.rotate(-8.0f);
			circle.setScale(fScaleCircle);
			
			circle.setCenter(getCenterX(), getCenterY());
			
			// Exact equality works because MoveToAction lands exactly on its target when its time
			// runs out.
			if(getX() == endPt.x && getY() == endPt.y){
				int nLen = game.gScreen.map.roadPt.size;
				if(nMovePt < nLen - 1){
					nMovePt++;
					endPt = game.gScreen.map.roadPt.get(nMovePt);
					calcDuration();
					move.setPosition(endPt.x, endPt.y);
					move.setDuration(fDuration);
					move.restart();
					
					/*
					 * 跟新移动位置
					 */
					
					if(getX() > endPt.x && getY() == endPt.y){
						bFlip = true;
			        }else if(getX() <= endPt.x && getY() == endPt.y){
			        	bFlip = false;
			        }
				}else{
					bIsEnd = true;
					game.gScreen.cutLife();
					game.gScreen.home.addHurt();
				}
			}
					// When the slow expires the duration is recomputed without the extra second
					// and the action restarts from the current spot at normal pace.
					if(bSlowDown)
					{
						long curTime = TimeUtils.millis();
						if(curTime - lastSlowTime > delSlowTime)
						{
							bSlowDown = false;
							lastSlowTime = curTime;
							calcDuration();
							move.setDuration(fDuration);
							move.restart();
						}

					}
			
					// Flipping changes the region itself, so each frame it is checked against
					// bFlip and flipped only when the two differ.
					if (!bAttackByT & !bAttacked) {
						if (this.bFlip && !tmp.isFlipX()) {
							tmp.flip(true, false);
						} else if (!this.bFlip && tmp.isFlipX()) {
							tmp.flip(true, false);
						}
						batch.draw(tmp, getX(), getY());
					} else {
						if (this.bFlip && !tmp1.isFlipX()) {
							tmp1.flip(true, false);
						} else if (!this.bFlip && tmp1.isFlipX()) {
							tmp1.flip(true, false);
						}
						batch.draw(tmp1, getX(), getY());
					}
				circle.draw(batch);			
			long curTime = TimeUtils.millis();
			// Within the window the "-n" label shows for 1000 ms after each tick, and a new tick
			// lands once more than 1300 ms have passed; a 5000 ms window ticks at just over 1.3,
			// 2.6 and 3.9 s.
			if(bExt && curTime - lLastExt < lExtTime)
			{
				if(curTime - lastDrawExt < 1000)
				{
					game.font.draw(batch, "-" + nExtHurt, this.getCenterX(), getY() + getHeight());
				}
				else if(lastDrawExt != 0 && curTime - lastDrawExt > 1300)
				{
					lastDrawExt = curTime;
					this.hurt(nExtHurt);
				}
			}
			else {
				bExt = false;
				// Zeroing lLastExt lets the next extHurt start a new window.
				lLastExt = 0;
			}
		}
		// The coin label and freeze timer run in every state, dead or not started included.
		long curTime = TimeUtils.millis();
		if(bDrawExt && curTime - lLastExtTime < 500)
			game.font.draw(batch, "+" + nExtCoin, this.getCenterX(), getY() + getHeight());
		else {
			bDrawExt = false; 
		}

		// A freeze lasts 1000 ms regardless of delSlowTime, which times only the slow.
		if(bIce && curTime - lastIceTime > 1000)
		{
			lastIceTime = 0;
			bIce = false;
		}
		else if(bIce)
			ice.draw(batch);
	}
	/**
	 * Only the two bar textures are made here; the sprites and frames come from the asset manager
	 * and parser.
	 */
	@Override
	public void dispose() {
		texBlood.dispose();
		texBloodBgk.dispose();
	}

}
