/*
 * A placed tower on the map, shown first as an empty build slot and then, once built, as a base
 * and gun of one of three kinds (single shot, radial group burst, magic). The game sets nType,
 * nTowerLevel and bIsStyle1 and then calls bulid, which loads the sprites, range and damage. draw
 * runs each frame and, while there is a target, calls drawBullet, which moves the projectile and
 * applies damage on contact. After a hit, bAllowAttack switches to false until lAttackDelTime
 * milliseconds pass.
 */
package com.fennotix.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.fennotix.datas.AssetsName;
import com.fennotix.datas.TGlobal;
import com.fennotix.game.TowerGame;
import com.fennotix.ui.TActor;

/**
 * 静态子弹塔 
 * */
public class Tower extends TActor {

	/**
	 * Values for nType; -1 (the value set by reset) means no kind has been chosen yet.
	 */
	final static public int SINGLE = 0,GROUP = 1,MAGIC = 2;
	
	public Tower(TowerGame g)
	{
		game = g;
	}
	
	TowerGame game =  null;
	
	public int nTowerLevel = 0;
	
	public int nType = -1;
	
	public boolean bIsBuilded = false;
	
	public boolean bIsStyle1 = false;
	
	public boolean bAllowAttack = true;
	/**
	 * Cooldown in milliseconds between a hit and the next shot; bulid sets 700 for SINGLE and 1000
	 * for GROUP at level 0.
	 */
	public long lAttackDelTime = 700;
	
	int nSkill1Level = 0,nSkill2Level = 0;//两个技能等级
	
	public float fAggressivity = 10;//攻击力
	//攻击范围 
	public float fAttackArea = 0;
	/**
	 * Updated on every frame a projectile is drawn, so the cooldown is measured from the frame of
	 * the hit.
	 */
	public long lLastAttackTime = 0;
	
	Sprite defImg = null;
	Sprite base = null,gun = null;
	
	public long lDelIceTime = 3000;
	public int nIceChane = 8,nStealChane = 8,nStealCount = 1;
	/**
	 * Index into game.gScreen.monsters for SINGLE and MAGIC shots; -1 means no target, and draw
	 * then skips drawBullet.
	 */
	public int nTargetInd = -1;
	/**
	 * Aim direction in degrees; the gun sprite and the projectile path both use fAngle - 180.
	 */
	public float fAngle = 0;
	
	Sprite bullet = null;
	
	/**
	 * Distance in pixels a projectile moves per drawn frame.
	 */
	int nMoveDis = 10;
	
	/**
	 * MathUtils.random(10) returns an integer from 0 to 10, so randNum > 6 holds for 7, 8, 9 and
	 * 10, which is 4 of 11 values.
	 */
	int nAddAttack = 10; int nAddRandNum = 6;//加强攻击几率是 10 - 6 = 4; 攻击力= 攻击力 + 10
	/**
	 * Counts bonus hits; draw shows the floating text only while it is above zero.
	 */
	int nSingleExtTime = 0;
	long lastExtTime = 0;
	/**
	 * Position of the floating bonus text; it rises one pixel per frame while shown.
	 */
	float fExtFontX = 0,fExtFontY = 0;
	

	/**
	 * Returns every stat to its starting value so the object can be reused for a new placement;
	 * range becomes 150, matching what bulid gives at level 0.
	 */
	public void reset()
	{
		nTowerLevel = 0;
		nType = -1;
		bIsBuilded = false;
		bIsStyle1 = false;
		bAllowAttack = true;
		nSkill1Level = 0;
		nSkill2Level = 0;
		
		fAggressivity = 10;
		
		nTargetInd = -1;
		fAngle = 0;
		
		nMoveDis = 10;
		lAttackDelTime = 700;
		
		nAddAttack = 10; nAddRandNum = 6;
		nStealChane = 8; nStealCount = 1;
		lDelIceTime = 3000;
		  nIceChane = 8;
		lExtTime = 3000;
		 nExtHurt = 5;
		 nSingleExtTime = 0;
		 
		 fAttackArea = 150;
		 
		 this.lLastAttackTime = 0;
		 lastExtTime = 0;
		 
		 fExtFontX = getCenterX(); fExtFontY = getCenterY();
		 bDrawInfo = false;
		 lLastDrawInfo = 0;
		 strInfo = "";
	}
	
