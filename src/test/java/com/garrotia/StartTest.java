/*
 * Checks HomeActivity's first screen on its own, without the test server: both the login and the
 * registration links show. Tapping login first asks only for read-storage permission, and once
 * that is granted the same tap opens LoginActivity.
 */
package com.garrotia;

import android.Manifest;
import android.view.View;

import com.garrotia.Activity.HomeActivity;
import com.garrotia.Activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void homeShowsLoginAndRegistrationAndAsksForStorageFirst() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt_login).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt_registration).getVisibility());

        home.findViewById(R.id.txt_login).performClick();
        // A permission request starts a system activity with this action, which the shadow records
        // like any other started activity.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);

        // Granting on the application is what the next tap's permission check sees.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        home.findViewById(R.id.txt_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
