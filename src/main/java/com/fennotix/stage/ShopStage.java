/*
 * Shop overlay with three modes chosen by show(): a gift-pack page and a supplies page switched by
 * two tab buttons, a skill page with reset and learn buttons, and a hero page with two purchase
 * buttons. The constructor makes a translucent full-screen shadow and then runs init, which adds
 * every actor, most of them hidden. Skill state lives in the shared TGlobal fields and is saved
 * key by key through game.writeDatas. Purchases go through game.pInter. The close button hands
 * input back to the map stage or to the game screen's finish or pause stage.
 */
package com.fennotix.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fennotix.actors.HeroList;
import com.fennotix.actors.ListActor;
import com.fennotix.actors.SkillList;
import com.fennotix.datas.AssetsName;
import com.fennotix.datas.TGlobal;
import com.fennotix.game.TowerGame;
import com.fennotix.gameui.GameBtn;
import com.fennotix.gameui.InfoButton;
import com.fennotix.thread.DataOpt;
import com.fennotix.ui.TStage;

public class ShopStage extends TStage 
{
	
	/**
	 * 背景、选择参数、列表
	 */
	Sprite bgkImg	= null;
	GameBtn props=null;
	GameBtn skills = null;
	GameBtn close=null;
	
	/**
	 * Horizontal list of the three gift packs, shown by the gift-pack tab and by show(0).
	 */
	public ListActor listH=null;
	Sprite bgkShadow = null;		//灰色的背景显示
	
	public ListActor listV=null;	//纵向列表
	
	public SkillList skillList=null;		//技能列表
	
	public HeroList heroList = null;		//英雄列表
	
	GameBtn reset = null;	//技能重置
	InfoButton learn = null;
	InfoButton buy6 = null, buy1 = null; //购买
	
	int nRowCount = 4;
	/**
	 * Row width of the skill grid: the cell at row R, column C is TGlobal.skillsSwitch[C + R*5],
	 * so row 2, column 3 is index 13.
	 */
	int nColumnCount = 5;

	public ShopStage(TowerGame game) 
	{
		super(game);
		
		Pixmap pixmap = new Pixmap(TGlobal.nScreenWidth, TGlobal.nScreenHeight, Pixmap.Format.RGBA8888);
		pixmap.setColor(0F, 0F, 0F, 0.3f);
		// Blending None stores the alpha as given instead of blending it.
		pixmap.setBlending(Pixmap.Blending.None);
		pixmap.fillRectangle(0, 0, TGlobal.nScreenWidth, TGlobal.nScreenHeight);
		bgkShadow = new Sprite(new Texture(pixmap));
		pixmap.dispose();
		
		// init runs after the shadow is built, so every actor exists once construction returns;
		// calling init a second time would add a second set of actors to the stage.
		init();
	}
	
