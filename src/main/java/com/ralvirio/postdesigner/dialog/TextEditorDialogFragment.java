/*
 * Dialog for entering or editing one text. show packs the starting text and colour into arguments
 * and shows the dialog under TAG. onViewCreated fills the field from them, and Done reports the
 * typed text with the unchanged colour to the TextEditor before dismissing. Empty text, or no
 * listener, closes the dialog without a callback.
 */
package com.ralvirio.postdesigner.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.ralvirio.postdesigner.R;

/**
 * Dialog with a text field for adding or editing a text. Done hands a non-empty text and its colour to the
 * listener, then closes.
 */
public class TextEditorDialogFragment extends DialogFragment {

    public static final String TAG = TextEditorDialogFragment.class.getSimpleName();
    private static final String EXTRA_INPUT_TEXT = "extra_input_text";
    private static final String EXTRA_COLOR_CODE = "extra_color_code";

    /**
     * Held only in this field and read only when Done is tapped, so it may be set after show; it
     * is lost if the dialog is recreated.
     */
    private TextEditor mTextEditor;

    public interface TextEditor {
        void onDone(String inputText, int colorCode);
    }

    /**
     * Starts a new text with an empty field and white colour; typing "Hi" and tapping Done then
     * calls onDone("Hi", Color.WHITE).
     */
    public static TextEditorDialogFragment show(@NonNull AppCompatActivity appCompatActivity) {
        return show(appCompatActivity, "", Color.WHITE);
    }

    public static TextEditorDialogFragment show(@NonNull AppCompatActivity appCompatActivity,
                                                @NonNull String inputText, int colorCode) {
        // Arguments, unlike fields, are restored if the FragmentManager recreates the dialog.
        Bundle args = new Bundle();
        args.putString(EXTRA_INPUT_TEXT, inputText);
        args.putInt(EXTRA_COLOR_CODE, colorCode);
        TextEditorDialogFragment fragment = new TextEditorDialogFragment();
        fragment.setArguments(args);
        fragment.show(appCompatActivity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    public void setOnTextEditorListener(TextEditor textEditor) {
        mTextEditor = textEditor;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_text_dialog, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A dialog window wraps its content by default; the text field needs the screen's width.
        requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final EditText addTextEditText = view.findViewById(R.id.add_text_edit_text);
        // Read once and never changed here: the colour only tints the field and is returned as is.
        // getInt yields 0 if the dialog was not opened through show.
        final int colorCode = requireArguments().getInt(EXTRA_COLOR_CODE);
        addTextEditText.setText(requireArguments().getString(EXTRA_INPUT_TEXT));
        addTextEditText.setTextColor(colorCode);
        view.findViewById(R.id.add_text_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time. An empty string skips the callback but still closes the
                // dialog, so clearing the field acts like cancelling.
                String inputText = addTextEditText.getText().toString();
                if (!TextUtils.isEmpty(inputText) && mTextEditor != null) {
                    mTextEditor.onDone(inputText, colorCode);
                }
                dismiss();
            }
        });
    }
}
