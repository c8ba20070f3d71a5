/*
 * Shows a 4×5 grid of skill icons over a background, and shows the selected icon's texture, the
 * total star count and that skill's description string. `init` loads every texture from
 * `game.assetMgr` and places each sprite from `xIcon`/`yIcon`, so it must run before `draw` or any
 * touch, because `icons` holds nulls until then. On touch release the listener first tests a fixed
 * stage rectangle that opens the gift bag. Otherwise it hit-tests the icons and updates
 * `nSelectR`/`nSelectC`, `cur` and `strCurInfo`, which `draw` then renders. `draw` puts a lock
 * image over each icon whose `TGlobal.skillsSwitch` entry is false.
 */
package com.fennotix.actors;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fennotix.datas.AssetsName;
import com.fennotix.datas.TGlobal;
import com.fennotix.game.TowerGame;
import com.fennotix.ui.TActor;

public class SkillList extends TActor {

	TowerGame game = null;
	
	/**
	 * Stored row-major, with flat index row*nColumnCount+column; that index picks the x position,
	 * the description, the `skillsSwitch` flag and (plus one) the icon file number.
	 */
	Sprite[][] icons = null;
	int nRowCount = 4;
	int nColumnCount = 5;
	Image bgkImg = null;

	/**
	 * Stays -1 until a touch lands inside an icon.
	 */
	public int nSelectR = -1;
	public int nSelectC = -1;
	
	/**
	 * Texture of the selected icon, drawn at (836, 416); init points it at the first icon.
	 */
	public Texture cur = null;

	public SkillList(TowerGame game) {
		this.icons = new Sprite[nRowCount][nColumnCount];
		this.game = game;

		this.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Returning true claims the touch, so this listener also gets the matching
				// touchUp.
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				float tmpx = event.getStageX();
				float tmpy = event.getStageY();
				// gift bag button area
				if(tmpx > 797 && tmpx < 1027 && tmpy > 510 && tmpy < 565){
					
					// Records the shop as the last input stage before showing the gift bag; the
					// return skips the icon hit test.
					SkillList.this.game.lastInputStage = SkillList.this.game.shop;
					SkillList.this.game.pInter.showGiftBag(2, true);
					
					return;
				}
				
				boolean bResult = false;
				for (int nRow = 0; nRow < icons.length; nRow++) {
					for (int nColumn = 0; nColumn < icons[nRow].length; nColumn++) {
						// Uses strict bounds, so a touch exactly on an icon's edge selects nothing
						// and the previous selection stays.
						if(tmpx > icons[nRow][nColumn].getX() && tmpx < (icons[nRow][nColumn].getX()+icons[nRow][nColumn].getWidth())
								&& tmpy > icons[nRow][nColumn].getY() && tmpy < (icons[nRow][nColumn].getY()+icons[nRow][nColumn].getHeight())){
							bResult = true;
							nSelectR = nRow;
							nSelectC = nColumn;
							cur = icons[nRow][nColumn].getTexture();
							
							// Example: row 2, column 3 gives 2*5+3 = 13, the fourteenth
							// description.
							strCurInfo = strInfo[nRow*nColumnCount+nColumn];
							
							break;
						}
						
					}
					// The inner break leaves only the column loop; this one stops the row loop as
					// well.
					if(bResult)
						break;
				}
			}
		});
	}

	/**
	 * Holds one x per icon in flat order (five per row); `yIcon` holds one y per row.
	 */
	float[] xIcon = new float[] { 259f, 361f, 463f, 565f, 667f, 259f, 361f,
			463f, 565f, 667f, 259f, 361f, 463f, 565f, 667f, 259f, 362f, 463f,
			565f, 667 };

	float[] yIcon = new float[] { 173f, 274f, 375f, 475f };

	Texture lock = null;
	
	String[] strInfo = {
			  "高速攻击",
			  "高速群攻",
			  "冰冻",
			  "凤凰火雨",
			  "剑圣风暴",
			  "暴击",
			  "灼烧",
			  "偷金",
			  "凤凰火雨+1",
			  "剑圣风暴+1",
			  "缩短攻击间隔，\n增加暴击加成",
			  "攻击加速，增\n加附加伤害时间",
			  "减速时间加长，\n增加偷钱的概率",
			  "凤凰火雨+2",
			  "剑圣风暴+2",
			  "加快炮弹速度，\n增加暴击率",
			  "增加攻击范围，\n增加附加伤害",
			  "增加冰冻概率，\n增加金额",
			  "凤凰火雨+3",
			  "剑圣风暴+3"
			  };
	
	String strCurInfo = "";
	
	@Override
	public void init() {
		// Uses an 850×850 actor area centred at (640, 360).
		setSize(850, 850);
		setCenterPosition(640, 360);

		Texture tex = game.assetMgr.get(AssetsName.SKILL_BGK, Texture.class);
		bgkImg = new Image(tex);
		bgkImg.setSize(tex.getWidth(), tex.getHeight());
		bgkImg.setPosition(640, 406, Align.center);

		lock = game.assetMgr.get(AssetsName.HEROLIST_LOCK, Texture.class);
		
		for (int nRow = 0; nRow < icons.length; nRow++) {
			for (int nColumn = 0; nColumn < icons[nRow].length; nColumn++) {
				// Example: row 1, column 2 loads SKILL_ICON + "8.png" (1*5+2+1); the texture must
				// already be loaded in the asset manager.
				Texture tmp = game.assetMgr.get(AssetsName.SKILL_ICON
						+ (nRow * nColumnCount + nColumn + 1) + ".png", Texture.class);
				icons[nRow][nColumn] = new Sprite(tmp);
				icons[nRow][nColumn].setSize(tmp.getWidth(), tmp.getHeight());
				icons[nRow][nColumn].setPosition(xIcon[nRow * nColumnCount + nColumn],
						yIcon[nRow]);

			}
		}
		cur = icons[0][0].getTexture();
		
		
		Pixmap pix = new Pixmap(230, 55, Pixmap.Format.RGBA8888);
		pix.setBlending(Pixmap.Blending.None);
		pix.setColor(0, 0, 0, 0.8f);
		pix.fillRectangle(0, 0, 230, 55);
		pix.dispose();
		
		strCurInfo = strInfo[0];
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		bgkImg.draw(batch, parentAlpha);
		
		for (int nRow = 0; nRow < icons.length; nRow++) {
			for (int nColumn = 0; nColumn < icons[nRow].length; nColumn++) {
				icons[nRow][nColumn].draw(batch);
			}
		}
		// Locks are drawn after all icons so they sit on top, offset 17 px left of and below the
		// icon's corner.
		for (int nRow = 0; nRow < icons.length; nRow++) {
			for (int nColumn = 0; nColumn < icons[nRow].length; nColumn++) {
				if(!TGlobal.skillsSwitch[nRow*nColumnCount+nColumn])
				batch.draw(lock, xIcon[nRow * nColumnCount + nColumn] - 17,
						yIcon[nRow] - 17);
			}
		}
		
		
		batch.draw(cur, 836, 416);
		game.font.draw(batch, "" + TGlobal.nCurTotalStar, 870, 555);
		// `game.font` is shared, so its scale is saved and put back after drawing the description
		// at 0.8.
		float last = game.font.getScaleX();
		game.font.getData().setScale(0.8f);
		game.font.draw(batch, ""+strCurInfo, 810, 390);
		game.font.getData().setScale(last);
	}

	@Override
	public void dispose() {

	}

}
