/*
 * Adapter that draws one swatch per colour resource id and reports taps by position, so the caller
 * indexes its own array to learn the colour.
 */
package com.ralvirio.postdesigner.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvirio.postdesigner.R;

/**
 * One swatch per colour resource. A tap reports the swatch and its position to the listener.
 */
public class RecyclerViewAdapterColor extends RecyclerView.Adapter<RecyclerViewAdapterColor.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context mContext;
    /**
     * Colour resource ids, kept by reference and resolved to ARGB at each bind; after the array
     * changes, a notify call is needed to redraw.
     */
    private final int[] mColors;
    private final OnItemClickListener mListener;

    public RecyclerViewAdapterColor(Context context, int[] colors, OnItemClickListener listener) {
        mContext = context;
        mColors = colors;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_color, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, mColors[position]));
    }

    @Override
    public int getItemCount() {
        return mColors.length;
    }

    /**
     * Not static, so the click handler can reach mListener. The listener is attached once per
     * holder, and the position is read at click time because a recycled holder may be bound to a
     * different row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(v, getBindingAdapterPosition());
                }
            });
        }
    }
}
