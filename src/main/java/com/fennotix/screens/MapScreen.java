/*
 * Runs the level-select map screen. The constructor builds the stage and HUD widgets and queues
 * textures and music on the game's shared asset manager. render polls that manager each frame;
 * once loading finishes it calls init, which lays out three screen-wide background images side by
 * side, places the level icons and HUD buttons, and wires their listeners. Dragging a background
 * pans every image and icon by the same amount. Releasing past an edge sets a flag that render
 * uses to slide the map back. While lives are below the maximum, render also advances a
 * once-per-second life countdown, and it draws the shop and pay stages on top when their flags are
 * set.
 */
package com.fennotix.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.TimeUtils;
import com.fennotix.actors.MapLevel;
import com.fennotix.actors.Teacher;
import com.fennotix.datas.AssetsName;
import com.fennotix.datas.TGlobal;
import com.fennotix.game.TowerGame;
import com.fennotix.gameui.GameBtn;
import com.fennotix.gameui.InfoButton;
import com.fennotix.stage.ShopStage;
import com.fennotix.thread.DataOpt;
import com.fennotix.ui.TStage;

// 游戏地图界面
public class MapScreen implements Screen
{
	/**
	 * Holds the backgrounds, level icons, HUD widgets and tutorial actor, and uses the game's
	 * shared camera.
	 */
	public TStage	mapStage	= null;
	public TowerGame	game		= null;

	/**
	 * Set by render once assetMgr.update() reports that every queued asset is loaded; until then
	 * init has not run and mapImg and levelActors hold only nulls.
	 */
	boolean bFinishLoading										= false;
	/**
	 * The backgrounds are tiled left to right, one screen width each, so this count must match the
	 * three texture names used in init.
	 */
	int nMapImgCount											= 3;
	Image mapImg[]												= null;

	/**
	 * Stage X of the drag pointer at the previous touch event; touchDragged moves the map by the
	 * difference from it.
	 */
	float fBgnX													= 0f;
	float fDelX													= 0f;

	// 地图上面的关卡图标坐标
	float levelXs[]												= new float[] { 155f, 310f, 248f, 483f, 564f, 759f, 849f, 1091f, 1005f, 1164f, 1350f, 1527f, 1703f, 1900f, 2128f, 2052f, 1948f, 2090f, 2257f, 2491f, 2740f, 2760f, 2880f, 3055f, 3149f, 3315f, 3281f, 3465f, 3605f, 3618f, 3708f };
	float levelYs[]												= new float[] { 482f, 374f, 206f, 158f, 361f, 348f, 225f, 222f, 434f, 467f, 452f, 390f, 391f, 478f, 495f, 341f, 249f, 198f, 192f, 197f, 264f, 427f, 538f, 522f, 455f, 403f, 222f, 191f, 223f, 353f, 403f };
	MapLevel levelActors[]										= null;

	public InfoButton energy									= null;
	/**
	 * Life regeneration countdown shown as mm:ss; it starts at 6:00 and resetEnergyTime restores
	 * that value.
	 */
	int nMin													= 6;
	int nSec													= 0;
	long lastCalcTime											= 0;										// 上次计算时间记录

	public InfoButton stars										= null;
	public InfoButton money										= null;

	GameBtn back												= null;

	GameBtn shop												= null;

	GameBtn heroBtn												= null;
	GameBtn skillBtn											= null;

	/**
	 * Set on release when the map has been pulled past an edge; render then shifts everything 1
	 * unit per frame until that edge lines up again.
	 */
	boolean bGoLeft												= false;
	boolean bGoRight											= false;

	/**
	 * How far the map may be dragged past either edge, in stage units.
	 */
	float fDelDis												= 50f;

	public MapScreen(TowerGame g)
	{
		game = g;
		mapStage = new TStage(game);
		mapStage.getViewport().setCamera(game.cam);

		// Assets are only queued here and cannot be fetched until render sees loading finish, so
		// widgets that need textures are set up later in init.
		loadAsset();

		mapImg = new Image[nMapImgCount];
		levelActors = new MapLevel[levelXs.length];

		energy = new InfoButton(game, AssetsName.MAP_ENERGY, AssetsName.MAP_ENERGY, null);
		energy.setFontXY(120f, 698f);

		money = new InfoButton(game, AssetsName.MAP_MONEY, AssetsName.MAP_MONEY, null);
		money.setFontXY(402f, 695f);

		stars = new InfoButton(game, AssetsName.MAP_STAR, AssetsName.MAP_STAR, null);
		stars.setFontXY(705f, 695f);

		back = new GameBtn(game, AssetsName.MENU_MAP, AssetsName.MENU_MAP, "");

		shop = new GameBtn(game, AssetsName.MAP_SHOP, AssetsName.MAP_SHOP, "");

		heroBtn = new GameBtn(game, AssetsName.MAP_HERO, AssetsName.MAP_HERO, "");
		skillBtn = new GameBtn(game, AssetsName.MAP_SKILL, AssetsName.MAP_SKILL, "");
	}

