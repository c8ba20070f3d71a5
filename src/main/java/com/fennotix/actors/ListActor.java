/*
 * Shows shop entries as a clipped, scrollable set of item cards and opens a gift bag when one is
 * tapped. setType chooses a two-column vertical grid or a single horizontal row and must run
 * first, because it creates the text arrays. init loads the card background, which addListItem
 * then uses to size each slot. Each addListItem stores a slot position twice: itemXYs is shifted
 * by dragging, while initVecs keeps the start so reset can restore it. The listener moves every
 * slot by a clamped drag delta; a press released near where it began is hit-tested, mapped through
 * showIndex and passed to showGiftBag.
 */
package com.fennotix.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Array;
import com.fennotix.datas.AssetsName;
import com.fennotix.game.TowerGame;
import com.fennotix.ui.TActor;
import com.fennotix.utils.TMath;

public class ListActor extends TActor{
//	common
	TowerGame game = null;
	/**
	 * One background sprite shared by every card; draw moves it to each slot before drawing it.
	 */
	Sprite itemBgk = null;
	/**
	 * Both lists are indexed like itemIcons; itemXYs holds each card's bottom-left corner after
	 * scrolling.
	 */
	Array<Vector2> initVecs = null, itemXYs = null;
	Array<Sprite> itemIcons = null, itemChests = null;
	Sprite rotateBgk = null;
//	v
	float fBgnY = 0.0f, fDelY = 0.0f, fMaxY = 0.0f, fMinY = 0.0f;
//	h
	float fBgnX = 0.0f, fDelX = 0.0f, fMaxX = 0.0f, fMinX = 0.0f;
	
	/**
	 * Read by init, addListItem, the listener and draw, so it must be set before any of them runs.
	 */
	int nType = HORIZONTAL;
//	0-v 1-h
	
	public static final int VERTICAL = 0, HORIZONTAL = 1;
	
	/**
	 * Offset of each icon from its card's corner: 60,60 in the vertical layout, 0,20 in the
	 * horizontal one.
	 */
	int nIntervelX = 0, nIntervelY = 0;
	
	/**
	 * Parallel lists filled by addListInfos, one entry per card; draw loops over counts.size and
	 * indexes itemXYs with it.
	 */
	Array<String> prices = null, infos = null, counts = null;

//	touch
	float fTBgnX = 0.0f, fTBgnY = 0.0f, fTEndX = 0.0f, fTEndY = 0.0f;
	
	public ListActor(TowerGame g){
		game = g;
		itemXYs = new Array<Vector2>();
		itemIcons = new Array<Sprite>();
		initVecs = new Array<Vector2>();
		itemChests = new Array<Sprite>();
		
		addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// The scroll anchor is kept apart from the tap origin below, because touchDragged
				// moves it on every drag event.
				fBgnX = event.getStageX();
				fBgnY = event.getStageY();
//				touch
				fTBgnX = event.getStageX();
				fTBgnY = event.getStageY();						
				game.music.playBtnMusic();				
				return true;
			}
			
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// Scrolling is enabled only with more than three items, the number that fits in view
				// in the horizontal layout.
				if (itemIcons.size > 3){					
					if (nType == VERTICAL){
						// The anchor is reset after each event, so fDelY is only the movement
						// since the last event, not since the press.
						fDelY = event.getStageY() - fBgnY;
						fBgnY = event.getStageY();						
						// The last card is the lowest one; this keeps its bottom edge from rising
						// above the actor's bottom edge.
						if (itemXYs.get(itemXYs.size - 1).y + fDelY > fMinY){
							fDelY = fMinY - itemXYs.get(itemXYs.size - 1).y;
						}
						else if (itemXYs.get(0).y + fDelY < fMaxY){
							fDelY = fMaxY - itemXYs.get(0).y;
						}
						for (int nBgn = 0;nBgn < itemXYs.size;nBgn++){
							itemXYs.get(nBgn).y += fDelY;
						}						
					}
					else{
						fDelX = event.getStageX() - fBgnX;
						fBgnX = event.getStageX();
						// This keeps the last card's right edge from moving left of the actor's
						// right edge (fMaxX); fMinX stops the first card moving right of its
						// start.
						if (itemXYs.get(itemXYs.size - 1).x + itemBgk.getWidth() + fDelX < fMaxX){
							fDelX = -(itemXYs.get(itemXYs.size - 1).x + itemBgk.getWidth() - fMaxX);
						}
						else if (itemXYs.get(0).x + fDelX > fMinX){
							fDelX = fMinX - itemXYs.get(0).x;
						}
						for (int nBgn = 0;nBgn < itemXYs.size;nBgn++){
							itemXYs.get(nBgn).x += fDelX;
						}	
					}
				}			
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				fTEndX = event.getStageX();
				fTEndY = event.getStageY();
				
