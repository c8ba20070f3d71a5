/*
 * Base for the game's Robolectric tests. Before each test it restores static state and launches
 * the activity until the main screen shows; after each test it stops the data thread. Subclasses
 * drive the game with tap, touch and key, advance frames with frameUntil, and read what the
 * background writer stored with savedData.
 */
package com.fennotix.tower.main;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.cmgame.billing.api.GameInterface;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.math.Vector2;
import com.fennotix.datas.TGlobal;
import com.fennotix.game.TowerGame;
import com.fennotix.host.GLDevice;
import com.fennotix.thread.DataOpt;
import com.fennotix.utils.ApiInterface;
import com.fennotix.utils.TPref;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the game as Android does (MyApplication, then AndroidLauncher) with the GL device
 * stand-in drawing frames, up to the main screen. Touches go through the activity's view.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected AndroidLauncher launcher;
	protected TowerGame game;
	protected GLDevice device;

	@Before
	public void startGame() throws Exception {
		// The game keeps its state in static fields, which outlive one test in this JVM.
		resetStatics(TGlobal.class);
		resetStatics(GameInterface.class);
		ApiInterface.bagInfos.clear();
		ApiInterface.bagTitles.clear();
		ApiInterface.bags.clear();
		// Every media source reports a 500 ms length and no preparation delay, so the game's music
		// players can prepare under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		launch();
	}

	/** A new start of the activity, in the same files dir. */
	@SuppressWarnings("deprecation")
	protected void launch() {
		// Stops the previous game's writer thread before a relaunch starts a new one.
		if (game != null) game.dataThread.stop();
		launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		device = GLDevice.attach(launcher);
		game = launcher.game;
		frameUntil(() -> game.getScreen() == game.mScreen);
		device.frame();
	}

	@After
	@SuppressWarnings("deprecation")
	public void stopGame() {
		if (game == null) return;
		// DataOpt's loop never ends: stop it so that it can't take another test's keys.
		game.dataThread.stop();
		ShadowMediaPlayer.resetStaticState();
	}

	protected void frameUntil(BooleanSupplier condition) {
		assertTrue("condition not reached", device.frameUntil(condition, 60000));
	}

	protected Screen screen() {
		return game.getScreen();
	}

	/** A touch down and up at a world point (1280x720, y up), through the activity's view. */
	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	protected void tap(Actor actor) {
		Vector2 pt = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		tap(pt.x, pt.y);
	}

	protected void touch(int action, float x, float y) {
		View view = ((AndroidGraphics) launcher.getGraphics()).getView();
		long now = SystemClock.uptimeMillis();
		// Android's view has y pointing down, so the world's y-up value is flipped against
		// GLDevice.HEIGHT.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, GLDevice.HEIGHT - y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		device.frame();
	}

	protected void key(int keyCode) {
		Gdx.input.getInputProcessor().keyUp(keyCode);
		device.frame();
	}

	/** Waits until DataOpt has written every queued key, then reads pref/datas as it stands. */
	protected TPref savedData() throws InterruptedException {
		// Polls every 50 ms, for up to 100 rounds, while keys are queued or being added, then
		// waits another 100 ms before reading a fresh TPref.
		for (int i = 0; i < 100 && (DataOpt.dataArray.size > 0 || DataOpt.bIsAdding); i++) {
			Thread.sleep(50);
		}
		Thread.sleep(100);
		return new TPref("datas");
	}

	/** Copies the initial values of a class's static fields from a fresh load of the class. */
	private static void resetStatics(Class<?> type) throws Exception {
		URL classes = new File("target/classes").toURI().toURL();
		// A loader whose parent is the platform loader reads the class again from target/classes,
		// so its static initializers run afresh.
		try (URLClassLoader fresh = new URLClassLoader(new URL[] { classes }, ClassLoader.getPlatformClassLoader())) {
			Class<?> copy = Class.forName(type.getName(), true, fresh);
			for (Field field : type.getDeclaredFields()) {
				int mod = field.getModifiers();
				// Only non-final statics are copied; a static final field cannot be set through
				// reflection.
				if (Modifier.isStatic(mod) && !Modifier.isFinal(mod)) {
					Field from = copy.getDeclaredField(field.getName());
					from.setAccessible(true);
					field.setAccessible(true);
					field.set(null, from.get(null));
				}
			}
		}
	}
}
