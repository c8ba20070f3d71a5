/*
 * Draws one level marker on the map: the open or closed texture, a pulsing pair of flattened rings
 * when it is the current level, and up to three stars. The star count comes from
 * TGlobal.PerLevelsStar at the index given by the actor's name, so the name must be set to a
 * numeric string before drawing. init must run before draw, because it loads the textures and
 * sizes the actor from the open texture.
 */
package com.fennotix.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.fennotix.datas.AssetsName;
import com.fennotix.datas.TGlobal;
import com.fennotix.game.TowerGame;
import com.fennotix.ui.TActor;

public class MapLevel extends TActor{
	TowerGame game = null;	
	Texture texOpen = null, texClose = null;
	Sprite sprCircle = null, sprLine = null, stars = null;
	/**
	 * Horizontal scale and alpha, in thousandths, of the two rings; both rings share sprCircle.
	 */
	float[] fScaleXs = {0.4f, 0.6f};
	int[] nAlphas = {1000, 1000};
	public boolean bOpen = false, bCurLevel = false;
	
	public MapLevel(TowerGame g){
		game = g;
	}
	
	@Override
	public void init() {
		texOpen = game.assetMgr.get(AssetsName.MAP_OPEN, Texture.class);
		texClose = game.assetMgr.get(AssetsName.MAP_CLOSE, Texture.class);
		setSize(texOpen.getWidth(), texOpen.getHeight());
//		effect circle
		Texture tmp = game.assetMgr.get(AssetsName.EFFECT_CIRCLE, Texture.class);
		sprCircle = new Sprite(tmp);
		sprCircle.setSize(tmp.getWidth(), tmp.getHeight());
		// The y scale is half the x scale, which flattens the ring into an ellipse.
		sprCircle.setScale(fScaleXs[0], fScaleXs[0] / 2.0f);	
//		stars
		Texture tmp1 = game.assetMgr.get(AssetsName.WIN_STAR, Texture.class);
		stars = new Sprite(tmp1);
		stars.setSize(tmp1.getHeight(), tmp1.getHeight());
		stars.setScale(0.5f);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
//		level
		if (bOpen){
			batch.draw(texOpen, getX(), getY());
		}
		else{
			batch.draw(texClose, getX(), getY());
		}
		
		if (bCurLevel){
//			circle line
			if (fScaleXs[0] <= 1.2f){
				fScaleXs[0] += 0.02f;
				nAlphas[0] = nAlphas[0] > 0 ? nAlphas[0] - 15 : 0;
				sprCircle.setAlpha(nAlphas[0] / 1000.0f);
				sprCircle.setScale(fScaleXs[0], fScaleXs[0] / 2.0f);
				sprCircle.setCenter(getCenterX(), getY() + sprCircle.getHeight() / 8.0f);
				sprCircle.draw(batch);
			}
			// Ring 1 starts only once ring 0 reaches 1.0 and fades faster, by 25 a frame. When it
			// passes 1.2, both rings reset and the pulse starts again.
			if (fScaleXs[0] >= 1.0f){
				if (fScaleXs[1] <= 1.2f){
					fScaleXs[1] += 0.02f;
					nAlphas[1] = nAlphas[1] > 0 ? nAlphas[1] - 25 : 0;
					sprCircle.setAlpha(nAlphas[1] / 1000.0f);
					sprCircle.setScale(fScaleXs[1],fScaleXs[1] / 2.0f);
					sprCircle.setCenter(getCenterX(), getY() + sprCircle.getHeight() / 8.0f);
					sprCircle.draw(batch);
				}
				else{
					fScaleXs[0] = 0.4f;
					nAlphas[0] = 1000;
					fScaleXs[1] = 0.6f;
					nAlphas[1] = 1000;
				}
			}
		}
		
//		star
		drawStars(batch);
	}
	private void drawStars(Batch batch){
		// Zero stars draws nothing; the side stars are placed lower than the centre star.
		if (TGlobal.PerLevelsStar[Integer.parseInt(getName())] != 0){
			switch (TGlobal.PerLevelsStar[Integer.parseInt(getName())]) {
			case 1:
				stars.setCenter(getCenterX(), getY() - stars.getHeight() * 0.2f / 3.0f);
				stars.draw(batch);
				break;
			case 2:
				stars.setCenter(getCenterX() - stars.getWidth() * 0.2f, getY() - stars.getHeight() * 0.5f / 3.0f);
				stars.draw(batch);
				stars.setCenter(getCenterX(), getY() - stars.getHeight() * 0.2f / 3.0f);
				stars.draw(batch);
				break;
			case 3:
				stars.setCenter(getCenterX() - stars.getWidth() * 0.2f, getY() - stars.getHeight() * 0.5f / 3.0f);
				stars.draw(batch);
				stars.setCenter(getCenterX(), getY() - stars.getHeight() * 0.2f / 3.0f);
				stars.draw(batch);
				stars.setCenter(getCenterX() + stars.getWidth() * 0.2f, getY() - stars.getHeight() * 0.5f / 3.0f);
				stars.draw(batch);
					break;
			default:
				break;
			}
		}
	}
	@Override
	public void dispose() {
	}
}
