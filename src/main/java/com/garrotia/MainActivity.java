/*
 * Hosts the navigation drawer and toolbar and swaps the content area between screens picked from
 * the menu_items string array. onCreate wires the drawer and opens item 0; openMenuItem maps each
 * list position either to a fragment shown through showFragment or to a separate activity, and
 * position 9 logs out and closes. The activity and its toolbar views are kept in static fields so
 * fragments can change the title and the home and back icons without holding a reference.
 * onDestroy clears those fields only when the instance being destroyed is the one stored.
 */
package com.garrotia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garrotia.Activity.AddDreamNoteActivity;
import com.garrotia.Activity.CurrentPlanActivity;
import com.garrotia.Activity.NotificationActivity;
import com.garrotia.Activity.ViewDreamNoteActivity;
import com.garrotia.Utils.Session;
import com.garrotia.fragment.BenifitsFragment;
import com.garrotia.fragment.ConnectFragment;
import com.garrotia.fragment.HowItsWorkFragment;
import com.garrotia.fragment.MorePlansFragment;
import com.garrotia.fragment.SleepDairy;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

public class MainActivity extends AppCompatActivity {

    /**
     * Set in onCreate, so the most recently created instance wins; onDestroy compares against it
     * before clearing.
     */
    public static MainActivity mainActivity;
    public static Toolbar toolbar;
    public static LinearLayout ll_main_activity;
    /**
     * showFragment shows the home icon and hides back; other screens switch them through these
     * fields.
     */
    public static ImageView img_homeasup, img_back, img_filter;
    static TextView toolbar_title;
    DrawerLayout drawer_layout;
    ListView lv_drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainActivity = this;

        drawer_layout = findViewById(R.id.drawer_layout);
        ll_main_activity = findViewById(R.id.ll_main_activity);
        toolbar = findViewById(R.id.toolbar);
        img_homeasup = toolbar.findViewById(R.id.img_homeasup);
        img_back = toolbar.findViewById(R.id.img_back);
        img_filter = toolbar.findViewById(R.id.img_filter);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        // Back starts hidden, leaving the drawer icon as the only toolbar control on the first
        // screen.
        img_back.setVisibility(View.GONE);

        img_homeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer_layout.openDrawer(GravityCompat.START);
            }
        });

        lv_drawer = findViewById(R.id.lv_drawer);
        lv_drawer.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.menu_items)));
        lv_drawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The drawer is shut first, so it is not still open when a launched activity is
                // closed and the user returns.
                drawer_layout.closeDrawer(GravityCompat.START);
                openMenuItem(position);
            }
        });

        // Each creation opens position 0, which also replaces any fragment the system restored
        // into the content frame.
        openMenuItem(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the statics are for the screens of this activity: let a finished one go
        if (mainActivity == this) {
            mainActivity = null;
            toolbar = null;
            ll_main_activity = null;
            img_homeasup = img_back = img_filter = null;
            toolbar_title = null;
        }
    }

    public void openMenuItem(int position) {
        // The title comes from the same array the drawer lists, so the switch positions must
        // follow that array's order; a position past its end throws ArrayIndexOutOfBoundsException
        // before the switch runs.
        String title = getResources().getStringArray(R.array.menu_items)[position];
        switch (position) {
            // Positions 0 to 4 replace the content frame; 5 to 8 open activities on top and leave
            // the current fragment and title unchanged.
            case 0: showFragment(new SleepDairy(this), title); break;
            case 1: showFragment(new ConnectFragment(), title); break;
            case 2: showFragment(new HowItsWorkFragment(), title); break;
            case 3: showFragment(new BenifitsFragment(), title); break;
            case 4: showFragment(new MorePlansFragment(), title); break;
            case 5: startActivity(new Intent(this, CurrentPlanActivity.class)); break;
            case 6: startActivity(new Intent(this, ViewDreamNoteActivity.class)); break;
            case 7: startActivity(new Intent(this, AddDreamNoteActivity.class)); break;
            case 8: startActivity(new Intent(this, NotificationActivity.class)); break;
            // The session is cleared through Session before the activity finishes.
            case 9: new Session(this).logoutuser(); finish(); break;
        }
    }

    private void showFragment(Fragment fragment, String title) {
        setToolbarTitle(title);
        img_homeasup.setVisibility(View.VISIBLE);
        img_back.setVisibility(View.GONE);
        // replace() drops whatever fragment content_frame held, and nothing is added to the back
        // stack, so Back leaves the activity rather than returning to the previous screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    /**
     * Static so fragments can call it; it relies on the static toolbar_title, which is set only
     * between onCreate and onDestroy of the stored instance.
     */
    public static void setToolbarTitle(String title) {
        toolbar_title.setText(title);
    }

    /**
     * Shows an alert-styled Crouton over whichever activity is passed in, which need not be this
     * one.
     */
    public void showCroutonsMessage(Activity activity, String message) {
        Crouton.makeText(activity, message, Style.ALERT).show();
    }
}