	/**
	 * Loads the bullet, base and gun for the current nType and nTowerLevel, then resizes the actor
	 * to the base while keeping its center. nType and nTowerLevel must be set first; level 3 picks
	 * between two sprite sets using bIsStyle1.
	 */
	public void bulid()
	{
		String strBase = null,strGun = null;
		
		initBullet();
		switch(nType)
		{
		case SINGLE:
			
			// Adds to the current damage instead of setting it, so the bonus piles up over
			// repeated calls. For example, 10 at level 0 becomes 20 after a call at level 1.
			fAggressivity += nTowerLevel *10;
			
			switch(nTowerLevel)
			{
			case 0:
				
				strBase = AssetsName.TOWER_BASE_1;
				strGun = AssetsName.TOWER_GUN_1;
				
				lAttackDelTime = 700;
				break;
			case 1:
				
				strBase = AssetsName.TOWER_BASE_12;
				strGun = AssetsName.TOWER_GUN_12;
				
				
				break;
			case 2:
				
				strBase = AssetsName.TOWER_BASE_13;
				strGun = AssetsName.TOWER_GUN_13;
				
				
				break;
			case 3:
				
				if(bIsStyle1)
				{
					strBase = AssetsName.TOWER_BASE_1_1;
					strGun = AssetsName.TOWER_GUN_1_1;
				}
				else
				{
					strBase = AssetsName.TOWER_BASE_1_2;
					strGun = AssetsName.TOWER_GUN_1_2;
				}
				
				break;
			}
			break;
		case GROUP:
			
			if(targets == null)
			{
				targets = new Array<Integer>();
			}
			
			fAggressivity += nTowerLevel * 6;
			
			switch(nTowerLevel)
			{
			case 0:
				
				strBase = AssetsName.TOWER_BASE_2;
				strGun = AssetsName.TOWER_GUN_2;
				
				lAttackDelTime = 1000;
				break;
			case 1:
				
				strBase = AssetsName.TOWER_BASE_22;
				strGun = AssetsName.TOWER_GUN_22;
				
				
				break;
			case 2:
				
				strBase = AssetsName.TOWER_BASE_23;
				strGun = AssetsName.TOWER_GUN_23;
				
				
				break;
			case 3:
				
				if(bIsStyle1)
				{
					strBase = AssetsName.TOWER_BASE_2_1;
					strGun = AssetsName.TOWER_GUN_2_1;
				}
				else
				{
					strBase = AssetsName.TOWER_BASE_2_2;
					strGun = AssetsName.TOWER_GUN_2_2;
				}
				
				break;
			}
			break;
		case MAGIC:
			
			fAggressivity += nTowerLevel * 4;
			
			switch(nTowerLevel)
			{
			case 0:
				
				strBase = AssetsName.TOWER_BASE_3;
				strGun = AssetsName.TOWER_GUN_3;
				
				
				break;
			case 1:
				
				strBase = AssetsName.TOWER_BASE_32;
				strGun = AssetsName.TOWER_GUN_32;
				
				
				break;
			case 2:
				
				strBase = AssetsName.TOWER_BASE_33;
				strGun = AssetsName.TOWER_GUN_33;
				
				
				break;
			case 3:
				
				if(bIsStyle1)
				{
					strBase = AssetsName.TOWER_BASE_3_1;
					strGun = AssetsName.TOWER_GUN_3_1;
				}
				else
				{
					strBase = AssetsName.TOWER_BASE_3_2;
					strGun = AssetsName.TOWER_GUN_3_2;
				}
				
				break;
			}
			break;
		}
		
		// strBase and strGun stay null if nType or nTowerLevel falls outside the cases above.
		Texture tex = game.assetMgr.get(strBase,Texture.class);
		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		base = new Sprite(tex);
		base.setSize(tex.getWidth(), tex.getHeight());
		
		Texture tex1 = game.assetMgr.get(strGun,Texture.class);
		tex1.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		gun = new Sprite(tex1);
		gun.setSize(tex1.getWidth(), tex1.getHeight());
		
		base.setCenter(getCenterX(), getCenterY());
		gun.setCenter(getCenterX(), getCenterY());
		
		// The center is saved before setSize because resizing keeps the lower-left corner in
		// place, which would shift the center.
		float tmpx = getCenterX(),tmpy = getCenterY();
		setSize(base.getWidth(), base.getHeight());
		setCenterPosition(tmpx, tmpy);
		
		bIsBuilded = true;
		if(0 == nTowerLevel)
		{
			fAttackArea = 150;
		}
		else
		{
			// Range grows by 20% of 150 per level. Level 1 gives 1.2 × 150 = 180, level 2 gives
			// 210 and level 3 gives 240.
			fAttackArea = ((1 + (nTowerLevel / 10.f) * 2)) * (150);
		}
		
		game.music.playUpgradeMusic();
	}
	
