/*
 * A scene2d actor that shows a round build-and-upgrade menu over one tower slot on the map.
 * touchDown widens the actor to the circle size around its slot, and touchUp toggles the menu and
 * closes every other menu in gScreen.towerMenus. Once the circle has fully grown, touchUp
 * hit-tests the touch against the icons of the current nMenuStatus state. The states run 0 (pick
 * one of three tower types), 1 (upgrade or sell), 2 (pick one of two styles) and 3 (two skill
 * lines of up to three stars), and selling goes back to 0 through reset. Every purchase is charged
 * with gScreen.optCoin(amount, false) and added to nCountPrice, which reset refunds. init (which
 * loads the icons) must run before setCenterPosition, and setTower before any touch or draw,
 * because both read those objects.
 */
package com.fennotix.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Blending;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.fennotix.datas.AssetsName;
import com.fennotix.datas.TGlobal;
import com.fennotix.game.TowerGame;
import com.fennotix.ui.TActor;

/**
 * 塔的操作菜单游戏角色
 */

public class TowerMenu extends TActor {
	/* 游戏主类的引用 */
	TowerGame game = null;

	/* 点击后的圆显示 */
	Sprite circleRect = null;
	/**
	 * Side of the opened actor in pixels; the circle texture is 50 smaller, so with 180 it is a
	 * 130 px disc.
	 */
	int nCircleR = 180;

	/* 显示与否 */
	public boolean bVisable = false;

	/*** 价格表 ***/
	public final int[][] prices = {
			{100, 200, 300, 400, 500, 600, 700, 800, 900},
			{100, 200, 300, 400, 500, 600, 700, 800, 900},
			{100, 200, 300, 400, 500, 600, 700, 800, 900}};

	/*** 价格临时计数 ***/
	int nCountPrice = 0;

	/*** 塔操作图标 ***/
	Sprite[] towers = null;
	Sprite upgradeBtn = null;
	Sprite sellBtn = null;
	Sprite style1 = null;
	Sprite style2 = null;
	Sprite skill1 = null;
	Sprite skill2 = null;
	Sprite lock = null;
	Sprite star = null;
	Texture price = null;

	/*** 菜单状态 ****/
	public int nMenuStatus = 0;

	/**
	 * Six star centres: indexes 0 to 2 sit over towers[0] for skill 1, and 3 to 5 over towers[1]
	 * for skill 2.
	 */
	float[] fxs = null;
	float[] fys = null;

	/*** 关联的塔对象 ***/
	public Tower tower = null;

	/*** 范围指示器图片 ***/
	public Texture texArea = null;

