/*
 * Runs the match through libGDX Timer tasks that share this manager's counters and the screen
 * state reached through game.gScreen. reset() stops everything, sets the wave counters back to the
 * start and schedules the spawn, tower-targeting, win-check and hero-targeting tasks. iceTask is
 * built in init() but not scheduled by reset(). init() must run before reset(), GameOver() or
 * stopAllTask(), because those call cancel() on the task fields, which are null until init() fills
 * them. Each task does nothing while the game is paused or globally stopped. GameOver() cancels
 * all five tasks and empties the timer.
 */
package com.fennotix.mgr;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.fennotix.actors.Hero;
import com.fennotix.actors.IceActor;
import com.fennotix.actors.Monster;
import com.fennotix.actors.Tower;
import com.fennotix.datas.TGlobal;
import com.fennotix.game.TowerGame;
import com.fennotix.utils.TMath;

/**
 * 游戏的核心调度
 * 
 */

/**
 * 移动怪物
 * 1. 维护抛洒攻击的逻辑
 * 2. 维护怪物移动的逻辑
 */
public class GameMgr
{
	TowerGame 	game 		   = null;

	/**
	 * Owned by this manager: stopAllTask() and GameOver() clear it, and reset() schedules the
	 * tasks on it again.
	 */
	public Timer 		timer			= null;

	public Task			moveMonster 		= null;    // 移动怪物
	public Task			checkNearest 		= null;    // 检测最近怪物
	public Task			checkIsWin   		= null;    // 检测是否胜利
	public Task			checkHeroTarget 	= null;    // 检测法师攻击目标
	
	long	 			lMBgnTime = 0;                 // 怪物开始移动的时间
	/**
	 * Counts across waves and is not reset when a wave ends, so it is the total number of monsters
	 * started so far.
	 */
	int 	 			nCurIndex = 0;				   // 怪物移动到第几个怪物
	
	
	/**
	 * Moves forward on every spawn tick while adding is allowed. The 10-second gap between waves
	 * is therefore counted from the last tick of the previous wave.
	 */
	long				lastAddTime   = 0;             // 上次添加怪物的时间
	int 				nPerInd       = 0;             // 波数
	
	boolean             bStopAdd      = false;         // 停止添加
	
	public Task         iceTask       = null;            // 冻结道具任务
	
	/**
	 * Starts at 0, so the first iceTask run shows the ice prop at once. After that it holds the
	 * time the prop was last shown or hidden.
	 */
	long                lastIceTime   = 0;
	
	
	public GameMgr(TowerGame g)
	{
		game = g;
		timer = new Timer();
	}
	