	public void setAngle(float angle)
	{
		fAngle = angle;
	}
	
	public Array<Integer> targets = null;
	/**
	 * Current centers of the 13 GROUP projectiles; each one starts at the tower center.
	 */
	float[] fGroupXs = null,fGroupYs = null;
	
	public long lExtTime = 3000;
	public int nExtHurt = 5;
	
	@Override
	public void setCenterPosition(float x, float y) {
		super.setCenterPosition(x, y);
		// init must run before the first positioning, because defImg is dereferenced here without
		// a check.
		defImg.setCenter(x, y);
		if(base!= null)
		{
			base.setCenter(x, y);
			gun.setCenter(x, y);
		}
		
		// The arrays are allocated only if nType is already GROUP when the tower is first
		// positioned; drawBullet relies on them for GROUP.
		if(fGroupXs == null && GROUP == nType)
		{
			fGroupXs = new float[13];
			fGroupYs = new float[13];
			for(int nIndex = 0;nIndex < fGroupXs.length;nIndex++)
			{
				fGroupXs[nIndex] = getCenterX(); fGroupYs[nIndex] = getCenterY();
			}
		}
		
		// Sets the text anchor only when both coordinates are still zero, so an anchor that is
		// already set is kept.
		if(0 == fExtFontX && 0 == fExtFontY)
		{
			fExtFontX = getCenterX();fExtFontY = getCenterY();
		}
	}
	
	/**
	 * 根据坐标判断是否在攻击范围内
	 * */ 
	@Override
	public boolean isInArea(float x,float y)
	{
		// Tests against a square of half-side fAttackArea centered on the tower, not a circle;
		// points exactly on an edge count as outside.
		boolean bResult = false;
		if(x > getCenterX() - fAttackArea &&
		   x < getCenterX() + fAttackArea &&
		   y > getCenterY() - fAttackArea &&
		   y < getCenterY() + fAttackArea)
		{
			bResult = true;
		}
		
		return bResult;
	}
	
	/**
	 * 判断是否允许攻击
	 * */
	public boolean allowAttack(Monster target)
	{
		boolean bResult = false;
		
		// A monster is attackable if any one of its four bounding-box corners lies inside the
		// range square.
		if(this.isInArea(target.getX(), target.getY()) ||
		   this.isInArea(target.getX() + target.getWidth(),target.getY()) ||
		   this.isInArea(target.getX(), target.getY() + target.getHeight()) ||
		   this.isInArea(target.getX() + target.getWidth(),target.getY() + target.getHeight()))
		{
			bResult = true;
		}
		
		return bResult;
	}
	
	/**
	 * Loads the empty-slot image drawn before the tower is built.
	 */
	@Override
	public void init() 
	{
		Texture tex = game.assetMgr.get(AssetsName.TOWER_POS,Texture.class);
		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		defImg = new Sprite(tex);
		
		defImg.setSize(tex.getWidth(), tex.getHeight());
	}

