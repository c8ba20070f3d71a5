/*
 * Shows a full-screen panel of two images centered on 640,360, with four TGlobal strings written
 * on top at fixed positions in the shared font, scaled down. init loads and places the images and
 * must run before draw.
 */
package com.fennotix.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.fennotix.datas.AssetsName;
import com.fennotix.datas.TGlobal;
import com.fennotix.game.TowerGame;
import com.fennotix.ui.TActor;

public class ContactUsWin extends TActor
{
    TowerGame game = null;

    Image bgkImg = null;
    Image bgkImgUp = null;
    //文字位置
    float fFontX = 0.0f, fFontY = 0.0f;
    
    public ContactUsWin(TowerGame g)
    {
        game = g;
    }

    @Override
    public void init()
    {
    	//本类资源
        Texture tex = game.assetMgr.get(AssetsName.CONTACTUS, Texture.class);
        // Linear filtering smooths each texture when it is drawn at a size other than its own.
        tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        bgkImg = new Image(tex);
        bgkImg.setPosition(640.0f, 360.0f, Align.center);
        
        setSize(TGlobal.nScreenWidth, TGlobal.nScreenHeight);
        setCenterPosition(640.0f, 360.0f);
      //本类资源
        Texture tex1 = game.assetMgr.get(AssetsName.CONTACTUSUP, Texture.class);
        tex1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        bgkImgUp = new Image(tex1);
        bgkImgUp.setPosition(640.0f, 360.0f, Align.center);
        
        // fFontX sits 20 units right of the lower image's left edge, and fFontY sits one cap
        // height below its top edge. draw places its text at fixed coordinates instead.
        fFontX = bgkImg.getX() + 20;
        //文字起始Y坐标
        fFontY = bgkImg.getY() + bgkImg.getHeight() - game.font.getCapHeight();
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        bgkImg.draw(batch, 1.0f);
        bgkImgUp.draw(batch, 1.0f);
        
        // The font belongs to game and is shared, so its x scale is saved here and restored after
        // the text is drawn.
        float last=game.font.getScaleX();
        game.font.getData().setScale(0.85f);
        game.font.draw(batch, TGlobal.strCompany, 480, 610);
        game.font.draw(batch, TGlobal.strQQ1, 440, 320);
        game.font.draw(batch, TGlobal.strQQ2, 440, 270);
        game.font.draw(batch, TGlobal.strPhone, 440, 220);
        game.font.getData().setScale(last);
    }

    @Override
    public void dispose()
    {

    }

}
