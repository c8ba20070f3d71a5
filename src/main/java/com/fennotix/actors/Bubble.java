/*
 * Draws a rising bubble effect on the actor: three copies of one bubble sprite start at the
 * actor's center, drift upward while fading, and respawn at the center once fully faded. init must
 * run before draw because it creates the sprite, and setCenterPosition reseeds all three bubbles
 * at the new center.
 */
package com.fennotix.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.fennotix.datas.AssetsName;
import com.fennotix.game.TowerGame;
import com.fennotix.ui.TActor;

public class Bubble extends TActor
{
    TowerGame game = null;
    Sprite bubble = null;
    
    float[] fx = null, fy = null;
    int[] nAlpha = null;
    int nCounts = 3;

    public Bubble(TowerGame g)
    {
        game = g;
        fx = new float[nCounts];
        fy = new float[nCounts];
        nAlpha = new int[nCounts];
    }

    public void initDatas()
    {
        fx[0] = this.getCenterX();
        fy[0] = this.getCenterY();

        fx[1] = this.getCenterX();
        fy[1] = this.getCenterY();
        
        fx[2] = this.getCenterX();
        fy[2] = this.getCenterY();

        // Alphas are in thousandths. Starting at 600, 800 and 1000 and losing 8 per draw, the
        // bubbles fade out after 75, 100 and 125 draws, so they respawn at different times.
        nAlpha[0] = 600;
        nAlpha[1] = 800;
        nAlpha[2] = 1000;
    }

    @Override
    public void setCenterPosition(float x, float y)
    {
        super.setCenterPosition(x, y);
        initDatas();
    }

    @Override
    public void init()
    {
        Texture tex = game.assetMgr.get(AssetsName.UI_BUBBLE, Texture.class);
        bubble = new Sprite(tex);
        bubble.setSize(tex.getWidth(), tex.getHeight());
        setSize(tex.getWidth(), tex.getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        for (int nIndex = 0; nIndex < nAlpha.length; ++nIndex)
        {
            nAlpha[nIndex] = nAlpha[nIndex] > 0 ? nAlpha[nIndex] - 8 : 0;

            bubble.setAlpha(nAlpha[nIndex] / 1000.0f);
            // The += runs before setCenter reads the value, so each bubble rises 2 units per draw,
            // about 150 units over a 600-alpha life.
            bubble.setCenter(fx[nIndex], fy[nIndex] += 2);

            bubble.draw(batch);

            if (nAlpha[nIndex] <= 0)
            {
                nAlpha[nIndex] = 600;
                fx[nIndex] = this.getCenterX();
                fy[nIndex] = this.getCenterY();
            }
        }
    }

    @Override
    public void dispose()
    {
        
    }

}
