/*
 * Drives the map screen and the shop with taps, drags, held touches and the back key, and checks
 * the globals, labels, input processor and saved values they leave. Each test starts with toMap,
 * and private fields are read by reflection through get. A gift bag grants something only if
 * GameInterface.payResult was set to PAY_SUCCESS before its ok sprite is tapped; otherwise it
 * stays at the failure code.
 */
package com.fennotix.tower.main;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.fennotix.actors.GiftBag;
import com.fennotix.actors.MapLevel;
import com.fennotix.datas.TGlobal;
import com.fennotix.gameui.InfoButton;
import com.fennotix.utils.ApiInterface;
import com.fennotix.utils.TPref;

import java.lang.reflect.Field;

import org.junit.Test;

/** The map screen, its top bar, the shop's three pages, the gift bags and purchases. */
public class MapShopTest extends GameTestBase {
	/**
	 * Reads a field declared on the owner's own class, not on a superclass, and casts it to
	 * whatever type the caller expects. A wrong type therefore fails later, where the value is
	 * used, and a missing field fails the test.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T get(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** From the main screen's start button to the map, without the first-run tutorial. */
	private void toMap() {
		TGlobal.bTeach = false;
		tap(640, 180);
		assertSame(game.mapScreen, screen());
		// The shop tests use game.shop at once, and it may not exist on the first map frame, so
		// frames run until it does.
		frameUntil(() -> game.shop != null);
	}

	private GiftBag bag(int index) {
		return ApiInterface.bags.get(index);
	}

	/**
	 * Taps the sprite's centre: a 40 x 20 sprite at (100, 50) is tapped at (120, 60).
	 */
	private void tapSprite(Sprite sprite) {
		tap(sprite.getX() + sprite.getWidth() / 2, sprite.getY() + sprite.getHeight() / 2);
	}

	private void buy(int bagIndex) {
		assertTrue(bag(bagIndex).isVisible());
		tapSprite(get(bag(bagIndex), "ok"));
	}

	/** Presses and moves, still held. */
	private void hold(float x, float y, float toX, float toY) {
		// No up event follows, so a test can check positions while the touch is still held.
		touch(ACTION_DOWN, x, y);
		touch(ACTION_MOVE, (x + toX) / 2, (y + toY) / 2);
		touch(ACTION_MOVE, toX, toY);
	}

	private void drag(float x, float y, float toX, float toY) {
		hold(x, y, toX, toY);
		touch(ACTION_UP, toX, toY);
	}

	private static String text(InfoButton button) {
		return get(button, "strInfo");
	}

	@Test
	public void dragScrollsMapWithLevelsSpringsBackAtEdgesAndBackGoesToMain() {
		toMap();
		Image[] maps = get(game.mapScreen, "mapImg");
		MapLevel level = ((MapLevel[]) get(game.mapScreen, "levelActors"))[0];
		float levelX = level.getX();

		// The maps sit 1280 px apart. A 300 px drag to the left puts the first map at -300 and the
		// second at 980, and moves the level icon the same 300 px.
		drag(640, 100, 340, 100);
		assertEquals(-300f, maps[0].getX(), 0f);
		assertEquals(980f, maps[1].getX(), 0f);
		assertEquals(levelX - 300, level.getX(), 0f);

		hold(100, 100, 800, 100);   // past the left edge: held 50 px past it, back once released
		// A 700 px pull shows only those 50 px.
		assertEquals(50f, maps[0].getX(), 0f);
		touch(ACTION_UP, 800, 100);
		frameUntil(() -> maps[0].getX() == 0f);
		assertEquals(levelX, level.getX(), 0f);

		// Three 700 px drags reach -2100, short of the right edge at -2560. The held fourth drag
		// stops 50 px past that edge, which leaves the third map's right end at 1230 rather than
		// 1280.
		drag(800, 100, 100, 100);
		drag(800, 100, 100, 100);
		drag(800, 100, 100, 100);
		hold(800, 100, 100, 100);   // past the right edge
		assertEquals(1230f, maps[2].getX() + 1280, 0f);
		touch(ACTION_UP, 100, 100);
		frameUntil(() -> maps[2].getX() == 0f);
		// At the right edge, the maps and the level icon have moved 2560 px, two screen widths.
		assertEquals(levelX - 2560, level.getX(), 0f);

		tap((Actor) get(game.mapScreen, "back"));
		assertSame(game.mScreen, screen());
	}

