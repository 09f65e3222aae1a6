/*
 * Shows video entries as rows with a name and an image resource, and reports taps by adapter
 * position to an OnItemClickListener that each holder takes when it is created. Every list
 * element, index 0 included, is shown as a row.
 */
package com.telbevel.crickethisabkitab.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.model.VideoListModel;

import java.util.ArrayList;

public class VideoTutorialAdapter extends RecyclerView.Adapter<VideoTutorialAdapter.ViewHolder> {

    private final ArrayList<VideoListModel> videoListModelArrayList;
    private final Context context;
    /**
     * Handed to each holder when it is created, so it must be set before the list is first laid
     * out.
     */
    private OnItemClickListener mListener;

    public VideoTutorialAdapter(ArrayList<VideoListModel> videoListModelArrayList, Context context) {
        this.videoListModelArrayList = videoListModelArrayList;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    @Override
    public VideoTutorialAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(context).inflate(R.layout.layout_video_item, parent, false);
        return new ViewHolder(viewItem, mListener);
    }

    @Override
    public void onBindViewHolder(final VideoTutorialAdapter.ViewHolder holder, final int position) {

        // A null or empty name, or a drawable of 0 (never a valid resource ID), leaves that view
        // untouched.
        final VideoListModel headerItem = videoListModelArrayList.get(position);

        if (!TextUtils.isEmpty(headerItem.getName())) {
            holder.txtName.setText(headerItem.getName());
        }

        if (headerItem.getDrawable() != 0) {
            holder.imgLogo.setImageResource(headerItem.getDrawable());
        }
    }

    @Override
    public int getItemCount() {
        // The row count equals the list size, so an empty list shows no rows.
        return videoListModelArrayList.size();
    }

    /**
     * Holds the logo and name views and wires the row click once for each holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgLogo;
        MaterialTextView txtName;

        public ViewHolder(final View itemView, final OnItemClickListener mListener) {
            super(itemView);
            imgLogo = itemView.findViewById(R.id.imgLogo);
            txtName = itemView.findViewById(R.id.txtName);
            // Skips the tap when there is no listener or the holder has no position, as during
            // removal; otherwise it passes the row's list index.
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    int position = getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        mListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
