/*
 * Holds fixed values (screen size, level count) next to mutable public static game state such as
 * coins, lives, level progress, stars, skill and weapon flags and sound switches, which any class
 * can read or change directly.
 */
package com.fennotix.datas;


public class TGlobal {
	public final static int nScreenHeight = 720;
	public final static int nScreenWidth = 1280;
	
	public final static int nTotalLevel = 31;
	
	public static boolean   bTeach     = true;
	
	public static int       nSkillIHurt = 4;
	public static int       nSkillIIHurt = 100;
	
	public static boolean   isMusic = true;
	public static boolean   isEffect = true;
	
	public static int       nCurCoin = 0;
	public static int       nTotalLifes = 90;
	public static int       nMaxLifes = 99;
	public static int       nCurLevel = 0;
	
	/**
	 * Sized from nTotalLevel, so valid indexes run 0 to 30, and each entry starts at 0 because
	 * Java zero-fills new int arrays.
	 */
	public static int []    PerLevelsStar = new int[nTotalLevel];
	public static int       nCurPassLevel = 0;
	public static boolean   bIsPause = false;
	
	public static int       nCurTotalStar = 0;
	
	public static boolean[] skillsSwitch = new boolean[20];
	
	public static boolean[] WeaponsSwitch = new boolean[6];
	
	public static int      nWeaponsHurt = 0;
	
	public static String   strPhone = "客服电话: 400-000-0000";
	public static String   strQQ1 = "QQ: 10000001";
	public static String   strQQ2 = "QQ: 10000002";
	public static String   strCompany = "Example Studio ";

}
