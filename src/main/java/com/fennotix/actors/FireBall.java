/*
 * Plays a repeating particle effect at the actor's center. The constructor starts a thread that
 * sets the effect file handle, and init waits for that thread before building a template effect
 * and a pool of copies. draw adds a pooled copy every three seconds, draws each live copy and
 * drops the finished ones. init must run before draw, because draw uses the pool and the list that
 * init creates.
 */
package com.fennotix.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.utils.TimeUtils;
import com.fennotix.game.TowerGame;
import com.fennotix.ui.TActor;

import java.util.ArrayList;

public class FireBall extends TActor{
	TowerGame game = null;
	private ParticleEffect particle = null;
	private ParticleEffect tem = null;
	private ParticleEffectPool particlePool = null;
	private ArrayList<ParticleEffect> particlelist = null;
	FileHandle fileHandle = null;
	long lastTime = 0;
	Thread load = null;
	public FireBall(TowerGame g){
		game = g;
		load = new Thread(new LoadFile());
		load.start();
	}
	
	/**
	 * Runs on the thread started by the constructor and only sets fileHandle; init waits for it
	 * before reading fileHandle.
	 */
	private class LoadFile implements Runnable {
		@Override
		public void run() {
			FireBall.this.fileHandle = Gdx.files.internal("fire");//无后缀名
		}
	}
	
	@Override
	public void init() { 
		try {
			// Blocks until LoadFile has assigned fileHandle, so the load below reads the handle
			// that thread set.
			load.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		particle = new ParticleEffect();
		// The second argument is the directory that the effect's image files are resolved against,
		// here the internal root.
		particle.load(fileHandle, Gdx.files.internal(""));
		particlePool = new ParticleEffectPool(particle, 5, 10);
		particlelist = new ArrayList<ParticleEffect>();
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		long cur = TimeUtils.millis();
		// lastTime starts at 0, so the first draw spawns an effect at once; after that, a new one
		// is added each time more than 3000 ms have passed.
		if (cur - lastTime > 3000){
			lastTime = cur;
			tem = particlePool.obtain();
			tem.setPosition(getCenterX(), getCenterY());
			particlelist.add(tem);
		}
		for (int i = 0; i < particlelist.size(); i++) {
			particlelist.get(i).setPosition(getCenterX(), getCenterY());
			particlelist.get(i).draw(batch, Gdx.graphics.getDeltaTime());
		}
		ParticleEffect tempParticle;
		for (int j = 0; j < particlelist.size(); j++) {
			tempParticle = particlelist.get(j);
			if (tempParticle.isComplete()) {
				particlelist.remove(j);
			}
		}
	}

	@Override
	public void dispose() {
		if (particle != null){
			particle.dispose();
			particle = null;
		}
		if (tem != null){
			tem.dispose();
			tem = null;
			if (particlePool != null){
				particlePool.clear();
				particlePool = null;
			}
		}
		if (particlelist != null){
			particlelist.clear();
		}
	}
}
