/*
 * Runs the main menu screen. The constructor queues textures and music on the game's asset manager
 * and builds the widgets. render then polls that manager every frame until loading ends, and calls
 * init once to place actors, wire click listeners and start the wave shader. After that, each
 * frame draws the background through a ripple shader, then the stage, a line of text and, when the
 * game flags it, the shared pay stage. A Timer task drives the ripple's time uniform separately
 * from render.
 */
package com.fennotix.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;
import com.fennotix.actors.Bubble;
import com.fennotix.actors.ContactUsWin;
import com.fennotix.actors.GameLogo;
import com.fennotix.datas.AssetsName;
import com.fennotix.datas.TGlobal;
import com.fennotix.game.TowerGame;
import com.fennotix.gameui.GameBtn;
import com.fennotix.gameui.InfoButton;
import com.fennotix.stage.PayStage;
import com.fennotix.thread.DataOpt;
import com.fennotix.ui.TStage;

public class MainScreen implements Screen{
	public TStage main=null;
	TowerGame game=null;
	/**
	 * Becomes true when assetMgr.update reports everything loaded. render uses it to call init a
	 * single time and to switch from loading to drawing.
	 */
	boolean bFinishLoading=false;
	
	InfoButton startBtn=null;
	GameBtn soundBtn=null;
	GameBtn aboutBtn=null;
	GameLogo logo=null;
	ContactUsWin contactWin=null;
	
	Image bgk=null;	
	
	ShaderProgram water=null;
	ShaderProgram defShader=null;
	/**
	 * Wave phase in seconds. The timer task swings it between about 0 and 5, and bIncrease picks
	 * the direction.
	 */
	float m_time=0;
	Timer timer=null;
	boolean bIncrease=false;
	