	@Override
	public void dispose()
	{
		
	}
	
	/**
	 * Creates the projectile sprite. GROUP reuses the gun texture of the current level, shrunk to
	 * 30%.
	 */
	public void initBullet()
	{
		switch(nType)
		{
		case SINGLE:
				Texture tex = game.assetMgr.get(AssetsName.TOWER_BULLET_1,Texture.class);
				bullet = new Sprite(tex);
				bullet.setSize(tex.getWidth(),tex.getHeight());
				bullet.setCenter(getCenterX(), getCenterY());
			break;
		case GROUP:
			
			String str = "";
				switch(nTowerLevel)
				{
				case 0:
				
					str = AssetsName.TOWER_GUN_2;
					
					break;
				case 1:
					
					str = AssetsName.TOWER_GUN_22;
					
					
					break;
				case 2:
					
					str = AssetsName.TOWER_GUN_23;
					
					break;
				case 3:
					
					if(bIsStyle1)
					{
						str = AssetsName.TOWER_GUN_2_1;
					}
					else
					{
						str = AssetsName.TOWER_GUN_2_2;
					}
					
					break;
				}
				tex = game.assetMgr.get(str,Texture.class);
				bullet = new Sprite(tex);
				bullet.setSize(tex.getWidth(),tex.getHeight());
				bullet.setScale(0.3f);
				bullet.setCenter(getCenterX(), getCenterY());
			
			break;
		case MAGIC:
			
			tex = game.assetMgr.get(AssetsName.TOWER_BULLET_3,Texture.class);
			bullet = new Sprite(tex);
			bullet.setSize(tex.getWidth(),tex.getHeight());
			bullet.setCenter(getCenterX(), getCenterY());
			
		break;
		}
	}
	
	/**
	 * Clears the target and returns the projectile to the tower center.
	 */
	public void resetBullet()
	{
		nTargetInd = -1;
		bullet.setCenter(getCenterX(), getCenterY());
	}
	
