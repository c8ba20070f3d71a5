/*
 * Checks what the game stores in pref/datas and in its own TPref files, and what a later start
 * reads back. json decodes a file's Base64 text into JSON, so stored values can be checked without
 * going through TPref. write queues keys through game.writeDatas while DataOpt.bIsAdding is true,
 * and lowers the flag once, after the last key.
 */
package com.fennotix.tower.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.fennotix.datas.TGlobal;
import com.fennotix.host.GLDevice;
import com.fennotix.thread.DataOpt;
import com.fennotix.utils.TPref;

import org.junit.Test;
import org.robolectric.Robolectric;

/** DataOpt and TPref: what the game writes to pref/datas and what a new start reads back. */
public class SavingTest extends GameTestBase {
	private static JsonValue json(FileHandle file) {
		return new JsonReader().parse(Base64Coder.decodeString(file.readString("UTF-8")));
	}

	private void write(String... keys) {
		DataOpt.bIsAdding = true;
		for (String key : keys) game.writeDatas(key);
		DataOpt.bIsAdding = false;
	}

	@Test
	public void firstStartStoresEveryDefaultAsBase64Json() throws Exception {
		savedData();
		JsonValue saved = json(Gdx.files.local("pref/datas"));
		String[] keys = { "music", "effect", "teach", "gold", "Passlevel", "lifes", "star", "weaponHurt", "skillhurt1", "skillhurt2" };
		// Sound, effects and the tutorial default to 1, lives to 90, and the two skill damage
		// values to 4 and 100. Gold, pass level, stars and weapon damage start at 0.
		long[] values = { 1, 1, 1, 0, 0, 90, 0, 0, 4, 100 };
		for (int i = 0; i < keys.length; i++) assertEquals(keys[i], values[i], saved.getLong(keys[i]));
		// star0 to star30, skill0 to skill19 and weapon0 to weapon5 are all stored as 0.
		for (int i = 0; i < 31; i++) assertEquals(0, saved.getLong("star" + i));
		for (int i = 0; i < 20; i++) assertEquals(0, saved.getLong("skill" + i));
		for (int i = 0; i < 6; i++) assertEquals(0, saved.getLong("weapon" + i));
	}

	@Test
	@SuppressWarnings("deprecation")
	public void newStartReadsBackWhatWasSaved() throws Exception {
		TGlobal.nCurCoin = 1234;
		TGlobal.nCurTotalStar = 21;
		TGlobal.nTotalLifes = 42;
		TGlobal.nCurPassLevel = 5;
		TGlobal.PerLevelsStar[4] = 3;
		TGlobal.skillsSwitch[7] = true;
		TGlobal.WeaponsSwitch[4] = true;
		TGlobal.nWeaponsHurt = 1;
		TGlobal.nSkillIHurt = 5;
		TGlobal.nSkillIIHurt = 140;
		TGlobal.isMusic = TGlobal.isEffect = false;
		write("gold", "star", "lifes", "Passlevel", "star4", "skill7", "weapon4", "weaponHurt", "skillhurt1", "skillhurt2", "music", "effect");
		savedData();
		game.dataThread.stop();
		// Every written value is zeroed first, so the values checked below can only have come from
		// the file.
		TGlobal.nCurCoin = TGlobal.nCurTotalStar = TGlobal.nTotalLifes = TGlobal.nCurPassLevel = 0;
		TGlobal.PerLevelsStar[4] = TGlobal.nWeaponsHurt = TGlobal.nSkillIHurt = TGlobal.nSkillIIHurt = 0;
		TGlobal.skillsSwitch[7] = TGlobal.WeaponsSwitch[4] = false;

		// A new start: DataOpt reads pref/datas when the game is created. (The main screen then
		// applies the billing SDK's sound answer, so the sound flags are checked before it.)
		launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		device = GLDevice.attach(launcher);
		game = launcher.game;
		// Waits up to 100 times 20 ms, about 2 s, for gold to come back. It then waits 50 ms more,
		// since only gold is polled.
		for (int i = 0; i < 100 && TGlobal.nCurCoin != 1234; i++) Thread.sleep(20);
		Thread.sleep(50);
		assertEquals(1234, TGlobal.nCurCoin);
		assertEquals(21, TGlobal.nCurTotalStar);
		assertEquals(42, TGlobal.nTotalLifes);
		assertEquals(5, TGlobal.nCurPassLevel);
		assertEquals(3, TGlobal.PerLevelsStar[4]);
		assertTrue(TGlobal.skillsSwitch[7]);
		assertTrue(TGlobal.WeaponsSwitch[4]);
		assertEquals(1, TGlobal.nWeaponsHurt);
		assertEquals(5, TGlobal.nSkillIHurt);
		assertEquals(140, TGlobal.nSkillIIHurt);
		assertFalse(TGlobal.isMusic || TGlobal.isEffect);
		frameUntil(() -> game.getScreen() == game.mScreen);
	}

