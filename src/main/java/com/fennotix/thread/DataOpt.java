/*
 * Runs a background thread that keeps the "datas" preference store in step with the static values
 * in TGlobal. On start it either queues every key for writing on a first run, or reads every key
 * back into TGlobal. It then loops forever, taking one key at a time off the end of the static
 * dataArray and writing the matching TGlobal value. Other code adds keys to that array and raises
 * bIsAdding to hold the loop off while it changes values.
 */
package com.fennotix.thread;

import com.badlogic.gdx.utils.Array;
import com.fennotix.datas.TGlobal;
import com.fennotix.utils.TPref;

public class DataOpt extends Thread{
	
	/**
	 * Keys waiting to be written, taken from the end, so the most recently added key is written
	 * first.
	 */
	public static Array<String> dataArray = null;
	/**
	 * While true, run() leaves the queue alone and sleeps, so a caller can change several values
	 * and queue their keys as one batch.
	 */
	public static boolean bIsAdding = false;
	public TPref dataOpt = null;
	
	
	public DataOpt()
	{
		super();
		
		// Each construction replaces the static queue and clears bIsAdding, so any keys queued
		// before then are lost.
		dataArray = new Array<String>();
		dataOpt = new TPref("datas");
		bIsAdding = false;		
	}
	
	public void run()
	{
		int nIndex = 0;
		
		// Queued keys are written from whatever TGlobal holds when the loop reaches them, so on a
		// first run the store is filled with the starting values.
		if (dataOpt.firstTime)
		{
			// 首次运行 -- 排队写入全部初始游戏数据
			dataArray.add("music");
			dataArray.add("effect");
			dataArray.add("Passlevel");
			dataArray.add("gold");
			dataArray.add("lifes");
			dataArray.add("star");
			
			dataArray.add("weaponHurt");
			dataArray.add("skillhurt1");
			dataArray.add("skillhurt2");				
			
			dataArray.add("teach");
			
			for (nIndex = 0; nIndex < TGlobal.PerLevelsStar.length; nIndex++)
			{
				dataArray.add("star" + nIndex);
			}
			
			for (nIndex = 0; nIndex < TGlobal.skillsSwitch.length; nIndex++)
			{
				dataArray.add("skill" + nIndex);
			}
			
			for (nIndex = 0; nIndex < TGlobal.WeaponsSwitch.length; nIndex++)
			{
				dataArray.add("weapon" + nIndex);
			}
		}	// 初始化游戏数据
		else
		{
			// 取出遊戲数据 -- 初始化遊戏数据
			TGlobal.isMusic = (dataOpt.getLong("music") != 0);
			TGlobal.isEffect = (dataOpt.getLong("effect") != 0);
			TGlobal.nCurCoin = Integer.parseInt(dataOpt.getString("gold"));
			TGlobal.nCurPassLevel = Integer.parseInt(dataOpt.getString("Passlevel"));
			TGlobal.nCurTotalStar = Integer.parseInt(dataOpt.getString("star"));
			TGlobal.nTotalLifes = Integer.parseInt(dataOpt.getString("lifes"));
			TGlobal.nWeaponsHurt = Integer.parseInt(dataOpt.getString("weaponHurt"));
			TGlobal.nSkillIHurt = Integer.parseInt(dataOpt.getString("skillhurt1"));
			TGlobal.nSkillIIHurt = Integer.parseInt(dataOpt.getString("skillhurt2"));
			
			TGlobal.bTeach = dataOpt.getLong("teach") != 0;
			for (nIndex = 0; nIndex < TGlobal.PerLevelsStar.length; nIndex++)
			{
				TGlobal.PerLevelsStar[nIndex] = Integer.parseInt(dataOpt.getString("star" + nIndex));
			}
			
			for (nIndex = 0; nIndex < TGlobal.skillsSwitch.length; nIndex++)
			{
				TGlobal.skillsSwitch[nIndex] = (dataOpt.getLong("skill" + nIndex) != 0);
			}
			
			for (nIndex = 0; nIndex < TGlobal.WeaponsSwitch.length; nIndex++)
			{
				TGlobal.WeaponsSwitch[nIndex] = (dataOpt.getLong("weapon" + nIndex) != 0);
			}
		}
		// Sleeps one second whenever the queue is empty or a batch is being added, so a write can
		// trail its change by up to that long.
		while (true)
		{
			if ((dataArray.size > 0) && (!bIsAdding))
			{
				String strTarget = null;
				// The key is removed before it is matched, so a key that no branch matches is
				// dropped. The game thread adds keys under the same lock.
				synchronized (dataArray) {
					strTarget = dataArray.get(dataArray.size - 1);
					dataArray.removeIndex(dataArray.size - 1);
				}
				
				// Exact keys are tested before the prefix branches because skillhurt1, skillhurt2
				// and weaponHurt also contain skill or weapon and would otherwise be parsed as
				// indexed keys.
				if ((strTarget != null) && (strTarget.compareTo("music") == 0))
				{
					dataOpt.set("music", TGlobal.isMusic == true ? 1:0);
				}
				else if ((strTarget != null) && (strTarget.compareTo("effect") == 0))
				{
					dataOpt.set("effect", TGlobal.isEffect == true ? 1:0);
				}
				else if ((strTarget != null) && (strTarget.compareTo("teach") == 0))
				{
					dataOpt.set("teach", TGlobal.bTeach == true ? 1:0);
				}
				else if ((strTarget != null) && (strTarget.compareTo("gold") == 0))
				{
					dataOpt.set("gold", TGlobal.nCurCoin);
				}
				else if ((strTarget != null) && (strTarget.compareTo("Passlevel") == 0))
				{
					dataOpt.set("Passlevel", TGlobal.nCurPassLevel);
				}
				else if ((strTarget != null) && (strTarget.compareTo("lifes") == 0))
				{
					dataOpt.set("lifes", TGlobal.nTotalLifes);
				}
				else if ((strTarget != null) && (strTarget.compareTo("weaponHurt") == 0))
				{
					dataOpt.set("weaponHurt", TGlobal.nWeaponsHurt);
				}
				else if ((strTarget != null) && (strTarget.compareTo("skillhurt1") == 0))
				{
					dataOpt.set("skillhurt1", TGlobal.nSkillIHurt);
				}
				else if ((strTarget != null) && (strTarget.compareTo("skillhurt2") == 0))
				{
					dataOpt.set("skillhurt2", TGlobal.nSkillIIHurt);
				}
				else if ((strTarget != null) && (strTarget.contains("star") == true) && (strTarget.compareTo("star") != 0))
				{
					// For star12 this strips star to leave 12 and writes PerLevelsStar[12]; plain
					// star goes to the next branch, which writes the total.
					String strInd = strTarget.replaceAll("star", "");
					nIndex = Integer.parseInt(strInd);
					dataOpt.set(strTarget, TGlobal.PerLevelsStar[nIndex]);
				}
				else if ((strTarget != null) && (strTarget.compareTo("star") == 0))
				{
					dataOpt.set(strTarget, TGlobal.nCurTotalStar);
				}
				else if ((strTarget != null) && (strTarget.contains("skill") == true) && (strTarget.compareTo("skill") != 0))
				{
					String strInd = strTarget.replaceAll("skill", "");
					nIndex = Integer.parseInt(strInd);
					dataOpt.set(strTarget, TGlobal.skillsSwitch[nIndex] == true ? 1:0);
				}
				else if ((strTarget != null) && (strTarget.contains("weapon") == true) && (strTarget.compareTo("weapon") != 0))
				{
					String strInd = strTarget.replaceAll("weapon", "");
					nIndex = Integer.parseInt(strInd);
					dataOpt.set(strTarget, TGlobal.WeaponsSwitch[nIndex] == true ? 1:0);
				}
			}
			else {
				try {
					sleep(1000);
				} catch (InterruptedException e) {
					// An interrupt does not stop the thread; the loop carries on.
					e.printStackTrace();
				}
			}
		}		
	} // end run()
}
