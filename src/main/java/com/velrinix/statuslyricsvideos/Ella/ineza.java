/*
 * RecyclerView adapter that shows each Lysenerree entry as an icon card with a name, sized from
 * the screen width. The constructor reads the display width when the context is an Activity.
 * Binding sizes the views, loads the icon with Picasso from CheriaKella.PreviewURL plus the
 * entry's icon path, and sets the name. Tapping either the icon or the name passes the entry's
 * package name to CheriaKella.getApp.
 */
package com.velrinix.statuslyricsvideos.Ella;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velrinix.statuslyricsvideos.R;
import com.velrinix.statuslyricsvideos.estella.Audrey.CheriaKella;
import com.velrinix.statuslyricsvideos.estella.Audrey.Lysenerree;

import java.util.ArrayList;

public class ineza extends RecyclerView.Adapter<ineza.MyviewHolder> {

    ArrayList<Lysenerree> doubleDataList;
    Context context;
    /**
     * Stays 0 if the context is not an Activity, which gives the image and card zero height.
     */
    int DisplayWidth;
    Activity activity;

    public ineza(ArrayList<Lysenerree> doubleDataList, Context context) {
        this.doubleDataList = doubleDataList;
        this.context = context;
        try {
            activity = (Activity) this.context;
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayWidth = display.getWidth();
        } catch (Exception e) {
        }
    }

    @Override
    public ineza.MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_app_adapter, parent, false);
        return new MyviewHolder(itemView1);
    }

    @Override
    public void onBindViewHolder(ineza.MyviewHolder holder, final int position) {
        try {
            // Image height is 33% of the screen width in integer math: a width of 1080 gives
            // 35640/100 = 356 px.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (DisplayWidth * 33) / 100);
            layoutParams.setMargins(5, 5, 5, 5);

            holder.imageView.setLayoutParams(layoutParams);

            // The card is 35% of the width tall and starts 13% below the top; at width 1080 that
            // is 378 px high with a 140 px top margin.
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (DisplayWidth * 35) / 100);
            layoutParams1.setMargins(0, (DisplayWidth * 13) / 100, 0, 0);
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            holder.cardView.setLayoutParams(layoutParams1);

            // The icon path is appended directly to the shared preview base URL.
            Picasso.with(context).load(CheriaKella.PreviewURL + doubleDataList.get(position).getIcon()).into(holder.imageView);
            holder.textView.setText(doubleDataList.get(position).getAppName());

            // Both listeners capture the position from this bind, so they open the entry that was
            // shown at that time.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheriaKella.getApp(context, doubleDataList.get(position).getPackageName());
                }
            });
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheriaKella.getApp(context, doubleDataList.get(position).getPackageName());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return doubleDataList.size();
    }


    public class MyviewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        CardView card_view_image, cardView;
        TextView textView;

        /**
         * Looks up the views by id in the more_app_adapter layout inflated above.
         */
        public MyviewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            textView = (TextView) itemView.findViewById(R.id.text_horizontal_image);
            cardView = (CardView) itemView.findViewById(R.id.cardView);
        }
    }
}
