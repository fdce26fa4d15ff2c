/*
 * Base bottom sheet for asset catalogues: a subclass supplies the asset paths and handles a pick,
 * and this class shows them in a four-column grid. Each row decodes its asset when bound. A tap
 * decodes the same path again, passes the bitmap and position to onPick, then dismisses the sheet.
 */
package com.ralvirio.postdesigner.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ralvirio.postdesigner.R;
import com.ralvirio.postdesigner.tools.AssetUtils;

import java.util.List;

/**
 * Bottom sheet showing one asset catalogue as a grid. A tap decodes the picked asset, hands it to
 * onPick and closes the sheet.
 */
public abstract class AssetSheetFragment extends BottomSheetDialogFragment {

    /**
     * Called once per view creation; the adapter holds the returned list, and its positions are
     * the ones onPick receives.
     */
    protected abstract List<String> paths();

    protected abstract void onPick(Bitmap bitmap, int position);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_grid, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.sheetRecycler);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(new AssetAdapter(paths()));
        return view;
    }

    class AssetAdapter extends RecyclerView.Adapter<AssetAdapter.ViewHolder> {
        private final List<String> mPaths;

        AssetAdapter(List<String> paths) {
            mPaths = paths;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_asset, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Decodes on the main thread at every bind, so a row scrolled back into view decodes
            // again.
            holder.imgAsset.setImageBitmap(AssetUtils.loadBitmapFromAssets(holder.itemView.getContext(), mPaths.get(position)));
        }

        @Override
        public int getItemCount() {
            return mPaths.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final ImageView imgAsset;

            ViewHolder(View itemView) {
                super(itemView);
                imgAsset = itemView.findViewById(R.id.imgAsset);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time rather than captured at bind, since this holder can
                        // be rebound to another row. A fresh bitmap is decoded instead of taking
                        // the displayed one, so the receiver gets its own instance.
                        int position = getBindingAdapterPosition();
                        onPick(AssetUtils.loadBitmapFromAssets(v.getContext(), mPaths.get(position)), position);
                        // The pick is handled first, while the sheet is still attached.
                        dismiss();
                    }
                });
            }
        }
    }
}
