/*
 * Checks plain helpers of the utils package under an application whose module hooks are empty. It
 * covers price formatting from cents, phone and ID-card validation, the saved search history, and
 * date and duration formatting.
 */
package com.dranerio.common.utils

import com.dranerio.common.base.application.ZKBaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = ZKUtilsRulesTest.App::class)
class ZKUtilsRulesTest {

    class App : ZKBaseApplication() {
        override fun initModuleApp() {}
        override fun initModuleAppData() {}
    }

    @Test
    fun pricesInCentsShowAsYuan() {
        // 1050 cents is 10.50 yuan. The true flag keeps two decimals, false drops the trailing
        // zero, and 1000.0 becomes "10".
        assertEquals("10.50", ZKStringUtil.getPriceCentToYuan(1050, true))
        assertEquals("10.5", ZKStringUtil.getPriceCentToYuan(1050L, false))
        assertEquals("10", ZKStringUtil.getPriceCentToYuanBase(1000.0, false))
        // a 29.9 yuan package for 3 phones
        assertEquals("89.7", ZKStringUtil.getPrice(29.9 * 3))
        // getPrice also takes a string, and "0" stays "0". The line above it passes a product of
        // doubles that may carry a binary rounding tail, which getPrice is expected to drop.
        assertEquals("0", ZKStringUtil.getPrice("0"))
    }

    @Test
    fun phoneAndIdCardChecks() {
        assertTrue(ZKStringUtil.isPhone("13812345678"))
        // Rejected because the second digit is 2. The next number is rejected for having only 10
        // digits.
        assertFalse(ZKStringUtil.isPhone("12812345678"))
        assertFalse(ZKStringUtil.isPhone("1381234567"))
        // The check character X is accepted in either case. The third ID changes only that last
        // character and the fourth has month field 13, so both are rejected.
        assertTrue(ZKStringUtil.isIDCard("11010519491231002X"))
        assertTrue(ZKStringUtil.isIDCard("11010519491231002x"))
        assertFalse(ZKStringUtil.isIDCard("110105194912310021"))
        assertFalse(ZKStringUtil.isIDCard("110105194913310028"))
    }

    @Test
    fun searchHistoryKeepsNewestFirstWithoutDuplicatesUpToTheLimit() {
        ZKSearchHistorySaveTools.clearSearchHistoty()
        // With a limit of 3, saving four terms drops the oldest one, which leaves d, c, b with the
        // newest first.
        listOf("a", "b", "c", "d").forEach { ZKSearchHistorySaveTools.saveSearchHistoty(it, 3) }
        assertEquals(listOf("d", "c", "b"), ZKSearchHistorySaveTools.getSearchHistoty())
        // " c " is trimmed and moves the existing c to the front instead of adding a copy. The
        // empty string is then ignored, which gives c, d, b.
        ZKSearchHistorySaveTools.saveSearchHistoty(" c ", 3)
        ZKSearchHistorySaveTools.saveSearchHistoty("", 3)
        assertEquals(listOf("c", "d", "b"), ZKSearchHistorySaveTools.getSearchHistoty())
    }

    @Test
    fun datesAreBeijingTime() {
        // a download's start time survives its cfg file (saved to the second)
        val saved = ZKDateFormatUtil.getCurTimeStringByDate(1656990000123L)
        // 1656990000123 ms is 03:00 UTC, so the expected 11:00 shows an 8-hour offset, and the 123
        // ms are dropped.
        assertEquals("2022-07-05 11:00:00", saved)
        // Parsing the string back therefore gives the same instant without its milliseconds.
        assertEquals(1656990000000L, ZKDateFormatUtil.dateToLong(saved))
        // dateToLong2 keeps only the day, so it matches midnight of that same day.
        assertEquals(ZKDateFormatUtil.dateToLong("2022-07-05 00:00:00"), ZKDateFormatUtil.dateToLong2(saved))
        // millis2String is given the same instant in seconds.
        assertEquals(saved, ZKDateUtils.millis2String(1656990000L))
        assertEquals("01:05", ZKDateFormatUtil.sumSecondToTime(65))
        // 3725 s is 1 h 2 min 5 s. Below one hour, as with 65, the first form leaves out the
        // hours, while sumSecondToTime2 always shows them.
        assertEquals("01:02:05", ZKDateFormatUtil.sumSecondToTime(3725))
        assertEquals("00:01:05", ZKDateFormatUtil.sumSecondToTime2(65L))
    }
}
