/*
 * Runs a scripted new-player tutorial. A full-screen actor draws an animated pointing hand and a
 * hint line, and each touch anywhere on it runs the step stored in nState, then moves nState on.
 * The steps enter level 0 and spend a life, open and build the three tower menus in turn, then
 * upgrade each tower until its level reaches 3, ending by clearing TGlobal.bTeach and saving the
 * "teach" data. init must run before the first draw, because draw uses the animation and guide
 * texture that init loads.
 */
package com.fennotix.actors;

import com.badlogic.gdx.Gdx;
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
import com.fennotix.datas.TGlobal;
import com.fennotix.game.TowerGame;
import com.fennotix.thread.DataOpt;
import com.fennotix.ui.TActor;

/**------------------------------------------
 * 教学手指
 * 
 */
public class Teacher extends TActor {
	/**
	 * Owner used for screens, assets, music, font and saving; every step reaches the level through
	 * game.gScreen.
	 */
	TowerGame game = null;	
	Animation<TextureRegion> hand = null;
	/**
	 * Seconds summed by draw and passed to the looping hand animation to pick the frame.
	 */
	float fDelTime = 0;
	/**
	 * Hand position in stage coordinates, set by setHandXY and then shifted or reset by the steps.
	 */
	float fHandX = 0;
	float fHandY = 0;
	/**
	 * Tutorial step from 0 to 13; 13 is the end state, where touches do nothing.
	 */
	public int nState = 0;
	public long lastVisTime = 0;
	public Texture guide = null;
	/**
	 * Hint text that draw shows; each step replaces it with the prompt for the next touch.
	 */
	String strInfo = "点击进入关卡";	
	public Teacher(TowerGame g) {
		game = g;
		 // Only touchDown does work; the empty touchDragged and touchUp overrides leave drags and
		 // releases without effect.
		 this.addListener(new ClickListener() {  
		        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		        	switch (nState){
		        	case 0:		//初始点关卡提示
		        		TGlobal.nCurLevel = 0;	//新游戏从0开始
		        		game.setScreen(game.gScreen);	//开关卡界面
		        		game.music.StopMapMusic();		//停止地图音乐,开战斗音乐
		        		game.music.playBkgMusic();
		        		// Entering the tutorial level costs one life. With 90 of 99, the label
		        		// becomes "89/99".
		        		TGlobal.nTotalLifes --;
		        		game.mapScreen.energy.setBtnText(TGlobal.nTotalLifes+"/"+TGlobal.nMaxLifes);
		        		// bIsAdding is raised only while writeDatas runs and is lowered right
		        		// after, so it brackets exactly this save.
		        		DataOpt.bIsAdding = true;
		        		game.writeDatas("lifes");
		        		DataOpt.bIsAdding = false;
		        		nState = 1;
		        		strInfo = "下一步:创建单体攻击塔";
		        		
		        		break;
		        	case 1:		//显示单体塔菜单
		    			// Menus and tower points use index 1 for single, 2 for group and 3 for
		    			// magic, and price rows 0, 1 and 2 follow the same order.
		    			TowerMenu cur = game.gScreen.towerMenus.get(1);	//单体塔
		    			// The menu is made a square with side nCircleR and centred on tower point
		    			// 1, so it surrounds that build spot.
		    			cur.setSize(cur.nCircleR,cur.nCircleR);
		    			cur.setCenterPosition(game.gScreen.map.towerPt.get(1).x, game.gScreen.map.towerPt.get(1).y);
		    			cur.bVisable = true;
		    			// The hand moves 70 pixels left of its position, toward the opened menu.
		    			fHandX -= 70;
		    			nState = 2;
		    			strInfo = "下一步:点击单体攻击图标,建塔";
		        		break;
		        	case 2:		//第一次建塔
		    			TowerMenu cur2 = game.gScreen.towerMenus.get(1);	//单体塔
		    			// The price is read at the current nTowerLevel before the increment, so a
		    			// fresh tower at level 0 costs prices[0][0].
		    			boolean bBuild = game.gScreen.optCoin(cur2.prices[0][cur2.tower.nTowerLevel], false);
		    			if (bBuild){//查看是否有钱建造
		    				cur2.nCountPrice += cur2.prices[0][cur2.tower.nTowerLevel];
		    				cur2.nMenuStatus = 1;	//已经建塔了,就需要切换图标
		    				cur2.tower.nType = Tower.SINGLE;	//塔类型
		    				cur2.tower.bulid();
		    				cur2.tower.nTowerLevel ++;
		    				
		    				Texture tmp = game.assetMgr.get(AssetsName.TOWER_1_1ICON,Texture.class);        	
		    				cur2.style1 = new Sprite(tmp);
		    				cur2.style1.setSize(tmp.getWidth(),tmp.getHeight());
		    				// Icon one sits at the menu's left edge, centred vertically; icon two
		    				// is right-aligned. For a menu at (100,200) of size 150 and a 40x40
		    				// icon: (100,255) and (210,255). tmp.getHeight()/2 is integer
		    				// division.
		    				cur2.style1.setPosition(cur2.getX(), cur2.getY()+cur2.getHeight()/2-tmp.getHeight()/2);
		    				tmp = game.assetMgr.get(AssetsName.TOWER_1_2ICON,Texture.class);
		    				cur2.style2 = new Sprite(tmp);
		    				cur2.style2.setSize(tmp.getWidth(),tmp.getHeight());
		    				cur2.style2.setPosition(cur2.getX()+cur2.getWidth()-tmp.getWidth(), 
		    						cur2.getY()+cur2.getHeight()/2-tmp.getHeight()/2);
		    			}
		    			// The step moves on even when optCoin returns false, so the tower stays
		    			// unbuilt and the tutorial goes to the next tower.
		    			cur2.bVisable = false;	//隐藏菜单
		    			fHandX = game.gScreen.map.towerPt.get(2).x;
		    			// The hand is placed 100 pixels below the next tower point; a point at
		    			// (400,300) puts it at (400,200).
		    			fHandY = game.gScreen.map.towerPt.get(2).y - 100;
		    			nState = 3;
		    			strInfo = "下一步:创建群体攻击塔";
		        		break;		    		
		        	case 3:
		        		//显示群体塔菜单
		    			TowerMenu cur3 = game.gScreen.towerMenus.get(2);	//群体塔
		    			cur3.setSize(cur3.nCircleR,cur3.nCircleR);
		    			cur3.setCenterPosition(game.gScreen.map.towerPt.get(2).x, game.gScreen.map.towerPt.get(2).y);
		    			cur3.bVisable = true;
		    			fHandX += 70;
		    			nState = 4;
		    			strInfo = "下一步:点击群体攻击图标,建塔";
		        		break;	
		        	case 4:		//第一次建塔
		    			TowerMenu cur4 = game.gScreen.towerMenus.get(2);	//群体塔
		    			// The same build as step 2, using price row 1, the GROUP type and the
		    			// group icons.
		    			boolean bBuild2 = game.gScreen.optCoin(cur4.prices[1][cur4.tower.nTowerLevel], false);
		    			if (bBuild2){//查看是否有钱建造
		    				cur4.nCountPrice += cur4.prices[1][cur4.tower.nTowerLevel];
		    				cur4.nMenuStatus = 1;	//已经建塔了,就需要切换图标
		    				cur4.tower.nType = Tower.GROUP;	//塔类型
		    				cur4.tower.bulid();
		    				cur4.tower.nTowerLevel ++;
		    				Texture tmp = game.assetMgr.get(AssetsName.TOWER_2_1ICON,Texture.class);        	
		    				cur4.style1 = new Sprite(tmp);
		    				cur4.style1.setSize(tmp.getWidth(),tmp.getHeight());
		    				cur4.style1.setPosition(cur4.getX(), cur4.getY()+cur4.getHeight()/2-tmp.getHeight()/2);
		    				tmp = game.assetMgr.get(AssetsName.TOWER_2_2ICON,Texture.class);
		    				cur4.style2 = new Sprite(tmp);
		    				cur4.style2.setSize(tmp.getWidth(),tmp.getHeight());
		    				cur4.style2.setPosition(cur4.getX()+cur4.getWidth()-tmp.getWidth(), 
		    						cur4.getY()+cur4.getHeight()/2-tmp.getHeight()/2);
		    			}
		    			cur4.bVisable = false;	//隐藏菜单
		    			fHandX = game.gScreen.map.towerPt.get(3).x;
		    			fHandY = game.gScreen.map.towerPt.get(3).y - 100;
		    			nState = 5;		    			
		    			strInfo = "下一步:创建魔法攻击塔";
		        		break;		
	        	case 5:
	        		//显示魔法塔菜单
	    			TowerMenu cur5 = game.gScreen.towerMenus.get(3);	//魔法塔
	    			cur5.setSize(cur5.nCircleR,cur5.nCircleR);
	    			cur5.setCenterPosition(game.gScreen.map.towerPt.get(3).x, game.gScreen.map.towerPt.get(3).y);
	    			cur5.bVisable = true;
	    			// For the magic menu the hand moves 70 pixels down instead of sideways.
	    			fHandY -= 70;
	    			nState = 6;
	    			strInfo = "下一步:点击魔法攻击图标,建塔";
	        		break;
	        	case 6:		//第一次建塔
	    			TowerMenu cur6 = game.gScreen.towerMenus.get(3);	//魔法塔
	    			boolean bBuild3 = game.gScreen.optCoin(cur6.prices[2][cur6.tower.nTowerLevel], false);
	    			if (bBuild3){//查看是否有钱建造
	    				cur6.nCountPrice += cur6.prices[2][cur6.tower.nTowerLevel];
	    				cur6.nMenuStatus = 1;	//已经建塔了,就需要切换图标
	    				cur6.tower.nType = Tower.MAGIC;	//塔类型
	    				cur6.tower.bulid();
	    				cur6.tower.nTowerLevel ++;
	    				Texture tmp = game.assetMgr.get(AssetsName.TOWER_3_1ICON,Texture.class);        	
	    				cur6.style1 = new Sprite(tmp);
	    				cur6.style1.setSize(tmp.getWidth(),tmp.getHeight());
	    				cur6.style1.setPosition(cur6.getX(), cur6.getY()+cur6.getHeight()/2-tmp.getHeight()/2);
	    				tmp = game.assetMgr.get(AssetsName.TOWER_3_2ICON,Texture.class);
	    				cur6.style2 = new Sprite(tmp);
	    				cur6.style2.setSize(tmp.getWidth(),tmp.getHeight());
	    				cur6.style2.setPosition(cur6.getX()+cur6.getWidth()-tmp.getWidth(), 
	    						cur6.getY()+cur6.getHeight()/2-tmp.getHeight()/2);
	    			}
	    			cur6.bVisable = false;	//隐藏菜单
	    			// Hiding the actor stops its drawing, and by scene2d hit rules it gets no
	    			// touches, so steps 7 and later wait until it is made visible again.
	    			Teacher.this.setVisible(false);
	    			game.bGlobalStop = false;
	    			fHandX = game.gScreen.map.towerPt.get(1).x;
	    			fHandY = game.gScreen.map.towerPt.get(1).y - 100;
	    			nState = 7;
	    			strInfo = "主人,可以升级塔了";
	    			lastVisTime = TimeUtils.millis();	//每次手指重新出现时开始计时
	    			
	        		break;
	        	case 7:	//单体塔升级菜单
	    			TowerMenu cur7 = game.gScreen.towerMenus.get(1);	//单体塔
	    			// A single tower already at level 3 skips its upgrade and points straight at
	    			// the group tower.
	    			if(3 == cur7.tower.nTowerLevel){	//单体最终形态了
	    				nState = 9;
	    				fHandX = game.gScreen.map.towerPt.get(2).x;
	    				fHandY = game.gScreen.map.towerPt.get(2).y - 100;
	    				strInfo = "主人,单体攻击满级了,高级塔还没解锁,升级群攻塔吧";	 
	    				break;
	    			}
	    			cur7.setSize(cur7.nCircleR,cur7.nCircleR);
	    			cur7.setCenterPosition(game.gScreen.map.towerPt.get(1).x, game.gScreen.map.towerPt.get(1).y);
	    			cur7.bVisable = true;
	    			fHandY += 70;
	    			nState = 8;
	    			strInfo = "点击升级按钮,提升攻击力";	    			
	    			break;
	    		case 8: //第一次升级
	    			TowerMenu cur8 = game.gScreen.towerMenus.get(1);	//单体塔
	    			// If the coin check fails, the state and hint stay unchanged. Tracing a
	    			// success from level 1: it charges prices[0][1] and the level becomes 2,
	    			// staying in step 8; the next click charges prices[0][2], reaches level 3 and
	    			// moves to step 9.
	    			boolean bBuild4 = game.gScreen.optCoin(cur8.prices[0][cur8.tower.nTowerLevel], false);
	    			if (bBuild4){//查看是否有钱建造
	    				cur8.nCountPrice += cur8.prices[0][cur8.tower.nTowerLevel];
	    				cur8.tower.bulid();
	    				cur8.tower.nTowerLevel ++;
	    				cur8.tower.setInfo("升级");
	    				
	    				if(3 == cur8.tower.nTowerLevel){	//单体最终形态了
	    					cur8.nMenuStatus = 2;
	    					cur8.bVisable = false;	//隐藏菜单
	    					nState = 9;
	    					strInfo = "主人,兄弟塔也需要升级";	 
	    					fHandX = game.gScreen.map.towerPt.get(2).x;
	    					fHandY = game.gScreen.map.towerPt.get(2).y - 100;
	    				}
	    				else{
	    					nState = 8;
	    					strInfo = "主人,金币还充足啊！";
	    				}
	    			}
	    			break;
	    		case 9: //群体塔升级
	    			TowerMenu cur9 = game.gScreen.towerMenus.get(2);	
	    			// Same skip as step 7: a group tower at level 3 passes on to the magic tower.
	    			if(3 == cur9.tower.nTowerLevel){	//群体最终形态了
	    				nState = 11;
	    				strInfo = "主人,群攻塔满级了,高级塔还没解锁,升级魔法塔吧";	 
	    				fHandX = game.gScreen.map.towerPt.get(3).x;
	    				fHandY = game.gScreen.map.towerPt.get(3).y - 100;
	    				break;
	    			}
	    			cur9.setSize(cur9.nCircleR,cur9.nCircleR);
	    			cur9.setCenterPosition(game.gScreen.map.towerPt.get(2).x, game.gScreen.map.towerPt.get(2).y);
	    			cur9.bVisable = true;
	    			fHandY += 70;
	    			nState = 10;
	    			strInfo = "点击升级按钮,提升攻击力";	    			
	    			break;
	    		case 10: //第一次升级
	    			TowerMenu cur10 = game.gScreen.towerMenus.get(2);	//群体塔
	    			boolean bBuild5 = game.gScreen.optCoin(cur10.prices[1][cur10.tower.nTowerLevel], false);
	    			if (bBuild5){//查看是否有钱建造
	    				cur10.nCountPrice += cur10.prices[1][cur10.tower.nTowerLevel];
	    				cur10.tower.bulid();
	    				cur10.tower.nTowerLevel ++;
	    				cur10.tower.setInfo("升级");
	    				
	    				if(3 == cur10.tower.nTowerLevel){	//群体最终形态了
	    					cur10.nMenuStatus = 2;
	    					cur10.bVisable = false;	//隐藏菜单
	    					nState = 11;
	    					strInfo = "主人,兄弟塔也需要升级";	 
	    					fHandX = game.gScreen.map.towerPt.get(3).x;
	    					fHandY = game.gScreen.map.towerPt.get(3).y - 100;
	    				}
	    				else{
	    					nState = 10;
	    					strInfo = "主人,金币还充足啊！";
	    				}
	    			}
	    			break;
	        	case 11:
	        		TowerMenu cur11 = game.gScreen.towerMenus.get(3);	
	    			// A magic tower already at level 3 ends the tutorial on this touch, without
	    			// another upgrade.
	    			if(3 == cur11.tower.nTowerLevel){	//魔法塔最终形态了
	    				nState = 13;
	    				strInfo = "";
	    				cur11.bVisable = false;
	    				Teacher.this.setVisible(false);
		    			game.bGlobalStop = false;
		    			// Clearing bTeach marks the tutorial as done, and the save under "teach"
		    			// stores it.
		    			TGlobal.bTeach = false;
		    			//写文件
		        		DataOpt.bIsAdding = true;
		        		game.writeDatas("teach");
		        		DataOpt.bIsAdding = false;
		    			strInfo = "新手教学结束~";
		    			break;
	    			}
	    			cur11.setSize(cur11.nCircleR,cur11.nCircleR);
	    			cur11.setCenterPosition(game.gScreen.map.towerPt.get(3).x, game.gScreen.map.towerPt.get(3).y);
	    			cur11.bVisable = true;
	    			fHandY += 70;
	    			nState = 12;
	    			strInfo = "点击升级按钮,提升攻击力";	    			
	    			break;
		    	case 12:
		    		TowerMenu cur12 = game.gScreen.towerMenus.get(3);	//魔法塔
	    			boolean bBuild6 = game.gScreen.optCoin(cur12.prices[2][cur12.tower.nTowerLevel], false);
	    			if (bBuild6){//查看是否有钱建造
	    				cur12.nCountPrice += cur12.prices[2][cur12.tower.nTowerLevel];
	    				cur12.tower.bulid();
	    				cur12.tower.nTowerLevel ++;
	    				cur12.tower.setInfo("升级");
	    				
	    				if(3 == cur12.tower.nTowerLevel){	//魔法塔满级了
	    					cur12.nMenuStatus = 2;
	    					// Reaching level 3 ends the tutorial here, in the same way as the
	    					// finish in step 11; the break inside the if leaves the switch.
	    					nState = 13;
	    					strInfo = "";
	    					cur12.bVisable = false;
	    					Teacher.this.setVisible(false);
			    			game.bGlobalStop = false;
			    			TGlobal.bTeach = false;
			    			//写文件
			        		DataOpt.bIsAdding = true;
			        		game.writeDatas("teach");
			        		DataOpt.bIsAdding = false;
			    			break;
	    				}
	    				else{
	    					nState = 12;
	    					strInfo = "主人,金币还充足啊！";
	    				}
	    			}
		    		break;
		    	// End state: nothing changes, but the touch is still consumed by the return below.
		    	case 13:	//所有教学完成	    		
		        	}	
		        		// Every state returns true, so the listener takes the touch for every
		        		// step.
		        		return true;
		        }
		        public void touchDragged(InputEvent event, float x, float y, int pointer){};	
		        public void touchUp(InputEvent event, float x, float y, int pointer, int button){};	
		});
	}
	/**
	 * Sets the starting hand position; steps 1, 3 and 5 then shift it relative to this point.
	 */
	public void setHandXY(float x, float y){
		fHandX = x;
		fHandY = y;
	}
	/**
	 * Two frames of 0.15 s give a 0.3 s loop. The actor covers the whole screen, so a touch
	 * anywhere reaches the listener.
	 */
	public void init(){
		Array<TextureRegion> tmp = new Array<TextureRegion>();
		tmp.add(new TextureRegion(game.assetMgr.get(AssetsName.TEACHER_HAND1,Texture.class)));
		tmp.add(new TextureRegion(game.assetMgr.get(AssetsName.TEACHER_HAND2,Texture.class)));
		
		hand = new Animation<TextureRegion>(0.15f, tmp);
		guide = game.assetMgr.get(AssetsName.TEACHER_GUID,Texture.class);
		setSize(TGlobal.nScreenWidth, TGlobal.nScreenHeight);
	}
	
	/**
	 * The frame is picked from the running time with looping; at fDelTime 0.4, index
	 * (int)(0.4/0.15)=2 wraps to 0, the first hand frame. The hint and guide image are drawn at
	 * fixed coordinates (500,600) and (450,600).
	 */
	public void draw(Batch batch, float parentAlpha) {
		fDelTime += Gdx.graphics.getDeltaTime();
		TextureRegion tmp = hand.getKeyFrame(fDelTime, true);
		batch.draw(tmp, fHandX, fHandY);
		game.font.draw(batch, strInfo, 500, 600);
		batch.draw(guide, 450, 600);
	}
	/**
	 * Holds nothing to release; the textures used here come from game.assetMgr rather than being
	 * created by this class.
	 */
	public void dispose() 
	{
	}
	
}
