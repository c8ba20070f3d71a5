/*
 * Builds a fixed table of 31 entries, numbered 0 to 30, as four public lists that share one index:
 * a coin figure, a count, a list of values and a map from those values to positions. Entry i of
 * every list belongs to the same row, so readers should index all four with the same number. The
 * whole table is filled once, in the constructor, by one block per entry, and nothing else in the
 * class reads or changes it. The lists are public and mutable, so a caller can change rows after
 * construction, and reads past index 30 throw from Array.get.
 */
package com.fennotix.datas;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;

public class GameDatas {
	/**
	 * One count per entry. Values rise in steps of 10, from 30 at entry 0 to 90 at entry 30. Each
	 * count equals the last element of the matching perMonsters list, so changing one without the
	 * other breaks that link.
	 */
	public Array<Integer> mCounts = null;
	/**
	 * Entry i holds the multiples of 10 from 10 up to mCounts[i], in rising order, so its size is
	 * mCounts[i] / 10. For example, entry 0 is 10, 20, 30 because mCounts[0] is 30.
	 */
	public Array<Array<Integer>> perMonsters = null;
	/**
	 * Entry i has the same keys as perMonsters[i], each mapped to a distinct value from 0 to size
	 * - 1. Each map is therefore a reordering of positions; entry 1, for example, maps 10 to 1 and
	 * 20 to 0. ArrayMap built with its default constructor is ordered, so it iterates keys in the
	 * rising order they were put.
	 */
	public Array<ArrayMap<Integer, Integer>> MTypeList = null;
	/**
	 * Same length as the other three lists; every entry here is 3000.
	 */
	public Array<Integer> perCoin = null;
	
