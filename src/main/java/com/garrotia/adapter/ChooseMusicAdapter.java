/*
 * Feeds an adapter view one row per SoundModel in the list given to the constructor, each showing
 * the sound's title in a Raleway font and its image loaded through Picasso. getView inflates the
 * row layout only when no old view is offered, keeps the looked-up views in a ViewHolder tag, and
 * rebinds text, font and image on every call.
 */
package com.garrotia.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.joooonho.SelectableRoundedImageView;
import com.garrotia.R;
import com.garrotia.Response.SoundModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ChooseMusicAdapter extends BaseAdapter {
    Context context;
    private static LayoutInflater inflater=null;
    String [] namelists;
    int[] imageId;
    int[] Textcolors;
    ArrayList<SoundModel> arrayList_sound_info;

    /**
     * The list is kept by reference, so later changes to it appear once notifyDataSetChanged is
     * called.
     */
    public ChooseMusicAdapter(Context mainActivity_, ArrayList<SoundModel> soundList) {
        context=mainActivity_;
        arrayList_sound_info=soundList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return arrayList_sound_info.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList_sound_info.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they stay stable only while the list order does not change.
        return position;
    }
    @Override
    public int getViewTypeCount() {

        // one view type: getView binds every recycled row again

        return 1;

    }



    @Override
    public int getItemViewType(int position) {

        // Always 0, matching the single view type, so any recycled row can serve any position.
        return 0;

    }
    public class ViewHolder
    {
        SelectableRoundedImageView img;
        TextView txt_music;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate( R.layout.custome_choose_music, null);
            holder = new ViewHolder();

            holder.img = convertView.findViewById(R.id.img);
            holder.txt_music = convertView.findViewById(R.id.tv_musicname);
             convertView.setTag(holder);
        }else{
            // A recycled view always carries the ViewHolder tag set in the branch above.
            holder = (ViewHolder) convertView.getTag();
        }
        Typeface custom_font = Typeface.createFromAsset(context.getAssets(),  "fonts/Raleway-Regular.ttf");

        holder.txt_music.setTypeface(custom_font);
        holder.txt_music.setText(arrayList_sound_info.get(position).getSound_title());
        // Picasso cancels an earlier load aimed at the same ImageView, so a recycled row does not
        // keep showing the previous sound's image.
        Picasso.with(context).load(arrayList_sound_info.get(position).getSound_image()).into(holder.img);
        return convertView;

    }
    /**
     * Resolves a drawable name to its resource id in the app's package; getIdentifier returns 0
     * when no drawable has that name.
     */
    public int getDrawable(String name) {
        Resources resources = context.getResources();
        return resources.getIdentifier(name, "drawable", context.getPackageName());
    }
}
