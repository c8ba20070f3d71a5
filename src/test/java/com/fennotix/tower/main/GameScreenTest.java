/*
 * Drives GameScreen end to end through real touches on the launched game. Each test enters a level
 * from the map, then checks how initLevel builds it, how tower menu taps spend and refund coins,
 * and how damage, waves, winning, losing and pausing play out. play() calls toMap(), taps a level
 * icon and waits for the countdown; openMenu() taps a spot and lets its menu open; waitFor() and
 * run() advance frames on wall-clock time. stopLevel runs before the base class's stopGame and
 * cancels the level's timed tasks.
 */
package com.fennotix.tower.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import cn.cmgame.billing.api.GameInterface;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fennotix.actors.GiftBag;
import com.fennotix.actors.MapLevel;
import com.fennotix.actors.Monster;
import com.fennotix.actors.Tower;
import com.fennotix.datas.AssetsName;
import com.fennotix.datas.TGlobal;
import com.fennotix.gameui.GameBtn;
import com.fennotix.gameui.InfoButton;
import com.fennotix.screens.GameScreen;
import com.fennotix.utils.ApiInterface;
import com.fennotix.utils.TPref;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;

/**
 * A level played from the map: main screen start button, map level icon, countdown, play, end.
 * Frames are drawn with short sleeps between them, since the game's timers and moves run on
 * real time.
 */
public class GameScreenTest extends GameTestBase {
	GameScreen gs;

	@After
	public void stopLevel() {
		if (game != null && game.gScreen != null) game.gScreen.gMgr.stopAllTask();
	}

	@Test
	public void enteringALevelBuildsItFromItsDataAndTheCountdownHandsOver() throws Exception {
		// Opens levels up to 11, so that level's icon can be chosen.
		TGlobal.nCurPassLevel = 11;
		toMap();
		// Level 11's icon is on the map's second screen: drag the map left, then choose it.
		touch(MotionEvent.ACTION_DOWN, 1000, 620);
		touch(MotionEvent.ACTION_MOVE, 400, 620);
		touch(MotionEvent.ACTION_UP, 400, 620);
		// The time is taken before the tap, so the later check of more than 6000 ms covers the
		// whole countdown.
		long entered = System.currentTimeMillis();
		tap(levelIcon(11));
		gs = game.gScreen;
		assertSame(gs, screen());
		assertSame(game.heroLoader.get("map/map11.tmx", TiledMap.class), gs.tiledMap);
		assertEquals(8, gs.map.towerPt.size);
		assertEquals(8, gs.towers.size);
		for (int i = 0; i < 8; i++) {
			// Each menu is bound to the tower at the same index, and each tower sits on its spot's
			// centre.
			assertSame(gs.towers.get(i), gs.towerMenus.get(i).tower);
			assertEquals(gs.map.towerPt.get(i).x, gs.towers.get(i).getCenterX(), 0f);
		}
		// Level 11's six waves end at 60.
		assertEquals(60, gs.nMCount);
		assertEquals(60, gs.monsters.size);
		// The hurt animation is the type's two hurt frames alone.
		assertEquals(2, ((Animation<?>) field(gs.monsters.get(0), "aniHurted")).getKeyFrames().length);
		assertEquals(10, gs.nLife);
		assertEquals(3000, gs.nCoin);
		// During the countdown initLevel has cleared the input processor, so gameStage gets input
		// only when the countdown ends.
		assertFalse(Gdx.input.getInputProcessor() == gs.gameStage);
		waitFor(() -> game.bStartGame, 12000);
		// Each of 3, 2 and 1 fades in about 20 steps of 120 ms.
		assertTrue(System.currentTimeMillis() - entered > 6000);
		assertSame(gs.gameStage, Gdx.input.getInputProcessor());
		waitFor(() -> gs.monsters.get(0).bStart, 2000);
		// Monsters are released one at a time: when the first starts, the second is still waiting.
		assertFalse(gs.monsters.get(1).bStart);
	}

