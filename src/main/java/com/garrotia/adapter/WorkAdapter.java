/*
 * Shows status items as rows with a coloured title, an icon and a selection marker, and lets the
 * user toggle any number of them. The selection lives in two places that every click keeps in
 * step: the selected flag on each Datum and the shared static Constants.alIStatusId list of ids.
 * After each toggle the ids are joined with commas into Constants.iStatusId and saved under
 * "iStatusId" in shared preferences.
 */
package com.garrotia.adapter;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.garrotia.R;
import com.garrotia.Response.Datum;
import com.garrotia.Utils.Constants;
import com.garrotia.Utils.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class WorkAdapter extends BaseAdapter {
    ArrayList<Datum> arrayList;
    Context context;
    private static LayoutInflater inflater=null;
    int[] Textcolors;

    public WorkAdapter(Context mainActivity_, ArrayList<Datum> activityList, int[] textcolors) {
        context=mainActivity_;
        arrayList=activityList;
        Textcolors = textcolors;
        inflater = LayoutInflater.from(context);
        // Replaces the shared list, so ids collected through an earlier adapter are dropped while
        // the Datum flags keep their values.
        Constants.alIStatusId = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder
    {
        TextView txt_work;
        ImageView img_work;
        LinearLayout layout_work_visibility, ll_main;

    }
    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so each row has its own
        // Holder; the click listener below captures it and changes that row's marker directly.
        Holder holder=new Holder();
        View rowView = inflater.inflate(R.layout.content_work_fragment, null);
        holder.img_work = rowView.findViewById(R.id.img_work);
        holder.txt_work = rowView.findViewById(R.id.txt_work);
        holder.layout_work_visibility = rowView.findViewById(R.id.layout_work_visibility);
        holder.ll_main = rowView.findViewById(R.id.ll_main);
        // The marker starts invisible and is shown only for a Datum flagged selected; INVISIBLE
        // keeps its space, so rows keep the same size either way.
        holder.layout_work_visibility.setVisibility(View.INVISIBLE);

        if (arrayList.get(position).isSelected())
        {
            holder.layout_work_visibility.setVisibility(View.VISIBLE);
        }else
        {
            holder.layout_work_visibility.setVisibility(View.INVISIBLE);
        }

        holder.txt_work.setText(arrayList.get(position).getTTitle());
        Picasso.with(context).load(arrayList.get(position).getVIcon()).into(holder.img_work);

        // An empty colour code falls back to colororange; any other value must be a string
        // Color.parseColor accepts, such as "#FF8800", or it throws IllegalArgumentException.
        if (!arrayList.get(position).getvColorCode().equalsIgnoreCase("")) {
            holder.txt_work.setBackgroundColor(Color.parseColor(arrayList.get(position).getvColorCode()));
        } else {
            holder.txt_work.setBackgroundColor(context.getResources().getColor(R.color.colororange));
        }
        Typeface custom_font = Typeface.createFromAsset(context.getAssets(),  "fonts/BebasNeue.otf");

        holder.txt_work.setTypeface(custom_font);

        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so the joined string is rebuilt from the list below instead of
                // being appended to the previous one.
                Constants.iStatusId = null;

                String clickedPos = arrayList.get(position).getIStatusId();


                // Deselecting removes each matching id from the shared list, hides the marker and
                // clears the flag.
                if (arrayList.get(position).isSelected())
                {
                    for(int i=0; i<Constants.alIStatusId.size(); i++){
                        if(Constants.alIStatusId .get(i).equals(clickedPos)){
                            Constants.alIStatusId .remove(i);
                        }
                    }

                    holder.layout_work_visibility.setVisibility(View.INVISIBLE);
                    arrayList.get(position).setSelected(false);
                }else
                {
                    // The parsed value is discarded; the call only makes a non-numeric id throw
                    // NumberFormatException before it is added.
                    Integer.parseInt(clickedPos);
                    Constants.alIStatusId.add(clickedPos);
                    // drop duplicate ids
                    Set<String> hs = new HashSet<>();
                    // After this round trip through the HashSet the list follows the set's
                    // iteration order, not the order of clicks, and that order carries into the
                    // joined string.
                    hs.addAll(Constants.alIStatusId);
                    Constants.alIStatusId.clear();
                    Constants.alIStatusId.addAll(hs);

                    // The marker is shown once the id is found in the list, which holds right
                    // after it was added.
                    for(int i=0; i<Constants.alIStatusId .size(); i++){
                        if(Constants.alIStatusId .get(i).equals(clickedPos)){
                            holder.layout_work_visibility.setVisibility(View.VISIBLE);
                        }
                    }

                    arrayList.get(position).setSelected(true);
                }


                // join the selected ids into a comma separated list
                for (int i=0; i<Constants.alIStatusId.size(); i++){
                    // With ids "2" and "7" in the list, the first pass gives "2" and the second
                    // "2,7"; with no ids left the loop never runs, iStatusId stays null and null
                    // is what gets saved.
                    if (Constants.iStatusId == null){
                        Constants.iStatusId = (Constants.alIStatusId.get(i));
                    }else{
                        Constants.iStatusId = Constants.iStatusId + "," + Constants.alIStatusId.get(i);
                    }
                    Log.e("iStatusId","iStatusId" +Constants.iStatusId);
                }
                // Rewritten on every click, so the stored value follows the list as it stands
                // after each toggle.
                Utility.setStringSharedPreference(context, "iStatusId", Constants.iStatusId);

                Log.e("s_id", "" + Utility.getStringSharedPreferences(context, "iStatusId"));
            }
        });
        return rowView;
    }

    private void Calibration() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.content_celebration_dialog);
        final CircleProgressBar mSolidProgressBar = dialog.findViewById(R.id.solid_progress);


        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView start = dialog.findViewById(R.id.tv_Calibration_start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final ValueAnimator animator = ValueAnimator.ofInt(0, 100);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int progress = (Integer) animation.getAnimatedValue();
                        mSolidProgressBar.setProgress(progress);
                        if (progress == 99) {
                            Connectcharger();
                            dialog.dismiss();
                        }
                    }
                });


                animator.setRepeatCount(0);
                animator.setDuration(5000);
                animator.start();
            }
        });

        dialog.show();

    }

    private void Connectcharger() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.content_conect_charger_mobile_dialog);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView ok = dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