	@Test
	public void onlyOpenLevelsEnterWithLivesLeftAndEntryCostsASavedLife() throws Exception {
		toMap();
		MapLevel[] levels = get(game.mapScreen, "levelActors");
		// With nCurPassLevel at 1, level 2 is closed whatever the lives. Level 1 is open but needs
		// a life.
		TGlobal.nCurPassLevel = 1;
		TGlobal.nTotalLifes = 5;
		tap(levels[2]);
		assertSame(game.mapScreen, screen());
		TGlobal.nTotalLifes = 0;
		tap(levels[1]);
		assertSame(game.mapScreen, screen());

		TGlobal.nTotalLifes = 5;
		// Pressed, then released off the icon: cancelled.
		touch(ACTION_DOWN, levels[1].getX() + levels[1].getWidth() / 2, levels[1].getY() + levels[1].getHeight() / 2);
		touch(ACTION_UP, levels[1].getX() + 300, levels[1].getY() + levels[1].getHeight() / 2);
		assertSame(game.mapScreen, screen());
		assertEquals(5, TGlobal.nTotalLifes);
		// Entering level 1 spends one life, which is shown as 4/99 and saved. The cancelled press
		// before it spent none.
		tap(levels[1]);
		assertSame(game.gScreen, screen());
		assertEquals(1, TGlobal.nCurLevel);
		assertEquals(4, TGlobal.nTotalLifes);
		assertEquals("4/99", text(game.mapScreen.energy));
		assertEquals(4, savedData().getLong("lifes"));
	}

	@Test
	public void livesComeBackOnePerSixMinutesAndShowMaxAt99() throws Exception {
		toMap();
		TGlobal.nTotalLifes = 97;
		// After the reset, 360 calcTime calls leave 97 lives and show 00:00. Only the 361st call
		// adds the life, shows 06:00 again and saves 98.
		game.mapScreen.resetEnergyTime();
		for (int second = 0; second < 360; second++) game.mapScreen.calcTime();
		assertEquals(97, TGlobal.nTotalLifes);
		assertEquals("00:00", get(game.mapScreen.energy, "strExtInfo"));
		game.mapScreen.calcTime();
		assertEquals(98, TGlobal.nTotalLifes);
		assertEquals("98/99", text(game.mapScreen.energy));
		assertEquals("06:00", get(game.mapScreen.energy, "strExtInfo"));
		assertEquals(98, savedData().getLong("lifes"));

		TGlobal.nTotalLifes = 99;
		// At 99 lives, one frame is enough to show MAX and an empty timer.
		device.frame();
		assertEquals("MAX", text(game.mapScreen.energy));
		assertEquals("", get(game.mapScreen.energy, "strExtInfo"));
	}

	@Test
	public void topBarOpensGiftBagsOneToThreeAndTheShopOnItsThreePages() {
		toMap();
		InfoButton[] figures = { game.mapScreen.money, game.mapScreen.stars, game.mapScreen.energy };
		// The money, stars and energy figures open bags 1, 2 and 3, with input on payStage. BACK
		// closes each bag, so the next tap reaches the map again.
		for (int i = 0; i < 3; i++) {
			tap(figures[i]);
			assertTrue(bag(i + 1).isVisible());
			assertSame(game.payStage, Gdx.input.getInputProcessor());
			key(Input.Keys.BACK);
		}
		String[] buttons = { "shop", "skillBtn", "heroBtn" };
		Actor[] pages = { game.shop.listH, game.shop.skillList, game.shop.heroList };
		// Each button opens the shop with only its own page visible.
		for (int i = 0; i < 3; i++) {
			tap((Actor) get(game.mapScreen, buttons[i]));
			assertTrue(game.bDrawShop);
			assertSame(game.shop, Gdx.input.getInputProcessor());
			for (Actor page : pages) assertEquals(page == pages[i], page.isVisible());
			key(Input.Keys.BACK);
		}
	}

