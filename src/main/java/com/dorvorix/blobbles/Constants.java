/*
 * Virtual screen of 480×800 split into 25 rows and 15 columns of 32-pixel tiles (800/25).
 */
package com.dorvorix.blobbles;

public class Constants {
	public static final int WIDTH = 480;
	public static final int HEIGHT = 800;
	public static final int ROWS = 25, COLUMNS = 15;
	public static final int TILESIZE = HEIGHT / ROWS;
	
	public enum Corner {
		TOPLEFT, TOPRIGHT, BOTTOMLEFT, BOTTOMRIGHT;
	}
	
	public enum Direction {
		UP, DOWN, LEFT, RIGHT;
	}
}
