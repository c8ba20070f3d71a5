/*
 * Centring uses the actor's current size, so an actor should be sized before it is centred, and
 * isInArea counts points on the edges as inside.
 */
package com.fennotix.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Base of the game's actors: each loads its images in init() and releases what it owns in
 * dispose(). Positions are also set and read by the actor's centre.
 */
public abstract class TActor extends Actor {
	public abstract void init();

	public abstract void dispose();

	public void setCenterPosition(float x, float y) {
		setPosition(x - getWidth() / 2, y - getHeight() / 2);
	}

	public float getCenterX() {
		return getX() + getWidth() / 2;
	}

	public float getCenterY() {
		return getY() + getHeight() / 2;
	}

	/** Whether the point lies inside the actor's bounds. */
	public boolean isInArea(float x, float y) {
		return x >= getX() && x <= getX() + getWidth() && y >= getY() && y <= getY() + getHeight();
	}
}
