/*
 * Checks the state-name lookup with states, union territories, a name missing from the table, and
 * null.
 */
package com.alvivan.expressionofinterest;

import static org.junit.Assert.assertEquals;

import com.alvivan.expressionofinterest.util.Util;

import org.junit.Test;

public class UtilTest {

    @Test
    public void statesAndUnionTerritoriesGetTheirCodeAndAnythingElseNone() {
        assertEquals("MH", Util.getShortFormOfTheStates("Maharashtra"));
        assertEquals("KA", Util.getShortFormOfTheStates("Karnataka"));
        assertEquals("TN", Util.getShortFormOfTheStates("Tamil Nadu"));
        assertEquals("DL", Util.getShortFormOfTheStates("Delhi"));
        assertEquals("JK", Util.getShortFormOfTheStates("Jammu and Kashmir"));
        assertEquals("", Util.getShortFormOfTheStates("Bavaria"));
        // null does not throw here, because it is only passed to equals and never dereferenced.
        assertEquals("", Util.getShortFormOfTheStates(null));
    }
}
