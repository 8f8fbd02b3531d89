package com.seldalia;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.seldalia.hx.db.DBHelper;
import com.seldalia.service.LocationService;
import com.seldalia.ui.activities.MainActivity;
import com.seldalia.ui.fragments.TeamFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 to 7 of JOBS.md: start, auto-login, main tabs, advert, location, forced logout, back. */
public class StartJobsTest extends TestSupport {

    @Test
    public void job1_startShowsSplashThenTeamTab() throws Exception {
        Activity main = StartLauncher.launch();
        assertTrue(main instanceof MainActivity);
        assertEquals(LocationService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath(DBHelper.HX_DB).exists());
        Fragment shown = null;
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                shown = fragment;
            }
        }
        assertTrue(shown instanceof TeamFragment);
    }
}