				// A release within 20 of the press counts as a tap, so a drag that scrolled the
				// list opens nothing.
				if (TMath.distance(fTBgnX, fTBgnY, fTEndX, fTEndY) < 20){
					int nResult = -1;
					float tmpx = event.getStageX();
					float tmpy = event.getStageY();					
					for (int nIndex = 0;nIndex < itemIcons.size;nIndex++){
						Vector2 cur = itemXYs.get(nIndex);
						if (tmpx >= cur.x && tmpx <= cur.x + itemBgk.getWidth()
								&& tmpy >= cur.y && tmpy <= cur.y + itemBgk.getHeight()){
							nResult = nIndex;
							break;
						}
					}
					// If no card contains the point, nResult stays -1, showIndex returns -1 and
					// that value is passed on.
					game.lastInputStage = game.shop;					
					int nIndex = showIndex(nResult);				
					game.pInter.showGiftBag(nIndex, true);
				}
			}
		});
	}
	/**
	 * Maps a card's list position to the index passed to showGiftBag. In the vertical layout it
	 * follows the fixed table below, in the horizontal one positions 0 to 2 map to themselves, and
	 * anything else returns -1.
	 */
	public int showIndex(int nIndex){
		int nResult = -1;
		if (nType == VERTICAL){
			switch (nIndex) {
			case 0:
				nResult = 6;
				break;
			case 1:
				nResult = 1;
				break;
			case 2:
				nResult = 3;
				break;	
			case 3:
				nResult = 7;
				break;
			case 4:
				nResult = 10;
				break;
				
			case 5:
				nResult = 4;
				break;
			case 6:
				nResult = 8;
				break;
			case 7:
				nResult = 11;
				break;
			case 8:
				nResult = 5;
				break;
			case 9:
				nResult = 12;
				break;
			case 10:
				nResult = 13;
				break;
			case 11:
				nResult = 14;
				break;
			case 12:
				nResult = 15;
				break;
			case 13:
				nResult = 16;
				break;
			case 14:
				nResult = 17;
				break;
			case 15:
				nResult = 18;
				break;
			case 16:
				nResult = 19;
				break;	
			default:
				break;
			}		
		}
		else{								
			switch (nIndex) {
				case 0:
					nResult = 0;
					break;
				case 1:
					nResult = 1;
					break;
				case 2:
					nResult = 2;
					break;
				default:
					break;
			}
		}
		
		return nResult;
	}
	
	/**
	 * Replaces all three text lists, dropping any earlier addListInfos entries.
	 */
	public void setType(int type){
		nType = type;
		prices = new Array<String>();
		infos = new Array<String>();
		counts = new Array<String>();
	}
	
	public void addListInfos(String p, String i, String c){
		prices.add(p);
		infos.add(i);
		counts.add(c);
	}
	
	/**
	 * New vectors are copied in, so later scrolling cannot change the stored start positions in
	 * initVecs.
	 */
	public void reset(){
		itemXYs.clear();
		for (int nIndex = 0;nIndex < initVecs.size;nIndex++){
			itemXYs.add(new Vector2(initVecs.get(nIndex).x, initVecs.get(nIndex).y));			
		}
	}
	
	/**
	 * Needs init to have run, since itemBgk gives the slot size; the chest argument is only used
	 * in the horizontal layout.
	 */
	public void addListItem(String icon, String chest){
		if (nType == VERTICAL){
			float itemw = itemBgk.getWidth();
			float itemh = itemBgk.getHeight();
//			col 2
			float intervalH = (getHeight() - 3.0f * itemh) / 4.0f;			
			float tmpx = 0.0f;
			// Even counts go in the left column, odd in the right. With width 900 and card 300 the
			// gap is 100, so x is getX()+100 or getX()+500.
			if (itemXYs.size % 2 == 0){
				tmpx = getX() + (getWidth() - 2.0f * itemw) / 3.0f;
			}
			else{
				tmpx = getX() + (getWidth() - 2.0f * itemw) / 3.0f * 2.0f + itemw;				
			}
			int nRow = itemXYs.size / 2;
			// Row 0 sits at getY()+720-230 = getY()+490 in the example above, and row 1 at
			// getY()+260.
			float tmpy = getY() + getHeight() - ((nRow + 1) * itemh + (nRow + 1) * intervalH);			
			itemXYs.add(new Vector2(tmpx, tmpy));
			initVecs.add(new Vector2(tmpx, tmpy));
//			icon
			Texture texTmp = game.assetMgr.get(icon, Texture.class);
			Sprite tmp = new Sprite(texTmp);
			tmp.setSize(texTmp.getWidth(), texTmp.getHeight());
			itemIcons.add(tmp);					
			// The scroll limits are recomputed on each add: the first card's start and the actor's
			// bottom edge.
			fMaxY = itemXYs.get(0).y;
			fMinY = getY();
		}
		else{
			float itemw = itemBgk.getWidth();
			float itemh = itemBgk.getHeight();
			// Spaces three 243-wide cards over the width; width 1089 gives (1089-729)/4 = 90, so
			// card 0 is at getX()+110 and card 1 at getX()+443.
			float intervalW = (getWidth() - 3.0f * itemw) / 4.0f;							
			int nColumn = itemXYs.size;
			float tmpx = getX() + (nColumn * itemw + (nColumn + 1) * intervalW) + 20.0f;			
			float tmpy = getY() + getHeight() - itemh - 30.0f;				
			itemXYs.add(new Vector2(tmpx, tmpy));
			initVecs.add(new Vector2(tmpx, tmpy));
//			icon
			Texture texTmp = game.assetMgr.get(icon, Texture.class);
			Sprite tmp = new Sprite(texTmp);		
			tmp.setSize(texTmp.getWidth(), texTmp.getHeight());							
			itemIcons.add(tmp);
//			chests
			if (chest != null){
				Texture texTmp1 = game.assetMgr.get(chest, Texture.class);
				Sprite tmp1 = new Sprite(texTmp1);		
				tmp1.setSize(texTmp1.getWidth(), texTmp1.getHeight());							
				itemChests.add(tmp1);
			}
			fMaxX = getWidth() + getX();
			fMinX = itemXYs.get(0).x;
		}
		
	}
	@Override
	public void init() {
		if (nType == VERTICAL){
			Texture tmp = game.assetMgr.get(AssetsName.LIST_ITEM_BGK, Texture.class);
			tmp.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			itemBgk = new Sprite(tmp);
			itemBgk.setSize(tmp.getWidth(), tmp.getHeight());	
			nIntervelX = 60;
			nIntervelY = 60;	
		}
		else{
			Texture tmp = game.assetMgr.get(AssetsName.LIST_ITEM_BGK1, Texture.class);
			tmp.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			itemBgk = new Sprite(tmp);
			// The horizontal card is sized 243 by 426 instead of the texture's own size, and the
			// slot math in addListItem relies on these sizes.
			itemBgk.setSize(243.0f, 426.0f);

			Texture tmp1 = game.assetMgr.get(AssetsName.GIFTBAG_SHINE, Texture.class);
			rotateBgk = new Sprite(tmp1);
			rotateBgk.setSize(tmp1.getWidth(), tmp1.getHeight());
			rotateBgk.setCenter(640.0f, 360.0f);
			
			nIntervelY = 20;
		}
	
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
//		scissor
		Rectangle scissors = new Rectangle();	
		// The clip is the actor's own bounds, so cards scrolled outside them are cut off.
		Rectangle clipBounds = new Rectangle(getX(), getY(), getWidth(), getHeight());	
		ScissorStack.calculateScissors(getStage().getCamera(), batch.getTransformMatrix(),
				clipBounds, scissors);
		// What other actors queued so far is drawn before the clip starts.
		batch.flush();
		ScissorStack.pushScissors(scissors);		
		for (int nIndex = 0;nIndex < itemXYs.size;nIndex++){
			Vector2 curPt = itemXYs.get(nIndex);
			itemBgk.setPosition(curPt.x, curPt.y);
			itemBgk.draw(batch);
			itemIcons.get(nIndex).setPosition(curPt.x + nIntervelX, curPt.y + nIntervelY);
			itemIcons.get(nIndex).draw(batch);		
		}		
		for (int nIndex = 0;nIndex < itemChests.size;nIndex++){
			// The shine turns 0.2 degrees per chest on every frame and is centred where the chest
			// was left last frame, because the chest is moved after the shine is drawn.
			rotateBgk.rotate(-0.2f);
			rotateBgk.setCenter(itemChests.get(nIndex).getX() + itemChests.get(nIndex).getWidth() / 2.0f, 
					itemChests.get(nIndex).getY() + itemChests.get(nIndex).getHeight() / 2.0f);
			rotateBgk.draw(batch);
			
			Vector2 curPt = itemXYs.get(nIndex);
			itemChests.get(nIndex).setPosition(curPt.x + nIntervelX + 10.0f, curPt.y + 200.0f);
			itemChests.get(nIndex).draw(batch);
		}
		// The font is shared with the rest of the game, so its scale is saved here and restored
		// after the text is drawn.
		float last = game.font.getScaleX();
		if (nType == VERTICAL){
			for (int nIndex = 0;nIndex < counts.size;nIndex++){
				Vector2 curPt = itemXYs.get(nIndex);
//				count
				game.font.getData().setScale(last);
				game.font.draw(batch, counts.get(nIndex), curPt.x + 142.0f, curPt.y + itemBgk.getHeight() - 10.0f);	
//				price				
				game.font.getData().setScale(0.75f);					
				game.font.draw(batch, prices.get(nIndex), curPt.x + 320.0f, curPt.y + itemBgk.getHeight() - 10.0f);	
//				text infos
				game.font.getData().setScale(last);
				game.font.getData().setScale(0.5f);
				game.font.draw(batch, infos.get(nIndex), curPt.x + 120.0f, curPt.y + itemBgk.getHeight() - 60.0f);	
			}			
		}
		else{	
			for (int nIndex = 0;nIndex < counts.size;nIndex++){
				Vector2 curPt = itemXYs.get(nIndex);
//				count
				game.font.getData().setScale(last);
				game.font.draw(batch, counts.get(nIndex), curPt.x + 40.0f, curPt.y + itemBgk.getHeight());	
//				price
				game.font.draw(batch, prices.get(nIndex), curPt.x + 330.0f, curPt.y + itemBgk.getHeight() - 20.0f);			
//				text infos
				game.font.getData().setScale(0.5f);
				game.font.draw(batch, infos.get(nIndex), curPt.x + 20.0f, curPt.y + itemBgk.getHeight() - 300.0f);
			}
		}
		
		game.font.getData().setScale(last);
//		scissor
		batch.flush();
		ScissorStack.popScissors();
	}

	@Override
	public void dispose() {
	}

}
