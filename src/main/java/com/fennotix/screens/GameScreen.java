/*
 * Runs one level of the tower-defence game. The constructor queues assets and builds the three
 * stages. The first show() calls init() once to build the HUD and menus, and every level start or
 * restart goes through initLevel(), which rebuilds the play field from the level's data. Every
 * button ends in onCommand, which flips TGlobal.bIsPause and moves input between gameStage,
 * pauseStage, finishStage and the shop, recording the choice in game.lastInputStage. render() only
 * draws the layers back to front, and hide() cancels the level's GameMgr tasks.
 */
package com.fennotix.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.fennotix.actors.FinishActor;
import com.fennotix.actors.GameMap;
import com.fennotix.actors.Hero;
import com.fennotix.actors.Home;
import com.fennotix.actors.IceActor;
import com.fennotix.actors.Monster;
import com.fennotix.actors.SkillI;
import com.fennotix.actors.SkillII;
import com.fennotix.actors.StartAni;
import com.fennotix.actors.Tower;
import com.fennotix.actors.TowerMenu;
import com.fennotix.datas.AssetsName;
import com.fennotix.datas.TGlobal;
import com.fennotix.game.TowerGame;
import com.fennotix.gameui.GameBtn;
import com.fennotix.gameui.InfoButton;
import com.fennotix.mgr.GameMgr;
import com.fennotix.ui.TStage;
import com.fennotix.utils.ParserPNG;

// 游戏关卡界面: 地图, 塔, 怪物, 英雄, 技能, 暂停和结算
public class GameScreen implements Screen {
	public TowerGame game = null;
	public GameMap map = null;
	public TiledMap tiledMap = null;
	/**
	 * Indexed like map.towerPt: towerMenus[i] controls towers[i], and both are rebuilt in
	 * initLevel.
	 */
	public Array<TowerMenu> towerMenus = new Array<TowerMenu>();
	public Array<Tower> towers = new Array<Tower>();
	public Array<Monster> monsters = new Array<Monster>();
	/**
	 * How many monsters the current level creates; equals monsters.size once initLevel has run.
	 */
	public int nMCount = 0;
	public ParserPNG mParser = null;
	public ParserPNG hParser = null;
	public InfoButton label = null;
	public FinishActor finishActor = null;
	public TStage finishStage = null;
	public TStage pauseStage = null;
	public TStage gameStage = null;
	public GameMgr gMgr = null;
	public Hero hero = null;
	public Home home = null;
	public IceActor ice = null;
	public SkillII skill2 = null;
	public int nLife = 10;
	public int nCoin = 0;										// 本关金币
	public boolean bIceState = false;
	public boolean bIsGameOver = false;
	public boolean bIsWin = false;
	/**
	 * Set by the first show(), so init() builds the HUD and the pause and finish stages only once
	 * per GameScreen.
	 */
	public boolean bFinishLoading = false;

	// 每关一张地图: map/map0.tmx .. map/map30.tmx, 图块是 map/road.png
	static final String MAP_FILE = "map/map";

	OrthogonalTiledMapRenderer mapRenderer = null;
	StartAni startAni = null;
	SkillI skill1 = null;
	InfoButton coinInfo = null;
	GameBtn pauseBtn = null;
	GameBtn skillIBtn = null;
	GameBtn skillIIBtn = null;
	GameBtn nextBtn = null;
	GameBtn restartBtn = null;
	GameBtn mapBtn = null;
	ClickListener heroDrag = null;

	// 按钮操作
	static final int CMD_PAUSE = 0, CMD_CONTINUE = 1, CMD_RESTART = 2, CMD_SHOP = 3, CMD_MAP = 4, CMD_NEXT = 5,
			CMD_SKILLI = 6, CMD_SKILLII = 7;