	Bubble[] bubble=null;
	public MainScreen(TowerGame g){
		game=g;
		// The pay stage lives on the game object, so it is built here only if it does not exist
		// yet. It shares the menu's camera.
		if(game.payStage==null){
			game.payStage=new PayStage(game);
			game.payStage.getViewport().setCamera(game.cam);
		}
		main=new TStage(game);
		main.getViewport().setCamera(game.cam);
		
		// This only queues the assets. The textures read in init are fetched after render sees the
		// asset manager finish.
		loadAsset();
		
		startBtn=new InfoButton(game,AssetsName.BTN_UP,AssetsName.BTN_DOWN,null);
		startBtn.setBtnText("开始游戏");
		startBtn.setFontXY(575, 200);
		startBtn.openEffet();
		
		soundBtn=new GameBtn(game,AssetsName.MUSIC_ON,AssetsName.MUSIC_OFF,"");
		aboutBtn=new GameBtn(game,AssetsName.ABOUT,AssetsName.ABOUT,"");
		
		logo=new GameLogo(game);
		
		// Six slots, one per coordinate pair in init, where the Bubble objects are created.
		bubble=new Bubble[6];

		contactWin=new ContactUsWin(game);
		
	}
	public void initShader(){
		m_time=0.0f;
		// With pedantic off, libGDX does not throw when a uniform or attribute set from code is
		// missing from the compiled program.
		ShaderProgram.pedantic=false;
		String  vertexShader="attribute vec4 a_position;\n" + "attribute vec4 a_color;\n" + "attribute vec2 a_texCoord0;\n"
				+ "uniform mat4 u_projTrans;\n" + "varying vec4 v_color;\n" + "void main() {\n"
				+ "v_color = a_color;\n"  + "gl_Position =  u_projTrans * a_position;\n"+"}";
		
		// cPos runs from -1 to 0 on each axis and reaches zero where gl_FragCoord equals
		// resolution. Each pixel samples tex at its screen position, pushed along the ray from
		// that point by cos(cLength*12 - time*4)*0.03. For example, at time 0 and distance 0.5,
		// cos(6) is about 0.96, so the shift is about 0.029.
		String fragmentShader="#ifdef GL_ES\n"+ "precision mediump float;\n"
				+ "#endif\n" + "uniform float time;\n" + "uniform vec2 resolution;\n" + "uniform sampler2D tex;\n"
				+ "void main(void) {\n" + "vec2 cPos = -1.0 + 1.0 * gl_FragCoord.xy / resolution.xy;\n"
				+ "float cLength = length(cPos);\n"
				+ "vec2 uv = gl_FragCoord.xy / resolution.xy + (cPos / cLength) * cos(cLength * 12.0 - time * 4.0) * 0.03;\n"
				+ "vec3 col = texture2D(tex,uv).xyz;\n" + "gl_FragColor = vec4(col,1.0);\n" + "}";
		defShader=SpriteBatch.createDefaultShader();
		
		water=new ShaderProgram(vertexShader,fragmentShader);
		water.begin();
		// resolution is set only here, from the window size at the moment init runs.
		water.setUniformf("resolution",Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		water.end();
		timer=new Timer();
		// swing the wave time back and forth between 0 and 5 seconds
		timer.scheduleTask(new Timer.Task() {
			
			@Override
			public void run() {
				// Each tick adds or subtracts the last frame's delta, not the 0.04 s interval. At
				// the start m_time is 0 and bIncrease is false, so the first tick goes slightly
				// below zero and flips the direction.
				if (bIncrease) {
					m_time+=Gdx.graphics.getDeltaTime();
					if(m_time>=5.0f){
						bIncrease=false;
					}
				}else {
					m_time-=Gdx.graphics.getDeltaTime();
					if(m_time<=0.0f){
						bIncrease=true;
					}
				}				
				// The program must be bound between begin and end for setUniformf to apply.
				water.begin();
				water.setUniformf("time", m_time);
				water.end();
			}
		},0f,0.04f);
		
	}
	public void loadAsset(){
		String[] strAssets={
				AssetsName.MAIN_BGK,
				AssetsName.MAIN_START,
				AssetsName.MUSIC_ON,
				AssetsName.MUSIC_OFF,
				AssetsName.CONTACTUS,
				AssetsName.ABOUT,
				AssetsName.LOGO,
				AssetsName.EFFECT_STAR,
				AssetsName.GIFTBAG_CHEST,
				AssetsName.TEACHER_GUID,
				AssetsName.UI_BUBBLE,
				AssetsName.CONTACTUSUP
		};
		int nIndex=0;
		for(nIndex=0;nIndex<strAssets.length;nIndex++){
			game.assetMgr.load(strAssets[nIndex], Texture.class);
		}
		
		
		// Queues frames 1 through 39, each named as the EFFECT_S prefix followed by the number and
		// ".png".
		for(nIndex=1;nIndex<=39;nIndex++){
			game.assetMgr.load(AssetsName.EFFECT_S+nIndex+".png", Texture.class);
		}
		
		//加载音效
		String[] strMusics={
				AssetsName.MUSIC_BTN,
				AssetsName.MUSIC_MAINBGK
		};
		for(nIndex=0;nIndex<strMusics.length;nIndex++){
			game.assetMgr.load(strMusics[nIndex], Music.class);
		}
		
	}
	public void init(){
		bgk=new Image(game.assetMgr.get(AssetsName.MAIN_BGK, Texture.class));
		bgk.setSize(TGlobal.nScreenWidth, TGlobal.nScreenHeight);
		bgk.setPosition(0, 0);
		
		// Index i centres bubble i at (tmpx[i], tmpy[i]); for example, bubble 3 goes to (800,
		// 200).
		float[] tmpx={100,400,360,800,1200,1100};
		float[] tmpy={100,400,0,200,0,480};
		
		for(int nIndex=0;nIndex<bubble.length;nIndex++){
			bubble[nIndex]=new Bubble(game);
			bubble[nIndex].init();
			bubble[nIndex].setCenterPosition(tmpx[nIndex], tmpy[nIndex]);
			main.addActor(bubble[nIndex]);
		}
		
		soundBtn.init();
		// Places the button in the bottom-right corner: its centre sits half its width in from the
		// right edge and half its height up.
		soundBtn.setCenterPosition(TGlobal.nScreenWidth-soundBtn.getWidth()/2, soundBtn.getHeight()/2);
		soundBtn.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				game.music.playBtnMusic();
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// bClickDown means sound is off, and music and effects both take its inverse.
				// DataOpt.bIsAdding is raised only while the two settings are written.
				soundBtn.bClickDown=!soundBtn.bClickDown;
				TGlobal.isMusic=!soundBtn.bClickDown;
				TGlobal.isEffect=!soundBtn.bClickDown;
				DataOpt.bIsAdding=true;
				game.writeDatas("music");
				game.writeDatas("effect");
				DataOpt.bIsAdding=false;
				if(TGlobal.isMusic==false){
					game.music.StopAllMusic();
				}else{
					game.music.playHomeMusic();
				}
			}
			
		});
		// A result of 1 turns sound on and 0 turns it off. Any other value leaves the current
		// TGlobal flags as they are, and the button state then mirrors isMusic.
		int nResult=		game.pInter.isMusicOn();
		if(nResult==1){
			TGlobal.isMusic=true;
			TGlobal.isEffect=true;
		}
		else if(nResult==0){
			TGlobal.isMusic=false;
			TGlobal.isEffect=false;
		}
		if(!TGlobal.isMusic){
			soundBtn.bClickDown=true;
		}else{			
			soundBtn.bClickDown=false;
		}

		main.addActor(soundBtn);
		
		aboutBtn.init();
		// Stacks the about button one button-height above the sound button.
		aboutBtn.setCenterPosition(soundBtn.getCenterX(), soundBtn.getCenterY()+soundBtn.getHeight());
		aboutBtn.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				game.music.playBtnMusic();
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				contactWin.setVisible(true);				
			}
			
		});
		main.addActor(aboutBtn);
		
		logo.init();
		main.addActor(logo);

		startBtn.init();
		startBtn.setCenterPosition(640, 180);
		// Reads the position after centring at (640, 180), so this call must come after
		// setCenterPosition.
		startBtn.setEftXY(startBtn.getX(), startBtn.getY());
		startBtn.addListener(new ClickListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				startBtn.bDown=true;
				game.music.playBtnMusic();
				
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				startBtn.bDown=false;

				game.music.StopHomeMusic();
				game.music.playMapMusic();
				game.setScreen(game.mapScreen);
			}
			
		});
		
		startBtn.addEffect(0.02f, AssetsName.EFFECT_S,38);
		main.addActor(startBtn);
		
		contactWin.init();
		contactWin.setVisible(false);
		// The about button shows this window, and a touch anywhere on it hides it again.
		contactWin.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				contactWin.setVisible(false);				
				return true;
			}
			
		});
		main.addActor(contactWin);
		
		// The shaders and timer are created only here, after loading, so dispose checks each one
		// for null.
		initShader();
		game.payStage.init();
		game.music.playHomeMusic();
	}
	
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Until loading finishes, the frame is only cleared to black.
		if(!bFinishLoading){
			bFinishLoading=game.assetMgr.update();
			if(bFinishLoading){
				init();
			}
		}
		else{
			game.cam.update();
			game.batcher.setShader(water);
			game.batcher.setProjectionMatrix(game.cam.combined);
			game.batcher.enableBlending();
			game.batcher.begin();
			bgk.draw(game.batcher,1.0f);
			game.batcher.end();
			
			// Only the background is drawn with the ripple shader; the default shader is restored
			// before the later draws.
			game.batcher.setShader(defShader);
			main.draw();
			game.batcher.begin();
			// Puts the text baseline 1.5 cap heights above y = 10, near the bottom-left corner.
			game.font.draw(game.batcher, TGlobal.strPhone, 10, 10+game.font.getCapHeight()*1.5f);
			game.batcher.end();
			if (game.bDrawPay) {		//显示提示框时要屏蔽后面的操作
				game.payStage.draw();
			}			
		}
	}

	@Override
	public void resize(int width, int height) {
		// resize, show and resume each route input to the menu stage and record it as the game's
		// last input stage.
		Gdx.input.setInputProcessor(main);
		game.lastInputStage=main;
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(main);
		game.lastInputStage=main;
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		Gdx.input.setInputProcessor(main);
		game.lastInputStage=main;
	}

	@Override
	public void dispose() {
		// Clearing the timer stops the wave task before the shader it writes to is disposed.
		if(timer!=null){
			timer.clear();
		}
		if(water!=null){
			water.dispose();
		}		
		if(defShader!=null){
			defShader.dispose();
		}
		if(main!=null){
			main.dispose();
		}
	}

}
