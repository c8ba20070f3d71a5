/*
 * Shows a loading screen with a white full-screen backdrop, a spinning loading sprite and a
 * progress bar. The bar's width follows game.assetMgr's progress. Each render also advances
 * assetMgr and then heroLoader, and switches to mScreen once both report that they are finished.
 * dispose frees every texture this screen created.
 */
package com.fennotix.screens;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.fennotix.datas.TGlobal;
import com.fennotix.game.TowerGame;
import com.fennotix.utils.Decrypt;

public class LoadScreen implements Screen {
	TowerGame game = null;
	Image bgkImg = null;
	Stage stage = null;
	TextureRegion progressBgk = null;
	TextureRegion progress = null;
	Sprite loading = null;
	float fX = 0.0f;
	float fY = 0.0f;

	public LoadScreen(TowerGame mgame) {
		game = mgame;
		stage = new Stage();
		// Shares the game's camera, so this stage draws in the same coordinates.
		stage.getViewport().setCamera(game.cam);
		
		Pixmap pix = new Pixmap(TGlobal.nScreenWidth, TGlobal.nScreenHeight, Pixmap.Format.RGBA8888);

		pix.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		// Blending is turned off so the fill writes the colour as is.
		pix.setBlending(Pixmap.Blending.None);
		pix.fillRectangle(0, 0, TGlobal.nScreenWidth, TGlobal.nScreenHeight);
		// The texture keeps its own copy of the pixels, so the pixmap can be disposed right away.
		bgkImg = new Image(new Texture(pix));
		pix.dispose();
		stage.addActor(bgkImg);

		// progress bar.
		Texture tex = Decrypt.getTexture("Image/progress_bar.png");
		progress = new TextureRegion(tex);

		// Centres the bar on x = 640 using integer division; a 401-pixel-wide texture gives 640 -
		// 200 = 440. The bar sits two bar heights above the bottom.
		fX = 640 - tex.getWidth() / 2;
		fY = tex.getHeight() * 2;

		tex = Decrypt.getTexture("Image/progress_track.png");
		progressBgk = new TextureRegion(tex);

		// loading.
		tex = Decrypt.getTexture("Image/loading.png");
		tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		loading = new Sprite(tex);
		loading.setSize(tex.getWidth(), tex.getHeight());
		// Centred at (640, 360), so it shares its x centre with the bar.
		loading.setCenter(640.0f, 360.0f);
	}

	@Override
	public void render(float delta) {
		// Read before this frame's update, so the bar shows the progress reached in the previous
		// frame.
		float fProgress = game.assetMgr.getProgress();

		stage.draw();
		// Turns 8 degrees clockwise on each rendered frame, regardless of delta.
		loading.rotate(-8.0f);
		stage.getBatch().begin();
		loading.draw(stage.getBatch());
		// The track is drawn 5.5 units left of and 5 units below the bar's origin, and behind it,
		// so it frames the bar.
		stage.getBatch().draw(progressBgk, fX - 2.0f * 2.75f, fY - 2.5f * 2.0f);

		// The width is scaled rather than cropped, so at progress 0.5 a 400-pixel region is
		// squeezed into 200 pixels.
		stage.getBatch().draw(progress, fX, fY,
				progress.getRegionWidth() * fProgress,
				progress.getRegionHeight());
		stage.getBatch().end();

		// Because && short-circuits, heroLoader only starts updating once assetMgr.update returns
		// true.
		if (game.assetMgr.update() && game.heroLoader.update()) {
			game.setScreen(game.mScreen);
		}

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		((TextureRegionDrawable) bgkImg.getDrawable()).getRegion().getTexture().dispose();
		progress.getTexture().dispose();
		progressBgk.getTexture().dispose();
		loading.getTexture().dispose();
		stage.dispose();
	}

}
