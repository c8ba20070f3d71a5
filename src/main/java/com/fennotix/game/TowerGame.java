/*
 * Root libGDX Game that builds the shared camera, sprite batch, asset managers, audio, font, data
 * and screen objects once in create(), handing itself to each screen so that screens and widgets
 * reach these objects through its public fields. create() starts the DataOpt thread first, then
 * sets everything else up, and ends by showing the loading screen. writeDatas() queues strings
 * onto DataOpt's static list. dispose() releases the loaders, batch, screens, font, shop and pay
 * stage when they are present.
 */
package com.fennotix.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.fennotix.actors.Teacher;
import com.fennotix.datas.GameDatas;
import com.fennotix.datas.TGlobal;
import com.fennotix.music.GameMusic;
import com.fennotix.screens.GameScreen;
import com.fennotix.screens.LoadScreen;
import com.fennotix.screens.MainScreen;
import com.fennotix.screens.MapScreen;
import com.fennotix.stage.PayStage;
import com.fennotix.stage.ShopStage;
import com.fennotix.thread.DataOpt;
import com.fennotix.ui.TStage;
import com.fennotix.utils.ApiInterface;

public class TowerGame extends Game {
	public OrthographicCamera cam = null;
	public SpriteBatch batcher = null;

	public GameScreen gScreen = null;
	public MainScreen mScreen = null;
	public MapScreen mapScreen = null;
	public LoadScreen loadScreen = null;
	public AssetManager assetMgr = null;
	public GameDatas datas = null;

	public GameMusic music = null;

	public BitmapFont font = null;
	public ShopStage shop = null;
	public boolean bDrawShop = false;
	public TStage lastInputStage = null;

	public ApiInterface pInter = null;

	public PayStage payStage = null;
	public boolean bDrawPay = false;

	public boolean bStartGame = false;

	public DataOpt dataThread = null;
	public AssetManager heroLoader = null;

	public boolean bGlobalStop = false;

	public Teacher teach = null;

	/**
	 * Keeps the platform interface and clears the global pause flag, so a new game instance never
	 * starts paused.
	 */
	public TowerGame(ApiInterface inter) {
		pInter = inter;

		TGlobal.bIsPause = false;
	}

	public void log(String msg) {
		Gdx.app.log(" ========================== ", msg);
	}

	@Override
	public void create() {
		dataThread = new DataOpt();
		dataThread.start();

		// Catching the back key makes libGDX pass the Android back press to the app instead of
		// letting the system close it.
		Gdx.input.setCatchBackKey(true);

		cam = new OrthographicCamera(TGlobal.nScreenWidth, TGlobal.nScreenHeight);
		// Centering at (640, 360) puts world (0, 0) at the view's lower-left corner when TGlobal's
		// width and height are 1280 and 720.
		cam.position.set(640f, 360f, 0f);

		heroLoader = new AssetManager();
		assetMgr = new AssetManager();
		// Only assetMgr sets its Texture loader. heroLoader keeps the default loaders.
		assetMgr.setLoader(Texture.class, new TextureLoader(
				new InternalFileHandleResolver()));

		batcher = new SpriteBatch();
		datas = new GameDatas();
		music = new GameMusic(this);
		font = new BitmapFont(Gdx.files.internal("font/font.fnt"), false);

		loadScreen = new LoadScreen(this);

		gScreen = new GameScreen(this);
		mScreen = new MainScreen(this);
		mapScreen = new MapScreen(this);

		// Screens are only constructed above; the loading screen is shown after all three others
		// exist.
		setScreen(loadScreen);

	}

	/**
	 * The lock is the static list object itself, so any other code that touches DataOpt.dataArray
	 * must synchronize on the same object.
	 */
	public void writeDatas(String str) {
		synchronized (DataOpt.dataArray) {
			DataOpt.dataArray.add(str);
		}
	}

	/**
	 * Each field is null-checked and then cleared, so resources that were never created, or were
	 * already released, are skipped.
	 */
	@Override
	public void dispose() {
		if (assetMgr != null) {
			assetMgr.dispose();
			assetMgr = null;
		}
		if (heroLoader != null) {
			heroLoader.dispose();
			heroLoader = null;
		}
		if (batcher != null) {
			batcher.dispose();
			batcher = null;
		}
		if (gScreen != null) {
			gScreen.dispose();
			gScreen = null;
		}
		if (mScreen != null) {
			mScreen.dispose();
			mScreen = null;
		}
		if (mapScreen != null) {
			mapScreen.dispose();
			mapScreen = null;
		}
		if (font != null) {
			font.dispose();
			font = null;
		}
		if (shop != null) {
			shop.dispose();
			shop = null;
		}
		if (loadScreen != null) {
			loadScreen.dispose();
			loadScreen = null;
		}
		if (payStage != null) {
			payStage.dispose();
			payStage = null;
		}

	}

}
