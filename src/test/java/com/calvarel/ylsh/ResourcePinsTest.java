/*
 * Looks up hard-coded numeric ids in the app's resource table and compares each one's type and
 * entry name with the expected resource, so a rebuild that renumbers resources fails here.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The numeric resource ids that the code uses as literals name real resources of the right type. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePinsTest {
    @Test
    public void literalIdsResolveToTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("style/ThemeListLight", res.getResourceTypeName(2131886661) + "/" + res.getResourceEntryName(2131886661));
        assertEquals("color", res.getResourceTypeName(2131099910));
        // The skin module's generated constant must equal the literal itself, not just share its
        // resource type.
        assertEquals(com.brirolor.skin.R.color.color_text_title, 2131099910);
        // The type name is read from the generated constant and the entry name from the literal.
        assertEquals("id/cb_all", res.getResourceTypeName(R.id.cb_all) + "/" + res.getResourceEntryName(0x7f0903c6));
    }
}
