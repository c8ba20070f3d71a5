package com.fennotix.tower.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends GameTestBase {
	@Test
	public void startReachesMainScreen() {
		assertTrue(screen() == game.mScreen);
		assertEquals(1f, game.assetMgr.getProgress(), 0f);
		assertTrue(game.mScreen.main.getActors().size > 0);
	}
}
