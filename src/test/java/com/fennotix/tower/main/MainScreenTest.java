/*
 * Drives the main screen with taps and checks what each control leaves behind. After start, the
 * load is complete, the main music plays and the start button shows. The sound button turns music
 * and effects off and on together and saves 0 or 1. The about button shows the contact window
 * until a later tap, and the start button opens the map and swaps the music. The last test scans
 * two source files for quoted text and checks that the font holds every character in it.
 */
package com.fennotix.tower.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fennotix.actors.ContactUsWin;
import com.fennotix.datas.AssetsName;
import com.fennotix.datas.TGlobal;
import com.fennotix.gameui.InfoButton;
import com.fennotix.utils.TPref;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class MainScreenTest extends GameTestBase {
	private Music music(String name) {
		return game.assetMgr.get(name, Music.class);
	}

	/**
	 * Returns the nth matching actor, counting from 0 in stage order. Because && skips the
	 * decrement for actors that don't match, nth 1 returns the second InfoButton. Too few matches
	 * fail the test rather than returning null.
	 */
	private Actor mainActor(Class<?> type, int nth) {
		for (Actor actor : game.mScreen.main.getActors()) {
			if (type.isInstance(actor) && nth-- == 0) return actor;
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	@Test
	public void startShowsMainScreenWithFullProgress() {
		assertEquals(1f, game.assetMgr.getProgress(), 0f);
		assertTrue(music(AssetsName.MUSIC_MAINBGK).isPlaying());
		assertTrue(mainActor(InfoButton.class, 0).isVisible());
	}

	@Test
	public void soundButtonTurnsSoundOffAndOnAndSavesIt() throws Exception {
		// The sound button is the first GameBtn, in the bottom-right corner.
		tap(1280 - 10, 10);
		assertFalse(TGlobal.isMusic);
		assertFalse(TGlobal.isEffect);
		assertFalse(music(AssetsName.MUSIC_MAINBGK).isPlaying());
		TPref saved = savedData();
		assertEquals(0, saved.getLong("music"));
		assertEquals(0, saved.getLong("effect"));

		tap(1280 - 10, 10);
		assertTrue(TGlobal.isMusic && TGlobal.isEffect);
		assertTrue(music(AssetsName.MUSIC_MAINBGK).isPlaying());
		saved = savedData();
		assertEquals(1, saved.getLong("music"));
		assertEquals(1, saved.getLong("effect"));
	}

	@Test
	public void aboutOpensContactWindowAndATouchClosesIt() {
		Actor contact = mainActor(ContactUsWin.class, 0);
		assertFalse(contact.isVisible());
		// The about button is 60 px above the sound button, and both are 10 px from the right
		// edge.
		tap(1280 - 10, 70);
		assertTrue(contact.isVisible());
		tap(100, 600);
		assertFalse(contact.isVisible());
	}

	@Test
	public void startButtonGoesToMapAndSwitchesMusic() {
		tap(mainActor(InfoButton.class, 0));
		assertTrue(screen() == game.mapScreen);
		assertFalse(music(AssetsName.MUSIC_MAINBGK).isPlaying());
		assertTrue(music(AssetsName.MUSIC_MAPBGK).isPlaying());
	}

	@Test
	public void theFontHasEveryCharacterOfTheStartButtonTheBuyLabelAndTheTutorial() throws Exception {
		// The start button's label, and the string literals that GiftBag (its buy label) and
		// Teacher (the tutorial's lines) draw.
		String text = (String) GameScreenTest.field(mainActor(InfoButton.class, 0), "strInfo");
		// Group 1 is a literal's text with its escapes left undecoded, so a \n in the source adds
		// a backslash and an n to the checked text.
		Pattern literal = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"");
		for (String type : new String[] { "GiftBag", "Teacher" }) {
			// The path is relative to the working directory, which must be the project root.
			Matcher m = literal.matcher(Files.readString(Path.of("src/main/java/com/fennotix/actors/" + type + ".java")));
			while (m.find()) text += m.group(1);
		}
		for (char c : text.toCharArray()) {
			assertTrue("no glyph for " + c, game.font.getData().getGlyph(c) != null);
		}
	}
}
