/*
 * Builds the enemy path and tower spots from the tiled map's object layers and draws a three-arrow
 * hint at the start of the path. init loads the textures and calls run, which reads corner points
 * from layer 1, optional extra points from layer 3 and tower spots from layer 2. run then expands
 * the corners into evenly spaced path points, and init places the arrows from the first two
 * corners. bFinishInit is false during init and becomes true once run completes.
 */
package com.fennotix.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.fennotix.datas.AssetsName;
import com.fennotix.datas.TGlobal;
import com.fennotix.game.TowerGame;
import com.fennotix.ui.TActor;

public class GameMap extends TActor{
	//地图TAcotor
	TowerGame game = null;
	Texture roadImg = null;//道路
	TextureRegion roads[][] = null;
	public Array<Vector2> points = null;//敌人行进路线
	//TAcotor初始化是否完毕
	boolean bFinishInit = false;
	//地图道路的宽度
	int nRoadW = 64;
	Sprite arrow = null;
	/**
	 * Positions of the three hint arrows, filled in by init from the first road corner.
	 */
	float fXs[] = null, fYs[] = null;
	/**
	 * Number of arrows drawn this frame; draw cycles it through 1, 2, 3 and 0.
	 */
	int nDrawCount = 1;
	long lastTime = 0, DelTime = 100;

	//数据
	public Array<Vector2> roadPt = null;
	public Array<Vector2> roadPtI = null;
	public Array<Vector2> towerPt = null;
	
	public GameMap(TowerGame g){
		game = g;
		points = new Array<Vector2>();
		roadPt = new Array<Vector2>();
		roadPtI = new Array<Vector2>();
		towerPt = new Array<Vector2>();
		fXs = new float[3];
		fYs = new float[3];
	}

	public void run(){
		//加载道路与塔位坐标
		roadPt.clear();
		roadPtI.clear();
		towerPt.clear();
		// The tiled map needs at least three layers, since layers 1 and 2 are read
		// unconditionally; each object's x and y properties are cast to Float.
		int nLen = game.gScreen.tiledMap.getLayers().get(1).getObjects().getCount();
		int nIndex = 0;
		MapObject cur;
		for(; nIndex < nLen; nIndex++){
			cur = game.gScreen.tiledMap.getLayers().get(1).getObjects().get(nIndex);
			roadPt.add(new Vector2(((Float) cur.getProperties().get("x")).floatValue(), ((Float) cur.getProperties().get("y")).floatValue()));
		}
		// Layer 3 is optional and is read only when the map has more than three layers.
		if(game.gScreen.tiledMap.getLayers().getCount() > 3){
			nLen = game.gScreen.tiledMap.getLayers().get(3).getObjects().getCount();
			for(nIndex = 0; nIndex < nLen; nIndex++){
				cur = game.gScreen.tiledMap.getLayers().get(3).getObjects().get(nIndex);
				roadPtI.add(new Vector2(((Float) cur.getProperties().get("x")).floatValue(), ((Float) cur.getProperties().get("y")).floatValue()));
			}
		}
		nLen = game.gScreen.tiledMap.getLayers().get(2).getObjects().getCount();
		for(nIndex = 0; nIndex < nLen; nIndex++){
			cur = game.gScreen.tiledMap.getLayers().get(2).getObjects().get(nIndex);
			towerPt.add(new Vector2(((Float) cur.getProperties().get("x")).floatValue(), ((Float) cur.getProperties().get("y")).floatValue()));
		}
		//加载敌人移动路线
		points.clear();
		// Walks each pair of consecutive corners in nRoadW steps, adding the start and every step
		// short of the end; for example (0,0) to (192,0) adds x = 0, 64 and 128. A pair with equal
		// x is walked along y, and any other pair along x at the second corner's y.
		for (nIndex = 1; nIndex < roadPt.size; nIndex++) {
			Vector2 pt1 = roadPt.get(nIndex - 1);
			Vector2 pt2 = roadPt.get(nIndex);
			if (pt1.x == pt2.x) {
				int tmp = (int) pt1.y;
				if (tmp > pt2.y) {
					for (; tmp > pt2.y; tmp -= nRoadW)
						points.add(new Vector2(pt2.x, tmp));
				} else {
					for (; tmp < pt2.y; tmp += nRoadW)
						points.add(new Vector2(pt2.x, tmp));
				}

			} else {
				int tmp = (int) pt1.x;
				if (tmp > pt2.x) {
					for (; tmp > pt2.x; tmp -= nRoadW)
						points.add(new Vector2(tmp, pt2.y));
				} else {
					for (; tmp < pt2.x; tmp += nRoadW)
						points.add(new Vector2(tmp, pt2.y));
				}
			}
		}
		bFinishInit = true;
	}
	
