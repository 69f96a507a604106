/*
 * Holds the com.baidu.appx credentials and placement IDs as constants. Ad objects are built from
 * API_KEY plus one ID, and the shown callers use Banner_ID1 for the banner and Insert_ID1 for
 * interstitials.
 */
package com.DravaRix.drillinghelper;

public class DravaRixString {
	
	public static final String APP_ID = "YOUR_APP_ID";
	public static final String API_KEY = "YOUR_API_KEY";
	
	// 五个横幅版位id
	public static final String Banner_ID1 = "YOUR_BANNER_ID1";
	public static final String Banner_ID2 = "YOUR_BANNER_ID2";
	public static final String Banner_ID3 = "YOUR_BANNER_ID3";
	public static final String Banner_ID4 = "YOUR_BANNER_ID4";
	public static final String Banner_ID5 = "YOUR_BANNER_ID5";
	
	
	// 两个插屏版位id
	public static final String Insert_ID1 = "YOUR_INSERT_ID1";
	public static final String Insert_ID2 = "YOUR_INSERT_ID2";
	
	// 一个Wall
	public static final String Wall_ID1 = "YOUR_WALL_ID1";
}
