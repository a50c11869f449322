/*
 * Checks both getCMArea forms. An ICCID with a valid prefix gives its 9th and 10th digits as a
 * number. A wrong prefix digit, a number past 31, a short or empty ICCID, and a place naming no
 * province all give "0".
 */
package com.fenvatra.kgkj.actzy_fenvatra;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ToolsTest {
    @Test
    public void iccidAndPlaceGiveChinaMobileProvinceNumbers() {
        assertEquals("1", Tools.getCMArea("89860000011234567890", 0));
        assertEquals("31", Tools.getCMArea("89860700311234567890", 0));
        assertEquals("0", Tools.getCMArea("89860100191234567890", 0));
        assertEquals("0", Tools.getCMArea("89860000321234567890", 0));
        assertEquals("0", Tools.getCMArea("898600001", 0));
        assertEquals("0", Tools.getCMArea("", 0));
        assertEquals("5", Tools.getCMArea("内蒙古自治区"));
        assertEquals("31", Tools.getCMArea("重庆市"));
        assertEquals("0", Tools.getCMArea(""));
    }
}
