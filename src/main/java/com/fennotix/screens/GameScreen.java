package com.fennotix.screens;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.utils.Array;
import com.fennotix.actors.FinishActor;
import com.fennotix.actors.GameMap;
import com.fennotix.actors.Hero;
import com.fennotix.actors.Home;
import com.fennotix.actors.IceActor;
import com.fennotix.actors.Monster;
import com.fennotix.actors.SkillII;
import com.fennotix.actors.Tower;
import com.fennotix.actors.TowerMenu;
import com.fennotix.datas.AssetsName;
import com.fennotix.game.TowerGame;
import com.fennotix.gameui.InfoButton;
import com.fennotix.mgr.GameMgr;
import com.fennotix.ui.TStage;
import com.fennotix.utils.ParserPNG;

public class GameScreen implements Screen {
	public TowerGame game = null;
	public GameMap map = null;
	public TiledMap tiledMap = null;
	public Array<TowerMenu> towerMenus = new Array<TowerMenu>();
	public Array<Tower> towers = new Array<Tower>();
	public Array<Monster> monsters = new Array<Monster>();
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
	public boolean bIceState = false;
	public boolean bIsGameOver = false;
	public boolean bIsWin = false;
	public boolean bFinishLoading = false;

	public GameScreen(TowerGame g) {
		game = g;
		loadAsset();
	}

	// Queues this screen's assets, and the buttons and music that the main and map screens read.
	public void loadAsset() {
		String strAssets[] = new String[] { AssetsName.BTN_UP, AssetsName.BTN_DOWN, AssetsName.MENU_MAP, AssetsName.WIN_START,
				AssetsName.MAP_ARROW, AssetsName.TOWER_POS, AssetsName.TOWER_BULLET_1, AssetsName.TOWER_1ICON, AssetsName.TOWER_2ICON,
				AssetsName.TOWER_3ICON, AssetsName.TOWER_UPGRADE, AssetsName.TOWER_SELL, AssetsName.TOWER_SKILL_LEVEL, AssetsName.TOWER_LOCK,
				AssetsName.TOWER_PRICE, AssetsName.HOME_IMG, AssetsName.HOME_RED_HEART, AssetsName.HOME_BLACK_HEART, AssetsName.HERO_END,
				AssetsName.HERO_ERROR, AssetsName.MONSTER_CIRCLE, AssetsName.MONSTER_COIN, AssetsName.GAME_ICE, AssetsName.START_BGK,
				AssetsName.START_1, AssetsName.START_2, AssetsName.START_3, AssetsName.START_GO, AssetsName.WIN_TITLE, AssetsName.WIN_ROTATEBGK,
				AssetsName.WIN_STARTBGK, AssetsName.WIN_SMALLSTART, AssetsName.FAILE_TITLE, AssetsName.MONSTER_IMG, AssetsName.HERO_IMG,
				AssetsName.SKILLI_IMAG, AssetsName.SKILLII_IMAG, AssetsName.GAME_PAUSE, AssetsName.GAME_RESTART, AssetsName.GAME_LABEL,
				AssetsName.HERO_SKILLI, AssetsName.HERO_SKILLII, AssetsName.MENU_BGK, AssetsName.MENU_CONTINUE, AssetsName.MENU_TITLE,
				AssetsName.WIN_NEXT };
		for (int nIndex = 0; nIndex < strAssets.length; nIndex++) {
			game.assetMgr.load(strAssets[nIndex], Texture.class);
		}

		// The towers' bases and guns for each level and branch, and the tower menu's branch and skill icons.
		String strTowers[] = new String[] { AssetsName.TOWER_BASE_1, AssetsName.TOWER_GUN_1, AssetsName.TOWER_BASE_12,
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
		for (int nIndex = 0; nIndex < strTowers.length; nIndex++) {
			game.assetMgr.load(strTowers[nIndex], Texture.class);
		}

		game.assetMgr.load(AssetsName.MUSIC_GAMEBGK, Music.class);
	}

	public boolean optCoin(int nCoin, boolean bAdd) {
		return false;
	}

	public void cutLife() {
	}

	public void resetFinishStagePos() {
	}

	@Override public void render(float delta) {}
	@Override public void resize(int width, int height) {}
	@Override public void show() {}
	@Override public void hide() {}
	@Override public void pause() {}
	@Override public void resume() {}
	@Override public void dispose() {}
}