	/**
	 * 初始化
	 */
	public void init()
	{
		Texture tex = game.assetMgr.get(AssetsName.SHOP_BGK, Texture.class);
		bgkImg = new Sprite(tex);
		bgkImg.setSize(tex.getWidth(), tex.getHeight());
		// The background is centred at (640, 360); both lists, the two tabs and the close button
		// are placed from its corner and size, so they move with it.
		bgkImg.setCenter(640f, 360f);
		
		//礼包列表
		listH = new ListActor(game);
		listH.setType(ListActor.HORIZONTAL);
		listH.setSize(840f, 460f);
		// The gift list starts at the background's lower-left corner.
		listH.setPosition(bgkImg.getX(),bgkImg.getY());
		listH.init();
		
		// Gift-pack page: pay-point entries 0 to 2 give the titles and 39 to 41 the descriptions
		// of three packs, each shown with an icon and a chest image.
		String []title = new String[]{game.pInter.getPayPointInfo(0),
										game.pInter.getPayPointInfo(1),
										game.pInter.getPayPointInfo(2)};
		
		String []desc = new String[]{game.pInter.getPayPointInfo(39),
										game.pInter.getPayPointInfo(40),
										game.pInter.getPayPointInfo(41)};
		
		String []title1 = new String[]{AssetsName.LIST_ITEM_ICON1,
										AssetsName.LIST_ITEM_ICON2,
										AssetsName.LIST_ITEM_ICON3};
		
		String []title2 = new String[]{AssetsName.LIST_ITEM_CHEST1,
										AssetsName.LIST_ITEM_CHEST2,
										AssetsName.LIST_ITEM_CHEST3};
		
		for(int nIndex=0; nIndex<3; nIndex++){
			listH.addListInfos("", desc[nIndex], title[nIndex]);
			listH.addListItem(title1[nIndex], title2[nIndex]);
		}
		listH.setVisible(false);
		addActor(listH);
		
		//增加物资购买
		listV=new ListActor(game);
		listV.setType(ListActor.VERTICAL);
		listV.setSize(860f, 400f);
		listV.setPosition(bgkImg.getX()+10f, bgkImg.getY()+50f);
		listV.init();
		
		String t1 = game.pInter.getPayPointInfo(8);
		String t2 = game.pInter.getPayPointInfo(9);
		String t3 = game.pInter.getPayPointInfo(10);
		String t4 = game.pInter.getPayPointInfo(11);
		String t5 = game.pInter.getPayPointInfo(12);
		String t6 = game.pInter.getPayPointInfo(13);
		String t7 = game.pInter.getPayPointInfo(14);
		String t8 = game.pInter.getPayPointInfo(15);
		String t9 = game.pInter.getPayPointInfo(16);
		String t10 = game.pInter.getPayPointInfo(17);
		String t11 = game.pInter.getPayPointInfo(18);
		
		// Seventeen supplies rows share the eleven price texts from entries 8 to 18, so several
		// rows show the same string; rows 0, 1 and 2 all show entry 8.
		String []price = new String[]{t1, t1, t1, t5, t2, t5,
				t8, t3, t8, t4, t5, 
				t6, t7, t8, t9, t10, t11};
		
		String p1 = game.pInter.getPayPointInfo(21);
		String p2 = game.pInter.getPayPointInfo(20);
		String p3 = game.pInter.getPayPointInfo(22);
		String p4 = game.pInter.getPayPointInfo(25);
		String p5 = game.pInter.getPayPointInfo(29);
		String p6 = game.pInter.getPayPointInfo(23);
		String p7 = game.pInter.getPayPointInfo(26);
		String p8 = game.pInter.getPayPointInfo(30);
		String p9 = game.pInter.getPayPointInfo(24);
		String p10 = game.pInter.getPayPointInfo(31);
		String p11 = game.pInter.getPayPointInfo(32);
		String p12 = game.pInter.getPayPointInfo(33);
		String p13 = game.pInter.getPayPointInfo(34);
		String p14 = game.pInter.getPayPointInfo(35);
		String p15 = game.pInter.getPayPointInfo(36);
		String p16 = game.pInter.getPayPointInfo(37);
		String p17 = game.pInter.getPayPointInfo(38);
		
		// Row descriptions come from entries 20 to 38 in a fixed, non-sequential order, and desc2
		// below from 40 to 58; index i of price, desc1, desc2 and title12 all describe the same
		// row.
		String []desc1 = new String[]{p1, p2, p3, p4, p5, p6,
				p7, p8, p9, p10, p11, 
				p12, p13, p14, p15, p16, p17};
		
		String l1 = game.pInter.getPayPointInfo(41);
		String l2 = game.pInter.getPayPointInfo(40);
		String l3 = game.pInter.getPayPointInfo(42);
		String l4 = game.pInter.getPayPointInfo(45);
		String l5 = game.pInter.getPayPointInfo(49);
		String l6 = game.pInter.getPayPointInfo(43);
		String l7 = game.pInter.getPayPointInfo(46);
		String l8 = game.pInter.getPayPointInfo(50);
		String l9 = game.pInter.getPayPointInfo(44);
		String l10 = game.pInter.getPayPointInfo(51);
		String l11 = game.pInter.getPayPointInfo(52);
		String l12 = game.pInter.getPayPointInfo(53);
		String l13 = game.pInter.getPayPointInfo(54);
		String l14 = game.pInter.getPayPointInfo(55);
		String l15 = game.pInter.getPayPointInfo(56);
		String l16 = game.pInter.getPayPointInfo(57);
		String l17 = game.pInter.getPayPointInfo(58);
		
		String []desc2 = new String[]{l1, l2, l3, 
				l4, l5, l6, 
				l7, l8, l9, 
				l10, l11, l12, 
				l13, l14, l15,
				l16, l17};
		
		
		String []title12 = new String[]{AssetsName.LIST_ITEM_STAR, AssetsName.LIST_ITEM_DIAMOND,
				AssetsName.LIST_ITEM_HEART, AssetsName.LIST_ITEM_STAR,
				AssetsName.LIST_ITEM_DIAMOND, AssetsName.LIST_ITEM_HEART,
				AssetsName.LIST_ITEM_STAR, AssetsName.LIST_ITEM_DIAMOND,
				AssetsName.LIST_ITEM_HEART, AssetsName.LIST_ITEM_DIAMOND,
				AssetsName.LIST_ITEM_DIAMOND, AssetsName.LIST_ITEM_DIAMOND,
				AssetsName.LIST_ITEM_DIAMOND, AssetsName.LIST_ITEM_DIAMOND,
				AssetsName.LIST_ITEM_DIAMOND, AssetsName.LIST_ITEM_DIAMOND,
				AssetsName.LIST_ITEM_DIAMOND};
		
		// The bound 17 must match the length of all four arrays, or the indexing throws.
		for(int nIndex=0; nIndex<17; nIndex++){
			listV.addListItem(title12[nIndex], null);
			listV.addListInfos(price[nIndex], desc1[nIndex], desc2[nIndex]);
		}
		
		listV.setVisible(false);
		this.addActor(listV);
		
		//技能表组
		skillList = new SkillList(game);
		skillList.init();

		
		skillList.setVisible(false);
		this.addActor(skillList);
		
		//初始化重置按钮
		reset = new GameBtn(game,
				AssetsName.BTN_UP,
				AssetsName.BTN_DOWN, "重置");
		reset.setFontXY(885f, 285f);
		
		reset.init();
		reset.setCenterPosition(913f, 267f);
		
		// touchDown returns true so the same listener receives touchUp, where the reset is done.
		reset.addListener(new ClickListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				GameBtn btn = (GameBtn)event.getListenerActor();
				
				btn.bClickDown = true;
				
				reset.playMusic();
				
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				GameBtn btn = (GameBtn)event.getListenerActor();
				
				btn.bClickDown = false;
				
				// DataOpt.bIsAdding stays true while stars, skill switches and damages are
				// rewritten, and is set back to false only after the last write.
				DataOpt.bIsAdding = true;
				
				int nResult = 0;
				// Each learned cell is cleared, saved under "skill" plus its index, and refunds 3
				// stars; four learned skills give back 12.
				for(int nIndex=0; nIndex<TGlobal.skillsSwitch.length; nIndex++){
					if(TGlobal.skillsSwitch[nIndex]){
						TGlobal.skillsSwitch[nIndex] = false;
						game.writeDatas("skill"+nIndex);
						nResult+=3;
					}
				}
				
				// Damages go back to 4 and 100, the values the learn button then raises by 1 and
				// 40 per damage cell.
				TGlobal.nSkillIHurt=4;
				game.writeDatas("skillhurt1");
				TGlobal.nSkillIIHurt=100;
				game.writeDatas("skillhurt2");
				// The selection returns to row 0, column 0, so a learn tap right after a reset
				// targets the first cell.
				skillList.nSelectR=0;
				skillList.nSelectC=0;
				
				TGlobal.nCurTotalStar+=nResult;
				// The star total shown on the map screen is refreshed before it is saved.
				game.mapScreen.stars.setBtnText(TGlobal.nCurTotalStar+"");
				
				game.writeDatas("star");
				DataOpt.bIsAdding = false;
			}
			
		});
		
		reset.setVisible(false);
		this.addActor(reset);
		
		learn = new InfoButton(game,
				AssetsName.BTN_UP,
				AssetsName.BTN_DOWN, null);
		learn.setBtnText("研习");
		learn.setFontXY(885f, 215f);
		
		learn.init();
		learn.setCenterPosition(913f, 192f);
		learn.setEftXY(learn.getX(), learn.getY());
		
		learn.addListener(new ClickListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				learn.bDown=true;
				game.music.playBtnMusic();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				learn.bDown=false;
				
				// A negative row or column means no cell is selected, and nothing is spent or
				// changed.
				if(skillList.nSelectR<=-1||skillList.nSelectC<=-1){
					return;
				}
				
				// Each learned cell costs 3 stars; with fewer, the tap is ignored.
				if(TGlobal.nCurTotalStar<3){
					return;
				}
				
				DataOpt.bIsAdding = true;
				// bLearned holds the state before this tap, so a tap on a cell that is already
				// learned costs nothing and adds no damage.
				boolean bLearned = TGlobal.skillsSwitch[skillList.nSelectC+(skillList.nSelectR)*nColumnCount];
				// Cells below the first row need the cell directly above them learned first: row
				// 2, column 1 (index 11) requires index 6.
				if(skillList.nSelectR!=0){
					
					if(TGlobal.skillsSwitch[(skillList.nSelectC+(skillList.nSelectR-1)*nColumnCount)]
						&&!TGlobal.skillsSwitch[(skillList.nSelectC+(skillList.nSelectR)*nColumnCount)]){
						
						TGlobal.nCurTotalStar-=3;
						game.mapScreen.stars.setBtnText(TGlobal.nCurTotalStar+"");
						game.writeDatas("star");
						
						TGlobal.skillsSwitch[(skillList.nSelectC+(skillList.nSelectR)*nColumnCount)] = true;
						game.writeDatas("skill"+(skillList.nSelectC+(skillList.nSelectR)*nColumnCount));
						
					}
				}
				else{
					if(!TGlobal.skillsSwitch[(skillList.nSelectC+(skillList.nSelectR)*nColumnCount)]){
						
						TGlobal.nCurTotalStar-=3;
						game.mapScreen.stars.setBtnText(TGlobal.nCurTotalStar+"");
						game.writeDatas("star");
						
						TGlobal.skillsSwitch[(skillList.nSelectC+(skillList.nSelectR)*nColumnCount)] = true;
						game.writeDatas("skill"+(skillList.nSelectC+(skillList.nSelectR)*nColumnCount));
					}
				}
				
				int nResult = skillList.nSelectC+(skillList.nSelectR)*nColumnCount;			//第4列提升技能一伤害，第5列提升技能二伤害
				// Only a skill learned by this tap raises damage.
				if(bLearned || !TGlobal.skillsSwitch[nResult]) nResult = -1;
				// Learning index 8, row 1 column 3, moves nSkillIHurt from 4 to 5; learning index
				// 9 adds 40 to nSkillIIHurt.
				if(nResult==3||nResult==8||nResult==13||nResult==18){
					TGlobal.nSkillIHurt+=1;
					game.writeDatas("skillhurt1");
				}
				else if(nResult==4||nResult==9||nResult==14||nResult==19)
				{
					TGlobal.nSkillIIHurt+=40;
					game.writeDatas("skillhurt2");
				}
				
				DataOpt.bIsAdding = false;
				
			}
			
		});
		
		learn.addEffect(0.02f, AssetsName.EFFECT_S, 38);
		
		learn.setVisible(false);
		this.addActor(learn);
		
		
		props = new GameBtn(game,
				AssetsName.SHOP_BTNUP,
 				AssetsName.SHOP_BTNDOWN, "");
		props.setFontXY(392f, 635f);
		props.setBtnInfo("商店");
		props.init();
		// The supplies tab sits on the background's top edge, 16 px in from its left side; the
		// gift tab is placed 11 px to its right at the same height.
		props.setCenterPosition(bgkImg.getX()+props.getWidth()/2f+16f, 
							bgkImg.getY()+bgkImg.getHeight()+props.getHeight()/2f);
		
		// The empty touchDragged replaces ClickListener's own drag handling, and touchUp switches
		// pages wherever the pointer is released.
		props.addListener(new ClickListener(){
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				
				// Marking this tab pressed and the other released keeps exactly one tab drawn as
				// held.
				ShopStage.this.props.bClickDown =true;
				skills.bClickDown = false;
				
				props.playMusic();
				
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				
				//页面显示
				listV.setVisible(true);
				listH.setVisible(false);
			}
		});
		addActor(props);
		
		skills = new GameBtn(game, AssetsName.SHOP_BTNUP,
 				AssetsName.SHOP_BTNDOWN, "");
		
		skills.setFontXY(780f, 635f);
		skills.setBtnInfo("优惠大礼包");
		skills.init();
		skills.setCenterPosition(props.getX()+props.getWidth()+skills.getWidth()/2f+11f
				, props.getCenterY());
		// Mirror of the supplies tab: it shows the gift list and hides the supplies list.
		skills.addListener(new ClickListener(){
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				
				ShopStage.this.skills.bClickDown =true;
				props.bClickDown = false;
				
				skills.playMusic();
				
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				
				//页面显示
				listV.setVisible(false);
				listH.setVisible(true);
			}
		});
		
		addActor(skills);
		
		//第三个人物列表
		heroList = new HeroList(game);
		heroList.setSize(766f, 387f);
		heroList.setCenterPosition(640f, 360f);
		heroList.init();
		// touchDown returns true so that touchUp arrives; the release point is passed in stage
		// coordinates, which heroList.Click works from.
		heroList.addListener(new ClickListener(){
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				
				heroList.Click(event.getStageX(),event.getStageY());
				
			}
		});
		heroList.setVisible(false);
		addActor(heroList);
		
		buy6 = new InfoButton(game,
				AssetsName.BTN_UP,
				AssetsName.BTN_DOWN, null);
		buy6.setBtnText("一键购买");
		buy6.setFontXY(685f, 395f);
		buy6.init();
		buy6.setCenterPosition(750f, 374f);
		buy6.setEftXY(buy6.getX(), buy6.getY());
		
		buy6.addListener(new ClickListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				buy6.bDown=true;
				game.music.playBtnMusic();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				buy6.bDown=false;
				// The shop is recorded as the stage that had input before gift bag 0 is opened
				// through the platform interface.
				game.lastInputStage = game.shop;
				game.pInter.showGiftBag(0, true);
			}
			
		});
		
		buy6.addEffect(0.02f, AssetsName.EFFECT_S, 38);
		
		buy6.setVisible(false);
		this.addActor(buy6);
		
		buy1 = new InfoButton(game,
				AssetsName.HEROLIST_UP,
				AssetsName.HEROLIST_DOWN, null);
		buy1.setBtnText("购买");
		buy1.setFontXY(760f, 183f);
		buy1.init();
		buy1.setCenterPosition(793f, 165f);
		
		buy1.addListener(new ClickListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				buy1.bDown=true;
				
				reset.playMusic();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				buy1.bDown=false;
				// As with buy6, the shop becomes the last input stage, and gift bag 20 is opened.
				game.lastInputStage = game.shop;
				game.pInter.showGiftBag(20, true);
			}
			
		});
		
		buy1.setVisible(false);
		this.addActor(buy1);
		
		close = new GameBtn(game, AssetsName.SHOP_CLOSE,
 				AssetsName.SHOP_CLOSE, "");
		close.init();
		// The close button's right edge lines up with the background's right edge, and it is
		// centred on the top edge; show() later moves it to fixed points.
		close.setCenterPosition(bgkImg.getX()+bgkImg.getWidth()-close.getWidth()/2f, 
								bgkImg.getY()+bgkImg.getHeight());
		
		close.addListener(new ClickListener(){
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				
				close.playMusic();
				
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				
				//页面显示
				game.bDrawShop = false;
				
				//屏幕跳转
				if(game.getScreen().equals(game.mapScreen)){
					game.lastInputStage = game.mapScreen.mapStage;
					Gdx.input.setInputProcessor(game.lastInputStage);
				}
				else if(game.getScreen().equals(game.gScreen)){
					if(game.gScreen.bIsGameOver){
						game.lastInputStage = game.gScreen.finishStage;
					}
					else{
						game.lastInputStage = game.gScreen.pauseStage;
					}
					Gdx.input.setInputProcessor(game.lastInputStage);
				}
				
				// The gift-pack tab is left marked as pressed, matching show(0), which opens on
				// that page; both lists are reset for the next visit.
				ShopStage.this.skills.bClickDown = true;
				props.bClickDown = false;
				
				listH.reset();
				listV.reset();
				
			}
		});
		addActor(close);
		
	}

	/**
	 * The shadow and background are drawn in their own begin/end pair before super.draw, so they
	 * sit under every actor; the batch must be ended first because Stage.draw begins it again.
	 */
	@Override
	public void draw() {
		
		//绘制背景
		getBatch().begin();
		
		bgkShadow.draw(getBatch());
		bgkImg.draw(getBatch());
		
		getBatch().end();
		
		super.draw();
	}
	
	/**
	 * State 0 opens the gift-pack page with its tabs, 1 the skill page without tabs, and 2 the
	 * hero page; any other value changes nothing.
	 */
	public void show(int nState){
		switch(nState)
		{
		case 0:
			skills.bClickDown = true;
			skills.setVisible(true);
			props.setVisible(true);
			listH.setVisible(true);
			listV.setVisible(false);
			skillList.setVisible(false);
			heroList.setVisible(false);
			bgkImg.setScale(1f);
			close.setCenterPosition(1060.0f, 593.0f);
			reset.setVisible(false);
			learn.setVisible(false);
			buy6.setVisible(false);
			buy1.setVisible(false);
			break;
		case 1:
			skills.setVisible(false);
			props.setVisible(false);
			listH.setVisible(false);
			listV.setVisible(false);
			skillList.setVisible(true);
			reset.setVisible(true);
			learn.setVisible(true);
			heroList.setVisible(false);
			bgkImg.setScale(1f);
			close.setCenterPosition(1060.0f, 593.0f);
			buy6.setVisible(false);
			buy1.setVisible(false);
			break;
		case 2:
			skills.setVisible(false);
			props.setVisible(false);
			listH.setVisible(false);
			listV.setVisible(false);
			skillList.setVisible(false);
			heroList.setVisible(true);
			// Scale 0 hides the shop background so that only the hero panel shows, and the close
			// button moves to that panel's corner; states 0 and 1 restore scale 1.
			bgkImg.setScale(0f);
			close.setCenterPosition(887f, 611f);
			reset.setVisible(false);
			learn.setVisible(false);
			buy6.setVisible(true);
			buy1.setVisible(true);
			break;
		}
		
	}
}