	@Test
	public void buildingSpendsCoinsAnUnaffordableOneIsRefusedSellingRefunds() {
		play(0);
		// The build icon's left edge is 90 px left of the spot and the sell icon's bottom edge 90
		// px below it, so adding half the icon size taps their centres.
		float icon = texture(AssetsName.TOWER_1ICON).getWidth(), sell = texture(AssetsName.TOWER_SELL).getHeight();
		Vector2 spot0 = gs.map.towerPt.get(0), spot1 = gs.map.towerPt.get(1);
		openMenu(0);
		tap(spot0.x - 90 + icon / 2, spot0.y);
		assertTrue(gs.towers.get(0).bIsBuilded);
		// Building the first tower costs 100: 3000 becomes 2900.
		assertEquals(2900, gs.nCoin);

		assertTrue(gs.optCoin(2850, false));
		openMenu(1);
		tap(spot1.x - 90 + icon / 2, spot1.y);
		assertFalse(gs.towers.get(1).bIsBuilded);
		// Spending 2850 leaves 50, which is less than the 100 a tower costs, so the build is
		// refused and the coins stay at 50.
		assertEquals(50, gs.nCoin);

		openMenu(0);
		tap(spot0.x, spot0.y - 90 + sell / 2);
		assertFalse(gs.towers.get(0).bIsBuilded);
		// Selling returns the full 100, so 50 becomes 150.
		assertEquals(150, gs.nCoin);
	}

	@Test
	public void theSecondAdvanceIsTopLevelAndEachSkillCostsFiveSixSevenHundred() {
		play(0);
		TGlobal.bIsPause = true;   // no monster walks and no tower fires, so only purchases move the coins
		TGlobal.skillsSwitch[5] = TGlobal.skillsSwitch[10] = TGlobal.skillsSwitch[15] = true;
		Vector2 spot = gs.map.towerPt.get(0);
		Tower tower = gs.towers.get(0);
		choose(spot.x - 90 + texture(AssetsName.TOWER_1ICON).getWidth() / 2, spot.y);
		choose(spot.x, spot.y + 90 - texture(AssetsName.TOWER_UPGRADE).getHeight() / 2);
		choose(spot.x, spot.y + 90 - texture(AssetsName.TOWER_UPGRADE).getHeight() / 2);
		choose(spot.x + 90 - texture(AssetsName.TOWER_1_2ICON).getWidth() / 2, spot.y);
		assertFalse(tower.bIsStyle1);
		assertEquals(4, tower.nTowerLevel);
		// Build 100, two upgrades at 200 and 300, then the branch at 400, which brings 3000 down
		// to 2000.
		assertEquals(3000 - 100 - 200 - 300 - 400, gs.nCoin);
		// Three skill taps cost 500, 600 and 700, leaving 200. After 3000 more, the other skill's
		// fourth tap costs nothing, giving 6000 − 1000 − 2 × 1800 = 1400.
		for (int i = 0; i < 3; i++) choose(spot.x + 90 - texture(AssetsName.TOWER_1_2_2SKILL).getWidth() / 2, spot.y);
		gs.optCoin(3000, true);
		for (int i = 0; i < 4; i++) choose(spot.x - 90 + texture(AssetsName.TOWER_1_2_1SKILL).getWidth() / 2, spot.y);
		assertEquals(4, tower.nTowerLevel);
		assertEquals(6000 - 1000 - 2 * (500 + 600 + 700), gs.nCoin);
	}

	@Test
	public void damageOverTimeTicksAgainInALaterWindow() throws Exception {
		play(0);
		Monster first = gs.monsters.get(0);
		waitFor(() -> first.bStart, 2000);
		// With play paused, no tower fires, so only the two extHurt calls lower the blood.
		TGlobal.bIsPause = true;
		first.extHurt(5, 100);
		run(2500);
		// A second window, shorter than the time since the first began: one tick after 1.3 s.
		first.extHurt(5, 2400);
		run(1800);
		assertEquals(75f, (float) field(first, "fBlood"), 0f);
	}

