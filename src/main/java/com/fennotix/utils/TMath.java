package com.fennotix.utils;

import com.badlogic.gdx.math.MathUtils;

public class TMath {
	/**
	 * 计算两点之间的距离
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @return
	 */
	public static double distance(float x1, float y1, float x2, float y2) {
        // Example: (0,0) to (3,4) gives 5.
        return Math.sqrt(Math.pow(x1 - x2, 2.0f) + Math.pow(y1 - y2, 2.0f));
	}
	
	/**
	 * 获取直线上某点的Y值
	 * @param k
	 * @param b
	 * @param x
	 * @return
	 */
	public static float getPointYOnLine(float k, float b, float x) {
		return k * x + b;
	}
	
	/**
	 * 获取直线上某点的X值
	 * @param k
	 * @param b
	 * @param y
	 * @return
	 */
	public static float getPointXOnLine(float k, float b, float y) {
		// A horizontal line (k of 0) has no single x, so NaN is returned.
		if (0 == k) return Float.NaN;
		else return (y -b) / k;
	}
	
	/**
	 * 获取直线方程中, K值和B值, Y = k * x + b;
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @return	两个值, k为返回值[0], b为返回值[1].     Float.NaN if x1 == x2
	 */
	public static float[] getLineEquation(float x1, float y1, float x2, float y2) {
		float[] result = new float[2];
		
		if (x1 == x2) {
			result[0] = Float.NaN;
			result[1] = Float.NaN;
		}
		else{
			// Example: (0,1) and (2,5) give k=2 and b=1. A vertical line gives NaN for both.
			result[0] = (y1 - y2) / (x1 - x2);
			result[1] = y1 - result[0] * x1;
		}
		
		return result;
	}
	
	/**
	 * 已知直线上一点(x, y)和斜率k, 求b值
	 * @param x
	 * @param y
	 * @param k
	 * @return
	 */
	public static float getLineEquation(float x, float y, float k) {
		return y - k * x;
	}
	
	/**
	 * 计算(x1, y1) => (x2, y2)之间的角度
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @return
	 */
	public static float calcAngle(float x1, float y1, float x2, float y2)
	{
		float dx = x1 - x2;
		float dy = y1 - y2;
		
		// The direction runs from point 2 to point 1, in degrees from -180 to 180. Example: (1,1)
		// from (0,0) gives 45.
		return (float)(MathUtils.atan2(dy, dx) / Math.PI * 180);
	}
}