	public void init()
	{
		// Spawns monsters wave by wave. For each wave, perMonsters.get(level) holds a number that
		// the running count nCurIndex must reach. While the count is below it, adding continues;
		// once it is reached, adding pauses until 10 s pass, and then the next wave begins.
		// Example with entries 5 and 12: five monsters start, a 10-second gap follows, then
		// monsters six to twelve start. When every monster in gScreen.monsters has started, the
		// task cancels itself.
		moveMonster = new Task()
		{
			@Override
			public void run() 
			{   
				
				// A cancelled, paused or globally stopped game makes the tick return without
				// unscheduling it, so play resumes once the flags clear.
				if (    !this.isScheduled() 
					||  TGlobal.bIsPause 
					||  game.bGlobalStop )
				{
					return;
				}
				
				// 在规定范围内的间隔中加一只怪物
				long curTime = TimeUtils.millis();
				
				// 当前怪物集合中有小怪没有加完
				//     如果上次怪加完之后不满10秒, 就停止怪物添加
				//     如果上次怪加完之后超过10秒, 开启另一波怪物添加
				if ( nCurIndex < game.datas.perMonsters.get(TGlobal.nCurLevel).get(nPerInd) )
				{
					// 大波小怪没加完
					bStopAdd = false;
				}
				else if ( curTime - lastAddTime > 10000 )
				{
					// 怪物添完，超过十秒
					bStopAdd = false;
					
					// nPerInd can reach the wave count here, which is why the label below caps the
					// displayed wave number.
					if ( nPerInd < game.datas.perMonsters.get(TGlobal.nCurLevel).size )
					{
						nPerInd++; // 波数(下一波)
					}
				}
				else
				{
					// 怪物添完，未超过十秒
					bStopAdd = true;
				}
				
                int nCountMonster = game.datas.perMonsters.get(TGlobal.nCurLevel).size;				
				// With 3 waves and nPerInd already 3 after the last wave, the label shows 3/3
				// instead of 4/3.
				game.gScreen.label.setBtnText((nPerInd + 1 > nCountMonster ? nPerInd : nPerInd + 1)
						                  + "/" + nCountMonster + " 波怪物");
				
				if ( !bStopAdd )
				{
					// At the 50 ms tick rate, the first tick after 800 ms starts the next monster,
					// so monsters come out roughly 850 ms apart.
					if ( curTime - lMBgnTime > 800 )
					{   
						// 目前加第几波之后小怪集合中的第几只怪物
						if ( nCurIndex < game.gScreen.nMCount )
						{   
							// gScreen.nMCount bounds how many monsters in gScreen.monsters can be
							// started.
							game.gScreen.monsters.get(nCurIndex).start();
							nCurIndex++;
							lMBgnTime = curTime; // 记录时间
						}
						else
						{
							// 怪物集合加完就取消调度
							this.cancel(); 
						}
					}
					
					lastAddTime = curTime;
				}
			}
		};
		
		// 检测近怪逻辑
		checkNearest = new Task()
		{
			@Override
			public void run() 
			{
				
				if ( !this.isScheduled() || TGlobal.bIsPause || game.bGlobalStop )
				{
					return;
				}
				
			    // SINGLE and MAGIC towers each keep one target index into monsters, while a GROUP
			    // tower rebuilds a list of all valid monsters on every tick. A monster is valid
			    // when it is alive, started, not at the end and passes the tower's allowAttack
			    // check.
			    Array<Tower>   pTowers   = game.gScreen.towers;
			    Array<Monster> pMonsters = game.gScreen.monsters;
			    for ( int nTowerInd = 0; nTowerInd < pTowers.size; nTowerInd++ )
			    {
			    	Tower curTower = pTowers.get(nTowerInd);
			    	if (    Tower.SINGLE == curTower.nType 
			    		 || Tower.MAGIC == curTower.nType )
			    	{
			    		float fAngle = 0; // 用于计算角度
			    		// A tower without a target takes the first valid monster in array order
			    		// and turns toward it using TMath.calcAngle on the two centres.
			    		if ( curTower.bIsBuilded && curTower.nTargetInd < 0 )
			    		{
					         for ( int nMonsterInd = 0; nMonsterInd < pMonsters.size; nMonsterInd++ )
					         {
					        	 Monster curMonster = pMonsters.get(nMonsterInd);
					        	 if (    !curMonster.bIsDead
					        		  && curTower.allowAttack(curMonster) && curMonster.bStart && !curMonster.bIsEnd )
					        	 {
					        		 fAngle = TMath.calcAngle(curTower.getCenterX(), curTower.getCenterY(), curMonster.getCenterX(), curMonster.getCenterY());
					        		 curTower.setAngle(fAngle);
					        		 curTower.nTargetInd = nMonsterInd;
					        		 break;
					        	 }
					        	 else if ( curMonster.bIsDead )
					        	 {
					        		 // Each dead monster met before a valid one triggers
					        		 // resetBullet() on this tower.
					        		 curTower.resetBullet();
					        	 }
					         }
			    		}
			    		else if ( curTower.bIsBuilded && curTower.nTargetInd >= 0 )
			    		{
			    		    Monster curMonster = pMonsters.get(curTower.nTargetInd);
			    		    if (    !curMonster.bIsDead
			    		    	 && curTower.allowAttack(curMonster) && curMonster.bStart && !curMonster.bIsEnd )
			    		    {
			    		    	// Re-aiming on every tick keeps the tower's angle following the
			    		    	// moving target.
			    		    	fAngle = TMath.calcAngle(curTower.getCenterX(), curTower.getCenterY(), curMonster.getCenterX(), curMonster.getCenterY());
			    		    	curTower.setAngle(fAngle);
			    		    }
			    		    else
			    		    {
			    		    	curTower.resetBullet();
			    		    	curMonster.bAttackByT = false;
			    		    }
			    		}
			    	}
			    	else if ( Tower.GROUP == curTower.nType )
			    	{
			    		// 瞄准建筑有范围伤害, 所以需要锁定一个范围内的目标
			    		
			    		curTower.targets.clear(); // 重置范围内怪物集合
			    		for ( int nMonsterInd = 0; nMonsterInd < pMonsters.size; nMonsterInd++ )
				        {
				        	 Monster curMonster = pMonsters.get(nMonsterInd);
				        	 // Each GROUP tower clears bAttackByT on every monster before marking
				        	 // the ones in its own range.
				        	 curMonster.bAttackByT = false;
				        	 if (    !curMonster.bIsDead 
				        		  && curTower.allowAttack(curMonster) && curMonster.bStart && !curMonster.bIsEnd )
				        	 {
				        		 curTower.targets.add(nMonsterInd);
				        		 curMonster.bAttackByT = true;
				        	 }
				         }
			    	}
			    }
			}
		};
		
		// 检测游戏是否结束
		checkIsWin = new Task()
		{
			@Override
			public void run() 
			{
				if ( !this.isScheduled() || TGlobal.bIsPause || game.bGlobalStop )
				{
					return;
				}
				
				// Monsters are counted only while lives remain; at zero lives the same gift bag as
				// in the all-arrived case is shown.
				if ( 0 < game.gScreen.nLife )
				{
					
					int nCountEnd = 0; // 到达终点的小怪数
					int nCountDead = 0;
					
					Array<Monster> pMonsters = game.gScreen.monsters;
					
					int nEndptInd = game.gScreen.map.roadPt.size - 1;                     //终点坐标在数组中的值
					Vector2 endpt = game.gScreen.map.roadPt.get(nEndptInd);     //获取终点坐标
					
					// With an empty monsters array, both counts are 0 and equal the size, so the
					// first branch shows the gift bag.
					for ( int nIndex = 0; nIndex < pMonsters.size; nIndex++ )
					{
						Monster cur = pMonsters.get(nIndex);
						// Arrival is an exact comparison of getX()/getY() with the last road
						// point, so a monster counts only when placed exactly on it.
						if (     !cur.bIsDead 
						      && cur.getX() == endpt.x && cur.getY() == endpt.y )
						{
							nCountEnd++;
						}
						else if ( cur.bIsDead )
						{
							nCountDead++;
						}
					}
					
					
					// 帧监测,显示礼包
					if ( pMonsters.size == nCountEnd )
					{
						// 全部到达终点, 就显示礼包
						
						if (!game.pInter.giftIsShow(9))
						{	
							// The giftIsShow(9) check stops this 1 ms task from calling
							// showGiftBag again on every tick while the bag is open.
							game.lastInputStage = game.gScreen.finishStage; 
							game.pInter.showGiftBag(9, true);	
						}
					}
					else if ( pMonsters.size == nCountDead )
					{
						GameOver(true);
					}
					else if ( pMonsters.size == nCountDead + nCountEnd )
					{
						// Example: with 10 monsters, 4 dead and 6 arrived, neither earlier branch
						// matches, and this one ends the game as a win.
						GameOver(true);
					}
				}
				else
				{
					if (!game.pInter.giftIsShow(9))
					{	
						game.lastInputStage = game.gScreen.finishStage; 
						game.pInter.showGiftBag(9, true);	
					}
				}
			}
		};
		
		// 检测法师攻击目标
		checkHeroTarget = new Task()
		{
			@Override
			public void run() 
			{   
				// During the ice state the hero drops its target on every tick, so once the ice
				// ends a target is searched again from scratch.
				if ( !this.isScheduled() || TGlobal.bIsPause
					|| game.gScreen.bIceState || game.bGlobalStop )
				{
					// 冰冻状态下法师放弃当前目标
					if ( game.gScreen.bIceState )
					{
						game.gScreen.hero.nAttackInd = -1;
					}
					return;
				}
				
				Hero pHero = game.gScreen.hero;
				
				Array<Monster> pMonsters = game.gScreen.monsters;
				
			    if ( -1 == pHero.nAttackInd )
			    {
			    	
			    	// The first started, alive, not-ended monster with any corner of its bounding
			    	// box inside the hero's area becomes the target, in array order.
			    	for ( int nIndex = 0; nIndex < pMonsters.size; nIndex++ ) 
			    	{
			    		Monster cur = pMonsters.get(nIndex);
			    		if (     cur.bStart && !cur.bIsEnd && !cur.bIsDead 
			    				&& (   pHero.isInArea(cur.getX(), cur.getY())                       // 左下
			    		         || pHero.isInArea(cur.getX() + cur.getWidth(), cur.getY())     // 右下
			    		         || pHero.isInArea(cur.getX()+cur.getWidth(), cur.getY() + cur.getHeight())   // 右上
			    		         || pHero.isInArea(cur.getX(), cur.getY()+cur.getHeight()) )   )   // 左上
			    		{
			    			pHero.nAttackInd = nIndex;
			    			cur.bAttacked = true;
			    			break;
			    		}
			    	}
			    	
			    }
			    else
			    {
			    	Monster cur = pMonsters.get(pHero.nAttackInd);
			    	
			    	// A held target takes pHero.Attack() damage on every tick while it stays alive
			    	// with a corner in range. This check does not look at bStart or bIsEnd.
			    	if (    !cur.bIsDead 
			    			&& (   pHero.isInArea(cur.getX(), cur.getY())                                       // 左下
			    		        ||  pHero.isInArea(cur.getX() + cur.getWidth(), cur.getY())                     // 右下
			    		        ||  pHero.isInArea(cur.getX()+cur.getWidth(), cur.getY()+cur.getHeight())       // 右上
			    		        ||  pHero.isInArea(cur.getX(), cur.getY()+cur.getHeight()) ) )                  // 左上
			    	{
			    		cur.hurt(pHero.Attack());
			    		cur.bAttacked = true;
			    	}
			    	else
			    	{
			    		cur.bAttacked = false;
			    		// Setting the index back to -1 makes the next tick search for a new
			    		// target.
			    		pHero.nAttackInd = -1;
			    	}
			    }
			    
			}
		};
		
		// 冰冻道具任务
		iceTask = new Task()
		{
			@Override
			public void run() 
			{
				if ( !this.isScheduled() || TGlobal.bIsPause || game.bGlobalStop )
				{
					return;
				}
				
				
				IceActor pIce = game.gScreen.ice;
				
				long    curTime = TimeUtils.millis();
				
				// The prop appears when more than 5 s have passed since it was last shown or
				// hidden. The ice state lasts until the prop has been clicked more than 5 times,
				// that is at least 6. Hiding records the time again, so the next showing comes 5 s
				// later.
				if ( !pIce.isVisible() && curTime - lastIceTime > 5 * 1000 )
				{
					pIce.setVisible(true);
					lastIceTime = curTime;
					game.gScreen.bIceState = true;
				}
				else if ( pIce.isVisible() && pIce.nClickTimes > 5 )
				{
					// 隐藏道具
					// 重置触摸次数
					// 记录隐藏时间
					pIce.nClickTimes = 0;
					pIce.setVisible(false);
					lastIceTime = curTime;
					game.gScreen.bIceState = false;
				}
				
			}
		};
	}
	
