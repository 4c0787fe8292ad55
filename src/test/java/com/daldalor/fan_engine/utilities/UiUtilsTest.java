package com.daldalor.fan_engine.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The fan central links: short ones are rewritten under fan_central/, whole ones and others are left as they are. */
@RunWith(RobolectricTestRunner.class)
public class UiUtilsTest {

    @Test
    public void fanCentralLinksAreRewrittenUnderFanCentral() {
        assertEquals("daldalor://fan_central/fanStream", UiUtils.daldalorURLRewrite("daldalor://fanStream"));
        assertEquals("daldalor://fan_central/trivia", UiUtils.daldalorURLRewrite(" daldalor://trivia "));
        assertTrue(UiUtils.isDaldalorURLAbsolute(UiUtils.daldalorURLRewrite("daldalor://challenges")));

        assertEquals("daldalor://spoiler/QF1", UiUtils.daldalorURLRewrite("daldalor://spoiler/QF1"));
        assertEquals("daldalor://news", UiUtils.daldalorURLRewrite("daldalor://news"));
        assertFalse(UiUtils.isDaldalorURLAbsolute("daldalor://news"));
    }

    /** A permission request the user cancels comes back with no results: nothing counts as granted. */
    @Test
    public void aCancelledPermissionRequestIsNotGranted() {
        assertFalse(UiUtils.handleRequestPermissionsResult(null, UiUtils.REQUEST_PERMISSION_LOCATION, new String[0], new int[0]));
    }
}