	@Test
	public void giftBagCloseAndBackKeyHandInputBackAndBackAtLastExits() {
		toMap();
		tap(game.mapScreen.stars);
		tapSprite(get(bag(2), "close"));
		assertFalse(bag(2).isVisible());
		assertFalse(game.bDrawPay || TGlobal.bIsPause);
		assertSame(game.mapScreen.mapStage, Gdx.input.getInputProcessor());

		tap((Actor) get(game.mapScreen, "shop"));
		tap(660, 300);   // the gift bag list's second chest
		assertTrue(bag(1).isVisible());
		assertSame(game.payStage, Gdx.input.getInputProcessor());
		// Each BACK removes one layer: first the bag, then the shop. On the bare map, BACK
		// finishes the activity.
		key(Input.Keys.BACK);
		assertFalse(bag(1).isVisible() || game.bDrawPay);
		assertTrue(game.bDrawShop);
		assertSame(game.shop, Gdx.input.getInputProcessor());
		key(Input.Keys.BACK);
		assertFalse(game.bDrawShop);
		assertSame(game.mapScreen.mapStage, Gdx.input.getInputProcessor());
		assertFalse(launcher.isFinishing());
		key(Input.Keys.BACK);
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void unpaidGrantsNothingAndPaidGrantsSavesAndShowsGoldStarsAndLives() throws Exception {
		toMap();
		tap(game.mapScreen.money);
		// payResult still holds the failure code here, so the bag closes with no gold and input
		// returns to the map.
		buy(1);
		assertEquals(0, TGlobal.nCurCoin);
		assertFalse(bag(1).isVisible());
		assertSame(game.mapScreen.mapStage, Gdx.input.getInputProcessor());

		GameInterface.payResult = GameInterface.PAY_SUCCESS;
		tap(game.mapScreen.money);
		buy(1);
		tap(game.mapScreen.stars);
		buy(2);
		tap(game.mapScreen.energy);
		buy(3);
		// Once paid, bags 1, 2 and 3 give 6000 gold, 60 stars and 190 lives. Lives above 99 still
		// read MAX.
		assertEquals(6000, TGlobal.nCurCoin);
		assertEquals(60, TGlobal.nCurTotalStar);
		assertEquals(190, TGlobal.nTotalLifes);
		assertEquals("6000", text(game.mapScreen.money));
		assertEquals("60", text(game.mapScreen.stars));
		assertEquals("MAX", text(game.mapScreen.energy));
		assertFalse(game.bDrawPay);
		assertSame(game.mapScreen.mapStage, Gdx.input.getInputProcessor());
		TPref saved = savedData();
		assertEquals(6000, saved.getLong("gold"));
		assertEquals(60, saved.getLong("star"));
		assertEquals(190, saved.getLong("lifes"));
	}

	@Test
	public void callbackPayGrantsNothingForUnmatchedOrFailedPayPoints() {
		toMap();
		GameInterface.payResult = GameInterface.PAY_SUCCESS;
		tap(game.mapScreen.money);
		buy(1);
		assertEquals(6000, TGlobal.nCurCoin);
		launcher.callbackPay(true);   // a repeated answer: the pay point was reset to -1
		launcher.impl.nPayPt = 21;    // no such pay point
		launcher.callbackPay(true);
		assertEquals(6000, TGlobal.nCurCoin);
		assertEquals(-1, launcher.impl.nPayPt);

		GameInterface.payResult = 3;  // neither paid nor the SDK's failure code: failed
		tap(game.mapScreen.stars);
		buy(2);
		assertEquals(0, TGlobal.nCurTotalStar);
		// A failed answer closes the bag and returns input to the map, as in the unpaid case.
		assertFalse(bag(2).isVisible());
		assertSame(game.mapScreen.mapStage, Gdx.input.getInputProcessor());
	}

	@Test
	public void shopTabsSwitchListsAndEverySupplyRowOpensItsOwnBag() {
		toMap();
		tap((Actor) get(game.mapScreen, "shop"));
		assertTrue(game.shop.listH.isVisible());
		tap((Actor) get(game.shop, "props"));
		assertTrue(game.shop.listV.isVisible());
		assertFalse(game.shop.listH.isVisible());

		// Each of the 17 supply rows describes the bag it opens.
		Array<String> texts = get(game.shop.listV, "counts");
		assertEquals(17, texts.size);
		for (int row = 0; row < 17; row++) {
			assertEquals(ApiInterface.bagInfos.get(game.shop.listV.showIndex(row)), texts.get(row));
		}
		// Scrolled to the end, the last row (left column) opens bag 19.
		drag(450, 190, 450, 710);
		drag(450, 190, 450, 710);
		tap(450, 237);
		assertTrue(bag(19).isVisible());
		key(Input.Keys.BACK);

		// The skills tab brings listH back, where the chest at (660, 300) again opens bag 1.
		tap((Actor) get(game.shop, "skills"));
		assertTrue(game.shop.listH.isVisible());
		assertFalse(game.shop.listV.isVisible());
		tap(660, 300);
		assertTrue(bag(1).isVisible());
	}

	/**
	 * The icon is tapped before learn, so learn acts on the skill just selected.
	 */
	private void learn(int row, int column) {
		tapSprite(((Sprite[][]) get(game.shop.skillList, "icons"))[row][column]);
		tap((Actor) get(game.shop, "learn"));
	}

	@Test
	public void learnNeedsThePrerequisiteRowAndThreeStarsAndCountsOnce() {
		toMap();
		tap((Actor) get(game.mapScreen, "skillBtn"));
		// 2 stars are fewer than the 3 a skill costs, so nothing is learned and nothing is spent.
		TGlobal.nCurTotalStar = 2;
		learn(0, 3);
		assertFalse(TGlobal.skillsSwitch[3]);
		assertEquals(2, TGlobal.nCurTotalStar);

		TGlobal.nCurTotalStar = 9;
		// Skills are numbered row * 5 + column, so row 1, column 3 is skill 8. It needs skill 3,
		// the one above it, learned first.
		learn(1, 3);   // the skill above it is not learned
		assertFalse(TGlobal.skillsSwitch[8]);
		learn(0, 3);
		learn(0, 3);   // already learned
		assertTrue(TGlobal.skillsSwitch[3]);
		// A second learn of skill 3 costs nothing: 9 stars drop only to 6, and nSkillIHurt rises
		// once, to 5.
		assertEquals(6, TGlobal.nCurTotalStar);
		assertEquals(5, TGlobal.nSkillIHurt);
	}

	@Test
	public void skillPageLearnsRaisesDamageAndResetRefundsAllSaved() throws Exception {
		toMap();
		tap((Actor) get(game.mapScreen, "skillBtn"));
		// Four learns at 3 stars each use all 12 stars, on skills 3, 8, 4 and 0. Skill 8 is
		// allowed because skill 3 is learned just before it.
		TGlobal.nCurTotalStar = 12;
		learn(0, 3);
		learn(1, 3);
		learn(0, 4);
		learn(0, 0);
		assertEquals(0, TGlobal.nCurTotalStar);
		assertEquals(6, TGlobal.nSkillIHurt);
		assertEquals(140, TGlobal.nSkillIIHurt);
		assertEquals("0", text(game.mapScreen.stars));
		TPref saved = savedData();
		assertEquals(1, saved.getLong("skill8"));
		assertEquals(6, saved.getLong("skillhurt1"));
		assertEquals(140, saved.getLong("skillhurt2"));

		// Reset refunds all 12 stars, clears all 20 skills, restores the damage values to 4 and
		// 100, and saves them.
		tap((Actor) get(game.shop, "reset"));
		assertEquals(12, TGlobal.nCurTotalStar);
		assertArrayEquals(new boolean[20], TGlobal.skillsSwitch);
		assertEquals(4, TGlobal.nSkillIHurt);
		assertEquals(100, TGlobal.nSkillIIHurt);
		assertEquals("12", text(game.mapScreen.stars));
		saved = savedData();
		assertEquals(12, saved.getLong("star"));
		assertEquals(0, saved.getLong("skill8"));
		assertEquals(4, saved.getLong("skillhurt1"));
		assertEquals(100, saved.getLong("skillhurt2"));
	}

	@Test
	public void heroPageSelectsItemBuyOpensBag20OneKeyBuyBag0AndPaidUnlocksWeapons() throws Exception {
		toMap();
		tap((Actor) get(game.mapScreen, "heroBtn"));
		// The tap selects item index 2, and buy1 opens bag 20. Once paid, it unlocks only that
		// weapon, leaves nWeaponsHurt at 1 and keeps input with the shop.
		tap(658, 278);   // the third item
		assertEquals(2, game.shop.heroList.nSelectInd);
		GameInterface.payResult = GameInterface.PAY_SUCCESS;
		tap((Actor) get(game.shop, "buy1"));
		buy(20);
		assertArrayEquals(new boolean[] { false, false, true, false, false, false }, TGlobal.WeaponsSwitch);
		assertEquals(1, TGlobal.nWeaponsHurt);
		assertSame(game.shop, Gdx.input.getInputProcessor());

		// buy6 opens bag 0, which unlocks all six weapons and sets nWeaponsHurt to 6.
		tap((Actor) get(game.shop, "buy6"));
		buy(0);
		assertArrayEquals(new boolean[] { true, true, true, true, true, true }, TGlobal.WeaponsSwitch);
		assertEquals(6, TGlobal.nWeaponsHurt);
		TPref saved = savedData();
		assertEquals(1, saved.getLong("weapon2"));
		assertEquals(1, saved.getLong("weapon5"));
		assertEquals(6, saved.getLong("weaponHurt"));
	}
}
