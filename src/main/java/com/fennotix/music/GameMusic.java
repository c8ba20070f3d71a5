/*
 * Plays and stops the game's sounds, loading each Music object from game.assetMgr the first time
 * it is needed and keeping it in a field for reuse. Effect sounds play only when TGlobal.isEffect
 * is set, and background tracks only when TGlobal.isMusic is set. A sound requested while its flag
 * is off is not loaded. Each play method stops the sound first if it is already playing, so
 * repeated calls restart it from the beginning. Background tracks are set to loop once, when they
 * are loaded.
 */
package com.fennotix.music;

import com.badlogic.gdx.audio.Music;
import com.fennotix.datas.AssetsName;
import com.fennotix.datas.TGlobal;
import com.fennotix.game.TowerGame;

public class GameMusic
{
	TowerGame game = null;
	
	/**
	 * Background track for a match; GameMgr.GameOver() stops it through StopBgkMusic().
	 */
	private Music bkg     = null;
	private Music Btn     = null; // 点击
	private Music Home    = null; // 主界面音乐
	private Music failure = null;                  // 失败
	private Music pass    = null;              // 过关
	private Music coin    = null;                  // 金币
	private Music star    = null;               // 获得星星
	private Music upgrade = null;                 // 升级
	private Music map     = null;                    //地图背景音乐
	
	private Music finish  = null;        //游戏胜利
	
	private Music on      = null;             //菜单开
	private Music off     = null;            //菜单关
	
	public GameMusic(TowerGame g)
	{
		game = g;
	}
	
	public void playBtnMusic()
	{
		if (TGlobal.isEffect)
		{
			if (null == Btn)
			{
				Btn = game.assetMgr.get(AssetsName.MUSIC_BTN, Music.class);
			}
			
			// Calling stop() before play() rewinds the sound, so rapid clicks each start it from
			// the beginning.
			if (Btn.isPlaying())
			{ 
				Btn.stop();
			}
	
			Btn.play();

		}
		
	}
	
	public void playHomeMusic()
	{
		if (TGlobal.isMusic)
		{
			if (null == Home)
			{
				Home = game.assetMgr.get(AssetsName.MUSIC_MAINBGK, Music.class);
				// Looping is set only when the track is loaded, and it stays on for later plays.
				Home.setLooping(true);
			}
			
			if (Home.isPlaying())
			{
				Home.stop();
			}
			
			Home.play();	
		}
		
	}
	
	public void StopHomeMusic()
	{
		// Home stays null until playHomeMusic() has run with music on, which is why it is checked
		// for null first.
		if ( null != Home && Home.isPlaying() )
		{
			Home.stop();
		}
	}
	
	public void playUpgradeMusic()
	{
		if(TGlobal.isEffect)
		{
			if(null == upgrade)
			{
				upgrade = game.assetMgr.get(AssetsName.MUSIC_UPGRADE,Music.class);
			}
			
			if(upgrade.isPlaying())
			{
				upgrade.stop();
			}
			
			upgrade.play();
		}
		
	}
	
	public void playStarMusic()
	{
		if(TGlobal.isEffect)
		{
			if(null == star)
			{
				// Fetched by a literal path, not an AssetsName constant; the asset manager must
				// already have this path loaded for get() to return it.
				star = game.assetMgr.get("music/star.ogg",Music.class);
			}
			
			if(star.isPlaying())
			{
				star.stop();
			}
			star.play();
		}
		
	}
	
	public void playFailureMusic()
	{
		
		if (TGlobal.isEffect)
		{
		
			if (null == failure)
			{
				failure = game.assetMgr.get(AssetsName.MUSIC_FAILE, Music.class);
			}
			
			if (failure.isPlaying()) failure.stop();	
			
			failure.play();
		}
		
	}
	
	public void playOnMusic()
	{
		
		if (TGlobal.isEffect)
		{
		
			if (null == on)
			{
				on = game.assetMgr.get(AssetsName.MUSIC_MENUON, Music.class);
			}
			
			if (on.isPlaying()) on.stop();	
			
			on.play();
		}
		
	}
	
	public void playOffMusic()
	{
		if (TGlobal.isEffect)
		{
		
			if (null == off)
			{
				off = game.assetMgr.get(AssetsName.MUSIC_MENUOFF, Music.class);
			}
			
			if (off.isPlaying()) off.stop();	
			
			off.play();
		}
		
	}
	
	public void playWinMusic()
	{
		if (TGlobal.isEffect)
		{
		
			if (null == finish)
			{
				finish = game.assetMgr.get(AssetsName.MUSIC_WIN, Music.class);
			}
			
			if (finish.isPlaying()) finish.stop();	
			
			finish.play();
		}
		
	}
	
	public void playPassMusic()
	{
		if (TGlobal.isEffect)
		{
		
			if (null == pass)
			{
				pass = game.assetMgr.get("music/stagepass.mp3", Music.class);
			}
			
			if (pass.isPlaying()) pass.stop();	
			
			pass.play();
		}
		
	}
	
	public void playCoinMusic()
	{
		if (TGlobal.isEffect)
		{
		
			if (null == coin)
			{
				coin = game.assetMgr.get("music/coin.mp3", Music.class);
			}
			
			if (coin.isPlaying()) coin.stop();	
			
			coin.play();
			} 
	}
	
	public void playBkgMusic()
	{
		if (TGlobal.isMusic)
		{

			
			if (null == bkg)
			{
				bkg = game.assetMgr.get(AssetsName.MUSIC_GAMEBGK, Music.class);
				bkg.setLooping(true);
			}
			
			if (bkg.isPlaying()) bkg.stop();
			
			bkg.play();

		}
	}
	
	public void playMapMusic()
	{
		if (TGlobal.isMusic)
		{

			if (null == map)
			{
				map = game.assetMgr.get(AssetsName.MUSIC_MAPBGK, Music.class);
				map.setLooping(true);
			}
			
			if (map.isPlaying()) map.stop();
			
			map.play();

		}
	}
	
	public void StopMapMusic()
	{
		if ( null != map && map.isPlaying() )
		{
			map.stop();
		}
	}
	
	public void StopBgkMusic()
	{
		if ( null != bkg && bkg.isPlaying() )
		{
			bkg.stop();
		}
	}
	
	/**
	 * Stops only the three looping tracks; effect sounds are left to finish.
	 */
	public void StopAllMusic()
	{
		StopBgkMusic();
		StopHomeMusic();
		StopMapMusic();
	}
	
}
