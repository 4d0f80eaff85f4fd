/*
 * Checks the SortImgHashMap singleton. setHashMap pairs names with id strings, getRankImagesID
 * turns a name array into int ids, and a call with no names returns the previous result.
 */
package com.syrono.jary.framework.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.util.HashMap;

import org.junit.Test;

public class SortImgHashMapTest {

	@Test
	public void mapsNamesToIdsAndKeepsLastRankForNoNames() {
		SortImgHashMap sort = SortImgHashMap.getCreateHashMap();
		assertNull(sort.getRankImagesID(null));
		HashMap<String, String> map = sort.setHashMap(new String[] { "北京", "上海" }, new String[] { "11", "22" });
		assertEquals("11", map.get("北京"));
		int[] rank = sort.getRankImagesID(new String[] { "上海", "北京", "上海" });
		assertArrayEquals(new int[] { 22, 11, 22 }, rank);
		// An empty or null name array gives back the last result, here [22, 11, 22].
		assertArrayEquals(rank, sort.getRankImagesID(new String[0]));
		assertArrayEquals(rank, sort.getRankImagesID(null));

		// Arrays of different lengths give null, and the map returned earlier is now empty, so the
		// same map instance is cleared and reused.
		assertNull(sort.setHashMap(new String[] { "北京" }, new String[] { "11", "22" }));
		assertEquals(0, map.size());
		// With the map cleared, 北京 has no id and the lookup is expected to throw
		// NumberFormatException.
		assertThrows(NumberFormatException.class, () -> sort.getRankImagesID(new String[] { "北京" }));
	}
}