	/**
	 * Marks the result on the screen, stops every task including iceTask and swaps the background
	 * music for the win or failure sound. Only lMBgnTime and nCurIndex are reset here; the wave
	 * counters wait for reset().
	 */
	public void GameOver(boolean bWin)
	{
		game.gScreen.bIsGameOver = true;           //是否游戏结束       
		game.gScreen.bIsWin = bWin;               //是否胜利
		
		game.gScreen.finishActor.Win(bWin);
		game.gScreen.resetFinishStagePos();
		
		// 如果游戏结束, 就重置时间轴
		moveMonster.cancel();
		checkNearest.cancel();
		checkIsWin.cancel();	
		checkHeroTarget.cancel();
		iceTask.cancel();
		
		timer.clear();
		lMBgnTime = TimeUtils.millis();
		nCurIndex = 0;
		
		game.music.StopBgkMusic();
		
		if (bWin)
		{
			game.music.playWinMusic();
		}
		else
		{
			game.music.playFailureMusic();
		}
	}
	
	/**
	 * Cancels tasks the same way as GameOver() but leaves screen state, counters and music as they
	 * are.
	 */
	public void stopAllTask()
	{
		moveMonster.cancel();
		checkNearest.cancel();
		checkIsWin.cancel();	
		checkHeroTarget.cancel();
		iceTask.cancel();
		
		timer.clear();
	}
	
	/**
	 * Prepares a new round: counters go back to the first wave and lMBgnTime is set to now, so the
	 * first monster starts about 800 ms after this call.
	 */
	public void reset()
	{
		stopAllTask();
		
		lMBgnTime = TimeUtils.millis();
		nCurIndex = 0;
		
		lastAddTime   = 0;             
		nPerInd       = 0; 
		
		bStopAdd      = false;   
		
		game.gScreen.label.setBtnText(nPerInd + 1 + "" + "/" + game.datas.perMonsters.get(TGlobal.nCurLevel).size + " 波怪物");
		
		// moveMonster runs every 50 ms and the three checks every 0.001 s; iceTask is not
		// scheduled here.
		timer.scheduleTask(moveMonster, 0, 0.05f);
		timer.scheduleTask(checkNearest, 0, 0.001f);
		timer.scheduleTask(checkIsWin, 0, 0.001f);   
		timer.scheduleTask(checkHeroTarget, 0, 0.001f);
	
	}
	
}
