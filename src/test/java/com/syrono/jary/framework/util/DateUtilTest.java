/*
 * Exercises the DateUtil singleton on yyyy-MM-dd strings: splitting them into year, month and day
 * ints, ordering two dates, a span check with a day limit, and adding a signed number of days.
 */
package com.syrono.jary.framework.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.TimeZone;

import org.junit.Test;

public class DateUtilTest {

	@Test
	public void splitsComparesAndAddsDays() {
		DateUtil util = DateUtil.getMyUtil();
		int[] first = util.divisionDate("2015-03-07");
		assertArrayEquals(new int[] { 2013, 12, 31 }, util.divisionDate("2013-12-31"));
		assertArrayEquals(new int[] { 2015, 3, 7 }, first);
		// A date without a day part yields 0 for the day.
		assertArrayEquals(new int[] { 2015, 3, 0 }, util.divisionDate("2015-03"));

		// standardDate is true when the first date is on or before the second, including the same
		// day and across month and year ends.
		assertTrue(util.standardDate("2013-08-01", "2013-08-02"));
		assertTrue(util.standardDate("2013-08-01", "2013-08-01"));
		assertTrue(util.standardDate("2013-08-31", "2013-09-01"));
		assertTrue(util.standardDate("2013-09-30", "2014-01-01"));
		assertFalse(util.standardDate("2013-08-02", "2013-08-01"));
		assertFalse(util.standardDate("2014-01-01", "2013-12-31"));
		// With a 30-day limit, a span of a whole year is expected to give true.
		assertTrue(util.maxDateLong(30, "2013-01-01", "2014-01-01"));

		TimeZone zone = TimeZone.getDefault();
		// behindDateDay runs with the default zone pinned to UTC, and the finally block restores
		// the old zone even when an assertion fails.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			assertEquals("2014-01-01", util.behindDateDay(1, "2013-12-31"));
			assertEquals("2012-02-29", util.behindDateDay(0, "2012-02-29"));
			assertEquals("2013-02-28", util.behindDateDay(-1, "2013-03-01"));
			// 2012 is a leap year, so 2 days after Feb 28 passes Feb 29 and lands on Mar 1.
			assertEquals("2012-03-01", util.behindDateDay(2, "2012-02-28"));
			// 100000 days is 8.64e12 ms, beyond the int range, so this case fails if the days are
			// turned into int milliseconds.
			assertEquals("2273-10-16", util.behindDateDay(100000, "2000-01-01"));
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
