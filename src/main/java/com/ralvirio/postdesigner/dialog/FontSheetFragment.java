/*
 * Base bottom sheet listing fonts vertically, each row showing one preview text in that font. open
 * stores the text as an argument and shows the sheet under the subclass's simple name.
 * onCreateView reads the text back, asks the subclass for its font ids and builds an anonymous
 * adapter. A tap passes the row's font id to onPick, then dismisses.
 */
package com.ralvirio.postdesigner.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ralvirio.postdesigner.R;

/**
 * Bottom sheet listing fonts, each row showing the given text in that font. A tap picks the font and closes the
 * sheet.
 */
public abstract class FontSheetFragment extends BottomSheetDialogFragment {

    private static final String EXTRA_TEXT = "extra_text";

    /**
     * Package-private, so only subclasses in this package can supply fonts and handle picks.
     */
    abstract int[] fonts();

    abstract void onPick(int fontId);

    /**
     * Keeping the text in arguments lets it survive the FragmentManager recreating the sheet. The
     * same fragment is returned so the caller can attach a listener after showing it.
     */
    static <T extends FontSheetFragment> T open(AppCompatActivity activity, T fragment, String text) {
        Bundle args = new Bundle();
        args.putString(EXTRA_TEXT, text);
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), fragment.getClass().getSimpleName());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.font_sheet, container, false);
        // Throws when no arguments were set, so these sheets must be opened through open.
        final String text = requireArguments().getString(EXTRA_TEXT);
        final int[] fonts = fonts();
        RecyclerView recyclerView = view.findViewById(R.id.fontRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_font, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                final int fontId = fonts[position];
                TextView fontText = holder.itemView.findViewById(R.id.fontText);
                fontText.setText(text);
                fontText.setTypeface(ResourcesCompat.getFont(fontText.getContext(), fontId));
                // Replaced at each bind, so a recycled row always picks the font it currently
                // shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPick(fontId);
                        dismiss();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return fonts.length;
            }
        });
        return view;
    }
}