	@Test
	public void launcherAppliesTheSdkSoundAnswerAtStart() {
		// The launcher takes its sound setting from GameInterface.musicEnabled: false clears both
		// flags, and true sets both.
		GameInterface.musicEnabled = false;
		Robolectric.buildActivity(AndroidLauncher.class).setup();
		assertFalse(TGlobal.isMusic || TGlobal.isEffect);
		GameInterface.musicEnabled = true;
		Robolectric.buildActivity(AndroidLauncher.class).setup();
		assertTrue(TGlobal.isMusic && TGlobal.isEffect);
	}

	@Test
	public void dataOptMatchesKeysExactlyAndDropsUnknownOnes() throws Exception {
		TGlobal.nCurTotalStar = 7;
		TGlobal.PerLevelsStar[3] = 2;
		TGlobal.nSkillIHurt = 9;
		TGlobal.skillsSwitch[1] = true;
		// Keys must match exactly. star3 saves PerLevelsStar[3], not the total of 7, skill1 is not
		// taken for skillhurt1, and nosuchkey is dropped without being stored.
		write("star3", "star", "skillhurt1", "skill1", "nosuchkey");
		TPref saved = savedData();
		assertEquals(0, DataOpt.dataArray.size);
		assertEquals(2, saved.getLong("star3"));
		assertEquals(7, saved.getLong("star"));
		assertEquals(9, saved.getLong("skillhurt1"));
		assertEquals(1, saved.getLong("skill1"));
		assertFalse(saved.jvalue.has("nosuchkey"));
	}

	@Test
	public void tprefStoresDefaultsAddsNewKeysAndReplacesBadContent() {
		FileHandle file = Gdx.files.local("pref/test");
		// A new name has no file yet, so firstTime is set and the file is written with that name
		// under filename. A key that was never set reads as 0.
		TPref pref = new TPref("test");
		assertTrue(pref.firstTime);
		assertEquals("test", json(file).getString("filename"));
		assertEquals(0, pref.getLong("gold"));   // a key not stored yet reads as 0

		pref.set("gold", 12);
		pref.set("name", "tower");
		pref.set("title", "Level 1: the \"river\", {part 2}");
		pref.set("note", "");
		// Reopened, each value comes back as set, including quotes, commas, braces and the empty
		// string, and a later set overwrites the stored gold.
		pref = new TPref("test");
		assertFalse(pref.firstTime);
		assertEquals(12, pref.getLong("gold"));
		assertEquals("tower", pref.getString("name"));
		assertEquals("Level 1: the \"river\", {part 2}", pref.getString("title"));
		assertEquals("", pref.getString("note"));
		pref.set("gold", 13);
		assertEquals(13, new TPref("test").getLong("gold"));

		file.writeString("not base64!", false);   // e.g. a write cut short
		// Content that is not Base64 is dropped on opening: the stored keys are gone, and the file
		// is written again with its filename.
		pref = new TPref("test");
		assertFalse(pref.jvalue.has("gold"));
		assertEquals("test", json(file).getString("filename"));
	}
}
