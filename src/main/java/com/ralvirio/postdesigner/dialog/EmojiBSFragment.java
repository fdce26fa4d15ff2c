/*
 * Bottom sheet that lists the strings of R.array.emoji_list in a six-column grid. On a tap it
 * passes the tapped string to the EmojiListener and dismisses. The array is reread from resources
 * each time the view is created. The listener, which is not null-checked, must be set before a
 * tap.
 */
package com.ralvirio.postdesigner.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ralvirio.postdesigner.R;

/**
 * Bottom sheet showing the emoji of R.array.emoji_list as a grid. A tap hands the emoji to the
 * listener and closes the sheet.
 */
public class EmojiBSFragment extends BottomSheetDialogFragment {
    /**
     * Held only in this field, not in the arguments, so a sheet recreated by the FragmentManager
     * starts without one.
     */
    private EmojiListener mEmojiListener;

    public interface EmojiListener {
        void onEmojiClick(String emojiUnicode);
    }

    public void setEmojiListener(EmojiListener emojiListener) {
        mEmojiListener = emojiListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_grid, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.sheetRecycler);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
        // The adapter keeps this array for the life of the view; its order decides which string
        // each position yields.
        recyclerView.setAdapter(new EmojiAdapter(getResources().getStringArray(R.array.emoji_list)));
        return view;
    }

    class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.ViewHolder> {
        private final String[] mEmojis;

        EmojiAdapter(String[] emojis) {
            mEmojis = emojis;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emoji, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.txtEmoji.setText(mEmojis[position]);
        }

        @Override
        public int getItemCount() {
            return mEmojis.length;
        }

        /**
         * Non-static, so the click handler can reach mEmojiListener, mEmojis and the sheet's
         * dismiss. The listener is attached once per holder and reads the position when clicked,
         * since the holder may be rebound.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView txtEmoji;

            ViewHolder(View itemView) {
                super(itemView);
                txtEmoji = itemView.findViewById(R.id.txtEmoji);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEmojiListener.onEmojiClick(mEmojis[getBindingAdapterPosition()]);
                        // Dismiss follows the callback, so the listener runs while the sheet is
                        // still attached.
                        dismiss();
                    }
                });
            }
        }
    }
}