	@Test
	public void monstersComeInWavesWalkTheRoadPayWhenKilledAndCostALifeAtHome() throws Exception {
		play(0);
		// The wave label as the countdown's end sets it, before the release task's first tick.
		assertEquals("1/3 波怪物", field(gs.label, "strInfo"));
		// The hero stands off the road, so it stops no monster.
		gs.hero.setPosition(0, 600);
		Monster first = gs.monsters.get(0), second = gs.monsters.get(1);
		waitFor(() -> first.bStart, 2000);
		float x = first.getX();
		waitFor(() -> first.getX() > x + 50, 2000);
		// The monster walks at the height of the road's first point.
		assertEquals(gs.map.roadPt.get(0).y, first.getY(), 0f);
		waitFor(() -> second.bStart, 2000);
		second.hurt(1000);
		// Killing the second monster pays its type's 100 coins: 3000 becomes 3100.
		assertEquals(3100, gs.nCoin);
		waitFor(() -> first.bIsEnd, 10000);
		// The first monster reaching home costs one of the 10 lives.
		assertEquals(9, gs.nLife);
		// The killed monster's coin has faded out, and the shared font is opaque again.
		assertEquals(0, field(second, "nCoinAlpha"));
		assertEquals(1f, game.font.getColor().a, 0f);
		// The first wave is 10 monsters; the 11th waits for the pause between waves.
		waitFor(() -> gs.monsters.get(9).bStart, 5000);
		run(1500);
		assertFalse(gs.monsters.get(10).bStart);
	}

	@Test
	public void winningRecordsTheStarsAndOpensTheNextLevel() throws Exception {
		play(0);
		for (Monster monster : gs.monsters) monster.hurt(1000);
		waitFor(() -> gs.bIsGameOver, 2000);
		assertTrue(gs.bIsWin);
		// Level 0's waves are types 0, 1 and 2, which pay 100, 50 and 300.
		assertEquals(3000 + 10 * (100 + 50 + 300), gs.nCoin);
		assertSame(gs.finishStage, Gdx.input.getInputProcessor());
		assertEquals(3, TGlobal.PerLevelsStar[0]);
		assertEquals(1, TGlobal.nCurPassLevel);
		// Waits for the background writer to save before reading the stored stars and pass level.
		TPref saved = savedData();
		assertEquals(3, saved.getLong("star0"));
		assertEquals(1, saved.getLong("Passlevel"));
		// Winning level 0 again opens nothing new.
		tap(button(gs.finishStage, AssetsName.GAME_RESTART));
		waitFor(() -> game.bStartGame, 12000);
		for (Monster monster : gs.monsters) monster.hurt(1000);
		waitFor(() -> gs.bIsGameOver, 2000);
		assertEquals(1, TGlobal.nCurPassLevel);
		tap(button(gs.finishStage, AssetsName.WIN_NEXT));
		assertEquals(1, TGlobal.nCurLevel);
		assertFalse(gs.bIsGameOver);
		// Next moves to level 1, and initLevel rebuilds it with its 40 monsters.
		assertEquals(40, gs.monsters.size);
	}

	@Test
	public void losingAllLivesOffersARevivePaidItGivesTenLivesClosedItEndsLost() {
		play(0);
		// The revive offer is the ninth-index bag in ApiInterface.bags.
		GiftBag revive = ApiInterface.bags.get(9);
		Texture bag = texture(AssetsName.CONTACTUS);
		for (int i = 0; i < 10; i++) gs.cutLife();
		waitFor(revive::isVisible, 2000);
		// The stubbed payment result decides what the next tap on the bag's pay button does.
		GameInterface.payResult = GameInterface.PAY_SUCCESS;
		// Taps the bag's pay button, a point worked out from the bag texture's height and the
		// button's height.
		tap(640, 360 - bag.getHeight() / 2f + texture(AssetsName.BTN_UP).getHeight() * 2 - 70);
		assertFalse(revive.isVisible());
		assertEquals(10, gs.nLife);
		assertTrue(gs.skill2.isVisible());
		tap(button(gs.pauseStage, AssetsName.MENU_CONTINUE));

		GameInterface.payResult = GameInterface.PAY_FAILED;
		for (int i = 0; i < 10; i++) gs.cutLife();
		waitFor(revive::isVisible, 2000);
		// Taps 10 px in from the bag's right edge and 5 px down from its top, where the closing
		// tap falls.
		tap(640 + bag.getWidth() / 2f - 10, 360 + bag.getHeight() / 2f - 5);
		assertFalse(revive.isVisible());
		assertTrue(gs.bIsGameOver);
		assertFalse(gs.bIsWin);
		assertFalse(button(gs.finishStage, AssetsName.WIN_NEXT).isVisible());
		assertSame(gs.finishStage, Gdx.input.getInputProcessor());
	}

