/*
 * Shows a grid of eight built-in sounds and opens MusicProgressActivity for the sound that is
 * tapped. The sound's name, image resource and title are passed as the extras "track",
 * "trackImage" and "trackTitle". When its view is created, it also takes over the click handling
 * of MainActivity's shared back button. Helper methods check and request the external-storage
 * write permission. The answer arrives in onRequestPermissionsResult, which shows a toast when the
 * permission is refused.
 */
package com.garrotia.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.garrotia.Activity.MusicProgressActivity;
import com.garrotia.MainActivity;
import com.garrotia.R;
import com.garrotia.Response.Sound;
import com.garrotia.Response.SoundModel;
import com.garrotia.adapter.ChooseMusicAdapter;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ChooseMusicFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ChooseMusicFragment extends Fragment {
    View root;
    /**
     * Bundle keys under which newInstance stores its two string arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    GridView gv_music;
    public static int TIMEOUT_CONNECTION = 15000;
    public static int TIMEOUT_SOCKET = 15000;
    ArrayList<Sound> arrayList_sound_info = new ArrayList<>();
    /**
     * Backing list for the grid; a grid position indexes directly into it because the adapter is
     * built from this same list.
     */
    ArrayList<SoundModel> arrayList_sound = new ArrayList<>();
    /**
     * Request code sent with the permission request and matched again in
     * onRequestPermissionsResult.
     */
    public static int STORAGE_PERMISSION_CODE = 20;


    /**
     * Arguments are set before the fragment is attached, so the system can restore them when it
     * recreates the fragment.
     */
    public static ChooseMusicFragment newInstance(String param1, String param2) {
        ChooseMusicFragment fragment = new ChooseMusicFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // root must be assigned before initiates(), which finds the grid through it.
        root = inflater.inflate(R.layout.fragment_choose_music, container, false);
        initiates();

        // img_back is a static view shared through MainActivity; each new view of this fragment
        // replaces its listener. A tap goes back and then hides the button.
        MainActivity.img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.mainActivity.onBackPressed();
                MainActivity.img_back.setVisibility(View.GONE);

            }
        });
        return root;
    }

    private void initiates() {
        gv_music = root.findViewById(R.id.gv_music);

        // Clearing first keeps the list at eight entries when the view is recreated, for example
        // when returning from the back stack.
        arrayList_sound.clear();
        // Arguments are the track name sent as "track", the display title, and the drawable shown
        // in the grid cell.
        arrayList_sound.add(new SoundModel("one","Caribbean Thunderstorm",R.drawable.one));
        arrayList_sound.add(new SoundModel("two","Cozy Rain",R.drawable.two));
        arrayList_sound.add(new SoundModel("three","Gentle Stream with Birds",R.drawable.three));
        arrayList_sound.add(new SoundModel("four","Rain against Ground",R.drawable.four));
        arrayList_sound.add(new SoundModel("five","Songs of the Sky",R.drawable.five));
        arrayList_sound.add(new SoundModel("six","Tropical Waterfall Sounds",R.drawable.six));
        arrayList_sound.add(new SoundModel("seven","Water Fountain",R.drawable.seven));
        arrayList_sound.add(new SoundModel("eight","Water Sounds",R.drawable.eight));


        gv_music.setAdapter(new ChooseMusicAdapter(getContext(),arrayList_sound));
        // The tapped position selects the entry whose three values are copied into the intent
        // extras.
        gv_music.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MusicProgressActivity.class);
                intent.putExtra("track",arrayList_sound.get(position).getSound_name());
                intent.putExtra("trackImage",arrayList_sound.get(position).getSound_image());
                intent.putExtra("trackTitle",arrayList_sound.get(position).getSound_title());
                startActivity(intent);

            }
        });

    }
    /**
     * True only when WRITE_EXTERNAL_STORAGE is currently granted.
     */
    private boolean isWriteStorageAllowed() {

        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;
        //If permission is not granted returning false
        return false;
    }

    /**
     * The request is asynchronous; the outcome is delivered to onRequestPermissionsResult with
     * STORAGE_PERMISSION_CODE (20).
     */
    private void requestWriteStoragePermission() {

        //If the user has denied the permission previously your code will come to this block
        if (shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        }
        //And finally ask for the permission
        requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }

    /**
     * Only code 20 is handled. An empty grantResults, as when the request is interrupted, falls
     * into the denial branch and shows the toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //Checking the request code of our request
        if (requestCode == STORAGE_PERMISSION_CODE) {

            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            } else {
                //Displaying another toast if permission is not granted
                Toast.makeText(getActivity(), "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }
}