	public GameScreen(TowerGame g) {
		game = g;
		gameStage = new TStage(game);
		// All three stages share game.cam, so they draw and hit-test in the same world that the
		// fixed positions in init use, such as the 640/360 centre.
		gameStage.getViewport().setCamera(game.cam);
		pauseStage = new TStage(game);
		pauseStage.getViewport().setCamera(game.cam);
		finishStage = new TStage(game);
		finishStage.getViewport().setCamera(game.cam);

		loadAsset();

		// Starts with no map; initLevel hands it the level's TiledMap before the first render of
		// that level.
		mapRenderer = new OrthogonalTiledMapRenderer(null, game.batcher);
		startAni = new StartAni(game);
		finishActor = new FinishActor(game);
		// The tasks are made once here; every level start and end only schedules or cancels them.
		gMgr = new GameMgr(game);
		gMgr.init();

		label = new InfoButton(game, AssetsName.GAME_LABEL, AssetsName.GAME_LABEL, null);
		coinInfo = new InfoButton(game, AssetsName.GAME_COINBGK, AssetsName.GAME_COINBGK, null);

		// 英雄拖拽: 按下英雄拖到道路上, 松开后英雄沿道路走到那一格; 只点一下则加快攻击
		heroDrag = new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				hero.bDragged = true;
				hero.bDrawPosIcon = false;
				// Returning true claims the touch, which scene2d needs before it delivers
				// touchDragged and touchUp to this listener.
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// Stage coordinates are used rather than the local x and y, because map.points,
				// which getRoadIndex searches, are in stage space.
				hero.ptEndPoint.set(event.getStageX(), event.getStageY());
				hero.bDrawPosIcon = true;
				hero.nEndPosInd = getRoadIndex(event.getStageX(), event.getStageY());
				hero.bIsValid = hero.nEndPosInd >= 0;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				hero.bDragged = false;
				// bDrawPosIcon is still false only if no drag came between down and up, so a plain
				// tap goes to addDur.
				if (!hero.bDrawPosIcon) {
					hero.addDur();
				} else if (hero.bIsValid) {
					// Chooses the walking direction: with the hero on cell 5, a target of 9 sets
					// bAdd true and a target of 2 sets it false. A drag that ends off the road
					// leaves bAdd unchanged.
					hero.bAdd = hero.nEndPosInd > hero.nCurPosInd;
				}
			}
		};
	}

	// Queues this screen's assets, and the buttons and music that the main and map screens read.
	public void loadAsset() {
		String strAssets[] = new String[] { AssetsName.BTN_UP, AssetsName.BTN_DOWN, AssetsName.MENU_MAP, AssetsName.WIN_STAR,
				AssetsName.MAP_ARROW, AssetsName.TOWER_POS, AssetsName.TOWER_BULLET_1, AssetsName.TOWER_1ICON, AssetsName.TOWER_2ICON,
				AssetsName.TOWER_3ICON, AssetsName.TOWER_UPGRADE, AssetsName.TOWER_SELL, AssetsName.TOWER_SKILL_LEVEL, AssetsName.TOWER_LOCK,
				AssetsName.TOWER_PRICE, AssetsName.HOME_IMG, AssetsName.HOME_RED_HEART, AssetsName.HOME_BLACK_HEART, AssetsName.HERO_END,
				AssetsName.HERO_ERROR, AssetsName.MONSTER_CIRCLE, AssetsName.MONSTER_COIN, AssetsName.GAME_ICE, AssetsName.START_BGK,
				AssetsName.START_1, AssetsName.START_2, AssetsName.START_3, AssetsName.START_GO, AssetsName.WIN_TITLE, AssetsName.WIN_ROTATEBGK,
				AssetsName.WIN_STARBGK, AssetsName.WIN_SMALLSTAR, AssetsName.FAILE_TITLE, AssetsName.MONSTER_IMG, AssetsName.HERO_IMG,
				AssetsName.SKILLI_IMAG, AssetsName.SKILLII_IMAG, AssetsName.GAME_PAUSE, AssetsName.GAME_RESTART, AssetsName.GAME_LABEL,
				AssetsName.HERO_SKILLI, AssetsName.HERO_SKILLII, AssetsName.MENU_BGK, AssetsName.MENU_CONTINUE, AssetsName.MENU_TITLE,
				AssetsName.WIN_NEXT, AssetsName.GAME_COINBGK,
				// The towers' bases and guns for each level and branch, and the tower menu's branch and skill icons.
				AssetsName.TOWER_BASE_1, AssetsName.TOWER_GUN_1, AssetsName.TOWER_BASE_12,
				AssetsName.TOWER_GUN_12, AssetsName.TOWER_BASE_13, AssetsName.TOWER_GUN_13, AssetsName.TOWER_BASE_1_1,
				AssetsName.TOWER_GUN_1_1, AssetsName.TOWER_BASE_1_2, AssetsName.TOWER_GUN_1_2, AssetsName.TOWER_1_1ICON,
				AssetsName.TOWER_1_2ICON, AssetsName.TOWER_1_1_1SKILL, AssetsName.TOWER_1_1_2SKILL, AssetsName.TOWER_1_2_1SKILL,
				AssetsName.TOWER_1_2_2SKILL, AssetsName.TOWER_BASE_2, AssetsName.TOWER_GUN_2, AssetsName.TOWER_BASE_22,
				AssetsName.TOWER_GUN_22, AssetsName.TOWER_BASE_23, AssetsName.TOWER_GUN_23, AssetsName.TOWER_BASE_2_1,
				AssetsName.TOWER_GUN_2_1, AssetsName.TOWER_BASE_2_2, AssetsName.TOWER_GUN_2_2, AssetsName.TOWER_2_1ICON,
				AssetsName.TOWER_2_2ICON, AssetsName.TOWER_2_1_1SKILL, AssetsName.TOWER_2_1_2SKILL, AssetsName.TOWER_2_2_1SKILL,
				AssetsName.TOWER_2_2_2SKILL, AssetsName.TOWER_BASE_3, AssetsName.TOWER_GUN_3, AssetsName.TOWER_BASE_32,
				AssetsName.TOWER_GUN_32, AssetsName.TOWER_BASE_33, AssetsName.TOWER_GUN_33, AssetsName.TOWER_BASE_3_1,
				AssetsName.TOWER_GUN_3_1, AssetsName.TOWER_BASE_3_2, AssetsName.TOWER_GUN_3_2, AssetsName.TOWER_3_1ICON,
				AssetsName.TOWER_3_2ICON, AssetsName.TOWER_3_1_1SKILL, AssetsName.TOWER_3_1_2SKILL, AssetsName.TOWER_3_2_1SKILL,
				AssetsName.TOWER_3_2_2SKILL };
		// load() only queues; the files are read when the asset manager is updated, and init()
		// uses get(), which needs that loading to have finished.
		for (int nIndex = 0; nIndex < strAssets.length; nIndex++) {
			game.assetMgr.load(strAssets[nIndex], Texture.class);
		}

		game.assetMgr.load(AssetsName.MUSIC_GAMEBGK, Music.class);

		// The maps go through heroLoader, whose TmxMapLoader registers their tile set there as
		// "map/road.png" (AssetsName.MAP_ROAD_II), where GameMap reads it.
		game.heroLoader.setLoader(TiledMap.class, new TmxMapLoader(new InternalFileHandleResolver()));
		// Queues indices 0 to nTotalLevel-1, the same names initLevel builds; for example, level
		// 11 reads "map/map11.tmx".
		for (int nIndex = 0; nIndex < TGlobal.nTotalLevel; nIndex++) {
			game.heroLoader.load(MAP_FILE + nIndex + ".tmx", TiledMap.class);
		}
	}

	// 只做一次: 图集, 技能, 冰冻道具, 界面按钮, 暂停和结算界面 (资源已由加载界面载入)
	public void init() {
		mParser = new ParserPNG(AssetsName.MONSTER_IMG, AssetsName.MONSTER_FILE, game);
		hParser = new ParserPNG(AssetsName.HERO_IMG, AssetsName.HERO_FILE, game);

		// 技能一: 10 帧, 每帧 0.1 秒
		skill1 = new SkillI(game, new ParserPNG(AssetsName.SKILLI_IMAG, AssetsName.SKILLI_FILE, game), AssetsName.SKILLI_FRAME, 10, 0.1f);
		skill1.init();
		skill2 = new SkillII(game, new ParserPNG(AssetsName.SKILLII_IMAG, AssetsName.SKILLII_FILE, game));
		skill2.init();

		// 冰冻道具: 全屏, 显示时点击次数够了才消失
		ice = new IceActor(game);
		ice.init();
		ice.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				ice.nClickTimes++;
				return true;
			}
		});

		startAni.init();

		label.init();
		// 640 is the middle of the 1280-wide layout. The label's top edge sits 5 px below
		// nScreenHeight, and its text is offset from its lower-left corner.
		label.setCenterPosition(640f, TGlobal.nScreenHeight - label.getHeight() / 2f - 5f);
		label.setFontXY(label.getX() + 90f, label.getY() + 35f);

		coinInfo.init();
		// The coin box keeps a 10 px left margin and shares the label's vertical centre.
		coinInfo.setCenterPosition(coinInfo.getWidth() / 2f + 10f, label.getCenterY());
		coinInfo.setFontXY(coinInfo.getX() + 60f, coinInfo.getY() + 35f);

		pauseBtn = newBtn(AssetsName.GAME_PAUSE, CMD_PAUSE);
		// Puts the pause button's right edge at x 1270, mirroring the coin box's 10 px margin.
		pauseBtn.setCenterPosition(1270f - pauseBtn.getWidth() / 2f, label.getCenterY());
		skillIBtn = newBtn(AssetsName.HERO_SKILLI, CMD_SKILLI);
		skillIBtn.setCenterPosition(10f + skillIBtn.getWidth() / 2f, 10f + skillIBtn.getHeight() / 2f);
		skillIIBtn = newBtn(AssetsName.HERO_SKILLII, CMD_SKILLII);
		// Moves one width plus 10 px right of skill I. With 80 px buttons the centres are 50 and
		// 140, so the first spans 10–90 and the second 100–180.
		skillIIBtn.setCenterPosition(skillIBtn.getCenterX() + skillIBtn.getWidth() + 10f, skillIBtn.getCenterY());

		// 暂停界面: 继续, 重玩, 商店, 返回地图
		Image bgk = new Image(game.assetMgr.get(AssetsName.MENU_BGK, Texture.class));
		// Centres the menu background on (640, 360); the title is then pinned to the background's
		// top edge.
		bgk.setPosition(640f - bgk.getWidth() / 2f, 360f - bgk.getHeight() / 2f);
		pauseStage.addActor(bgk);
		Image title = new Image(game.assetMgr.get(AssetsName.MENU_TITLE, Texture.class));
		title.setPosition(640f - title.getWidth() / 2f, bgk.getTop() - title.getHeight());
		pauseStage.addActor(title);
		GameBtn btn = newBtn(AssetsName.MENU_CONTINUE, CMD_CONTINUE);
		btn.setCenterPosition(640f, 440f);
		pauseStage.addActor(btn);
		btn = newBtn(AssetsName.GAME_RESTART, CMD_RESTART);
		btn.setCenterPosition(640f, 350f);
		pauseStage.addActor(btn);
		btn = newBtn(AssetsName.MENU_SHOP, CMD_SHOP);
		btn.setCenterPosition(560f, 250f);
		pauseStage.addActor(btn);
		btn = newBtn(AssetsName.MENU_MAP, CMD_MAP);
		btn.setCenterPosition(720f, 250f);
		pauseStage.addActor(btn);

		// 结算界面: 结果, 下一关 (只在胜利时), 重玩, 返回地图; 位置在 resetFinishStagePos 里定
		finishStage.addActor(finishActor);
		nextBtn = newBtn(AssetsName.WIN_NEXT, CMD_NEXT);
		finishStage.addActor(nextBtn);
		restartBtn = newBtn(AssetsName.GAME_RESTART, CMD_RESTART);
		finishStage.addActor(restartBtn);
		mapBtn = newBtn(AssetsName.MENU_MAP, CMD_MAP);
		finishStage.addActor(mapBtn);
	}

	// 按钮: 按下播放音效, 抬起执行 nCmd 对应的操作
	GameBtn newBtn(String strImg, final int nCmd) {
		final GameBtn btn = new GameBtn(game, strImg, strImg, "");
		btn.init();
		btn.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				btn.playMusic();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// touchUp is overridden without calling super, so the command runs on any release
				// that follows this button's touchDown, wherever the finger ends.
				onCommand(nCmd);
			}
		});
		return btn;
	}

	void onCommand(int nCmd) {
		switch (nCmd) {
		case CMD_PAUSE:
			TGlobal.bIsPause = true;
			game.lastInputStage = pauseStage;
			Gdx.input.setInputProcessor(pauseStage);
			break;
		case CMD_CONTINUE:
			TGlobal.bIsPause = false;
			game.lastInputStage = gameStage;
			Gdx.input.setInputProcessor(gameStage);
			break;
		case CMD_NEXT:
			// The level is raised before initLevel so the rebuild reads the new level. nextBtn is
			// hidden on the last level, so this never goes past nTotalLevel-1.
			TGlobal.nCurLevel++;
			initLevel();
			game.music.playBkgMusic();
			break;
		case CMD_RESTART:
			initLevel();
			game.music.playBkgMusic();
			break;
		case CMD_SHOP:
			// As on the map: input moves to the shop, which hands it back to the pause stage.
			game.shop.show(0);
			game.bDrawShop = true;
			game.lastInputStage = pauseStage;
			Gdx.input.setInputProcessor(game.shop);
			break;
		case CMD_MAP:
			// setScreen calls this screen's hide(), which cancels the level's tasks and clears the
			// pause flag before the map takes over.
			game.music.StopBgkMusic();
			game.music.playMapMusic();
			game.setScreen(game.mapScreen);
			break;
		case CMD_SKILLI:
			// 英雄变大, 攻击力乘以技能一的伤害倍数, 持续 3 秒; SkillI 结束时用 hero.resetSize() 复原
			if (!skill1.isVisible()) {
				float x = hero.getCenterX();
				float y = hero.getCenterY();
				// Doubling keeps the old centre. A 64x64 hero centred at (300, 200) becomes
				// 128x128 and is re-centred at (300, 200), because setCenterPosition uses the new
				// size.
				hero.setSize(hero.getWidth() * 2f, hero.getHeight() * 2f);
				hero.setCenterPosition(x, y);
				hero.fAggressivity *= TGlobal.nSkillIHurt;
				skill1.setCenterPosition(x, y);
				skill1.setLastTime(TimeUtils.millis());
				skill1.setVisible(true);
			}
			break;
		case CMD_SKILLII:
			// 从右向左扫过全屏, 走完自己隐藏
			skill2.setVisible(true);
			break;
		default:
			break;
		}
	}

	// 按当前关卡 (TGlobal.nCurLevel) 建关并开始倒计时
	public void initLevel() {
		int nLevel = TGlobal.nCurLevel;
		TGlobal.bIsPause = false;
		game.bStartGame = false;
		bIsGameOver = false;
		bIsWin = false;
		bIceState = false;
		nLife = 10;
		nCoin = game.datas.perCoin.get(nLevel);
		coinInfo.setBtnText("" + nCoin);
		// The previous level's tasks are cancelled before its actors are cleared, so none of them
		// runs against removed actors.
		gMgr.stopAllTask();
		// From here on, the order of addActor is the drawing order, back to front: map, towers,
		// home, monsters, hero, menus, skills, HUD, ice, tutorial hand.
		gameStage.clear();

		// get() needs the map to have finished loading through heroLoader; loadAsset queued every
		// level's map.
		tiledMap = game.heroLoader.get(MAP_FILE + nLevel + ".tmx", TiledMap.class);
		mapRenderer.setMap(tiledMap);
		// GameMap.init reads game.gScreen.map, so map is set first.
		map = new GameMap(game);
		map.init();
		gameStage.addActor(map);

		// 每个塔位一座塔和一个塔菜单, 下标与塔位一致; 上一关的菜单和怪物先释放自己的纹理
		for (int nIndex = 0; nIndex < towerMenus.size; nIndex++) {
			towerMenus.get(nIndex).dispose();
		}
		towers.clear();
		towerMenus.clear();
		for (int nIndex = 0; nIndex < map.towerPt.size; nIndex++) {
			Vector2 pt = map.towerPt.get(nIndex);
			Tower tower = new Tower(game);
			tower.init();
			tower.setCenterPosition(pt.x, pt.y);
			towers.add(tower);
			gameStage.addActor(tower);

			TowerMenu menu = new TowerMenu(game);
			// The menu is named by its spot's index, matching its place in towerMenus and towers.
			menu.setName("" + nIndex);
			menu.init();
			menu.setTower(tower);
			menu.setCenterPosition(pt.x, pt.y);
			towerMenus.add(menu);
		}

		home = new Home(game);
		home.init();
		gameStage.addActor(home);

		// 怪物: 每波的结束序号在 perMonsters, 每波的类型在 MTypeList
		Array<Integer> waves = game.datas.perMonsters.get(nLevel);
		nMCount = game.datas.mCounts.get(nLevel);
		for (int nIndex = 0; nIndex < monsters.size; nIndex++) {
			monsters.get(nIndex).dispose();
		}
		monsters.clear();
		int nWave = 0;
		// The wave ends are exclusive. With ends 10, 20 and 30, monsters 0–9 form wave 0, 10–19
		// wave 1 and 20–29 wave 2. nWave moves at most one step per monster, so each end must be
		// larger than the last, and nMCount must not pass the final end.
		for (int nIndex = 0; nIndex < nMCount; nIndex++) {
			if (nIndex >= waves.get(nWave)) {
				nWave++;
			}
			Monster monster = new Monster(game);
			monster.setType(game.datas.MTypeList.get(nLevel).get(waves.get(nWave)));
			monster.init();
			monsters.add(monster);
			gameStage.addActor(monster);
		}

		hero = new Hero(game);
		hero.init();
		// Adds the shared drag listener to this level's hero.
		hero.addListener(heroDrag);
		gameStage.addActor(hero);

		// Menus go above the monsters and the hero so that taps on a tower spot reach them.
		for (int nIndex = 0; nIndex < towerMenus.size; nIndex++) {
			gameStage.addActor(towerMenus.get(nIndex));
		}

		// The skills and HUD sit above the play field. The ice actor is added last of these, so
		// when it is visible it covers the field and is hit-tested before anything beneath it.
		skill1.setVisible(false);
		gameStage.addActor(skill1);
		skill2.setVisible(false);
		gameStage.addActor(skill2);
		gameStage.addActor(label);
		gameStage.addActor(coinInfo);
		gameStage.addActor(pauseBtn);
		gameStage.addActor(skillIBtn);
		gameStage.addActor(skillIIBtn);
		// The click counter restarts, so ice shown later in this level needs its full number of
		// taps.
		ice.nClickTimes = 0;
		ice.setVisible(false);
		gameStage.addActor(ice);

		// 新手教学: 教学手指从地图界面移到游戏界面的最上层, 指向第 2 个塔位
		if (TGlobal.bTeach && game.teach != null) {
			// Needs at least two tower spots; the hand is placed 100 px below the second spot's
			// centre.
			game.teach.setHandXY(map.towerPt.get(1).x, map.towerPt.get(1).y - 100f);
			gameStage.addActor(game.teach);
		}

		// 倒计时结束时 StartAni 把输入交给 gameStage 并调用 gMgr.reset()
		startAni.reset();
		// With no input processor, taps during the countdown reach no stage.
		Gdx.input.setInputProcessor(null);
	}

	// 触点所在的道路格在 map.points 中的下标, 不在道路上为 -1
	int getRoadIndex(float x, float y) {
		// Each road cell is 64 px square with map.points[i] as its lower-left corner, and the
		// first cell that holds the point wins. For example, (130, 70) matches a cell at (128,
		// 64), since 128 ≤ 130 < 192 and 64 ≤ 70 < 128.
		for (int nIndex = 0; nIndex < map.points.size; nIndex++) {
			Vector2 pt = map.points.get(nIndex);
			if (x >= pt.x && x < pt.x + 64f && y >= pt.y && y < pt.y + 64f) {
				return nIndex;
			}
		}
		return -1;
	}

	// 加钱总是成功; 花钱只在够的时候扣, 返回是否扣了
	public boolean optCoin(int nNum, boolean bAdd) {
		// With 50 coins, spending 100 returns false and leaves both the count and the label
		// unchanged. Adding has no upper bound.
		if (!bAdd && nCoin < nNum) {
			return false;
		}
		nCoin += bAdd ? nNum : -nNum;
		coinInfo.setBtnText("" + nCoin);
		return true;
	}

	// 怪物到家: 少一条命; 命到 0 时 GameMgr 弹出复活礼包
	public void cutLife() {
		// Not clamped at zero; initLevel sets it back to 10.
		nLife--;
	}

	// GameMgr.GameOver 调用: 按胜负摆放结算按钮, 输入交给结算界面
	public void resetFinishStagePos() {
		finishActor.init();
		// Next shows only on a win with a later level to go to; with nTotalLevel 31, winning level
		// 30 hides it.
		nextBtn.setVisible(bIsWin && TGlobal.nCurLevel + 1 < TGlobal.nTotalLevel);
		nextBtn.setCenterPosition(840f, 120f);
		// A win lays the buttons out 200 px apart, at 440, 640 and 840. A loss shifts map and
		// restart to 540 and 740, so the pair stays centred on 640.
		restartBtn.setCenterPosition(bIsWin ? 640f : 740f, 120f);
		mapBtn.setCenterPosition(bIsWin ? 440f : 540f, 120f);
		game.lastInputStage = finishStage;
		Gdx.input.setInputProcessor(finishStage);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// The stages are only drawn: Hero and Monster step their own MoveToActions in draw().
		game.cam.update();
		mapRenderer.setView(game.cam);
		mapRenderer.render();
		gameStage.draw();

		// 教学手指在第 6 步隐藏, 5 秒后重新出现, 指导升级 (第 7 到 12 步)
		if (TGlobal.bTeach && game.teach != null && !game.teach.isVisible() && game.teach.nState >= 7
				&& TimeUtils.millis() - game.teach.lastVisTime > 5000) {
			game.teach.setVisible(true);
			game.bGlobalStop = true;
		}

		if (!game.bStartGame) {
			// The countdown is drawn straight onto the shared batcher, outside any stage, so the
			// batcher is given the camera's projection first.
			game.batcher.setProjectionMatrix(game.cam.combined);
			game.batcher.begin();
			startAni.draw(game.batcher, 1f);
			game.batcher.end();
		}

		// The finish stage takes precedence over the pause menu; the shop and the payment stage
		// are drawn last, above everything.
		if (bIsGameOver) {
			finishStage.draw();
		} else if (TGlobal.bIsPause) {
			pauseStage.draw();
		}

		if (game.bDrawShop && game.shop != null) {
			game.shop.draw();
		}

		if (game.bDrawPay) {
			game.payStage.draw();
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	// 进入关卡: MapScreen 或 Teacher 已设好 TGlobal.nCurLevel, 背景音乐由它们播放
	@Override
	public void show() {
		// init() adds actors to the pause and finish stages, so running it again would add them
		// twice; initLevel runs on every entry.
		if (!bFinishLoading) {
			init();
			bFinishLoading = true;
		}
		initLevel();
	}

	@Override
	public void hide() {
		// Leaving, for example to the map from the pause menu, leaves no task running and the
		// global pause flag false.
		gMgr.stopAllTask();
		TGlobal.bIsPause = false;
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// Releases the finish actor and the three stages that the constructor made.
		finishActor.dispose();
		gameStage.dispose();
		pauseStage.dispose();
		finishStage.dispose();
	}
}
