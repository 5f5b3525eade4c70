/*
 * Drives a chain of dialogs that starts at a RecyclerView of categories and ends on a music
 * screen. Tapping a category opens a dialog of its motivation quotes. Tapping a quote stores its
 * title and id in shared preferences, closes that dialog and opens a full-screen grid of the
 * quote's voices. Tapping a voice stores its id and name, restyles MainActivity's static toolbar
 * views and swaps in ChooseMusicFragment with the quote as an argument. The str_quote and
 * dialog_quote fields carry state between these steps, and the context must be a MainActivity for
 * the final swap.
 */
package com.garrotia.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrotia.MainActivity;
import com.garrotia.R;
import com.garrotia.Response.CategoriesDatum;
import com.garrotia.Response.MotivationQuote;
import com.garrotia.Response.VoiceInfo;
import com.garrotia.Utils.Utility;
import com.garrotia.fragment.ChooseMusicFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> {
    private ArrayList<CategoriesDatum> arrayList;
    private Context context;
    MainActivity mainActivity;
    /**
     * Kept in a field so rows of MotivationItemAdapter can close the quote dialog; each call to
     * MotivationQuotesDialog replaces it.
     */
    Dialog dialog_quote;
    VoiceSelectionAdapter voiceSelectionAdapter;
    /**
     * Title of the quote last picked; read when a voice is tapped and passed on as the "quote"
     * argument.
     */
    String str_quote;

    public DataAdapter(Context context, ArrayList<CategoriesDatum> arrayList) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow_connect, parent, false);

        // the view type equals the item position (see getItemViewType)
        itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Each position has its own view type, so viewType here is the index of the row
                // this holder was made for and the click reads that category's quotes. An empty
                // quote list shows a toast instead of an empty dialog.
                if (arrayList.get(viewType).getMotivationQuotes().size()>0){
                    MotivationQuotesDialog((ArrayList<MotivationQuote>) arrayList.get(viewType).getMotivationQuotes());
                }else{
                    Toast.makeText(context, "No Quotes available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        // Binding sets only text, font and icon; the click listener was fixed when the holder was
        // created.
        viewHolder.txt_categories_name.setText(arrayList.get(i).getTTitle());

        Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "fonts/Raleway-SemiBold.ttf");

        viewHolder.txt_categories_name.setTypeface(custom_font);

        // A new Picasso load into the same ImageView replaces any load still pending for it.
        Picasso.with(context).load(arrayList.get(i).getVIcon()).into(viewHolder.img_categories);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only reused for
        // the same position, which the click listener in onCreateViewHolder relies on.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView txt_categories_name;
        private ImageView img_categories;

        public ViewHolder(View itemView){
            super(itemView);

            txt_categories_name = itemView.findViewById(R.id.txt_categories_name);
            img_categories = itemView.findViewById(R.id.img_categories);
        }
    }

    /**
     * Puts str_quote into a new Bundle under "quote", replaces whatever is in content_frame with
     * cFragment and adds the transaction to the back stack so Back returns to the previous screen.
     * The cast requires the adapter's context to be a MainActivity.
     */
    public void commanFragmentCall(Fragment cFragment, String str_quote) {
        Bundle bundle = new Bundle();
        bundle.putString("quote", str_quote);
        cFragment.setArguments(bundle);
        if (cFragment != null) {
            FragmentManager fragmentManager = ((MainActivity)context).getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.content_frame, cFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }
    /**
     * Opens a full-screen dialog with a grid of the given voices; tapping one ends the flow that
     * began at the category row.
     */
    private void Voiceselection(final ArrayList<VoiceInfo> arrayList_voice_info) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.content_voice_selection_dialog);
        ImageView img_close=dialog.findViewById(R.id.img_close);

        TextView txt_voice_select_title = dialog.findViewById(R.id.txt_voice_select_title);
        GridView gridview_voice_selection=dialog.findViewById(R.id.gridview_voice_selection);
        Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "fonts/Raleway-SemiBold.ttf");

        txt_voice_select_title.setTypeface(custom_font);
        gridview_voice_selection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both the voice id and its title are saved before the dialog closes;
                // VoiceSelectionAdapter reads "SelectedVoice" back to mark the checked row the
                // next time a grid is shown.
                Utility.setStringSharedPreference(context, "SelectedVoice", arrayList_voice_info.get(position).getIVoiceId());
                Utility.setStringSharedPreference(context, "SelectedVoiceName", arrayList_voice_info.get(position).getTTitle());
                dialog.dismiss();
                Fragment fragment = new ChooseMusicFragment();
                // MainActivity's views are static fields, so the toolbar is restyled for the music
                // screen here, before the fragment swap.
                MainActivity.ll_main_activity.setBackgroundResource(R.drawable.app_bg);
                MainActivity.img_homeasup.setVisibility(View.GONE);
                MainActivity.setToolbarTitle("Choose Music");
                MainActivity.img_back.setVisibility(View.VISIBLE);
                MainActivity.img_back.setImageResource(R.drawable.back_arrow);
                // str_quote was set by the quote row click after this dialog opened but before any
                // voice could be tapped, so it holds the chosen quote here.
                commanFragmentCall(fragment, str_quote);
            }
        });

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        // Both width and height fill the screen, while the quote dialog only wraps its height; the
        // transparent window background lets the layout's own background show.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // A new grid adapter is built each time the dialog opens, over the voice list passed in.
        voiceSelectionAdapter = new VoiceSelectionAdapter(arrayList_voice_info);
        gridview_voice_selection.setAdapter(voiceSelectionAdapter);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Grid adapter for the voice dialog; it reads its list and the shared preferences but changes
     * neither.
     */
    public class VoiceSelectionAdapter extends BaseAdapter {
        ArrayList<VoiceInfo> arrayList;
        public VoiceSelectionAdapter(ArrayList<VoiceInfo> arrayList_voice_info) {
            arrayList = arrayList_voice_info;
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
        public class ViewHolder {
            TextView txt_male;
            ImageView img_voice_radio;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.listrow_voice_selection, null);
                holder = new ViewHolder();
                holder.txt_male = convertView.findViewById(R.id.txt_male);
                holder.img_voice_radio = convertView.findViewById(R.id.img_voice_radio);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Typeface custom_font = Typeface.createFromAsset(context.getAssets(),  "fonts/Raleway-SemiBold.ttf");
            holder.txt_male.setTypeface(custom_font);

            holder.txt_male.setText(arrayList.get(position).getTTitle());

            // Reset first because a recycled row may still show the checked image from an earlier
            // position.
            holder.img_voice_radio.setImageResource(R.drawable.radio_unchecked);
            // An empty stored voice id leaves every row unchecked; otherwise the row whose id
            // matches it, ignoring case, gets the checked image.
            if (!Utility.getStringSharedPreferences(context, "SelectedVoice").equalsIgnoreCase("")) {
                if (Utility.getStringSharedPreferences(context, "SelectedVoice").equalsIgnoreCase(arrayList.get(position).getIVoiceId())) {
                    holder.img_voice_radio.setImageResource(R.drawable.radio_checked);
                }
            }

            return convertView;
        }
    }
    /**
     * Builds the quote list dialog: its width fills the screen, its height wraps the list, and the
     * close icon dismisses it without storing anything.
     */
    private void MotivationQuotesDialog(ArrayList<MotivationQuote> arrayList_motivation_quotes) {
        dialog_quote = new Dialog(context);
        dialog_quote.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_quote.setContentView(R.layout.dialog_quotes);
        ListView lv_quotes = dialog_quote.findViewById(R.id.lv_quotes);
        TextView txt_dialog_quote_title = dialog_quote.findViewById(R.id.txt_dialog_quote_title);
        ImageView img_quote_close = dialog_quote.findViewById(R.id.img_quote_close);

        Typeface custom_font = Typeface.createFromAsset(context.getAssets(),  "fonts/Raleway-SemiBold.ttf");
        txt_dialog_quote_title.setTypeface(custom_font);

        img_quote_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_quote.dismiss();
            }
        });

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog_quote.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog_quote.getWindow().setAttributes(lp);
        dialog_quote.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        MotivationItemAdapter motivationItemAdapter = new MotivationItemAdapter(arrayList_motivation_quotes);
        lv_quotes.setAdapter(motivationItemAdapter);
        dialog_quote.show();
    }

    /**
     * List adapter for the quote dialog; picking one of its rows is what opens the voice dialog.
     */
    public class MotivationItemAdapter extends BaseAdapter
    {
        ArrayList<MotivationQuote> arrayList;
        ImageView img_last;
        public MotivationItemAdapter(ArrayList<MotivationQuote> arrayList_quotes) {
            arrayList= arrayList_quotes;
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
        public class ViewHolder
        {
            TextView txt_quote;
            ImageView rb_quote;
            RelativeLayout rl_quote;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.listrow_quotes, null);
                holder = new ViewHolder();
                holder.txt_quote = convertView.findViewById(R.id.txt_quote);
                holder.rb_quote = convertView.findViewById(R.id.rb_quote);
                holder.rl_quote = convertView.findViewById(R.id.rl_quote);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Typeface custom_font = Typeface.createFromAsset(context.getAssets(),  "fonts/Raleway-Medium.ttf");
            holder.txt_quote.setTypeface(custom_font);

            holder.txt_quote.setText(arrayList.get(position).getTTitle());

            // The checked image marks the quote whose id matches "SelectedQuoteId", so the quote
            // chosen before stays marked when the dialog opens again.
            if (!(arrayList.get(position).getIMotivationId()).equalsIgnoreCase(Utility.getStringSharedPreferences(context, "SelectedQuoteId"))) {
                holder.rb_quote.setImageResource(R.drawable.radio_unchecked);
            } else {
                holder.rb_quote.setImageResource(R.drawable.radio_checked);
            }

            // The listener is set on every bind, so a recycled row always acts on its current
            // position and holder.
            holder.rl_quote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The radio is checked at once, before the voice check; when the quote has no
                    // voices only a toast follows and nothing is stored.
                    holder.rb_quote.setImageResource(R.drawable.radio_checked);
                    if (arrayList.get(position).getVoiceInfo().size()>0){
                        // The voice dialog opens first and the quote dialog closes last; str_quote
                        // is assigned in between, still before the user can pick a voice.
                        Voiceselection((ArrayList<VoiceInfo>) arrayList.get(position).getVoiceInfo());
                        str_quote = arrayList.get(position).getTTitle();
                        Utility.setStringSharedPreference(context, "SelectedQuote", str_quote);
                        Utility.setStringSharedPreference(context, "SelectedQuoteId", arrayList.get(position).getIMotivationId());
                        dialog_quote.dismiss();
                    }else{
                        Toast.makeText(context, "No Voice Available", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return convertView;
        }
    }
}