	@Test
	public void pauseStopsPlayContinueResumesAndBackReturnsToTheMap() {
		play(0);
		Monster first = gs.monsters.get(0);
		waitFor(() -> first.bStart && first.getX() > 0, 2000);
		tap(button(gs.gameStage, AssetsName.GAME_PAUSE));
		assertTrue(TGlobal.bIsPause);
		assertSame(gs.pauseStage, Gdx.input.getInputProcessor());
		float x = first.getX();
		run(300);
		// While paused the monster's x does not change, even though frames are still drawn.
		assertEquals(x, first.getX(), 0f);

		tap(button(gs.pauseStage, AssetsName.MENU_CONTINUE));
		assertFalse(TGlobal.bIsPause);
		assertSame(gs.gameStage, Gdx.input.getInputProcessor());
		waitFor(() -> first.getX() > x, 1000);

		tap(button(gs.gameStage, AssetsName.GAME_PAUSE));
		tap(button(gs.pauseStage, AssetsName.MENU_MAP));
		assertSame(game.mapScreen, screen());
		assertSame(game.mapScreen.mapStage, Gdx.input.getInputProcessor());
		assertFalse(TGlobal.bIsPause);
	}

	/** The main screen's start button, as a player who has done the tutorial. */
	void toMap() {
		// With the tutorial off, the main screen goes straight to the map.
		TGlobal.bTeach = false;
		for (Actor actor : game.mScreen.main.getActors()) {
			// Taps every InfoButton on the main stage; the start button is one of them.
			if (actor instanceof InfoButton) tap(actor);
		}
		frameUntil(() -> screen() == game.mapScreen);
		device.frame();
	}

	/** Enters a level from its map icon and plays its countdown. */
	void play(int level) {
		toMap();
		tap(levelIcon(level));
		gs = game.gScreen;
		assertSame(gs, screen());
		waitFor(() -> game.bStartGame, 12000);
	}

	/** Opens tower spot 0's menu and taps the icon at a point. */
	void choose(float x, float y) {
		openMenu(0);
		tap(x, y);
	}

	void openMenu(int spot) {
		tap(gs.map.towerPt.get(spot).x, gs.map.towerPt.get(spot).y);
		assertTrue(gs.towerMenus.get(spot).bVisable);
		run(300);
	}

	/** Draws frames on real time until the condition holds; fails after ms. */
	void waitFor(BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		// Sleeps 5 ms between frames. The condition is checked once more at the end, so a timeout
		// fails with its own message.
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			device.frame();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		assertTrue("not reached in " + ms + " ms", condition.getAsBoolean());
	}

	/** Draws frames on real time for ms. */
	void run(long ms) {
		long end = System.currentTimeMillis() + ms;
		// The deadline has 1000 ms of slack beyond ms, so run() itself never fails.
		waitFor(() -> System.currentTimeMillis() >= end, ms + 1000);
	}

	MapLevel levelIcon(int level) {
		for (Actor actor : game.mapScreen.mapStage.getActors()) {
			// Icons are found by their name, which is the level number as text.
			if (actor instanceof MapLevel && actor.getName().equals("" + level)) return (MapLevel) actor;
		}
		throw new AssertionError("no icon " + level);
	}

	GameBtn button(Stage stage, String image) {
		for (Actor actor : stage.getActors()) {
			// Matches by identity against the asset manager's texture for that image, and returns
			// the first matching button on the given stage.
			if (actor instanceof GameBtn && ((GameBtn) actor).imgUp == texture(image)) return (GameBtn) actor;
		}
		throw new AssertionError("no button " + image);
	}

	static Object field(Object owner, String name) throws ReflectiveOperationException {
		// getDeclaredField searches only the object's own class, not its superclasses.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	Texture texture(String name) {
		return game.assetMgr.get(name, Texture.class);
	}
}