	public void init()
	{
		// Array order sets the left-to-right order of the background tiles.
		String strAssets[] = new String[]
		{ AssetsName.MAP_BGK1, AssetsName.MAP_BGK2, AssetsName.MAP_BGK3 };
		for (int nIndex = 0; nIndex < mapImg.length; nIndex++)
		{
			Texture tmp = game.assetMgr.get(strAssets[nIndex], Texture.class);
			mapImg[nIndex] = new Image(tmp);
			// The name stores the tile index, which touchDragged parses back.
			mapImg[nIndex].setName("" + nIndex);
			mapImg[nIndex].setSize(TGlobal.nScreenWidth, TGlobal.nScreenHeight);
			mapImg[nIndex].setPosition(nIndex * TGlobal.nScreenWidth, 0f);
			mapImg[nIndex].addListener(new ClickListener()
			{
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
				{
					// A new touch cancels any slide-back still running, and returning true lets
					// this image receive the drag and release events.
					bGoLeft = false;
					bGoRight = false;
					fBgnX = event.getStageX();
					return true;
				}

				@Override
				public void touchDragged(InputEvent event, float x, float y, int pointer)
				{
					// fBgnX is updated right after the delta is taken, so each drag event moves
					// the map only by the pointer's latest step.
					fDelX = event.getStageX() - fBgnX;
					fBgnX = event.getStageX();
					Image cur = (Image) event.getListenerActor();
					int nIndex = Integer.parseInt(cur.getName());
					// 检测是否是两边
					if (mapImg[0].getX() + fDelX > fDelDis)
					{
						fDelX = fDelDis - mapImg[0].getX();
					}
					else if (mapImg[mapImg.length - 1].getX() + TGlobal.nScreenWidth + fDelX < TGlobal.nScreenWidth - fDelDis)
					{
						fDelX = -(mapImg[mapImg.length - 1].getX() + TGlobal.nScreenWidth - (TGlobal.nScreenWidth - fDelDis));
					}

					// Together these two loops shift every tile by the same delta.
					int nBgn = 0;
					for (nBgn = 0; nBgn <= nIndex; nBgn++)
					{
						mapImg[nBgn].setPosition(mapImg[nBgn].getX() + fDelX, 0f);
					}
					for (nBgn = nIndex + 1; nBgn < mapImg.length; nBgn++)
					{
						mapImg[nBgn].setPosition(mapImg[nBgn].getX() + fDelX, 0f);
					}

					// Icons move with the tiles so each one stays over its spot on the map.
					for (nBgn = 0; nBgn < levelActors.length; nBgn++)
					{
						levelActors[nBgn].setPosition(levelActors[nBgn].getX() + fDelX, levelActors[nBgn].getY());
					}
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button)
				{
					// Left edge showing a gap (first tile x > 0) slides the map left; otherwise, a
					// gap at the right slides it right.
					if (mapImg[0].getX() > 0)
					{
						bGoLeft = true;
					}
					else if (mapImg[mapImg.length - 1].getX() + TGlobal.nScreenWidth < TGlobal.nScreenWidth)
					{
						bGoRight = true;
					}
				}
			});
			mapStage.addActor(mapImg[nIndex]);
		}

		// items
		initLevelActors();

		money.init();
		money.setCenterPosition(money.getWidth() * 2f - 45f, TGlobal.nScreenHeight - money.getHeight() / 2f);
		money.addListener(new ClickListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				game.music.playBtnMusic();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				game.lastInputStage = mapStage;
				// The widgets pass 1, 2 and 3 to showGiftBag, and mapStage is recorded as the
				// stage to return input to.
				game.pInter.showGiftBag(1, true);
			}
		});
		money.setBtnText(new StringBuilder().append(TGlobal.nCurCoin).toString());
		money.addEffect(0.01f, AssetsName.DIMOND_IMG, 37);// 钻石的动画
		money.setEftXY(money.getX() + 11f, money.getY() + 14f);
		mapStage.addActor(money);

		stars.init();
		stars.setCenterPosition(stars.getWidth() * 3.4f - 35f, money.getCenterY());
		stars.addListener(new ClickListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				game.music.playBtnMusic();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				game.lastInputStage = mapStage;
				game.pInter.showGiftBag(2, true);
			}
		});
		stars.setBtnText(new StringBuilder().append(TGlobal.nCurTotalStar).toString());
		mapStage.addActor(stars);

		// energy
		energy.init();
		energy.setCenterPosition(energy.getWidth() / 3f * 2f, TGlobal.nScreenHeight - energy.getHeight() / 2f);
		// Minutes get a fixed leading "0" and seconds are zero-padded; for example 6 min 5 s
		// becomes "06:05".
		String result = "0" + nMin + ":";
		if (10 > nSec)
		{
			result += "0" + nSec;
		}
		else
		{
			result += nSec;
		}
		energy.setExtInfo(result);
		energy.setBtnText(TGlobal.nTotalLifes + "/" + TGlobal.nMaxLifes);
		energy.addListener(new ClickListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				game.music.playBtnMusic();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				game.lastInputStage = mapStage;
				game.pInter.showGiftBag(3, true);
			}
		});
		mapStage.addActor(energy);

		// back
		back.init();
		back.setCenterPosition(TGlobal.nScreenWidth - back.getWidth(), TGlobal.nScreenHeight - energy.getHeight() / 2f);
		back.addListener(new ClickListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				back.playMusic();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				// Returns to game.mScreen after swapping map music for home music.
				game.music.StopMapMusic();
				game.music.playHomeMusic();
				game.setScreen(game.mScreen);
			}
		});
		mapStage.addActor(back);

		// shop
		shop.init();
		shop.setCenterPosition(TGlobal.nScreenWidth - shop.getWidth() * 0.5f - 10f, shop.getHeight() / 2f + 10f);
		shop.addListener(new ClickListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				shop.playMusic();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				// The shop, hero and skill buttons open the shop at pages 0, 2 and 1. Input moves
				// to the shop stage, so the map stops reacting until input is handed back.
				game.shop.show(0);
				game.bDrawShop = true;
				game.lastInputStage = mapStage;
				Gdx.input.setInputProcessor(game.shop);
			}
		});
		mapStage.addActor(shop);

		// herobtn
		heroBtn.init();
		heroBtn.setCenterPosition(shop.getX() - heroBtn.getWidth() / 2f - 10f, heroBtn.getHeight() / 2f + 10f);
		heroBtn.addListener(new ClickListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				heroBtn.playMusic();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				game.shop.show(2);
				game.bDrawShop = true;
				game.lastInputStage = mapStage;
				Gdx.input.setInputProcessor(game.shop);
			}
		});
		mapStage.addActor(heroBtn);

		// skillbtn
		skillBtn.init();
		skillBtn.setCenterPosition(heroBtn.getX() - skillBtn.getWidth() / 2f - 35f, skillBtn.getHeight() / 2f + 10f);
		skillBtn.addListener(new ClickListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				skillBtn.playMusic();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				game.shop.show(1);
				game.bDrawShop = true;
				game.lastInputStage = mapStage;
				Gdx.input.setInputProcessor(game.shop);
			}
		});
		mapStage.addActor(skillBtn);

		// Starts the regeneration clock at the end of init, so the first tick lands one second
		// later.
		lastCalcTime = TimeUtils.millis();

		// The shop stage is created on a later frame and only if it does not exist yet; render
		// checks for null before drawing it.
		Gdx.app.postRunnable(new Runnable()
		{
			@Override
			public void run()
			{
				if (game.shop == null)
				{
					game.shop = new ShopStage(game);
					game.shop.getViewport().setCamera(game.cam);
				}
			}
		});

		// The tutorial is created only once, and only while TGlobal.bTeach is set. Its hand is
		// placed near the first level icon, offset by +30 and -50, and game.bGlobalStop is set.
		if (game.teach == null && TGlobal.bTeach)
		{
			game.teach = new Teacher(game);
			game.teach.init();
			game.teach.setHandXY(levelXs[0] + 30f, levelYs[0] - 50f);
			mapStage.addActor(game.teach);
			game.bGlobalStop = true;
		}
	}

	// 初始化地图上的所有关卡actor
	public void initLevelActors()
	{
		for (int nIndex = 0; nIndex < levelActors.length; nIndex++)
		{
			levelActors[nIndex] = new MapLevel(game);
			// The name carries the level index, which touchUp parses to pick the level.
			levelActors[nIndex].setName("" + nIndex);
			levelActors[nIndex].init();
			levelActors[nIndex].setPosition(levelXs[nIndex], levelYs[nIndex]);
			levelActors[nIndex].addListener(new ClickListener()
			{
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
				{
					game.music.playBtnMusic();
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button)
				{
					Actor tmp = event.getListenerActor();
					int nChoose = Integer.parseInt(tmp.getName());
					// 有能量且关卡已开启才能进入; a release off the icon cancels
					if (TGlobal.nTotalLifes > 0 && isOver(tmp, x, y))
					{
						if (TGlobal.nCurPassLevel >= nChoose)
						{
							TGlobal.nCurLevel = nChoose;
							game.setScreen(game.gScreen);
							game.music.StopMapMusic();
							game.music.playBkgMusic();
							TGlobal.nTotalLifes--;
							energy.setBtnText(TGlobal.nTotalLifes + "/" + TGlobal.nMaxLifes);
							DataOpt.bIsAdding = true;
							game.writeDatas("lifes");
							DataOpt.bIsAdding = false;
						}
					}
				}
			});
			mapStage.addActor(levelActors[nIndex]);
		}

		OpenLevel();
	}

	// 地图更新:角色能开启的关卡
	public void OpenLevel()
	{
		// Opens levels 0 through nCurPassLevel and clears their current mark, then marks only
		// nCurPassLevel as current. For example, 2 opens 0, 1 and 2 and marks 2. nCurPassLevel
		// must be below levelActors.length.
		for (int nIndex = 0; nIndex <= TGlobal.nCurPassLevel; nIndex++)
		{
			levelActors[nIndex].bOpen = true;
			levelActors[nIndex].bCurLevel = false;
		}
		levelActors[TGlobal.nCurPassLevel].bCurLevel = true;
	}

	// 加载所有的资源
	public void loadAsset()
	{
		// bgk
		String strAssets[] = new String[]
		{ AssetsName.MAP_BGK1, AssetsName.MAP_BGK2, AssetsName.MAP_BGK3, AssetsName.MAP_OPEN, AssetsName.MAP_CLOSE, AssetsName.MAP_ENERGY, AssetsName.MAP_MONEY, AssetsName.MAP_STAR, AssetsName.EFFECT_CIRCLE, AssetsName.SHOP_BGK, AssetsName.SHOP_BTNUP, AssetsName.SHOP_BTNDOWN, AssetsName.MENU_SHOP, AssetsName.SHOP_CLOSE, AssetsName.LIST_ITEM_BGK, AssetsName.LIST_ITEM_HEART, AssetsName.LIST_ITEM_STAR, AssetsName.LIST_ITEM_DIAMOND, AssetsName.LIST_ITEM_BGK1, AssetsName.SKILL_ICON, AssetsName.LIST_ITEM_ICON1, AssetsName.LIST_ITEM_ICON2, AssetsName.LIST_ITEM_ICON3, AssetsName.LIST_ITEM_CHEST1, AssetsName.LIST_ITEM_CHEST2, AssetsName.LIST_ITEM_CHEST3, AssetsName.SKILL_BGK, AssetsName.MAP_HERO, AssetsName.MAP_SKILL, AssetsName.MAP_SHOP, AssetsName.HEROLIST_BGK, AssetsName.HEROLIST_UP, AssetsName.HEROLIST_DOWN, AssetsName.HEROLIST_LOCK, AssetsName.GIFTBAG_SHINE, AssetsName.TEACHER_HAND1, AssetsName.TEACHER_HAND2 };
		for (int nIndex = 0; nIndex < strAssets.length; nIndex++)
		{
			game.assetMgr.load(strAssets[nIndex], Texture.class);
		}

		// Loads numbered frame files named prefix + 1..N + ".png"; the 37 diamond frames match the
		// frame count given to money.addEffect.
		for (int nIndex = 1; nIndex <= 20; nIndex++)
		{
			game.assetMgr.load(AssetsName.SKILL_ICON + nIndex + ".png", Texture.class);
		}

		for (int nIndex = 1; nIndex <= 37; nIndex++)
		{
			game.assetMgr.load(AssetsName.DIMOND_IMG + nIndex + ".png", Texture.class);
		}

		// music
		String strMusics[] = new String[]
		{ AssetsName.MUSIC_MAPBGK, AssetsName.MUSIC_UPGRADE, AssetsName.MUSIC_WIN, AssetsName.MUSIC_MENUON, AssetsName.MUSIC_MENUOFF, AssetsName.MUSIC_FAILE };
		for (int nIndex = 0; nIndex < strMusics.length; nIndex++)
		{
			game.assetMgr.load(strMusics[nIndex], Music.class);
		}
	}

	// 每一秒调用一次
	public void calcTime()
	{
		// One tick per call. 6:00 becomes 5:59, and 0:01 becomes 0:00. The next call at 0:00 adds
		// a life, saves it, and restarts at 6:00, so each life takes 361 ticks.
		if (nSec <= 0 && nMin > 0)
		{
			nSec = 59;
			nMin--;
		}
		else if (nSec > 0 && nMin >= 0)
		{
			nSec--;
		}
		else if (nSec <= 0 && nMin <= 0)
		{
			resetEnergyTime();
			TGlobal.nTotalLifes++;
			energy.setBtnText(TGlobal.nTotalLifes + "/" + TGlobal.nMaxLifes);
			DataOpt.bIsAdding = true;
			game.writeDatas("lifes");
			DataOpt.bIsAdding = false;
		}

		String result = "0" + nMin + ":";
		if (10 > nSec)
		{
			result += "0" + nSec;
		}
		else
		{
			result += nSec;
		}
		energy.setExtInfo(result);
	}

	// 重置能量恢复时间
	public void resetEnergyTime()
	{
		nSec = 0;
		nMin = 6;
	}

	@Override
	public void render(float delta)
	{
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// While loading, frames only clear the screen and poll the manager; init runs on the first
		// frame that reports completion.
		if (bFinishLoading == false)
		{
			bFinishLoading = game.assetMgr.update();
			if (bFinishLoading)
			{
				init();
			}
		}
		else
		{
			if (bGoLeft)
			{
				for (int nIndex = 0; nIndex < mapImg.length; nIndex++)
				{
					mapImg[nIndex].setX(mapImg[nIndex].getX() - 1f);
				}
				for (int nBgn = 0; nBgn < levelActors.length; nBgn++)
				{
					levelActors[nBgn].setX(levelActors[nBgn].getX() - 1f);
				}

				// Each frame moves the map 1 unit, so the slide-back speed depends on the frame
				// rate.
				if (mapImg[0].getX() <= 0)
				{
					bGoLeft = false;
				}
			}
			else if (bGoRight)
			{
				for (int nIndex = 0; nIndex < mapImg.length; nIndex++)
				{
					mapImg[nIndex].setX(mapImg[nIndex].getX() + 1f);
				}
				for (int nBgn = 0; nBgn < levelActors.length; nBgn++)
				{
					levelActors[nBgn].setX(levelActors[nBgn].getX() + 1f);
				}

				// Stops once the last tile's right edge reaches the screen's right edge.
				if (mapImg[mapImg.length - 1].getX() + TGlobal.nScreenWidth >= TGlobal.nScreenWidth)
				{
					bGoRight = false;
				}
			}

			mapStage.draw();

			// 能量恢复
			if (TGlobal.nTotalLifes < TGlobal.nMaxLifes)
			{
				long curTime = TimeUtils.millis();
				// Counts at most one tick per frame and resets the reference to now, so seconds
				// lost in a long frame are not caught up.
				if (curTime - lastCalcTime >= 1000)
				{
					lastCalcTime = curTime;
					calcTime();
				}
			}
			else
			{
				// At full lives the countdown is held at 6:00, so after a life is spent
				// regeneration starts from the full time.
				resetEnergyTime();
				energy.setBtnText("MAX");
				energy.setExtInfo("");
			}

			// Shop and pay stages are drawn after the map so they appear over it.
			if (game.bDrawShop && game.shop != null)
			{
				game.shop.draw();
			}

			if (game.bDrawPay)
			{
				game.payStage.draw();
			}
		}
	}

	@Override
	public void resize(int width, int height)
	{
	}

	@Override
	public void show()
	{
		// Map input is restored each time the screen is shown. OpenLevel is re-run to reflect new
		// progress, but only after loading, since the icons exist only after init.
		Gdx.input.setInputProcessor(mapStage);
		game.lastInputStage = mapStage;

		if (bFinishLoading)
		{
			OpenLevel();
		}
	}

	@Override
	public void hide()
	{
	}

	@Override
	public void pause()
	{
	}

	@Override
	public void resume()
	{
	}

	@Override
	public void dispose()
	{
		// Only the stage is disposed; the textures and music stay in the game's asset manager.
		if (mapStage != null)
		{
			mapStage.dispose();
		}
	}
}