	@Override
	public void init(){
		bFinishInit = false;
		roadImg = game.heroLoader.get(AssetsName.MAP_ROAD_II, Texture.class);
		// Splits the road texture into a grid of 64x64 tiles.
		roads = TextureRegion.split(roadImg, nRoadW, nRoadW);
		setSize(TGlobal.nScreenWidth, TGlobal.nScreenHeight);
		setPosition(0f, 0f);
		Texture tmp = game.assetMgr.get(AssetsName.MAP_ARROW, Texture.class);
		arrow = new Sprite(tmp);
		arrow.setSize(tmp.getWidth(), tmp.getHeight());
		// Must run here, because the arrow placement below reads the road corners that run fills,
		// and it needs at least two of them.
		run();
		//绘制指引箭头信息
		if(game.gScreen.map.roadPt.get(0).x != game.gScreen.map.roadPt.get(1).x){
			if(game.gScreen.map.roadPt.get(0).x < game.gScreen.map.roadPt.get(1).x){
				fXs[0] = game.gScreen.map.roadPt.get(0).x;
				fYs[0] = game.gScreen.map.roadPt.get(0).y;
				fXs[1] = game.gScreen.map.roadPt.get(0).x + arrow.getWidth();
				fYs[1] = game.gScreen.map.roadPt.get(0).y;
				fXs[2] = game.gScreen.map.roadPt.get(0).x + arrow.getWidth() * 2;
				fYs[2] = game.gScreen.map.roadPt.get(0).y;
			}else{				
				arrow.flip(true, false);
				fXs[0] = game.gScreen.map.roadPt.get(0).x;
				fYs[0] = game.gScreen.map.roadPt.get(0).y;
				fXs[1] = game.gScreen.map.roadPt.get(0).x - arrow.getWidth();
				fYs[1] = game.gScreen.map.roadPt.get(0).y;
				fXs[2] = game.gScreen.map.roadPt.get(0).x - arrow.getWidth() * 2;
				fYs[2] = game.gScreen.map.roadPt.get(0).y;
			}
		}else{
			if(game.gScreen.map.roadPt.get(0).y < game.gScreen.map.roadPt.get(1).y){
				arrow.setRotation(90);
				// Centers the arrow across the road; for example, a 32 px wide arrow gets an
				// offset of (64 - 32) / 2 = 16.
				fXs[0] = game.gScreen.map.roadPt.get(0).x + (nRoadW - arrow.getWidth()) / 2;
				fYs[0] = game.gScreen.map.roadPt.get(0).y;
				fXs[1] = game.gScreen.map.roadPt.get(0).x + (nRoadW - arrow.getWidth()) / 2;
				fYs[1] = game.gScreen.map.roadPt.get(0).y + arrow.getHeight();
				fXs[2] = game.gScreen.map.roadPt.get(0).x + (nRoadW - arrow.getWidth()) / 2;
				fYs[2] = game.gScreen.map.roadPt.get(0).y + arrow.getHeight() * 2;
			}else{				
				arrow.setRotation(-90);
				fXs[0] = game.gScreen.map.roadPt.get(0).x + (nRoadW - arrow.getWidth()) / 2;
				fYs[0] = game.gScreen.map.roadPt.get(0).y;
				fXs[1] = game.gScreen.map.roadPt.get(0).x + (nRoadW - arrow.getWidth()) / 2;
				fYs[1] = game.gScreen.map.roadPt.get(0).y - arrow.getHeight();
				fXs[2] = game.gScreen.map.roadPt.get(0).x + (nRoadW - arrow.getWidth()) / 2;
				fYs[2] = game.gScreen.map.roadPt.get(0).y - arrow.getHeight() * 2;
			}
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha){
		for(int nIndex = 0; nIndex < nDrawCount; nIndex++){
			arrow.setPosition(fXs[nIndex], fYs[nIndex]);
			arrow.draw(batch);
		}
		long curTime = TimeUtils.millis();
		// Each time more than DelTime + 50 = 150 ms have passed, one more arrow is shown; after
		// all three are shown it drops to none and starts again.
		if (curTime - lastTime > DelTime + 50){
			if (nDrawCount < fXs.length)
				nDrawCount++;
			else
				nDrawCount = 0;
			lastTime = curTime;
		}
	}
	
	@Override
	public void dispose(){
		points.clear();
	}
}