	/**
	 * Each block appends one row to all four lists, then fills the new inner Array and ArrayMap
	 * through get(i) with a literal index. That index must equal the position just appended.
	 * Inserting, moving or deleting a block without renumbering the rest fills the wrong row, or
	 * throws IndexOutOfBoundsException once the index reaches the list size.
	 */
	public GameDatas(){

		// These assignments replace the null initializers above, so after construction none of the
		// four fields is null unless a caller reassigns it.
		mCounts = new Array<Integer>();
		perMonsters = new Array<Array<Integer>>();
		MTypeList = new Array<ArrayMap<Integer,Integer>>();
		perCoin = new Array<Integer>();

		// Coin and count for a row are added before its list and map, so the four lists have equal
		// sizes only between blocks.
		perCoin.add(3000);
		mCounts.add(30);
		// The empty Array must be added before get(0) runs, or get would find no element at that
		// index.
		perMonsters.add(new Array<Integer>());
		perMonsters.get(0).add(10);
		perMonsters.get(0).add(20);
		perMonsters.get(0).add(30);

		// Row 0 maps each key to its own position (10 to 0, 20 to 1, 30 to 2). Putting a key that
		// is already present would overwrite its value instead of adding a key, leaving the map
		// smaller than its list.
		MTypeList.add(new ArrayMap<Integer,Integer>());
		MTypeList.get(0).put(10, 0);
		MTypeList.get(0).put(20, 1);
		MTypeList.get(0).put(30, 2);
		perCoin.add(3000);
		// Row 1 grows to four values because its count is 40.
		mCounts.add(40);
		perMonsters.add(new Array<Integer>());
		perMonsters.get(1).add(10);
		perMonsters.get(1).add(20);
		perMonsters.get(1).add(30);
		perMonsters.get(1).add(40);

		MTypeList.add(new ArrayMap<Integer,Integer>());
		// Row 1 swaps the first two positions (10 to 1, 20 to 0) and leaves 30 and 40 in place.
		MTypeList.get(1).put(10, 1);
		MTypeList.get(1).put(20, 0);
		MTypeList.get(1).put(30, 2);
		MTypeList.get(1).put(40, 3);
		perCoin.add(3000);
		// From row 2 to row 7 the count stays at 50, so each of those rows lists five values and
		// maps them to 0 through 4.
		mCounts.add(50);
		perMonsters.add(new Array<Integer>());
		perMonsters.get(2).add(10);
		perMonsters.get(2).add(20);
		perMonsters.get(2).add(30);
		perMonsters.get(2).add(40);
		perMonsters.get(2).add(50);

		MTypeList.add(new ArrayMap<Integer,Integer>());
		// Row 2 reverses the first three positions (10 to 2, 30 to 0) and keeps 40 and 50 in
		// place.
		MTypeList.get(2).put(10, 2);
		MTypeList.get(2).put(20, 1);
		MTypeList.get(2).put(30, 0);
		MTypeList.get(2).put(40, 3);
		MTypeList.get(2).put(50, 4);
		perCoin.add(3000);
		mCounts.add(50);
		perMonsters.add(new Array<Integer>());
		perMonsters.get(3).add(10);
		perMonsters.get(3).add(20);
		perMonsters.get(3).add(30);
		perMonsters.get(3).add(40);
		perMonsters.get(3).add(50);

		MTypeList.add(new ArrayMap<Integer,Integer>());
		// Row 3 uses the same keys as row 2 but maps each one to its own position.
		MTypeList.get(3).put(10, 0);
		MTypeList.get(3).put(20, 1);
		MTypeList.get(3).put(30, 2);
		MTypeList.get(3).put(40, 3);
		MTypeList.get(3).put(50, 4);
		perCoin.add(3000);
		mCounts.add(50);
		perMonsters.add(new Array<Integer>());
		perMonsters.get(4).add(10);
		perMonsters.get(4).add(20);
		perMonsters.get(4).add(30);
		perMonsters.get(4).add(40);
		perMonsters.get(4).add(50);

		MTypeList.add(new ArrayMap<Integer,Integer>());
		MTypeList.get(4).put(10, 2);
		MTypeList.get(4).put(20, 0);
		MTypeList.get(4).put(30, 1);
		MTypeList.get(4).put(40, 3);
		MTypeList.get(4).put(50, 4);
		perCoin.add(3000);
		mCounts.add(50);
		perMonsters.add(new Array<Integer>());
		perMonsters.get(5).add(10);
		perMonsters.get(5).add(20);
		perMonsters.get(5).add(30);
		perMonsters.get(5).add(40);
		perMonsters.get(5).add(50);

		MTypeList.add(new ArrayMap<Integer,Integer>());
		// Row 5 is a full reversal of five positions: 10 goes to 4 and 50 to 0.
		MTypeList.get(5).put(10, 4);
		MTypeList.get(5).put(20, 3);
		MTypeList.get(5).put(30, 2);
		MTypeList.get(5).put(40, 1);
		MTypeList.get(5).put(50, 0);
		perCoin.add(3000);
		mCounts.add(50);
		perMonsters.add(new Array<Integer>());
		perMonsters.get(6).add(10);
		perMonsters.get(6).add(20);
		perMonsters.get(6).add(30);
		perMonsters.get(6).add(40);
		perMonsters.get(6).add(50);

		MTypeList.add(new ArrayMap<Integer,Integer>());
		// Row 6 still uses each of 0 to 4 exactly once, just in a different order.
		MTypeList.get(6).put(10, 3);
		MTypeList.get(6).put(20, 4);
		MTypeList.get(6).put(30, 1);
		MTypeList.get(6).put(40, 2);
		MTypeList.get(6).put(50, 0);
		perCoin.add(3000);
		mCounts.add(50);
		perMonsters.add(new Array<Integer>());
		perMonsters.get(7).add(10);
		perMonsters.get(7).add(20);
		perMonsters.get(7).add(30);
		perMonsters.get(7).add(40);
		perMonsters.get(7).add(50);

		MTypeList.add(new ArrayMap<Integer,Integer>());
		MTypeList.get(7).put(10, 2);
		MTypeList.get(7).put(20, 1);
		MTypeList.get(7).put(30, 3);
		MTypeList.get(7).put(40, 4);
		MTypeList.get(7).put(50, 0);
		perCoin.add(3000);
		// The count first reaches 60 at row 8, so rows 8 to 15 each list six values.
		mCounts.add(60);
		perMonsters.add(new Array<Integer>());
		perMonsters.get(8).add(10);
		perMonsters.get(8).add(20);
		perMonsters.get(8).add(30);
		perMonsters.get(8).add(40);
		perMonsters.get(8).add(50);
		perMonsters.get(8).add(60);

		MTypeList.add(new ArrayMap<Integer,Integer>());
		// Row 8 is the identity on six keys, 10 to 0 through 60 to 5.
		MTypeList.get(8).put(10, 0);
		MTypeList.get(8).put(20, 1);
		MTypeList.get(8).put(30, 2);
		MTypeList.get(8).put(40, 3);
		MTypeList.get(8).put(50, 4);
		MTypeList.get(8).put(60, 5);
		perCoin.add(3000);
		mCounts.add(60);
		perMonsters.add(new Array<Integer>());
		perMonsters.get(9).add(10);
		perMonsters.get(9).add(20);
		perMonsters.get(9).add(30);
		perMonsters.get(9).add(40);
		perMonsters.get(9).add(50);
		perMonsters.get(9).add(60);

		MTypeList.add(new ArrayMap<Integer,Integer>());
		// Row 9 is a full reversal of six positions: 10 goes to 5 and 60 to 0.
		MTypeList.get(9).put(10, 5);
		MTypeList.get(9).put(20, 4);
		MTypeList.get(9).put(30, 3);
		MTypeList.get(9).put(40, 2);
		MTypeList.get(9).put(50, 1);
		MTypeList.get(9).put(60, 0);
		perCoin.add(3000);
		mCounts.add(60);
		perMonsters.add(new Array<Integer>());
		perMonsters.get(10).add(10);
		perMonsters.get(10).add(20);
		perMonsters.get(10).add(30);
		perMonsters.get(10).add(40);
		perMonsters.get(10).add(50);
		perMonsters.get(10).add(60);

		MTypeList.add(new ArrayMap<Integer,Integer>());
		// Row 10 keeps the same six keys; only the order of the values 0 to 5 differs from row 9.
		MTypeList.get(10).put(10, 5);
		MTypeList.get(10).put(20, 4);
		MTypeList.get(10).put(30, 2);
		MTypeList.get(10).put(40, 3);
		MTypeList.get(10).put(50, 0);
		MTypeList.get(10).put(60, 1);
		perCoin.add(3000);
		mCounts.add(60);
		perMonsters.add(new Array<Integer>());
		// The list here stops at 60, so the map below has six keys and uses values 0 to 5.
		perMonsters.get(11).add(10);
		perMonsters.get(11).add(20);
		perMonsters.get(11).add(30);
		perMonsters.get(11).add(40);
		perMonsters.get(11).add(50);
		perMonsters.get(11).add(60);

		MTypeList.add(new ArrayMap<Integer,Integer>());
		MTypeList.get(11).put(10, 4);
		MTypeList.get(11).put(20, 5);
		MTypeList.get(11).put(30, 2);
		MTypeList.get(11).put(40, 1);
		MTypeList.get(11).put(50, 0);
		MTypeList.get(11).put(60, 3);
		perCoin.add(3000);
		mCounts.add(60);
		perMonsters.add(new Array<Integer>());
		perMonsters.get(12).add(10);
		perMonsters.get(12).add(20);
		perMonsters.get(12).add(30);
		perMonsters.get(12).add(40);
		perMonsters.get(12).add(50);
		perMonsters.get(12).add(60);

		MTypeList.add(new ArrayMap<Integer,Integer>());
		// Row 12 swaps the first and last positions (10 to 5, 60 to 0) and leaves 20 to 50 as in
		// the identity.
		MTypeList.get(12).put(10, 5);
		MTypeList.get(12).put(20, 1);
		MTypeList.get(12).put(30, 2);
		MTypeList.get(12).put(40, 3);
		MTypeList.get(12).put(50, 4);
		MTypeList.get(12).put(60, 0);
		perCoin.add(3000);
		mCounts.add(60);
		perMonsters.add(new Array<Integer>());
		perMonsters.get(13).add(10);
		perMonsters.get(13).add(20);
		perMonsters.get(13).add(30);
		perMonsters.get(13).add(40);
		perMonsters.get(13).add(50);
		perMonsters.get(13).add(60);

		MTypeList.add(new ArrayMap<Integer,Integer>());
		MTypeList.get(13).put(10, 3);
		MTypeList.get(13).put(20, 1);
		MTypeList.get(13).put(30, 2);
		MTypeList.get(13).put(40, 4);
		MTypeList.get(13).put(50, 5);
		MTypeList.get(13).put(60, 0);
		perCoin.add(3000);
		mCounts.add(60);
		perMonsters.add(new Array<Integer>());
		perMonsters.get(14).add(10);
		perMonsters.get(14).add(20);
		perMonsters.get(14).add(30);
		perMonsters.get(14).add(40);
		perMonsters.get(14).add(50);
		perMonsters.get(14).add(60);

		MTypeList.add(new ArrayMap<Integer,Integer>());
		// Row 14 keeps 10 at position 0 and reorders the other five among 1 to 5.
		MTypeList.get(14).put(10, 0);
		MTypeList.get(14).put(20, 5);
		MTypeList.get(14).put(30, 3);
		MTypeList.get(14).put(40, 4);
		MTypeList.get(14).put(50, 2);
		MTypeList.get(14).put(60, 1);
		perCoin.add(3000);
		mCounts.add(60);
		perMonsters.add(new Array<Integer>());
		perMonsters.get(15).add(10);
		perMonsters.get(15).add(20);
		perMonsters.get(15).add(30);
		perMonsters.get(15).add(40);
		perMonsters.get(15).add(50);
		perMonsters.get(15).add(60);

		MTypeList.add(new ArrayMap<Integer,Integer>());
		MTypeList.get(15).put(10, 0);
		MTypeList.get(15).put(20, 3);
		MTypeList.get(15).put(30, 4);
		MTypeList.get(15).put(40, 2);
		MTypeList.get(15).put(50, 5);
		MTypeList.get(15).put(60, 1);
		perCoin.add(3000);
		// The count first reaches 70 at row 16, so rows 16 to 23 each list seven values and map
		// them to 0 through 6.
		mCounts.add(70);
		perMonsters.add(new Array<Integer>());
		perMonsters.get(16).add(10);
		perMonsters.get(16).add(20);
		perMonsters.get(16).add(30);
		perMonsters.get(16).add(40);
		perMonsters.get(16).add(50);
		perMonsters.get(16).add(60);
		perMonsters.get(16).add(70);

		MTypeList.add(new ArrayMap<Integer,Integer>());
		// Row 16 is the identity on seven keys.
		MTypeList.get(16).put(10, 0);
		MTypeList.get(16).put(20, 1);
		MTypeList.get(16).put(30, 2);
		MTypeList.get(16).put(40, 3);
		MTypeList.get(16).put(50, 4);
		MTypeList.get(16).put(60, 5);
		MTypeList.get(16).put(70, 6);
		perCoin.add(3000);
		mCounts.add(70);
		perMonsters.add(new Array<Integer>());
		perMonsters.get(17).add(10);
		perMonsters.get(17).add(20);
		perMonsters.get(17).add(30);
		perMonsters.get(17).add(40);
		perMonsters.get(17).add(50);
		perMonsters.get(17).add(60);
		perMonsters.get(17).add(70);

		MTypeList.add(new ArrayMap<Integer,Integer>());
		MTypeList.get(17).put(10, 0);
		MTypeList.get(17).put(20, 2);
		MTypeList.get(17).put(30, 3);
		MTypeList.get(17).put(40, 4);
		MTypeList.get(17).put(50, 1);
		MTypeList.get(17).put(60, 5);
		MTypeList.get(17).put(70, 6);
		perCoin.add(3000);
		mCounts.add(70);
		perMonsters.add(new Array<Integer>());
		perMonsters.get(18).add(10);
		perMonsters.get(18).add(20);
		perMonsters.get(18).add(30);
		perMonsters.get(18).add(40);
		perMonsters.get(18).add(50);
		perMonsters.get(18).add(60);
		perMonsters.get(18).add(70);

		MTypeList.add(new ArrayMap<Integer,Integer>());
		MTypeList.get(18).put(10, 1);
		MTypeList.get(18).put(20, 2);
		MTypeList.get(18).put(30, 4);
		MTypeList.get(18).put(40, 5);
		MTypeList.get(18).put(50, 3);
		MTypeList.get(18).put(60, 0);
		// In rows 18 to 20, key 70 stays at position 6 and only the first six keys are reordered.
		MTypeList.get(18).put(70, 6);
		perCoin.add(3000);
		mCounts.add(70);
		perMonsters.add(new Array<Integer>());
		perMonsters.get(19).add(10);
		perMonsters.get(19).add(20);
		perMonsters.get(19).add(30);
		perMonsters.get(19).add(40);
		perMonsters.get(19).add(50);
		perMonsters.get(19).add(60);
		perMonsters.get(19).add(70);

		MTypeList.add(new ArrayMap<Integer,Integer>());
		MTypeList.get(19).put(10, 5);
		MTypeList.get(19).put(20, 4);
		MTypeList.get(19).put(30, 2);
		MTypeList.get(19).put(40, 1);
		MTypeList.get(19).put(50, 0);
		MTypeList.get(19).put(60, 3);
		MTypeList.get(19).put(70, 6);
		perCoin.add(3000);
		mCounts.add(70);
		perMonsters.add(new Array<Integer>());
		perMonsters.get(20).add(10);
		perMonsters.get(20).add(20);
		perMonsters.get(20).add(30);
		perMonsters.get(20).add(40);
		perMonsters.get(20).add(50);
		perMonsters.get(20).add(60);
		perMonsters.get(20).add(70);

		MTypeList.add(new ArrayMap<Integer,Integer>());
		MTypeList.get(20).put(10, 4);
		MTypeList.get(20).put(20, 5);
		MTypeList.get(20).put(30, 3);
		MTypeList.get(20).put(40, 0);
		MTypeList.get(20).put(50, 1);
		MTypeList.get(20).put(60, 2);
		MTypeList.get(20).put(70, 6);
		perCoin.add(3000);
		mCounts.add(70);
		perMonsters.add(new Array<Integer>());
		perMonsters.get(21).add(10);
		perMonsters.get(21).add(20);
		perMonsters.get(21).add(30);
		perMonsters.get(21).add(40);
		perMonsters.get(21).add(50);
		perMonsters.get(21).add(60);
		perMonsters.get(21).add(70);

		MTypeList.add(new ArrayMap<Integer,Integer>());
		// Row 21 moves 70 off the last position (to 4) and maps 20 to 6, still using each of 0 to
		// 6 once.
		MTypeList.get(21).put(10, 5);
		MTypeList.get(21).put(20, 6);
		MTypeList.get(21).put(30, 0);
		MTypeList.get(21).put(40, 2);
		MTypeList.get(21).put(50, 1);
		MTypeList.get(21).put(60, 3);
		MTypeList.get(21).put(70, 4);
		perCoin.add(3000);
		mCounts.add(70);
		perMonsters.add(new Array<Integer>());
		perMonsters.get(22).add(10);
		perMonsters.get(22).add(20);
		perMonsters.get(22).add(30);
		perMonsters.get(22).add(40);
		perMonsters.get(22).add(50);
		perMonsters.get(22).add(60);
		perMonsters.get(22).add(70);

		MTypeList.add(new ArrayMap<Integer,Integer>());
		MTypeList.get(22).put(10, 6);
		MTypeList.get(22).put(20, 4);
		MTypeList.get(22).put(30, 0);
		MTypeList.get(22).put(40, 2);
		MTypeList.get(22).put(50, 1);
		MTypeList.get(22).put(60, 3);
		MTypeList.get(22).put(70, 5);
		perCoin.add(3000);
		mCounts.add(70);
		perMonsters.add(new Array<Integer>());
		perMonsters.get(23).add(10);
		perMonsters.get(23).add(20);
		perMonsters.get(23).add(30);
		perMonsters.get(23).add(40);
		perMonsters.get(23).add(50);
		perMonsters.get(23).add(60);
		perMonsters.get(23).add(70);

		MTypeList.add(new ArrayMap<Integer,Integer>());
		MTypeList.get(23).put(10, 2);
		MTypeList.get(23).put(20, 1);
		MTypeList.get(23).put(30, 3);
		MTypeList.get(23).put(40, 5);
		MTypeList.get(23).put(50, 6);
		MTypeList.get(23).put(60, 0);
		MTypeList.get(23).put(70, 4);
		perCoin.add(3000);
		// The count first reaches 80 at row 24, so rows 24 to 29 each list eight values and map
		// them to 0 through 7.
		mCounts.add(80);
		perMonsters.add(new Array<Integer>());
		perMonsters.get(24).add(10);
		perMonsters.get(24).add(20);
		perMonsters.get(24).add(30);
		perMonsters.get(24).add(40);
		perMonsters.get(24).add(50);
		perMonsters.get(24).add(60);
		perMonsters.get(24).add(70);
		perMonsters.get(24).add(80);

		MTypeList.add(new ArrayMap<Integer,Integer>());
		// Row 24 is the identity on eight keys.
		MTypeList.get(24).put(10, 0);
		MTypeList.get(24).put(20, 1);
		MTypeList.get(24).put(30, 2);
		MTypeList.get(24).put(40, 3);
		MTypeList.get(24).put(50, 4);
		MTypeList.get(24).put(60, 5);
		MTypeList.get(24).put(70, 6);
		MTypeList.get(24).put(80, 7);
		perCoin.add(3000);
		mCounts.add(80);
		perMonsters.add(new Array<Integer>());
		perMonsters.get(25).add(10);
		perMonsters.get(25).add(20);
		perMonsters.get(25).add(30);
		perMonsters.get(25).add(40);
		perMonsters.get(25).add(50);
		perMonsters.get(25).add(60);
		perMonsters.get(25).add(70);
		perMonsters.get(25).add(80);

		MTypeList.add(new ArrayMap<Integer,Integer>());
		// Row 25 is a full reversal of eight positions: 10 goes to 7 and 80 to 0.
		MTypeList.get(25).put(10, 7);
		MTypeList.get(25).put(20, 6);
		MTypeList.get(25).put(30, 5);
		MTypeList.get(25).put(40, 4);
		MTypeList.get(25).put(50, 3);
		MTypeList.get(25).put(60, 2);
		MTypeList.get(25).put(70, 1);
		MTypeList.get(25).put(80, 0);
		perCoin.add(3000);
		mCounts.add(80);
		perMonsters.add(new Array<Integer>());
		perMonsters.get(26).add(10);
		perMonsters.get(26).add(20);
		perMonsters.get(26).add(30);
		perMonsters.get(26).add(40);
		perMonsters.get(26).add(50);
		perMonsters.get(26).add(60);
		perMonsters.get(26).add(70);
		perMonsters.get(26).add(80);

		MTypeList.add(new ArrayMap<Integer,Integer>());
		MTypeList.get(26).put(10, 1);
		MTypeList.get(26).put(20, 2);
		MTypeList.get(26).put(30, 0);
		MTypeList.get(26).put(40, 4);
		MTypeList.get(26).put(50, 5);
		MTypeList.get(26).put(60, 6);
		MTypeList.get(26).put(70, 7);
		// Row 26 sends 80 to position 3 and shifts 40 to 70 down one place each, to 4 to 7.
		MTypeList.get(26).put(80, 3);
		perCoin.add(3000);
		mCounts.add(80);
		perMonsters.add(new Array<Integer>());
		perMonsters.get(27).add(10);
		perMonsters.get(27).add(20);
		perMonsters.get(27).add(30);
		perMonsters.get(27).add(40);
		perMonsters.get(27).add(50);
		perMonsters.get(27).add(60);
		perMonsters.get(27).add(70);
		perMonsters.get(27).add(80);

		MTypeList.add(new ArrayMap<Integer,Integer>());
		MTypeList.get(27).put(10, 2);
		MTypeList.get(27).put(20, 1);
		MTypeList.get(27).put(30, 3);
		MTypeList.get(27).put(40, 4);
		MTypeList.get(27).put(50, 5);
		MTypeList.get(27).put(60, 6);
		MTypeList.get(27).put(70, 7);
		// Row 27 sends 80 to position 0 and keeps 40 to 70 at 4 to 7.
		MTypeList.get(27).put(80, 0);
		perCoin.add(3000);
		mCounts.add(80);
		perMonsters.add(new Array<Integer>());
		perMonsters.get(28).add(10);
		perMonsters.get(28).add(20);
		perMonsters.get(28).add(30);
		perMonsters.get(28).add(40);
		perMonsters.get(28).add(50);
		perMonsters.get(28).add(60);
		perMonsters.get(28).add(70);
		perMonsters.get(28).add(80);

		MTypeList.add(new ArrayMap<Integer,Integer>());
		MTypeList.get(28).put(10, 0);
		MTypeList.get(28).put(20, 3);
		MTypeList.get(28).put(30, 2);
		MTypeList.get(28).put(40, 1);
		MTypeList.get(28).put(50, 4);
		MTypeList.get(28).put(60, 5);
		MTypeList.get(28).put(70, 6);
		MTypeList.get(28).put(80, 7);
		perCoin.add(3000);
		mCounts.add(80);
		perMonsters.add(new Array<Integer>());
		perMonsters.get(29).add(10);
		perMonsters.get(29).add(20);
		perMonsters.get(29).add(30);
		perMonsters.get(29).add(40);
		perMonsters.get(29).add(50);
		perMonsters.get(29).add(60);
		perMonsters.get(29).add(70);
		perMonsters.get(29).add(80);

		MTypeList.add(new ArrayMap<Integer,Integer>());
		MTypeList.get(29).put(10, 3);
		MTypeList.get(29).put(20, 1);
		MTypeList.get(29).put(30, 2);
		MTypeList.get(29).put(40, 0);
		// Row 29 sends 50 to position 7 and moves 60 to 80 down to 4 to 6.
		MTypeList.get(29).put(50, 7);
		MTypeList.get(29).put(60, 4);
		MTypeList.get(29).put(70, 5);
		MTypeList.get(29).put(80, 6);
		perCoin.add(3000);
		// Row 30 is the last row and the only one with count 90, so its list and map hold nine
		// values.
		mCounts.add(90);
		perMonsters.add(new Array<Integer>());
		perMonsters.get(30).add(10);
		perMonsters.get(30).add(20);
		perMonsters.get(30).add(30);
		perMonsters.get(30).add(40);
		perMonsters.get(30).add(50);
		perMonsters.get(30).add(60);
		perMonsters.get(30).add(70);
		perMonsters.get(30).add(80);
		perMonsters.get(30).add(90);

		MTypeList.add(new ArrayMap<Integer,Integer>());
		// The final map reverses the first four positions (10 to 3 through 40 to 0) and maps 50 to
		// 90 to their own positions, 4 to 8.
		MTypeList.get(30).put(10, 3);
		MTypeList.get(30).put(20, 2);
		MTypeList.get(30).put(30, 1);
		MTypeList.get(30).put(40, 0);
		MTypeList.get(30).put(50, 4);
		MTypeList.get(30).put(60, 5);
		MTypeList.get(30).put(70, 6);
		MTypeList.get(30).put(80, 7);
		MTypeList.get(30).put(90, 8);
	}
}