	/**
	 * Advances one frame of the attack, or counts down the cooldown. While the ice state or global
	 * stop is on, it returns at once, so neither the projectile nor the cooldown changes.
	 */
	public void drawBullet(Batch batch)
	{
		if(game.gScreen.bIceState || game.bGlobalStop)
		 { return;}
		
		if(bAllowAttack)
		{
			if(!TGlobal.bIsPause)
			{
				switch(nType)
				{
				case SINGLE:
										
					float fBulletX = bullet.getX() + bullet.getWidth() / 2, fBulletY = bullet.getY() + bullet.getHeight() / 2;
					float radians = (float)(Math.PI / 180 * (fAngle - 180));
					
					// nTargetInd must be a valid monster index here; draw calls this only when it
					// is not -1.
					Monster target = game.gScreen.monsters.get(nTargetInd);
					
					// The flight ends when the target is dead, the projectile center is inside the
					// target, or the projectile has left the range square. In all three cases
					// damage is applied and the projectile goes back to the center.
					if(target.bIsDead || target.isInArea(fBulletX, fBulletY) ||!isInArea(fBulletX, fBulletY))
					{
						fBulletX = getCenterX(); fBulletY = getCenterY();
						bullet.setCenter(fBulletX, fBulletY);
						bAllowAttack = false;
						boolean isDead = false;
						
						// The bonus hit applies only to the second style (bIsStyle1 false) at a
						// level above 3.
						if(!bIsStyle1 && nTowerLevel > 3)
						{
							int randNum = MathUtils.random(10);
							
							if(randNum > nAddRandNum)
							{
								isDead = target.hurt(fAggressivity + nAddAttack);
								
								nSingleExtTime++;
							}
							else
							{
								isDead = target.hurt(fAggressivity);
							}
						}
						else
						{
							isDead = target.hurt(fAggressivity);
						}
						// bAttackByT stays true only for a target that survived the hit; while the
						// projectile is in flight it is kept false.
						if(isDead)
						{
							target.bAttackByT = false;
							resetBullet();
						}
						else
						{
							target.bAttackByT = true;
						}
					}
					else
					{
						
						// Moves the projectile nMoveDis pixels along the aim angle. At fAngle 180
						// the angle is 0°, so x grows by 10 and y stays the same.
						fBulletX = (float)(fBulletX + Math.cos(radians) * nMoveDis);
						fBulletY = (float)(fBulletY + Math.sin(radians) * nMoveDis);
						target.bAttackByT = false;
					}
					
					bullet.setCenter(fBulletX, fBulletY);
					bullet.draw(batch);
					
					lLastAttackTime = TimeUtils.millis();
					break;
				case GROUP:
					
					// Projectile 0 travels at 0°, so its x offset from the center measures how far
					// the ring has spread. With range 150 and a step of 10, the ring moves for 15
					// frames and the damage lands on the frame the offset reaches 150.
					if(fGroupXs[0] - this.getCenterX() < fAttackArea)
					{
						int nIndex = 0;
						
						// The 13 projectiles are spaced 30° apart, covering 0° to 360°, so the
						// last one follows the same path as the first.
						for(nIndex = 0;nIndex < fGroupXs.length;nIndex++)
						{
							radians = (float)(Math.PI / 180 * (nIndex * 30));
							fGroupXs[nIndex] = (float)(fGroupXs[nIndex] + Math.cos(radians) * nMoveDis);
							fGroupYs[nIndex] = (float)(fGroupYs[nIndex] + Math.sin(radians) * nMoveDis);
							bullet.rotate(-10);
							bullet.setCenter(fGroupXs[nIndex], fGroupYs[nIndex]);
							bullet.draw(batch);
						}
						
						Array<Monster> pMonsters = game.gScreen.monsters;
						
						
						for(nIndex = targets.size - 1;nIndex >=0 ;nIndex--)
						{
							pMonsters.get(targets.get(nIndex)).bAttackByT = false;
						}
						
					}
					else
					{
						bAllowAttack = false;
						Array<Monster> pMonsters = game.gScreen.monsters;
						int nIndex = 0;
						
						// Damages each monster whose index is in targets. Survivors are marked,
						// and for the second style above level 3 they also take damage over time
						// of nExtHurt for lExtTime.
						for(nIndex = targets.size - 1;nIndex >=0 ;nIndex--)
						{
							Monster pCur = pMonsters.get(targets.get(nIndex));
							
							boolean isDead = pCur.hurt(fAggressivity);
							
							if(!isDead)
							{
								pCur.bAttackByT = true;
								
								if(!bIsStyle1 && nTowerLevel > 3)
								{
									pCur.extHurt(nExtHurt, lExtTime);
								}
							}
						}
						
						// Gathers the ring back at the center for the next burst.
						for(nIndex = 0;nIndex < fGroupXs.length;nIndex++)
						{
							fGroupXs[nIndex] = getCenterX(); fGroupYs[nIndex] = getCenterY();	
						}
					}
					
					lLastAttackTime = TimeUtils.millis();
					break;
				case MAGIC:
					
					fBulletX = bullet.getX() + bullet.getWidth() / 2; fBulletY = bullet.getY() + bullet.getHeight() / 2;
					radians = (float)(Math.PI / 180 * (fAngle - 180));
				
					target = game.gScreen.monsters.get(nTargetInd);
					
					if(target.bIsDead || target.isInArea(fBulletX, fBulletY) ||!isInArea(fBulletX, fBulletY))
					{
						fBulletX = getCenterX(); fBulletY = getCenterY();
						bullet.setCenter(fBulletX, fBulletY);
						bAllowAttack = false;
						boolean isDead = false;
						
						isDead = target.hurt(fAggressivity);
						
						if(isDead)
						{
							target.bAttackByT = false;
							resetBullet();
						}
						else
						{
							target.bAttackByT = true;
							
							// For a MAGIC target that survives, the second style above level 3
							// makes it drop nStealCount coins when the roll is 9 or 10, 2 of 11
							// values.
							if(!bIsStyle1 && nTowerLevel > 3)
							{
							
								int randNumtmp = MathUtils.random(10);
								
								if(randNumtmp > nStealChane)
								{
									target.addCoin(nStealCount);
								}
							}
							else
							{
								// The first style above level 3 slows the target only when the
								// roll beats nIceChane. At level 3 or below, every hit that does
								// not kill slows the target.
								if(nTowerLevel > 3)
								{
									int randNum = MathUtils.random(10);
								
								
									if(randNum > nIceChane)
									{
										target.SlowDown(lDelIceTime,true);
									}
								}
								else
								{
										target.SlowDown(lDelIceTime,false);
								}
							}
						}
					}
					else
					{
						
						fBulletX = (float)(fBulletX + Math.cos(radians) * nMoveDis);
						fBulletY = (float)(fBulletY + Math.sin(radians) * nMoveDis);
						target.bAttackByT = false;
					}
					
					bullet.setCenter(fBulletX, fBulletY);
					bullet.draw(batch);
					
					lLastAttackTime = TimeUtils.millis();
					break;
				}
			}
			}
		else
		{
			long curTime = TimeUtils.millis();
			
			// Once more than lAttackDelTime ms have passed since the last attack frame, shooting
			// is allowed again.
			if(curTime - lLastAttackTime > lAttackDelTime)
			{
				bAllowAttack = true;
				lLastAttackTime = curTime;
			}
		}
	}
	
