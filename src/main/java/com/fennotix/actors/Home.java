/*
 * Base at the road's end that shows remaining life. init places the home sprite on the last road
 * point, puts a red heart at its top-left corner and sets the path of a black heart. addHurt
 * queues hits, and each queued hit plays one rising black heart with a "-1" label in draw.
 */
package com.fennotix.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.TimeUtils;
import com.fennotix.datas.AssetsName;
import com.fennotix.game.TowerGame;
import com.fennotix.ui.TActor;

public class Home extends TActor {
	public TowerGame game		= null;
	public Sprite 	bgkImg		= null;//家
	public Sprite	redHeart	= null;
	public Sprite	blackHeart	= null;
	public Vector2	blackBgn	= null;
	public Vector2	blackEnd	= null;
	public long		lLastDrawTime	= 0L;
	public int		nHurtCount		= 0;
	
	public Home(TowerGame g) {
		game = g;
	}

	@Override
	public void init() {
		lLastDrawTime	= 0L;
		nHurtCount		= 0;
		Texture tmp = game.assetMgr.get(AssetsName.HOME_IMG, Texture.class);
		bgkImg = new Sprite(tmp);
		bgkImg.setSize(tmp.getWidth(), tmp.getHeight());
		int nLen = game.gScreen.map.roadPt.size;
		Vector2 tmpPt = game.gScreen.map.roadPt.get(nLen-1);
		bgkImg.setPosition(tmpPt.x, tmpPt.y);		
		
		Texture tmp1 = game.assetMgr.get(AssetsName.HOME_RED_HEART, Texture.class);
		redHeart = new Sprite(tmp1);	
		redHeart.setSize(tmp1.getWidth(), tmp1.getHeight());
		redHeart.setCenter(bgkImg.getX(), bgkImg.getY() + bgkImg.getHeight());
		
		Texture tmp2 = game.assetMgr.get(AssetsName.HOME_BLACK_HEART, Texture.class);
		blackHeart = new Sprite(tmp2);
		blackHeart.setSize(tmp2.getWidth(), tmp2.getHeight());
		
		// The black heart starts three quarters up the home sprite and rises one heart height.
		blackBgn = new Vector2(bgkImg.getX() + bgkImg.getWidth()/2, bgkImg.getY() + bgkImg.getHeight()/4*3);
		blackEnd = new Vector2(blackBgn.x, blackBgn.y + blackHeart.getHeight());
		
		blackHeart.setCenter(blackBgn.x, blackBgn.y);
	}
	
	public void addHurt(){
		nHurtCount ++;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		redHeart.draw(batch);
				
		// The shared font scale is saved and restored, because other drawers use the same font.
		float last = game.font.getScaleX();
		game.font.getData().setScale(0.8f);
		String tmp = "" + game.gScreen.nLife;
		// Single-digit lives are shifted 8 units further right to stay roughly centred on the
		// heart.
		if(tmp.length() > 1)
			game.font.draw(batch, "" + game.gScreen.nLife, redHeart.getX()+8, redHeart.getY() + game.font.getCapHeight() + 10);
		else
			game.font.draw(batch, "" + game.gScreen.nLife, redHeart.getX()+16, redHeart.getY() + game.font.getCapHeight() + 10);
		game.font.getData().setScale(last);
		bgkImg.draw(batch);
		long curTime = TimeUtils.millis();
		// The rise moves 2 units per frame. A 30-high heart takes 15 frames, then it resets, one
		// hit is consumed, and the next waits 100 ms. The black heart is drawn only while rising.
		if(nHurtCount > 0 && curTime-lLastDrawTime > 100){
			if(blackHeart.getY() < blackEnd.y){
				blackHeart.setPosition(blackHeart.getX(), blackHeart.getY()+2);
				blackHeart.draw(batch);
				
				float lastTmp = game.font.getScaleX();
				game.font.getData().setScale(0.6f);
				game.font.draw(batch, "-1", blackHeart.getX() + blackHeart.getWidth()/2, blackHeart.getY()+ game.font.getCapHeight() + 8);
				game.font.getData().setScale(lastTmp);
			}else{
				blackHeart.setCenter(blackBgn.x, blackBgn.y);
				lLastDrawTime = TimeUtils.millis();
				nHurtCount--;
			}
		}
	}

	@Override
	public void dispose() {

	}

}
