/*
 * Robolectric test that opens the contact page from the home grid, checks its three contact texts,
 * and checks that the back icon empties the fragment host.
 */
package ir.zenvano.abbas.demga;

import static ir.zenvano.abbas.demga.AppDriver.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import ir.zenvano.abbas.demga.Fragments.AboutUsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    @Test
    public void aboutUsShowsTheContactsAndBackReturns() throws Exception {
        // An alarm must be stored first, because without one every grid button only shows the
        // register toast.
        storeAlarm("خانه");
        MainActivity a = start();
        tapGrid(a, R.string.btn_name_bmAboutUs);
        assertTrue(screen(a) instanceof AboutUsFragment);
        View v = screen(a).getView();
        assertEquals(a.getString(R.string.txt_tel), ((TextView) v.findViewById(R.id.txt_AboutUsFragment_tel)).getText().toString());
        assertEquals("info@alarm-vendor.example", ((TextView) v.findViewById(R.id.txt_AboutUsFragment_emial)).getText().toString());
        assertEquals("https://www.alarm-vendor.example", ((TextView) v.findViewById(R.id.txt_AboutUsFragment_site)).getText().toString());
        click(v, R.id.imv_AboutUsFragment_back);
        // A null screen means no fragment is left in the host.
        assertNull(screen(a));
    }
}