	/**
	 * Only the circle texture is built here; the icon sprites stay null until init calls addIcon.
	 */
	public TowerMenu(final TowerGame g) {
		game = g;

		/*** 圆形范围 ***/
		Pixmap pix = new Pixmap(nCircleR - 50, nCircleR - 50, Format.RGBA8888);
		pix.setColor(0, 0, 0, 0.3f);
		// Blending.None makes the fill write the 0.3 alpha straight into the transparent pixmap
		// instead of blending with it.
		pix.setBlending(Blending.None);
		// Centre and radius are both half the side, so the disc fills the whole pixmap.
		pix.fillCircle((nCircleR - 50) / 2, (nCircleR - 50) / 2, (nCircleR - 50) / 2);
		Texture tex = new Texture(pix);
		// Once the Texture is created the pixmap is no longer needed, so it is freed at once.
		pix.dispose();
		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		circleRect = new Sprite(tex);
		circleRect.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		circleRect.setSize(nCircleR - 50, nCircleR - 50);
		// Scale 0 hides the disc until draw grows it while the menu is visible.
		circleRect.setScale(0);

		// 64x64 is the closed size; touchDown widens it and the end of touchUp shrinks it back.
		setSize(64, 64);// 首次的大小

		fxs = new float[6];
		fys = new float[6];

		addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				/* 重新计算大小 */
				setSize(nCircleR, nCircleR);

				// The actor's name must be a decimal index into map.towerPt; any other name makes
				// parseInt throw.
				int nInd = Integer.parseInt(getName());
				// This goes through the override below, so the icons are laid out for the 180 px
				// box before touchUp hit-tests them.
				setCenterPosition(g.gScreen.map.towerPt.get(nInd).x, g.gScreen.map.towerPt.get(nInd).y);
				// Returning true claims the touch, so this listener also receives the matching
				// touchUp.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Every other menu is closed and centred on towerPt at its own list index, so the
				// order of towerMenus must match the order of towerPt.
				Array<TowerMenu> pT = g.gScreen.towerMenus;
				int nIndex = 0;
				for (nIndex = 0; nIndex < pT.size; ++ nIndex) {
					if(getName().compareTo(pT.get(nIndex).getName()) != 0) {
						pT.get(nIndex).bVisable = false;
						pT.get(nIndex).setSize(64, 64);
						pT.get(nIndex).setCenterPosition(game.gScreen.map.towerPt.get(nIndex).x, game.gScreen.map.towerPt.get(nIndex).y);
					}
				}

				bVisable = !bVisable;
				if(bVisable) {
					g.music.playOnMusic();
				} else {
					g.music.playOffMusic();
				}

				// On the tap that opens a menu the disc is still at scale 0, so that tap only
				// opens it. While the disc animates, taps select nothing. This return also skips
				// the resize at the end, so the actor keeps the nCircleR size. A tap on a fully
				// open menu both closes it and still acts on the icon it hit.
				if(circleRect.getScaleX() < 1) {
					return;
				}

				// Stage coordinates are compared with sprite positions, which come from the
				// actor's own bounds.
				float tmpx = event.getStageX();
				float tmpy = event.getStageY();
				boolean bBuild = false;
				switch (nMenuStatus) {
				case 0:
					// The first type icon hit is handled and the loop stops, whether or not the
					// coins were enough.
					for (nIndex = 0; nIndex < towers.length; ++ nIndex) {
						if(isInArea(tmpx, tmpy, towers[nIndex])) {
							// If optCoin reports the charge failed, the menu and the tower stay
							// unchanged.
							bBuild = g.gScreen.optCoin(prices[nIndex][tower.nTowerLevel], false);
							if(bBuild) {
								nCountPrice += prices[nIndex][tower.nTowerLevel];
								nMenuStatus = 1;
								// The icon index becomes the tower type; it later picks the price
								// row and is compared with Tower.SINGLE, GROUP and MAGIC.
								tower.nType = nIndex; // 0, 1, 2
								tower.bulid();
								tower.nTowerLevel ++;

								// The style sprites for state 2 are built in a runnable posted to
								// the render thread, using the actor's bounds when it runs. While
								// the state is 1, setCenterPosition moves them again.
								Gdx.app.postRunnable(new Runnable() {
									@Override
									public void run() {
										/* 更新进阶图标 */
										String strStyle1 = null;
										String strStyle2 = null;
										switch (tower.nType) {
										case Tower.SINGLE:
											strStyle1 = AssetsName.TOWER_1_1ICON;
											strStyle2 = AssetsName.TOWER_1_2ICON;
											break;
										case Tower.GROUP:
											strStyle1 = AssetsName.TOWER_2_1ICON;
											strStyle2 = AssetsName.TOWER_2_2ICON;
											break;
										case Tower.MAGIC:
											strStyle1 = AssetsName.TOWER_3_1ICON;
											strStyle2 = AssetsName.TOWER_3_2ICON;
											break;
										default:
											break;
										}
										Texture tmp = game.assetMgr.get(strStyle1, Texture.class);
										style1 = new Sprite(tmp);
										style1.setSize(tmp.getWidth(), tmp.getHeight());
										style1.setPosition(getX(), getY() + getHeight() / 2 - tmp.getHeight() / 2);

										Texture tmp1 = game.assetMgr.get(strStyle2, Texture.class);
										style2 = new Sprite(tmp1);
										style2.setSize(tmp1.getWidth(), tmp1.getHeight());
										style2.setPosition(getX() + getWidth() - tmp1.getWidth(), getY() + getHeight() / 2 - tmp1.getHeight() / 2);
									}
								});
							}
							break;
						}
					}
					break;
				case 1:
					if (isInArea(tmpx, tmpy, sellBtn)) {
						reset();
					} else if (isInArea(tmpx, tmpy, upgradeBtn)) {
						// The upgrade cost is read before the level is raised, so it uses the
						// current level as its column.
						bBuild = g.gScreen.optCoin(prices[tower.nType][tower.nTowerLevel], false);
						if(bBuild) {
							nCountPrice += prices[tower.nType][tower.nTowerLevel];
							tower.bulid();
							tower.nTowerLevel ++;
							tower.setInfo("升级");
							// Trace: building leaves level 1, the two upgrades pay columns 1 and 2
							// and reach 3, and the menu then switches to the style choice.
							if(3 == tower.nTowerLevel) {
								nMenuStatus = 2; // 菜单转换成进阶界面
							}
						}
					}
					break;
				case 2:
					String strSkill1 = null;
					String strSkill2 = null;
					if (isInArea(tmpx, tmpy, sellBtn)) {
						reset();
					} else if (((tower.nType == Tower.SINGLE && TGlobal.skillsSwitch[0]) || (Tower.GROUP == tower.nType && TGlobal.skillsSwitch[1]) || (Tower.MAGIC == tower.nType && TGlobal.skillsSwitch[2])) && isInArea(tmpx, tmpy, style1)) {
						bBuild = g.gScreen.optCoin(prices[tower.nType][tower.nTowerLevel], false);
						if(bBuild) {
							nCountPrice += prices[tower.nType][tower.nTowerLevel];
							nMenuStatus = 3; // 菜单转换为技能界面
							// bIsStyle1 is fixed here and picks which effect each skill star
							// applies in state 3.
							tower.bIsStyle1 = true;
							tower.bulid();
							tower.setInfo("进阶1");
							// The level becomes 4, so skill prices start at column 4.
							tower.nTowerLevel ++;

							/* 更新技能图标 */
							switch (tower.nType) {
							case Tower.SINGLE:
								strSkill1 = AssetsName.TOWER_1_1_1SKILL;
								strSkill2 = AssetsName.TOWER_1_1_2SKILL;
								break;
							case Tower.GROUP:
								strSkill1 = AssetsName.TOWER_2_1_1SKILL;
								strSkill2 = AssetsName.TOWER_2_1_2SKILL;
								break;
							case Tower.MAGIC:
								strSkill1 = AssetsName.TOWER_3_1_1SKILL;
								strSkill2 = AssetsName.TOWER_3_1_2SKILL;
								break;
							default:
								break;
							}
						}
					} else if (((tower.nType == Tower.SINGLE && TGlobal.skillsSwitch[5]) || (Tower.GROUP == tower.nType && TGlobal.skillsSwitch[6]) || (Tower.MAGIC == tower.nType && TGlobal.skillsSwitch[7])) && isInArea(tmpx, tmpy, style2)) {
						bBuild = g.gScreen.optCoin(prices[tower.nType][tower.nTowerLevel], false);
						if(bBuild) {
							nCountPrice += prices[tower.nType][tower.nTowerLevel];
							nMenuStatus = 3; // 菜单转换为技能界面
							tower.bIsStyle1 = false;
							tower.bulid();
							tower.setInfo("进阶2");
							tower.nTowerLevel ++;

							/* 更新技能图标 */
							switch (tower.nType) {
							case Tower.SINGLE:
								strSkill1 = AssetsName.TOWER_1_2_1SKILL;
								strSkill2 = AssetsName.TOWER_1_2_2SKILL;
								break;
							case Tower.GROUP:
								strSkill1 = AssetsName.TOWER_2_2_1SKILL;
								strSkill2 = AssetsName.TOWER_2_2_2SKILL;
								break;
							case Tower.MAGIC:
								strSkill1 = AssetsName.TOWER_3_2_1SKILL;
								strSkill2 = AssetsName.TOWER_3_2_2SKILL;
								break;
							default:
								break;
							}
						}
					}

					// Both names are set only when a style purchase succeeded on this tap, and the
					// skill sprites are then built right away.
					if(null != strSkill1 && null != strSkill2) {
						/* 更新技能图标 */
						Texture tmp= game.assetMgr.get(strSkill1, Texture.class);
						skill1 = new Sprite(tmp);
						skill1.setSize(tmp.getWidth(), tmp.getHeight());
						skill1.setPosition(getX(), getY() + getHeight() / 2 - tmp.getHeight() / 2);

						Texture tmp1= game.assetMgr.get(strSkill2, Texture.class);
						skill2 = new Sprite(tmp1);
						skill2.setSize(tmp1.getWidth(), tmp1.getHeight());
						skill2.setPosition(getX() + getWidth() - tmp1.getWidth(), getY() + getHeight() / 2 - tmp1.getHeight() / 2);
					}
					break;
				case 3:
					// Skill 1 is gated by flags 10, 11 and 12 for each type.
					if(((tower.nType == Tower.SINGLE && TGlobal.skillsSwitch[10]) ||
							(Tower.GROUP == tower.nType && TGlobal.skillsSwitch[11]) ||
							(Tower.MAGIC == tower.nType && TGlobal.skillsSwitch[12])) && isInArea(tmpx, tmpy, skill1)) {
						// The cap of three keeps drawStars within fxs[0..2] and the price column
						// at 4 + 2 = 6 or less.
						if(tower.nSkill1Level < 3) {
							// Trace: at level 4 with one star, the second star costs column 5,
							// which is 600.
							bBuild = g.gScreen.optCoin(prices[tower.nType][tower.nTowerLevel + tower.nSkill1Level], false);
							if(bBuild) {
								nCountPrice += prices[tower.nType][tower.nTowerLevel + tower.nSkill1Level];
								tower.nSkill1Level ++;

								switch (tower.nType) {
								case Tower.SINGLE:
									if(tower.bIsStyle1) {
										tower.setInfo("缩短攻击间隔");
										// Each star changes a tower field directly; the change
										// depends on both the type and the style.
										tower.lAttackDelTime -= 100;
									} else {
										tower.setInfo("增加暴击加成");
										tower.nAddAttack += 10;
									}
									break;
								case Tower.GROUP:
									if(tower.bIsStyle1) {
										tower.setInfo("攻击加速");
										tower.lAttackDelTime -= 100;
										tower.nMoveDis += 5;
									} else {
										tower.setInfo("增加附加伤害时间");
										tower.lExtTime += 1000;
									}
									break;
								case Tower.MAGIC:
									if(tower.bIsStyle1) {
										tower.setInfo("减速时间加长");
										tower.lDelIceTime += 100;
									} else {
										tower.setInfo("增加偷钱的概率");
										tower.nStealChane -= 2;
									}
									break;
								default:
									break;
								}
							}
						}
					} else if(((tower.nType == Tower.SINGLE && TGlobal.skillsSwitch[15]) ||
							(Tower.GROUP == tower.nType && TGlobal.skillsSwitch[16]) ||
							(Tower.MAGIC == tower.nType && TGlobal.skillsSwitch[17])) && isInArea(tmpx, tmpy, skill2)) {
						// The same three-star cap applies to skill 2, which uses star slots 3 to
						// 5.
						if(tower.nSkill2Level < 3) {
							bBuild = g.gScreen.optCoin(prices[tower.nType][tower.nTowerLevel + tower.nSkill2Level], false);
							if(bBuild) {
								nCountPrice += prices[tower.nType][tower.nTowerLevel + tower.nSkill2Level];
								tower.nSkill2Level ++;

								switch (tower.nType) {
								case Tower.SINGLE:
									if(tower.bIsStyle1) {
										tower.setInfo("加快炮弹速度");
										tower.nMoveDis += 5;

									} else {
										tower.setInfo("增加暴击率");
										tower.nAddRandNum --;
									}
									break;
								case Tower.GROUP:
									if(tower.bIsStyle1) {
										tower.setInfo("增加攻击范围");
										tower.fAttackArea += 20;
									} else {
										tower.setInfo("增加附加伤害");
										tower.nExtHurt += 5;
									}
									break;
								case Tower.MAGIC:
									if(tower.bIsStyle1) {
										tower.setInfo("增加冰冻概率");
										tower.nIceChane -= 2;
									} else {
										tower.setInfo("增加金额");
										tower.nStealCount += 2;
									}
									break;
								default:
									break;
								}
							}
						}
					} else if (isInArea(tmpx, tmpy, sellBtn)) {
						reset();
					}
					break;
				default:
					break;
				}

				// After each handled tap the actor shrinks back to 64 and is re-centred, which
				// also lays out the icons again.
				int tmp = Integer.parseInt(getName());
				setSize(64, 64);
				setCenterPosition(g.gScreen.map.towerPt.get(tmp).x, g.gScreen.map.towerPt.get(tmp).y); // 重新计算位置
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {}
		});
	}

	/**
	 * 绑定塔
	 * @param t 具体的塔
	 */
	public void setTower(Tower t) {
		// Every touch and draw path reads this tower's fields, so it must be set first.
		tower = t;
	}

	/**
	 * 判断点是否在区域内
	 */
	public boolean isInArea(float x, float y, Sprite target) {
		boolean bResult = false;
		if(x >= target.getX() && x <= target.getX() + target.getWidth()
				&& y >= target.getY() && y <= target.getY() + target.getHeight()) {
			bResult = true;
		}
		return bResult;
	}

	/**
	 * 添加图标
	 */
	public void addIcon() {
		/* 初始化 icon */
		towers = new Sprite[3];
		Texture tmp = game.assetMgr.get(AssetsName.TOWER_1ICON, Texture.class);
		tmp.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		towers[0] = new Sprite(tmp);
		towers[0].setSize(tmp.getWidth(), tmp.getHeight());

		Texture tmp1 = game.assetMgr.get(AssetsName.TOWER_2ICON, Texture.class);
		tmp1.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		towers[1] = new Sprite(tmp1);
		towers[1].setSize(tmp1.getWidth(), tmp1.getHeight());

		Texture tmp2 = game.assetMgr.get(AssetsName.TOWER_3ICON, Texture.class);
		tmp2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		towers[2] = new Sprite(tmp2);
		towers[2].setSize(tmp2.getWidth(), tmp2.getHeight());

		Texture tmp3 = game.assetMgr.get(AssetsName.TOWER_UPGRADE, Texture.class);
		tmp3.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		upgradeBtn = new Sprite(tmp3);
		upgradeBtn.setSize(tmp3.getWidth(), tmp3.getHeight());

		Texture tmp4 = game.assetMgr.get(AssetsName.TOWER_SELL, Texture.class);
		tmp4.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		sellBtn = new Sprite(tmp4);
		sellBtn.setSize(tmp4.getWidth(), tmp4.getHeight());

		Texture tmp5 = game.assetMgr.get(AssetsName.TOWER_SKILL_LEVEL, Texture.class);
		tmp5.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		star = new Sprite(tmp5);
		star.setSize(tmp5.getWidth(), tmp5.getHeight());

		Texture tmp6 = game.assetMgr.get(AssetsName.TOWER_LOCK, Texture.class);
		tmp6.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		lock = new Sprite(tmp6);
		lock.setSize(tmp6.getWidth(), tmp6.getHeight());

		/* 显示价格 */
		price = game.assetMgr.get(AssetsName.TOWER_PRICE, Texture.class);
	}

	/**
	 * 初始化star的位置
	 */
	public void initLevelPos() {
		// The side stars sit half a star's height above the icon and the middle star a full star's
		// height above it, forming an arc. These values depend on the tower icons' current
		// positions, so they are recomputed after every layout.
		fxs[0] = towers[0].getX();
		fxs[1] = towers[0].getX() + towers[0].getWidth()/2;
		fxs[2] = towers[0].getX() + towers[0].getWidth();
		fxs[3] = towers[1].getX();
		fxs[4] = towers[1].getX() + towers[1].getWidth()/2;
		fxs[5] = towers[1].getX() + towers[1].getWidth();

		fys[0] = towers[0].getY() + towers[0].getHeight() + star.getHeight()/2;
		fys[1] = towers[0].getY() + towers[0].getHeight() + star.getHeight();
		fys[2] = towers[0].getY() + towers[0].getHeight() + star.getHeight()/2;
		fys[3] = towers[1].getY() + towers[1].getHeight() + star.getHeight()/2;
		fys[4] = towers[1].getY() + towers[1].getHeight() + star.getHeight();
		fys[5] = towers[1].getY() + towers[1].getHeight() + star.getHeight()/2;
	}

	/**
	 * 画技能等级星星
	 * @param batch
	 */
	public void drawStars(Batch batch) {
		// The star count equals the skill level, which touchUp keeps at 3 or less, so the indexes
		// stay within the six slots.
		int nIndex = 0;
		for(nIndex = 0; nIndex < tower.nSkill1Level; ++ nIndex) {
			star.setCenter(fxs[nIndex], fys[nIndex]);
			star.draw(batch);
		}

		for(nIndex = 0; nIndex < tower.nSkill2Level; ++ nIndex) {
			star.setCenter(fxs[nIndex + 3], fys[nIndex + 3]);
			star.draw(batch);
		}
	}

	/**
	 * 菜单重置
	 */
	public void reset() {
		// The menu goes back to type choice and refunds every coin spent; the style and skill
		// sprites stay until a purchase replaces them.
		nMenuStatus = 0;
		tower.reset();
		game.gScreen.optCoin(nCountPrice, true); // 退回金币
		nCountPrice = 0;
	}

	@Override
	public void init() {
		addIcon();
		circleRect.setScale(0);
	}

	@Override
	public void setCenterPosition(float x, float y) {
		super.setCenterPosition(x, y);

		/*** 重新计算位置 ***/
		circleRect.setCenter(x, y);
		float[] tmpx = {getX(), getX() + getWidth() - towers[0].getWidth(), getCenterX() - towers[2].getWidth()/2};
		float[] tmpy = {getY() + getHeight()/2 - towers[0].getHeight()/2, getY() + getHeight()/2 - towers[0].getHeight()/2, getY()};
		int nIndex = 0;
		for (nIndex = 0; nIndex < towers.length; ++ nIndex) {
			towers[nIndex].setPosition(tmpx[nIndex], tmpy[nIndex]);
		}
		initLevelPos();

		upgradeBtn.setCenter(getCenterX(), getY() + getHeight() - upgradeBtn.getHeight()/2);
		sellBtn.setCenter(getCenterX(), getY() + sellBtn.getHeight()/2);

		if(1 == nMenuStatus && null != style1 && null != style2) {
			style1.setPosition(getX(), getY() + getHeight()/2 - style1.getHeight()/2);
			style2.setPosition(getX() + getWidth() - style2.getWidth(), getY() + getHeight()/2 - style2.getHeight()/2);
		}
	}

	/**
	 * 绘制图标
	 * @param batch
	 */
	public void drawIcon(Batch batch) {
		// The font is shared, so its scale is saved here and restored after the labels are drawn.
		float last = game.font.getScaleX();
		game.font.getData().setScale(0.45f);

		int nIndex = 0;
		switch (nMenuStatus) {
		case 0:
			for (nIndex = 0; nIndex < towers.length; ++ nIndex) {
				towers[nIndex].draw(batch);
				// Every icon draws its price badge at (-12, -18) and its text at (+19, +6) from
				// the icon's lower-left corner.
				batch.draw(price, towers[nIndex].getX() - 12, towers[nIndex].getY() - 18);
				game.font.draw(batch, "" + prices[nIndex][tower.nTowerLevel], towers[nIndex].getX() + 19, towers[nIndex].getY() + 6);
			}
			break;
		case 1:
			sellBtn.draw(batch);
			batch.draw(price, sellBtn.getX() - 12, sellBtn.getY() - 18);
			// The sell label shows nCountPrice, the amount reset will refund.
			game.font.draw(batch, "" + nCountPrice, sellBtn.getX() + 19, sellBtn.getY() + 6);

			upgradeBtn.draw(batch);
			batch.draw(price, upgradeBtn.getX() - 12, upgradeBtn.getY() - 18);
			game.font.draw(batch, "" + prices[tower.nType][tower.nTowerLevel], upgradeBtn.getX() + 19, upgradeBtn.getY() + 6);
			break;
		case 2:
			sellBtn.draw(batch);
			batch.draw(price, sellBtn.getX() - 12, sellBtn.getY() - 18);
			game.font.draw(batch, "" + nCountPrice, sellBtn.getX() + 19, sellBtn.getY() + 6);

			style1.draw(batch);

			/* 绘制锁 判断是否锁定 */
			if ((tower.nType == Tower.SINGLE && !TGlobal.skillsSwitch[0]) || (Tower.GROUP == tower.nType && !TGlobal.skillsSwitch[1]) || (Tower.MAGIC == tower.nType && !TGlobal.skillsSwitch[2])) {
				lock.setCenter(style1.getX() + style1.getWidth()/2, style1.getY() + style1.getHeight()/2);
				lock.draw(batch);
			} else {
				batch.draw(price, style1.getX() - 12, style1.getY() - 18);
				game.font.draw(batch, "" + prices[tower.nType][tower.nTowerLevel], style1.getX() + 19, style1.getY() + 6);
			}

			style2.draw(batch);
			if ((tower.nType == Tower.SINGLE && !TGlobal.skillsSwitch[5]) || (Tower.GROUP == tower.nType && !TGlobal.skillsSwitch[6]) || (Tower.MAGIC == tower.nType && !TGlobal.skillsSwitch[7])) {
				lock.setCenter(style2.getX() + style2.getWidth()/2, style2.getY() + style2.getHeight()/2);
				lock.draw(batch);
			} else {
				batch.draw(price, style2.getX() - 12, style2.getY() - 18);
				game.font.draw(batch, "" + prices[tower.nType][tower.nTowerLevel], style2.getX() + 19, style2.getY() + 6);
			}
			break;
		case 3:
			sellBtn.draw(batch);
			batch.draw(price, sellBtn.getX() - 12, sellBtn.getY() - 18);
			game.font.draw(batch, "" + nCountPrice, sellBtn.getX() + 19, sellBtn.getY() + 6);

			skill1.draw(batch);
			/* 绘制锁 */
			if((tower.nType == Tower.SINGLE && !TGlobal.skillsSwitch[10]) || (Tower.GROUP == tower.nType && !TGlobal.skillsSwitch[11]) || (Tower.MAGIC == tower.nType && !TGlobal.skillsSwitch[12])) {
				lock.setCenter(skill1.getX() + skill1.getWidth()/2, skill1.getY() + skill1.getHeight()/2);
				lock.draw(batch);
			} else {
				batch.draw(price, skill1.getX() - 12, skill1.getY() - 18);
				String tmp = "MAX";
				// Trace: level 4 with three stars gives 7, so the label shows MAX instead of
				// reading the price table.
				if(tower.nTowerLevel + tower.nSkill1Level < 7) { // 上限
					tmp = "" + prices[tower.nType][tower.nTowerLevel + tower.nSkill1Level];
				}
				game.font.draw(batch, tmp, skill1.getX() + 19, skill1.getY() + 6);
			}

			skill2.draw(batch);
			if((tower.nType == Tower.SINGLE && !TGlobal.skillsSwitch[15]) || (Tower.GROUP == tower.nType && !TGlobal.skillsSwitch[16]) || (Tower.MAGIC == tower.nType && !TGlobal.skillsSwitch[17])) {
				lock.setCenter(skill2.getX() + skill2.getWidth()/2, skill2.getY() + skill2.getHeight()/2);
				lock.draw(batch);
			} else {
				batch.draw(price, skill2.getX() - 12, skill2.getY() - 18);
				String tmp = "MAX";
				if(tower.nTowerLevel + tower.nSkill2Level < 7) { // 上限
					tmp = "" + prices[tower.nType][tower.nTowerLevel + tower.nSkill2Level];
				}
				game.font.draw(batch, tmp, skill2.getX() + 19, skill2.getY() + 6);
			}

			drawStars(batch); // 绘制星级
			break;
		default:
			break;
		}

		game.font.getData().setScale(last);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The disc is drawn every frame; at scale 0 it has no size, so nothing shows.
		circleRect.draw(batch);
		if(bVisable) {
			if (circleRect.getScaleX() < 1) {
				// Each frame adds 0.1, so opening takes about ten frames; any overshoot past 1 is
				// clamped on the next frame.
				circleRect.setScale(circleRect.getScaleX() + 0.1f);
			} else if(circleRect.getScaleX() > 1) {
				circleRect.setScale(1);
			}
			// Icons are drawn only while the menu is visible, starting while the disc is still
			// growing.
			drawIcon(batch);
		} else if(!bVisable && circleRect.getScaleX() > 0) {
			circleRect.setScale(circleRect.getScaleX() - 0.1f);
		}
	}

	@Override
	public void dispose() {
		// Only the circle texture belongs to this actor; the icon textures belong to the asset
		// manager.
		circleRect.getTexture().dispose();
	}

}