	public boolean bDrawInfo = false;
	public long lLastDrawInfo = 0;
	public String strInfo = null;
	
	/**
	 * Shows str above the tower for 800 ms from now.
	 */
	public void setInfo(String str)
	{
		bDrawInfo = true;
		lLastDrawInfo = TimeUtils.millis();
		strInfo = str;
	}
	
	/**
	 * Draws the slot image until the tower is built. After that it draws the base, then the
	 * projectile (drawn below the gun), then the gun and any text.
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		
		if(bIsBuilded)
		{
			base.draw(batch);
			
			switch(nType)
			{
				case SINGLE:
					// The rotation is cleared before the new angle is applied, so the gun gets an
					// absolute angle rather than turning a little more each frame.
					gun.rotate(0 - gun.getRotation());
					gun.rotate(fAngle - 180);
					
					if(-1 != nTargetInd)
					{
						drawBullet(batch);
					}
					break;
				case GROUP:
					
					if(targets.size > 0)
					{
						// The GROUP gun spins 10° clockwise per frame while it has targets.
						gun.rotate(-10);
						drawBullet(batch);
					}
					break;
				case MAGIC:
					if(-1 != nTargetInd)
					{
						drawBullet(batch);
					}
					break;
			}
			
			gun.draw(batch);
			
			long curTime = TimeUtils.millis();
			// After 800 ms the flag is cleared and the text stops showing.
			if(bDrawInfo)
			if((curTime - lLastDrawInfo) < 800)
			{
				game.font.draw(batch, strInfo, getCenterX() - strInfo.length() * game.font.getCapHeight() / 3 * 2, getY() + getHeight());
			}
			else
			{
				lLastDrawInfo = curTime;
				bDrawInfo = false;
			}
			
			if(!bIsStyle1 && SINGLE == nType &&  -1 != nTargetInd)
			{
			    // The bonus-hit text is drawn during the first 800 ms of each window. lastExtTime
			    // is restarted only once more than 1000 ms have passed, and the text is moved back
			    // to the center whenever it is not drawn.
			    if( nSingleExtTime > 0 && (curTime - lastExtTime) < 800)
			    {
			    	game.font.draw(batch,"暴击",fExtFontX - 32,fExtFontY);
			    	fExtFontY += 1;
			    }
			    else
			    {
			    	if(curTime - lastExtTime > 1000)
			    	{
			    		lastExtTime = curTime;
			    	}
			    	
			    	fExtFontX = getCenterX();fExtFontY = getCenterY();
			    }
			}
		}
		else
		{
			// Shown while bIsBuilded is false.
			defImg.draw(batch);
		}
	}
}
