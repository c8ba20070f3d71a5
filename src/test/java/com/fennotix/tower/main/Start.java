/*
 * Prints the class of the screen reached and, for every actor on the main stage, its class and its
 * position and size cut to whole pixels, with (hidden) added when the actor is not visible. It
 * asserts nothing.
 */
package com.fennotix.tower.main;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

/**
 * The start: runs the game as Android does, under Robolectric as the host, until the load screen
 * hands over, and prints the screen it reached and what it shows. Run it with the README's start
 * command; it is not part of the test run.
 */
public class Start extends GameTestBase {
	@Test
	public void run() {
		System.out.println("Screen reached: " + screen().getClass().getSimpleName());
		for (Actor actor : game.mScreen.main.getActors()) {
			System.out.println("  shows " + actor.getClass().getSimpleName() + " at (" + (int) actor.getX() + ", "
					+ (int) actor.getY() + ") size " + (int) actor.getWidth() + "x" + (int) actor.getHeight()
					+ (actor.isVisible() ? "" : " (hidden)"));
		}
	}
}
