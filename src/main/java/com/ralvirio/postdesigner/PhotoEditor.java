/*
 * Runs the post-design editor screen: a canvas, driven by the photo editor library, on which the
 * user lays text, emoji, stickers and picked images over a background, then saves the result as
 * JPEG, PNG or WEBP. onCreate builds the bottom-sheet pickers, binds the sliders and colour
 * strips, and installs the library listener whose selection callbacks store the touched text or
 * image view in all_addedView_Text or all_addedView_Image. The styling and movement handlers then
 * act on whichever of those two is set. Text styling values such as colours, radii, opacities,
 * stroke width and shadow offset live in activity fields shared across all text views, and each
 * change rebuilds the selected view's background or shadow from them. Backgrounds come from the
 * bottom sheets, from the gallery through onActivityResult and prepareAsync, or from the
 * transparent placeholder tracked by isTransparent, which saving strips out before saveAsFile and
 * puts back afterwards.
 */
package com.ralvirio.postdesigner;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ralvirio.postdesigner.adpater.RecyclerViewAdapterColor;
import com.ralvirio.postdesigner.dialog.BackgroundBSFragment;
import com.ralvirio.postdesigner.dialog.ColorBSFragment;
import com.ralvirio.postdesigner.dialog.DesignBSFragment;
import com.ralvirio.postdesigner.dialog.EmojiBSFragment;
import com.ralvirio.postdesigner.dialog.FontsArabicBSFragment;
import com.ralvirio.postdesigner.dialog.FontsEnglishBSFragment;
import com.ralvirio.postdesigner.dialog.ScriptsBSFragment;
import com.ralvirio.postdesigner.dialog.ShapesBSFragment;
import com.ralvirio.postdesigner.dialog.SocialIconBSFragment;
import com.ralvirio.postdesigner.dialog.StickerBSFragment;
import com.ralvirio.postdesigner.dialog.TattooBSFragment;
import com.ralvirio.postdesigner.dialog.TextEditorDialogFragment;
import com.ralvirio.postdesigner.tools.RepeatListener;
import com.ralvirio.postdesigner.tools.RoundedCornersTransform;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.squareup.picasso.Picasso;

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.SaveSettings;
import ja.burhanrashid52.photoeditor.ViewType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Each bottom sheet reports the user's pick back through one of the listener interfaces
 * implemented here, so this activity is the single place where picked items reach the editor.
 */
public class PhotoEditor extends AppCompatActivity implements EmojiBSFragment.EmojiListener, BackgroundBSFragment.BackgroundListener, ColorBSFragment.ColorListener, SocialIconBSFragment.SocialIconListener, ScriptsBSFragment.ScriptsListener, DesignBSFragment.DesignListener, ShapesBSFragment.ShapesListener, TattooBSFragment.TattooListener, StickerBSFragment.StickerListener {

    /**
     * Request code shared by both gallery picks, the logo and the background. onActivityResult
     * cannot tell them apart by this code, so it reads number_Logo_Or_Background instead.
     */
    private static final int PICK_REQUEST = 53;
    /**
     * The canvas view and its editor, set in onCreate.
     */
    public PhotoEditorView mPhotoEditorView;
    /**
     * Parsed from the imageUri string extra when the screen is opened with one; onCreate passes it
     * to prepareAsync, which turns it into the canvas background.
     */
    Uri imageUri;
    public ja.burhanrashid52.photoeditor.PhotoEditor mPhotoEditor;
    /**
     * The bottom-sheet pickers are created once in onCreate with this activity as their listener,
     * and each tool tap shows the same instance again rather than building a new one.
     */
    private EmojiBSFragment mEmojiBSFragment;
    private StickerBSFragment mStickerBSFragment;
    private BackgroundBSFragment mBackgroundBSFragment;
    private ColorBSFragment mColorBackBSFragment;
    private SocialIconBSFragment mSocialIconBSFragment;
    private ScriptsBSFragment mScriptsBSFragment;
    private DesignBSFragment mDesignBSFragment;
    private TattooBSFragment mTattooBSFragment;
    private ShapesBSFragment mShapesBSFragment;
    /**
     * Resolved colour for the outline around the text background, written by the stroke colour
     * strip and by picker case 5, and read by the three stroke sliders. It starts at 0, which as
     * an ARGB int is fully transparent, so an outline drawn before any colour is chosen cannot be
     * seen.
     */
    int colornum = 0;
    /**
     * Shadow colour for selected text. The 6 assigned here is overwritten in onCreate by a parsed
     * hex colour before any slider callback can read it.
     */
    int colorshadownum = 6;
    /**
     * Resolved fill colour for the text background, written by the background colour strip and
     * picker case 4, and reused by the radius and opacity sliders. Like colornum it starts at 0,
     * so moving those sliders before picking a colour yields an invisible fill.
     */
    int colornumback = 0;
    Setting_App appSetting = new Setting_App();
    /**
     * Toggle states for bold, italic and underline. They belong to the activity rather than to any
     * text view, so each tap flips them whatever view is currently selected.
     */
    boolean mbold = false;
    boolean mitalic = false;
    boolean munderline = false;
    /**
     * Palette index picked in the background colour strip, used inside that click to look up the
     * resolved colour stored in colornumback.
     */
    int txtbackcolor = 0;
    /**
     * Shadow offset in pixels from the shadow slider, 0 to 20. The shadow is drawn this many
     * pixels to the left and the same number down.
     */
    int txtshado = 0;
    /**
     * Alpha for the background fill, taken from its slider and applied on every fill rebuild,
     * whether from a slider, the colour strip or the picker.
     */
    int txtbackradiusopacity = 250;
    /**
     * Corner radius in pixels for the background fill, 0 to 100 from its slider.
     */
    int txtbackradius2 = 0;
    /**
     * Palette index picked in the stroke colour strip; the resolved colour goes to colornum.
     */
    int txtbackstrokecolor = 0;
    /**
     * Outline width in pixels for the text background, 0 to 100 from its slider. It is also used
     * by clearstroke.
     */
    int txtbackstrokewidth = 4;
    int txtbackradiusstroke = 0;
    int txtbackopacitytroke = 250;
    /**
     * Root of the text view last reported by onEditTextChangeListener, or null. The two selection
     * callbacks set one of this field and all_addedView_Image and clear the other, so after any
     * selection exactly one of them refers to a view.
     */
    View all_addedView_Text;
    View all_addedView_Image;
    /**
     * Scratch values for moveView. Each step reads the view's current translation, rotation or
     * size into them first, so nothing from an earlier view carries over.
     */
    int x = 0, y = 0, r = 0, txtwidth = 0, txtheight = 0;
    Context context;
    /**
     * True while the canvas source shows the transparent_png placeholder. It decides which save
     * menu appears and whether saveImage_after_editing strips the placeholder before writing the
     * file.
     */
    boolean isTransparent = false;
    /**
     * Bitmap produced in prepareAsync's background step and read by its onPostExecute; it is an
     * activity field, so it survives between loads.
     */
    Bitmap scaled;
    /**
     * Position that came with the last selection callback; lock, beback, closeView and closeButton
     * receive it.
     */
    int view_position;
    /**
     * Option panels that the handlers show and hide by toggling visibility; Close_All_Options
     * hides all of them at once.
     */
    LinearLayout layout_BrushOptions, layout_TextShadowOption, layout_BackgroundOptions;
    LinearLayout layout_TextColorSizeOptions, layout_TextBackgroundOptions, layout_TextBackgroundStrokeOptions;
    SeekBar seekBarbrushsize, seekBartxtshadow, seekBarradiusbacktxt, seekBarradiusbacktxtopacity;
    SeekBar seekBartxtsize, seekBarbrushopacity;
    /**
     * Read in onCreate from the saveback preferences, holding 200 when the key is absent.
     */
    int numberofbacktransorfromback;
    HorizontalScrollView layout_TextFormatOptions;
    RelativeLayout layout_ViewControlOptions;
    LinearLayout layout_StickerColorOptions, layout_TextViewOptions, layout_ImageViewOptions;
    /**
     * 1 when the pending gallery pick is a logo to add as an image view, 2 when it is a new
     * background. Each pick button sets it just before launching the chooser.
     */
    int number_Logo_Or_Background = 1;

    /**
     * The loaded interstitial, or null when none has loaded or the one loaded has already been
     * shown. The save success callback branches on this.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Sets the screen up in an order the calls depend on: window flags before setContentView, the
     * editor built before any slider or listener that calls mPhotoEditor, and the ad load started
     * early so an ad may be ready by the first save.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before content is added to the window, which is why
        // makeFullScreen comes before setContentView.
        makeFullScreen();
        setContentView(R.layout.activity_photoeditor);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;
        // Each sheet gets this activity as its listener so its pick arrives in the matching
        // onEmojiClick, onStickerClick or similar method below.
        mEmojiBSFragment = new EmojiBSFragment();
        mEmojiBSFragment.setEmojiListener(this);

        mStickerBSFragment = new StickerBSFragment();
        mStickerBSFragment.setStickerListener(this);

        mBackgroundBSFragment = new BackgroundBSFragment();
        mBackgroundBSFragment.setBackgroundListener(this);

        mSocialIconBSFragment = new SocialIconBSFragment();
        mSocialIconBSFragment.setSocialIconListener(this);

        mColorBackBSFragment = new ColorBSFragment();
        mColorBackBSFragment.setColorListener(this);

        mScriptsBSFragment = new ScriptsBSFragment();
        mScriptsBSFragment.setScriptsListener(this);

        mDesignBSFragment = new DesignBSFragment();
        mDesignBSFragment.setDesignListener(this);

        mTattooBSFragment = new TattooBSFragment();
        mTattooBSFragment.setTattooListener(this);

        mShapesBSFragment = new ShapesBSFragment();
        mShapesBSFragment.setShapesListener(this);

        layout_TextFormatOptions = findViewById(R.id.layout_TextFormatOptions);
        layout_BrushOptions = findViewById(R.id.layout_BrushOptions);
        layout_TextShadowOption = findViewById(R.id.layout_ShadowOption);
        layout_TextBackgroundOptions = findViewById(R.id.layout_TextBackgroundOptions);
        layout_TextBackgroundStrokeOptions = findViewById(R.id.layout_TextBackgroundStrokeOptions);
        layout_TextColorSizeOptions = findViewById(R.id.layout_TextColorSizeOptions);
        layout_StickerColorOptions = findViewById(R.id.layout_StickerColorOptions);
        layout_TextViewOptions = findViewById(R.id.layout_TextViewOptions);
        layout_ImageViewOptions = findViewById(R.id.layout_ImageViewOptions);
        layout_BackgroundOptions = findViewById(R.id.layout_BackgroundOptions);

        layout_ViewControlOptions = findViewById(R.id.layout_ViewControlOptions);

        mPhotoEditorView = findViewById(R.id.photoEditorView);
        // The editor wraps the canvas view; setPinchTextScalable(true) lets the library resize
        // added text with a pinch gesture.
        mPhotoEditor = new ja.burhanrashid52.photoeditor.PhotoEditor.Builder(this, mPhotoEditorView)
                .setPinchTextScalable(true)
                .build();
        // The editor view starts fully transparent.
        mPhotoEditorView.setBackgroundColor(Color.TRANSPARENT);

        // Brush mode starts off so touches on the canvas move added views instead of drawing.
        mPhotoEditor.setBrushDrawingMode(false);
        seekBartxtsize = findViewById(R.id.seekbarfontsize);
        seekBarbrushsize = findViewById(R.id.seekbarbrushsize);
        seekBarbrushopacity = findViewById(R.id.seekbarbrushopacity);
        seekBartxtshadow = findViewById(R.id.seekbartextshadow);
        seekBarradiusbacktxtopacity = findViewById(R.id.seekbarradiusbacktxtopacity);
        seekBarradiusbacktxt = findViewById(R.id.seekbarradiusbacktxt);

        // With an imageUri extra the picture is loaded off the main thread by prepareAsync.
        // Without one the canvas starts on the transparent placeholder, and isTransparent is set
        // so saving removes it and offers only formats with alpha.
        if (getIntent().getStringExtra("imageUri") != null) {
            imageUri = Uri.parse(getIntent().getStringExtra("imageUri"));
            new prepareAsync(imageUri).execute();
        } else {
            isTransparent = true;
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.transparent_png);

            // Clearing the URI first and then setting the bitmap leaves the placeholder as the
            // only source content; others_Tool and the save success callback repeat these three
            // steps.
            mPhotoEditorView.getSource().setImageURI(null);
            mPhotoEditorView.getSource().setImageBitmap(bitmap);
            mPhotoEditorView.setBackgroundColor(getResources().getColor(R.color.trans));
        }

        // Starts the interstitial load now so it has the whole editing session to finish before
        // the user saves.
        loadAds();

        // Replaces the field's initial value with a real colour, so the shadow slider has a colour
        // to draw with before any shadow colour is picked.
        colorshadownum = Color.parseColor("#1b1b1d");

        // These setProgress calls run before the listener is attached, so they do not write into
        // the fields. Each move builds a fresh GradientDrawable from colornumback, this radius and
        // txtbackradiusopacity and replaces the whole background, which drops any outline from the
        // stroke controls. Example: colour picked, opacity 250, slider at 30 gives a fill with 30
        // px corners at alpha 250.
        seekBarradiusbacktxt.setProgress(0);
        seekBarradiusbacktxt.setMax(100);
        seekBarradiusbacktxt.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txtbackradius2 = progress;
                if (all_addedView_Text != null) {
                    TextView tv = all_addedView_Text.findViewById(R.id.tvPhotoEditorText);
                    GradientDrawable gradientDrawable_shape = new GradientDrawable();
                    gradientDrawable_shape.setColor(colornumback);
                    gradientDrawable_shape.setCornerRadius(progress);
                    gradientDrawable_shape.setAlpha(txtbackradiusopacity);
                    tv.setBackground(gradientDrawable_shape);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // Same rebuild as the radius slider, with the progress used as the fill alpha, from 0,
        // which hides the fill, up to 250.
        seekBarradiusbacktxtopacity.setProgress(250);
        seekBarradiusbacktxtopacity.setMax(250);
        seekBarradiusbacktxtopacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txtbackradiusopacity = progress;
                if (all_addedView_Text != null) {
                    TextView tv = all_addedView_Text.findViewById(R.id.tvPhotoEditorText);
                    GradientDrawable gradientDrawable_shape = new GradientDrawable();
                    gradientDrawable_shape.setColor(colornumback);
                    gradientDrawable_shape.setCornerRadius(txtbackradius2);
                    gradientDrawable_shape.setAlpha(progress);
                    tv.setBackground(gradientDrawable_shape);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // The three stroke sliders share one rebuild: a drawable with only a stroke set,
        // txtbackstrokewidth px wide in colornum, with corner radius txtbackradiusstroke and alpha
        // txtbackopacitytroke. It replaces the background, so a fill from the background controls
        // is lost; fill and outline never sit on the view together.
        SeekBar strockwidthtext = findViewById(R.id.seekbarwidthbacktxtstroke);
        strockwidthtext.setProgress(4);
        strockwidthtext.setMax(100);
        strockwidthtext.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txtbackstrokewidth = progress;
                if (all_addedView_Text != null) {
                    TextView tv = all_addedView_Text.findViewById(R.id.tvPhotoEditorText);

                    GradientDrawable gradientDrawable_shape = new GradientDrawable();
                    gradientDrawable_shape.setStroke(txtbackstrokewidth, colornum);
                    gradientDrawable_shape.setCornerRadius(txtbackradiusstroke);
                    gradientDrawable_shape.setAlpha(txtbackopacitytroke);
                    tv.setBackground(gradientDrawable_shape);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Stroke alpha slider; the progress, 0 to 250, is stored first and then the outline is
        // rebuilt from all stored stroke values.
        SeekBar strockOpacity = findViewById(R.id.seekbarradiusbacktxtopacitystroke);
        strockOpacity.setProgress(250);
        strockOpacity.setMax(250);
        strockOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txtbackopacitytroke = progress;
                if (all_addedView_Text != null) {
                    TextView tv = all_addedView_Text.findViewById(R.id.tvPhotoEditorText);
                    GradientDrawable gradientDrawable_shape = new GradientDrawable();
                    gradientDrawable_shape.setStroke(txtbackstrokewidth, colornum);
                    gradientDrawable_shape.setCornerRadius(txtbackradiusstroke);
                    gradientDrawable_shape.setAlpha(txtbackopacitytroke);
                    tv.setBackground(gradientDrawable_shape);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Stroke corner slider, 0 to 100 px, rebuilding the outline the same way.
        SeekBar strockCornertext = findViewById(R.id.seekbarradiusbacktxtstroke);
        strockCornertext.setProgress(0);
        strockCornertext.setMax(100);
        strockCornertext.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txtbackradiusstroke = progress;
                if (all_addedView_Text != null) {
                    TextView tv = all_addedView_Text.findViewById(R.id.tvPhotoEditorText);
                    GradientDrawable gradientDrawable_shape = new GradientDrawable();
                    gradientDrawable_shape.setStroke(txtbackstrokewidth, colornum);
                    gradientDrawable_shape.setCornerRadius(txtbackradiusstroke);
                    gradientDrawable_shape.setAlpha(txtbackopacitytroke);
                    tv.setBackground(gradientDrawable_shape);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The progress goes straight to setTextSize, which reads it in sp, so the text size runs
        // from 0 to 100 sp.
        seekBartxtsize.setProgress(20);
        seekBartxtsize.setMax(100);
        seekBartxtsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (all_addedView_Text != null) {
                    TextView tv = all_addedView_Text.findViewById(R.id.tvPhotoEditorText);
                    tv.setTextSize(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // One slider drives both brush and eraser size, 0 to 1000, so they always match after a
        // move.
        seekBarbrushsize.setProgress(5);
        seekBarbrushsize.setMax(1000);
        seekBarbrushsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mPhotoEditor.setBrushSize(progress);
                mPhotoEditor.setBrushEraserSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // setMin(10) keeps the brush opacity from reaching 0; values run from 10 to 100.
        seekBarbrushopacity.setProgress(100);
        seekBarbrushopacity.setMin(10);
        seekBarbrushopacity.setMax(100);
        seekBarbrushopacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mPhotoEditor.setOpacity(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The blur radius is fixed at 0.01f, so the shadow is a sharp copy. Progress 5 places it 5
        // px left and 5 px down in colorshadownum; at 0 it sits directly under the text.
        seekBartxtshadow.setProgress(0);
        seekBartxtshadow.setMax(20);
        seekBartxtshadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txtshado = progress;
                if (all_addedView_Text != null) {
                    TextView tv = all_addedView_Text.findViewById(R.id.tvPhotoEditorText);
                    tv.setShadowLayer(0.01f, -txtshado, txtshado, colorshadownum);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The six colour strips share appSetting.all_ColorCode, an array of colour resource IDs
        // that each click resolves with getColor. Each strip is horizontal with reverseLayout set
        // to true.
        RecyclerView recyclerView_Color = findViewById(R.id.recycler_viewcolor);
        recyclerView_Color.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        // Colours the selected text only; nothing is stored, so other text views keep their own
        // colours.
        RecyclerViewAdapterColor adapter_Color = new RecyclerViewAdapterColor(this, appSetting.all_ColorCode, new RecyclerViewAdapterColor.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (all_addedView_Text != null) {
                    TextView tv = all_addedView_Text.findViewById(R.id.tvPhotoEditorText);
                    tv.setTextColor(getResources().getColor(appSetting.all_ColorCode[position]));
                }
            }
        });
        recyclerView_Color.setAdapter(adapter_Color);

        RecyclerView recyclerView_Shadow = findViewById(R.id.recycler_viewColor2);
        recyclerView_Shadow.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        // Storing the colour in colorshadownum lets later shadow slider moves keep it; the shadow
        // is redrawn at once with the current offset.
        RecyclerViewAdapterColor adapter_Shadow = new RecyclerViewAdapterColor(this, appSetting.all_ColorCode, new RecyclerViewAdapterColor.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                colorshadownum = getResources().getColor(appSetting.all_ColorCode[position]);
                if (all_addedView_Text != null) {
                    TextView tv = all_addedView_Text.findViewById(R.id.tvPhotoEditorText);
                    tv.setShadowLayer(0.01f, -txtshado, txtshado, getResources().getColor(appSetting.all_ColorCode[position]));
                }
            }
        });
        recyclerView_Shadow.setAdapter(adapter_Shadow);

        RecyclerView recyclerView_BackColor = findViewById(R.id.recycler_viewColortxtbackground);
        recyclerView_BackColor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        RecyclerViewAdapterColor adapter_BackColor = new RecyclerViewAdapterColor(this, appSetting.all_ColorCode, new RecyclerViewAdapterColor.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // txtbackcolor holds the chosen palette index here. colornumback keeps the
                // resolved colour that the radius and opacity sliders reuse.
                txtbackcolor = position;
                colornumback = getResources().getColor(appSetting.all_ColorCode[txtbackcolor]);

                if (all_addedView_Text != null) {
                    TextView tv = all_addedView_Text.findViewById(R.id.tvPhotoEditorText);
                    GradientDrawable gradientDrawable_shape = new GradientDrawable();
                    tv.setBackground(gradientDrawable_shape);

                    gradientDrawable_shape.setColor((getResources().getColor(appSetting.all_ColorCode[txtbackcolor])));
                    gradientDrawable_shape.setAlpha(txtbackradiusopacity);
                    gradientDrawable_shape.setCornerRadius(txtbackradius2);
                    tv.setBackground(gradientDrawable_shape);
                }
            }
        });
        recyclerView_BackColor.setAdapter(adapter_BackColor);

        RecyclerView recyclerView_BackColorStroke = findViewById(R.id.recycler_viewColortxtbackgroundstroke);
        recyclerView_BackColorStroke.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        // The stroke strip stores the palette index and the resolved colour in colornum, then
        // redraws the outline with the stored width, alpha and radius, replacing any fill.
        RecyclerViewAdapterColor adapter_BackColorstroke = new RecyclerViewAdapterColor(this, appSetting.all_ColorCode, new RecyclerViewAdapterColor.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                txtbackstrokecolor = position;
                colornum = getResources().getColor(appSetting.all_ColorCode[txtbackstrokecolor]);
                if (all_addedView_Text != null) {
                    TextView tv = all_addedView_Text.findViewById(R.id.tvPhotoEditorText);
                    GradientDrawable gradientDrawable_shape = new GradientDrawable();
                    gradientDrawable_shape.setStroke(txtbackstrokewidth, colornum);
                    gradientDrawable_shape.setAlpha(txtbackopacitytroke);
                    gradientDrawable_shape.setCornerRadius(txtbackradiusstroke);
                    tv.setBackground(gradientDrawable_shape);
                }
            }
        });
        recyclerView_BackColorStroke.setAdapter(adapter_BackColorstroke);

        RecyclerView recyclerView_Brush = findViewById(R.id.recycler_viewColorbrush);
        recyclerView_Brush.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        // Brush colour goes straight to the editor and is not stored here.
        RecyclerViewAdapterColor adapter_Brush = new RecyclerViewAdapterColor(this, appSetting.all_ColorCode, new RecyclerViewAdapterColor.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mPhotoEditor.setBrushColor(getResources().getColor(appSetting.all_ColorCode[position]));
            }
        });
        recyclerView_Brush.setAdapter(adapter_Brush);

        RecyclerView recyclerView_Shape = findViewById(R.id.recycler_ViewColoro_Shape);
        recyclerView_Shape.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        // SRC_IN tints the selected image's opaque pixels with the chosen colour and keeps its
        // transparent areas, so a sticker takes on one flat colour while its shape stays the same.
        RecyclerViewAdapterColor adapter_Shape = new RecyclerViewAdapterColor(this, appSetting.all_ColorCode, new RecyclerViewAdapterColor.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (all_addedView_Image != null) {
                    ImageView tv = all_addedView_Image.findViewById(R.id.imgPhotoEditorImage);
                    tv.setColorFilter(getResources().getColor(appSetting.all_ColorCode[position]), PorterDuff.Mode.SRC_IN);
                }
            }
        });
        recyclerView_Shape.setAdapter(adapter_Shape);



        // The saved count is read here in case the key is missing; 200 is used when it is absent.
        SharedPreferences prefsback = getSharedPreferences("saveback", MODE_PRIVATE);
        numberofbacktransorfromback = prefsback.getInt("savenumofmybackortrans", 200);

        // The library reports which added view was touched. These callbacks are the only code that
        // writes the selection fields and view_position, and each closes all option panels before
        // showing the bar for the new kind of view.
        mPhotoEditor.setOnPhotoEditorListener(new OnPhotoEditorListener() {
            @Override
            public void onEditTextChangeListener(View rootView, String text, int colorCode, int position) {
                Close_All_Options();
                view_position = position;
                all_addedView_Text = rootView;
                all_addedView_Image = null;
                // Brush mode is turned off so dragging the newly selected text moves it instead of
                // drawing over it.
                mPhotoEditor.setBrushDrawingMode(false);
                layout_TextViewOptions.setVisibility(View.VISIBLE);
                layout_ImageViewOptions.setVisibility(View.GONE);
                Toast.makeText(context, R.string.selected, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
            }

            @Override
            public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {
            }

            @Override
            public void onStartViewChangeListener(ViewType viewType) {

            }

            @Override
            public void onStopViewChangeListener(ViewType viewType) {
            }

            // Hides the option panels when the library closes a text view; the selection fields
            // keep whatever they held.
            @Override
            public void onText_View_Close(int position) {
                Close_All_Options();
            }

            @Override
            public void onEditImageChangeListener(View rootView, int position) {
                // The image selection path mirrors the text one: panels close, the image becomes
                // the selection, the text selection is cleared, and the image bar replaces the
                // text bar.
                Close_All_Options();
                all_addedView_Image = rootView;
                all_addedView_Text = null;
                view_position = position;
                mPhotoEditor.setBrushDrawingMode(false);
                layout_ImageViewOptions.setVisibility(View.VISIBLE);
                layout_TextViewOptions.setVisibility(View.GONE);
                Toast.makeText(context, R.string.selected, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Handles both gallery picks. A null data intent, as when the chooser returns nothing, skips
     * all work.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_REQUEST) {
            if (data != null) {
                try {
                    Uri uri = data.getData();
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    // Scaling to 1024 px wide keeps the aspect ratio: a 3000x2000 photo gives h =
                    // (int)(2000 * 1024/3000) = 682, so the bitmap becomes 1024x682. Smaller
                    // pictures are scaled up the same way.
                    int h = (int) (bitmap.getHeight() * (1024.0 / bitmap.getWidth()));
                    Bitmap scalBitmap = Bitmap.createScaledBitmap(bitmap, 1024, h, true);
                    if (number_Logo_Or_Background == 1) {
                        mPhotoEditor.addImage(scalBitmap);
                    } else if (number_Logo_Or_Background == 2) {
                        new prepareAsync(uri).execute();
                        isTransparent = false;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Hides the title bar and the status bar. requestWindowFeature has to run before the content
     * view is set, so onCreate calls this first.
     */
    public void makeFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * Saves the canvas to a new file under a post designer folder in the public Pictures
     * directory. imgformat is the file extension and format the encoder; the save menus and the
     * back dialog pass matching pairs. The flow is: build the path, record it in preferences,
     * check write permission, strip the placeholder if the canvas is transparent, call saveAsFile,
     * and in the callback restore the placeholder, scan the file and move on to ImageResultShow.
     */
    public void saveImage_after_editing(String imgformat, Bitmap.CompressFormat format) {

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/post designer"), "");
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // The file name is IMG_ followed by the current time in milliseconds and the extension,
        // for example IMG_<millis>.png.
        final File file = new File(folder, "IMG_" + System.currentTimeMillis() + imgformat);

        // The path is recorded under themevalue in the theme preferences before the permission
        // check, so it is written even when the method returns without saving. commit writes
        // synchronously, so the value is stored before the method goes on.
        SharedPreferences.Editor editor = getSharedPreferences("theme", MODE_PRIVATE).edit();
        editor.putString("themevalue", String.valueOf(file));
        editor.commit();

        // Without WRITE_EXTERNAL_STORAGE the method returns with no message, and permission is not
        // requested here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // On a transparent canvas the transparent_png placeholder is taken out of the source
        // first. Without this it would be part of what saveAsFile captures. The placeholder is put
        // back in onSuccess or onFailure below.
        if(isTransparent){
            mPhotoEditorView.getSource().setImageURI(null);
            mPhotoEditorView.getSource().setImageBitmap(null);
            mPhotoEditorView.setBackgroundColor(getResources().getColor(R.color.trans));
        }

        // setClearViewsEnabled(false) keeps the added views on the canvas after saving so editing
        // can go on. Transparency only survives in PNG and WEBP, which is why the transparent save
        // menu leaves out JPEG.
        SaveSettings saveSettings = new SaveSettings.Builder()
                .setClearViewsEnabled(false)
                .setTransparencyEnabled(true)
                .setCompressFormat(format)//PNG or WEBP = with transparent
                .setCompressQuality(100)
                .build();
        mPhotoEditor.saveAsFile(String.valueOf(file), saveSettings, new ja.burhanrashid52.photoeditor.PhotoEditor.OnSaveListener() {
            @Override
            public void onSuccess(@NonNull String imagePath) {
                if(isTransparent){

                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.transparent_png);

                    mPhotoEditorView.getSource().setImageURI(null);
                    mPhotoEditorView.getSource().setImageBitmap(bitmap);
                    mPhotoEditorView.setBackgroundColor(getResources().getColor(R.color.trans));
                }
                // Scanning registers the new file with the media store so gallery apps can find
                // it; the completion listener only logs the path and URI.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{(file.getAbsolutePath())}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
                // The result screen is opened on exactly one path. If an interstitial is loaded,
                // it is shown and ImageResultShow starts when the ad is dismissed or fails to
                // show. Otherwise ImageResultShow starts here.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(PhotoEditor.this);
                }else{
                    Intent intent = new Intent(PhotoEditor.this, ImageResultShow.class);
                    startActivity(intent);
                }
                Log.e("PhotoEditor", "Image Saved Successfully");
            }
            @Override
            public void onFailure(@NonNull Exception exception) {
                Log.e("PhotoEditor", "Failed to save Image");
                // On failure the placeholder bitmap is put back if the canvas is transparent, then
                // a toast reports the failure and no result screen opens.
                if (isTransparent) {
                    mPhotoEditorView.getSource().setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.transparent_png));
                }
                Toast.makeText(context, R.string.save_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }




    /**
     * Handles the text formatting bar's buttons by view id. Style toggles use activity-wide flags:
     * after bolding text A, mbold is true, so selecting text B and tapping bold sets B to the
     * normal typeface and clears the flag. Bold and italic each set a whole Typeface, so they
     * replace a font picked from the font menu and each other.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void textFormat(View view) {
        switch (view.getId()) {
            case R.id.mbold: {
                if (mbold) {
                    mbold = false;
                    if (all_addedView_Text != null) {
                        TextView tv = all_addedView_Text.findViewById(R.id.tvPhotoEditorText);
                        tv.setTypeface(Typeface.DEFAULT);
                    }
                } else {
                    mbold = true;
                    if (all_addedView_Text != null) {
                        TextView tv = all_addedView_Text.findViewById(R.id.tvPhotoEditorText);
                        tv.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                }
            }
            break;
            case R.id.mitalic: {
                if (mitalic) {
                    mitalic = false;
                    if (all_addedView_Text != null) {
                        TextView tv = all_addedView_Text.findViewById(R.id.tvPhotoEditorText);
                        tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                } else {
                    mitalic = true;
                    if (all_addedView_Text != null) {
                        TextView tv = all_addedView_Text.findViewById(R.id.tvPhotoEditorText);
                        tv.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
                    }

                }
            }
            break;
            case R.id.munderline: {
                if (munderline) {
                    munderline = false;
                    if (all_addedView_Text != null) {
                        TextView tv = all_addedView_Text.findViewById(R.id.tvPhotoEditorText);
                        // Turning underline off replaces all paint flags with anti-aliasing alone,
                        // clearing underline along with any other flag; turning it on ORs the
                        // underline flag into the current ones.
                        tv.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
                    }
                } else {
                    munderline = true;
                    if (all_addedView_Text != null) {
                        TextView tv = all_addedView_Text.findViewById(R.id.tvPhotoEditorText);
                        tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    }
                }
            }
            break;
            case R.id.mfont: {

                // The font menu opens only with a text selected. The TextView is captured when a
                // menu item is chosen, so the font lands on that view even if the selection
                // changes while the sheet is open.
                if (all_addedView_Text != null) {
                    PopupMenu popupMenu = new PopupMenu(PhotoEditor.this, findViewById(R.id.mfont));
                    popupMenu.getMenuInflater().inflate(R.menu.font, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.english_fonts:
                                    TextView getText_en = all_addedView_Text.findViewById(R.id.tvPhotoEditorText);
                                    // The current text is passed to the font sheet, and the chosen
                                    // font resource is loaded with ResourcesCompat.getFont.
                                    FontsEnglishBSFragment.show(PhotoEditor.this, getText_en.getText().toString())
                                            .setFontEnglishListener(new FontsEnglishBSFragment.FontsEnglishListener() {
                                                @Override
                                                public void onFontEnglishClick(int fontId) {
                                                    getText_en.setTypeface(ResourcesCompat.getFont(context, fontId));
                                                }
                                            });
                                    break;
                                case R.id.arabic_fonts:
                                    TextView getText_ar = all_addedView_Text.findViewById(R.id.tvPhotoEditorText);
                                    FontsArabicBSFragment.show(PhotoEditor.this, getText_ar.getText().toString())
                                            .setFontListener(new FontsArabicBSFragment.FontsListener() {
                                                @Override
                                                public void onFontClick(int fontId) {
                                                    getText_ar.setTypeface(ResourcesCompat.getFont(context, fontId));
                                                }
                                            });
                                    break;
                            }
                            return true;
                        }
                    });
                    popupMenu.show();
                }
            }
            break;
            // The four panel buttons, shadow, size, stroke and background colour, each toggle
            // their own panel and hide the other three, so after any of these taps at most one of
            // the four is visible.
            case R.id.shadowcolor: {
                if (layout_TextShadowOption.getVisibility() == View.GONE) {
                    layout_TextShadowOption.setVisibility(View.VISIBLE);
                } else {
                    layout_TextShadowOption.setVisibility(View.GONE);
                }
                layout_TextBackgroundStrokeOptions.setVisibility(View.GONE);
                layout_TextColorSizeOptions.setVisibility(View.GONE);
                layout_TextBackgroundOptions.setVisibility(View.GONE);
            }
            break;
            case R.id.justifyleft: {
                if (all_addedView_Text != null) {
                    TextView tv = all_addedView_Text.findViewById(R.id.tvPhotoEditorText);
                    // Both gravity and textAlignment are set; Gravity.START and END together with
                    // TEXT_START and TEXT_END follow the layout direction, so in a right-to-left
                    // layout start means right.
                    tv.setGravity(Gravity.START);
                    tv.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                }
            }
            break;
            case R.id.justifycenter: {
                if (all_addedView_Text != null) {
                    TextView tv = all_addedView_Text.findViewById(R.id.tvPhotoEditorText);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }
            }
            break;
            case R.id.justifyright: {
                if (all_addedView_Text != null) {
                    TextView tv = all_addedView_Text.findViewById(R.id.tvPhotoEditorText);
                    tv.setGravity(Gravity.END);
                    tv.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                }
            }
            break;
            case R.id.mtextsize: {
                if (layout_TextColorSizeOptions.getVisibility() == View.GONE) {
                    layout_TextColorSizeOptions.setVisibility(View.VISIBLE);
                } else {
                    layout_TextColorSizeOptions.setVisibility(View.GONE);
                }
                layout_TextBackgroundStrokeOptions.setVisibility(View.GONE);
                layout_TextShadowOption.setVisibility(View.GONE);
                layout_TextBackgroundOptions.setVisibility(View.GONE);
            }
            break;
            // Replaces the background with a transparent fill, removing both fill and outline. The
            // stored colours, radii and opacities stay, so the next slider move draws them again.
            case R.id.textbackground: {
                if (all_addedView_Text != null) {
                    GradientDrawable gradientDrawable_shape = new GradientDrawable();
                    gradientDrawable_shape.setColor(Color.TRANSPARENT);
                    TextView tv = all_addedView_Text.findViewById(R.id.tvPhotoEditorText);
                    tv.setBackground(gradientDrawable_shape);
                }
            }
            break;
            case R.id.textbackgroundstrokebtn: {
                if (layout_TextBackgroundStrokeOptions.getVisibility() == View.GONE) {
                    layout_TextBackgroundStrokeOptions.setVisibility(View.VISIBLE);
                } else {
                    layout_TextBackgroundStrokeOptions.setVisibility(View.GONE);
                }
                layout_TextBackgroundOptions.setVisibility(View.GONE);
                layout_TextColorSizeOptions.setVisibility(View.GONE);
                layout_TextShadowOption.setVisibility(View.GONE);
            }
            break;
            case R.id.clearstroke: {
                if (all_addedView_Text != null) {
                    TextView tv = all_addedView_Text.findViewById(R.id.tvPhotoEditorText);
                    GradientDrawable gradientDrawable_shape = new GradientDrawable();
                    gradientDrawable_shape.setStroke(txtbackstrokewidth, Color.TRANSPARENT);
                    gradientDrawable_shape.setAlpha(txtbackradiusstroke);
                    gradientDrawable_shape.setCornerRadius(txtbackradius2);
                    tv.setBackground(gradientDrawable_shape);
                }
            }
            break;
            case R.id.textbackgroundcolor: {
                if (layout_TextBackgroundOptions.getVisibility() == View.GONE) {
                    layout_TextBackgroundOptions.setVisibility(View.VISIBLE);
                } else {
                    layout_TextBackgroundOptions.setVisibility(View.GONE);
                }
                layout_TextBackgroundStrokeOptions.setVisibility(View.GONE);
                layout_TextColorSizeOptions.setVisibility(View.GONE);
                layout_TextShadowOption.setVisibility(View.GONE);
            }
            break;
        }
    }



    /**
     * Inserts the bitmap into the device's shared media store, titled IMG_ plus the current time
     * in milliseconds, and returns the URI the store gives back. imageCornerMethod uses it so
     * Picasso can reload the image from a URI.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "IMG_" + System.currentTimeMillis(), null);
        return Uri.parse(path);
    }

    /**
     * Rounds the selected image's corners by a round trip: the current bitmap goes into the media
     * store through getImageUri, then Picasso loads it back through
     * RoundedCornersTransform(progress1, progress2) and fits it into the same ImageView. Picasso
     * loads asynchronously, so the rounded image shows up a moment later. Each call adds another
     * picture to the media store. Any exception, such as a drawable that is not a BitmapDrawable,
     * is swallowed and the image stays as it was.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void imageCornerMethod(int progress1, int progress2) {

        if (all_addedView_Image != null) {
            ImageView imageView = all_addedView_Image.findViewById(R.id.imgPhotoEditorImage);
            try {
                imageView.invalidate();
                BitmapDrawable drawableToGetImage = ((BitmapDrawable) imageView.getDrawable());
                Bitmap bitmapToSet = drawableToGetImage.getBitmap();
                Uri imageUri = getImageUri(context, bitmapToSet);
                Picasso.get()
                        .load(imageUri)
                        .transform(new RoundedCornersTransform(progress1, progress2))
                        .fit()
                        .into(imageView);
            } catch (Exception e) {
            }
        }
    }
    /**
     * Background choices from the background panel: a solid colour sheet, a template sheet, a
     * gallery pick that arrives through onActivityResult, or the transparent placeholder.
     */
    public void others_Tool(View view) {
        switch (view.getId()) {
            case R.id.color_background:
                mColorBackBSFragment.show(getSupportFragmentManager(), mColorBackBSFragment.getTag());
                break;
            case R.id.template_background:
                mBackgroundBSFragment.show(getSupportFragmentManager(), mBackgroundBSFragment.getTag());
                break;
            case R.id.gallery_background:
                // Marks the pick as a background, so onActivityResult passes the URI to
                // prepareAsync instead of adding it as an image view.
                number_Logo_Or_Background = 2;
                Intent i = new Intent();
                i.setType("image/*");
                i.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(i, "Select Picture"), PICK_REQUEST);
                break;
            // Same placeholder steps as in onCreate; isTransparent is set so saving strips the
            // placeholder again and offers only PNG and WEBP.
            case R.id.transparent_background:
                isTransparent = true;
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.transparent_png);

                mPhotoEditorView.getSource().setImageURI(null);
                mPhotoEditorView.getSource().setImageBitmap(bitmap);
                mPhotoEditorView.setBackgroundColor(getResources().getColor(R.color.trans));

                break;
        }
    }


    /**
     * Handles the buttons that move, resize, scale and rotate the selection. A tap does not apply
     * a step itself: it installs a RepeatListener as that button's touch listener, with the step
     * as its click action, and later touches go through it. Each step reads the view's current
     * value first. Movement and rotation act on the frameall child, uniform scaling on the root,
     * and the height and width buttons change a text view's layout size by 5 px but an image's
     * scale by 0.1.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)

    public void moveView(View view) {
        switch (view.getId()) {
            case R.id.heightminus:
                findViewById(R.id.heightminus).setOnTouchListener(new RepeatListener(400, 100, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (all_addedView_Text != null) {
                            TextView tv = all_addedView_Text.findViewById(R.id.tvPhotoEditorText);

                            // Both sides are set explicitly from the measured size, so the view
                            // stops wrapping its content. Example: a 300x120 text view becomes
                            // 300x115.
                            txtwidth = tv.getWidth();
                            txtheight = tv.getHeight();
                            txtheight = txtheight - 5;
                            ViewGroup.LayoutParams params = tv.getLayoutParams();
                            params.width = txtwidth;
                            params.height = txtheight;
                            tv.setLayoutParams(params);
                        }
                        if (all_addedView_Image != null) {
                            // Images change their vertical scale instead of their layout height,
                            // for example from 1.0 to 0.9.
                            float imageViewScaleY = all_addedView_Image.getScaleY();
                            imageViewScaleY = imageViewScaleY - 0.1f;
                            all_addedView_Image.setScaleY(imageViewScaleY);
                        }
                    }
                }));
                break;
            case R.id.heightplus:
                findViewById(R.id.heightplus).setOnTouchListener(new RepeatListener(400, 100, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (all_addedView_Text != null) {
                            TextView tv = all_addedView_Text.findViewById(R.id.tvPhotoEditorText);

                            txtwidth = tv.getWidth();
                            txtheight = tv.getHeight();
                            txtheight = txtheight + 5;
                            ViewGroup.LayoutParams params = tv.getLayoutParams();
                            params.width = txtwidth;
                            params.height = txtheight;
                            tv.setLayoutParams(params);
                        }
                        if (all_addedView_Image != null) {
                            float imageViewScaleY = all_addedView_Image.getScaleY();
                            imageViewScaleY = imageViewScaleY + 0.1f;
                            all_addedView_Image.setScaleY(imageViewScaleY);
                        }
                    }
                }));
                break;
            case R.id.mleft:
                findViewById(R.id.mleft).setOnTouchListener(new RepeatListener(400, 100, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (all_addedView_Text != null) {
                            FrameLayout frameLayout = all_addedView_Text.findViewById(R.id.frameall);
                            // The translation is cut to an int before the 15 px step, so 22.6
                            // becomes 22 and then 7. animate() moves the frame to the new value
                            // rather than jumping.
                            x = (int) frameLayout.getTranslationX();
                            x = x - 15;
                            frameLayout.animate().translationX(x).start();
                        }
                        if (all_addedView_Image != null) {
                            FrameLayout frameLayout = all_addedView_Image.findViewById(R.id.frameall);
                            x = (int) frameLayout.getTranslationX();
                            x = x - 15;
                            frameLayout.animate().translationX(x).start();
                        }
                    }
                }));
                break;
            case R.id.mright:
                findViewById(R.id.mright).setOnTouchListener(new RepeatListener(400, 100, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (all_addedView_Text != null) {
                            FrameLayout frameLayout = all_addedView_Text.findViewById(R.id.frameall);
                            x = (int) frameLayout.getTranslationX();
                            x = x + 15;
                            frameLayout.animate().translationX(x).start();
                        }
                        if (all_addedView_Image != null) {
                            FrameLayout frameLayout = all_addedView_Image.findViewById(R.id.frameall);
                            x = (int) frameLayout.getTranslationX();
                            x = x + 15;
                            frameLayout.animate().translationX(x).start();
                        }
                    }
                }));
                break;
            case R.id.mup:
                findViewById(R.id.mup).setOnTouchListener(new RepeatListener(400, 100, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (all_addedView_Text != null) {
                            FrameLayout frameLayout = all_addedView_Text.findViewById(R.id.frameall);
                            y = (int) frameLayout.getTranslationY();
                            y = y - 15;
                            frameLayout.animate().translationY(y).start();
                        }
                        if (all_addedView_Image != null) {
                            FrameLayout frameLayout = all_addedView_Image.findViewById(R.id.frameall);
                            y = (int) frameLayout.getTranslationY();
                            y = y - 15;
                            frameLayout.animate().translationY(y).start();
                        }
                    }
                }));
                break;
            case R.id.mdown:
                findViewById(R.id.mdown).setOnTouchListener(new RepeatListener(400, 100, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (all_addedView_Text != null) {
                            FrameLayout frameLayout = all_addedView_Text.findViewById(R.id.frameall);
                            y = (int) frameLayout.getTranslationY();
                            y = y + 15;
                            frameLayout.animate().translationY(y).start();
                        }
                        if (all_addedView_Image != null) {
                            FrameLayout frameLayout = all_addedView_Image.findViewById(R.id.frameall);
                            y = (int) frameLayout.getTranslationY();
                            y = y + 15;
                            frameLayout.animate().translationY(y).start();
                        }
                    }
                }));
                break;
            case R.id.mzoomout:
                findViewById(R.id.mzoomout).setOnTouchListener(new RepeatListener(400, 100, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (all_addedView_Text != null) {
                            // Both axes shrink by 0.1, for example 1.0 to 0.9, keeping the aspect
                            // ratio.
                            float scaleX = all_addedView_Text.getScaleX();
                            float scaleY = all_addedView_Text.getScaleY();
                            all_addedView_Text.setScaleX(scaleX - 0.1f);
                            all_addedView_Text.setScaleY(scaleY - 0.1f);
                        }
                        if (all_addedView_Image != null) {
                            float scaleX = all_addedView_Image.getScaleX();
                            float scaleY = all_addedView_Image.getScaleY();
                            all_addedView_Image.setScaleX(scaleX - 0.1f);
                            all_addedView_Image.setScaleY(scaleY - 0.1f);
                        }
                    }
                }));
                break;
            case R.id.zoomin:
                findViewById(R.id.zoomin).setOnTouchListener(new RepeatListener(400, 100, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (all_addedView_Text != null) {
                            float scaleX = all_addedView_Text.getScaleX();
                            float scaleY = all_addedView_Text.getScaleY();
                            // Both axes grow by 0.1 from their current values, so an image
                            // stretched by the width buttons keeps its stretch.
                            all_addedView_Text.setScaleX(scaleX + 0.1f);
                            all_addedView_Text.setScaleY(scaleY + 0.1f);
                        }
                        if (all_addedView_Image != null) {
                            float scaleX = all_addedView_Image.getScaleX();
                            float scaleY = all_addedView_Image.getScaleY();
                            all_addedView_Image.setScaleX(scaleX + 0.1f);
                            all_addedView_Image.setScaleY(scaleY + 0.1f);
                        }
                    }
                }));
                break;
            case R.id.widthplus:
                findViewById(R.id.widthplus).setOnTouchListener(new RepeatListener(400, 100, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (all_addedView_Text != null) {
                            TextView tv = all_addedView_Text.findViewById(R.id.tvPhotoEditorText);

                            txtwidth = tv.getWidth();
                            txtheight = tv.getHeight();
                            // Width grows by 5 px and height is rewritten with its measured value,
                            // for example 300x120 becomes 305x120.
                            txtwidth = txtwidth + 5;
                            ViewGroup.LayoutParams params = tv.getLayoutParams();
                            params.width = txtwidth;
                            params.height = txtheight;
                            tv.setLayoutParams(params);
                        }
                        if (all_addedView_Image != null) {
                            float imageViewScaleX = all_addedView_Image.getScaleX();
                            imageViewScaleX = imageViewScaleX + 0.1f;
                            all_addedView_Image.setScaleX(imageViewScaleX);
                        }
                    }
                }));
                break;
            case R.id.rotatelft:
                findViewById(R.id.rotatelft).setOnTouchListener(new RepeatListener(400, 100, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (all_addedView_Text != null) {
                            FrameLayout frameLayout = all_addedView_Text.findViewById(R.id.frameall);
                            // The (int) cast drops fractions, so a rotation of 12.7 degrees
                            // becomes 12 and then 7 after the 5 degree step.
                            r = (int) frameLayout.getRotation();
                            r = r - 5;
                            frameLayout.animate().rotation(r).start();
                        }
                        if (all_addedView_Image != null) {
                            FrameLayout frameLayout = all_addedView_Image.findViewById(R.id.frameall);
                            r = (int) frameLayout.getRotation();
                            r = r - 5;
                            frameLayout.animate().rotation(r).start();
                        }
                    }
                }));
                break;
            case R.id.rotaterght:
                findViewById(R.id.rotaterght).setOnTouchListener(new RepeatListener(400, 100, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (all_addedView_Text != null) {
                            FrameLayout frameLayout = all_addedView_Text.findViewById(R.id.frameall);
                            r = (int) frameLayout.getRotation();
                            r = r + 5;
                            frameLayout.animate().rotation(r).start();
                        }
                        if (all_addedView_Image != null) {
                            FrameLayout frameLayout = all_addedView_Image.findViewById(R.id.frameall);
                            r = (int) frameLayout.getRotation();
                            r = r + 5;
                            frameLayout.animate().rotation(r).start();
                        }
                    }
                }));
                break;
            case R.id.widthminus:
                findViewById(R.id.widthminus).setOnTouchListener(new RepeatListener(400, 100, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (all_addedView_Text != null) {
                            TextView tv = all_addedView_Text.findViewById(R.id.tvPhotoEditorText);

                            txtwidth = tv.getWidth();
                            txtheight = tv.getHeight();
                            txtwidth = txtwidth - 5;
                            ViewGroup.LayoutParams params = tv.getLayoutParams();
                            params.width = txtwidth;
                            params.height = txtheight;
                            tv.setLayoutParams(params);
                        }
                        if (all_addedView_Image != null) {
                            float imageViewScaleX = all_addedView_Image.getScaleX();
                            imageViewScaleX = imageViewScaleX - 0.1f;
                            all_addedView_Image.setScaleX(imageViewScaleX);
                        }
                    }
                }));
                break;
        }
    }


    /**
     * Handles the text bar's buttons: the formatting bar, text editing, copying, the move panel,
     * lock, beback and removal, each acting on the current text selection or view_position.
     */
    public void textViewOptions(View view) {
        switch (view.getId()) {
            case R.id.viewedit: {
                if (layout_TextFormatOptions.getVisibility() == View.GONE) {
                    layout_TextFormatOptions.setVisibility(View.VISIBLE);
                } else {
                    layout_TextFormatOptions.setVisibility(View.GONE);
                }
                // After the formatting bar is toggled, its sub-panels and the brush and background
                // panels are hidden, so a panel left open earlier never shows under a freshly
                // opened bar.
                Close_Text_Format_Options();
            }
            break;

            case R.id.vieweditchange: {
                if (all_addedView_Text != null) {
                    TextView tv = all_addedView_Text.findViewById(R.id.tvPhotoEditorText);
                    // The editor opens with the current text and white. onDone reads
                    // all_addedView_Text again, so the new text goes to whatever text is selected
                    // when Done is pressed, and the returned colour is ignored.
                    TextEditorDialogFragment textEditorDialogFragment = TextEditorDialogFragment
                            .show(PhotoEditor.this, tv.getText().toString(), Color.WHITE);
                    textEditorDialogFragment.setOnTextEditorListener(new TextEditorDialogFragment.TextEditor() {
                        @Override
                        public void onDone(String inputText, int colorCode) {
                            if (all_addedView_Text != null) {
                                TextView tv = all_addedView_Text.findViewById(R.id.tvPhotoEditorText);
                                tv.setText(inputText);
                            }
                        }
                    });
                }
            }
            break;
            case R.id.copy_txt:
                if (all_addedView_Text != null) {
                    TextView tv = all_addedView_Text.findViewById(R.id.tvPhotoEditorText);
                    // The copy is a new white text view with the same string; size, font, shadow,
                    // alignment and background are not carried over.
                    mPhotoEditor.addText(tv.getText().toString(), Color.WHITE);
                }
                break;

            case R.id.txt_ViewControl:
                if (layout_ViewControlOptions.getVisibility() == View.GONE) {
                    layout_ViewControlOptions.setVisibility(View.VISIBLE);
                } else {
                    layout_ViewControlOptions.setVisibility(View.GONE);
                }
                break;
            case R.id.viewlock:
                // lock and beback receive the position from the last selection callback and do not
                // depend on which bar is showing.
                mPhotoEditor.lock(view_position);
                break;

            case R.id.viewbeback:
                mPhotoEditor.beback(view_position);
                break;

            case R.id.removeView_txt:
                // The delete is only carried out after confirmation, and Yes passes the selection
                // as it is at that moment.
                AlertDialog.Builder builder0 = new AlertDialog.Builder(context);
                builder0.setMessage(R.string.sure_delete);
                builder0.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPhotoEditor.closeView(all_addedView_Text, view_position, ViewType.TEXT);
                    }
                });

                builder0.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog0 = builder0.create();
                alertDialog0.show();
                break;

            case R.id.removeAllView: {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(getResources().getString(R.string.sure_delete_all));
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes clears all added views, then calls closeButton with the last
                        // selection's position.
                        mPhotoEditor.clearAllViews();
                        mPhotoEditor.closeButton(view_position);
                    }
                });

                builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
            break;
        }
    }

    /**
     * Handles the image bar's buttons: copying, the move panel, lock, beback, tint panel, corner
     * rounding and removal for the current image selection.
     */
    public void imageViewOptions(View view) {
        switch (view.getId()) {
            case R.id.copy_img:
                if (all_addedView_Image != null) {
                    ImageView imageView = all_addedView_Image.findViewById(R.id.imgPhotoEditorImage);
                    imageView.invalidate();
                    // The drawable must be a BitmapDrawable for this cast. Only the bitmap is
                    // copied, so a tint set with setColorFilter, scale, rotation and position stay
                    // on the original.
                    BitmapDrawable drawableToGetImage = ((BitmapDrawable) imageView.getDrawable());
                    Bitmap bitmap = drawableToGetImage.getBitmap();
                    mPhotoEditor.addImage(bitmap);
                }
                break;

            case R.id.viewcontrolimg:
                if (layout_ViewControlOptions.getVisibility() == View.GONE) {
                    layout_ViewControlOptions.setVisibility(View.VISIBLE);
                } else {
                    layout_ViewControlOptions.setVisibility(View.GONE);
                }
                break;
            case R.id.viewlockimg:
                mPhotoEditor.lock(view_position);
                break;

            case R.id.viewbebackimg:
                mPhotoEditor.beback(view_position);
                break;

            case R.id.viewopencolorshape:
                if (layout_StickerColorOptions.getVisibility() == View.GONE) {
                    layout_StickerColorOptions.setVisibility(View.VISIBLE);
                } else {
                    layout_StickerColorOptions.setVisibility(View.GONE);
                }
                break;
            case R.id.viewcornerimg: {
                // The menu items pass radii of 25, 50, 75 and 100 as the first argument and 0 as
                // the second.
                PopupMenu popupMenu = new PopupMenu(PhotoEditor.this, findViewById(R.id.viewcornerimg));
                popupMenu.getMenuInflater().inflate(R.menu.image_radius_choose, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.radius_one:
                                imageCornerMethod(25, 0);
                                break;
                            case R.id.radius_two:
                                imageCornerMethod(50, 0);
                                break;

                            case R.id.radius_three:
                                imageCornerMethod(75, 0);
                                break;

                            case R.id.radius_four:
                                imageCornerMethod(100, 0);
                                break;


                        }
                        return true;
                    }
                });
                popupMenu.show();
            }
            break;
            case R.id.removeView_img:
                AlertDialog.Builder builder3 = new AlertDialog.Builder(context);
                builder3.setMessage(R.string.sure_delete);
                builder3.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same confirmation as for text, removing the current image selection with
                        // ViewType.IMAGE.
                        mPhotoEditor.closeView(all_addedView_Image, view_position, ViewType.IMAGE);
                    }
                });

                builder3.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog3 = builder3.create();
                alertDialog3.show();
                break;

            case R.id.removeAllView_img: {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(getResources().getString(R.string.sure_delete_all));
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPhotoEditor.clearAllViews();
                        mPhotoEditor.closeButton(view_position);
                    }
                });

                builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
            break;
        }
    }


    /**
     * Back never leaves the screen directly; it always shows the save dialog.
     */
    @Override
    public void onBackPressed() {
        showSaveDialog();
    }

    /**
     * Save writes a PNG without finishing the activity, Exit finishes without saving, and Cancel
     * only closes the dialog.
     */
    private void showSaveDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(R.string.sure_exit);
        alertDialog.setPositiveButton(R.string.save_d, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                saveImage_after_editing(".png", Bitmap.CompressFormat.PNG);
            }
        });

        alertDialog.setNegativeButton(R.string.cancel_d, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.setNeutralButton(R.string.exit_d, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alertDialog.create().show();
    }
    /**
     * Starts one interstitial load with the ad unit from admob_interstital_editsave. loadAds is
     * called only from onCreate, and showing an ad sets mInterstitialAd to null, so after one
     * showing later saves in this activity go straight to ImageResultShow.
     */
    public void loadAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.admob_interstital_editsave), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i("TAG", "onAdLoaded");

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("TAG", "The ad was dismissed.");
                                // Dismissing the ad is what opens the result screen when an ad was
                                // shown after a save.
                                Intent intent = new Intent(PhotoEditor.this, ImageResultShow.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // An ad that fails to show is dropped, and the result screen
                                // opens as after a dismiss.
                                Log.d("TAG", "The ad failed to show.");
                                mInterstitialAd = null;
                                startActivity(new Intent(PhotoEditor.this, ImageResultShow.class));
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Clearing the field once the ad shows keeps the same ad from
                                // being shown on a later save.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("TAG", loadAdError.getMessage());
                        // A failed load leaves the field null, so each save opens the result
                        // screen directly.
                        mInterstitialAd = null;
                    }
                });
    }
    /**
     * Emoji are added as text through addEmoji; the sheets below hand over bitmaps that become
     * image views through addImage.
     */
    @Override
    public void onEmojiClick(String emojiUnicode) {
        mPhotoEditor.addEmoji(emojiUnicode);
    }

    @Override
    public void onStickerClick(Bitmap bitmap) {
        mPhotoEditor.addImage(bitmap);
    }

    /**
     * Replaces the canvas source with the template bitmap and clears isTransparent so the save
     * menus offer JPEG again. An OutOfMemoryError while setting the bitmap is caught and ignored,
     * with isTransparent already false.
     */
    @Override
    public void onBackgroundClick(Bitmap bitmap, int num) {
        try {
            isTransparent = false;
            mPhotoEditorView.setBackgroundColor(getResources().getColor(R.color.trans));
            mPhotoEditorView.getSource().setImageBitmap(bitmap);
        } catch (OutOfMemoryError e) {
        }
    }

    @Override
    public void onSocialIconClick(Bitmap bitmap) {
        mPhotoEditor.addImage(bitmap);
    }

    @Override
    public void onDesignClick(Bitmap bitmap) {
        mPhotoEditor.addImage(bitmap);
    }

    @Override
    public void onScriptsClick(Bitmap bitmap) {
        mPhotoEditor.addImage(bitmap);
    }

    @Override
    public void onTattooClick(Bitmap bitmap) {
        mPhotoEditor.addImage(bitmap);
    }

    @Override
    public void onShapesClick(Bitmap bitmap) {
        mPhotoEditor.addImage(bitmap);
    }

    /**
     * Like onBackgroundClick but without changing the view's background colour; the colour bitmap
     * replaces the source, and an OutOfMemoryError is ignored the same way.
     */
    @Override
    public void onColorBackClick(Bitmap bitmap, int num) {
        try {
            isTransparent = false;
            mPhotoEditorView.getSource().setImageBitmap(bitmap);
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * Main toolbar dispatch. Every tool except Brush turns brush drawing off first, so choosing
     * any other tool ends drawing. Brush turns drawing on and only toggles its panel, so hiding
     * the panel again leaves drawing on.
     */
    public void onToolSelected(View view) {
        switch (view.getId()) {
            case R.id.social_Icons:
                mPhotoEditor.setBrushDrawingMode(false);
                mSocialIconBSFragment.show(getSupportFragmentManager(), mSocialIconBSFragment.getTag());
                break;

            case R.id.add_Text:
                mPhotoEditor.setBrushDrawingMode(false);
                TextEditorDialogFragment textEditorDialogFragment = TextEditorDialogFragment.show(this);
                textEditorDialogFragment.setOnTextEditorListener(new TextEditorDialogFragment.TextEditor() {
                    @Override
                    public void onDone(String inputText, int colorCode) {
                        // New text is always added in white; the colour returned by the editor is
                        // ignored.
                        mPhotoEditor.addText(inputText, Color.WHITE);
                    }
                });
                break;

            case R.id.Brush:
                mPhotoEditor.setBrushDrawingMode(true);

                if (layout_BrushOptions.getVisibility() == View.GONE) {
                    layout_BrushOptions.setVisibility(View.VISIBLE);
                } else {
                    layout_BrushOptions.setVisibility(View.GONE);
                }
                layout_BackgroundOptions.setVisibility(View.GONE);
                break;

            case R.id.scripts:
                mPhotoEditor.setBrushDrawingMode(false);
                mScriptsBSFragment.show(getSupportFragmentManager(), mScriptsBSFragment.getTag());
                break;

            case R.id.designs:
                mPhotoEditor.setBrushDrawingMode(false);
                mDesignBSFragment.show(getSupportFragmentManager(), mDesignBSFragment.getTag());
                break;
            case R.id.tattoo:
                mPhotoEditor.setBrushDrawingMode(false);
                mTattooBSFragment.show(getSupportFragmentManager(), mTattooBSFragment.getTag());
                break;
            case R.id.shapes:
                mPhotoEditor.setBrushDrawingMode(false);
                mShapesBSFragment.show(getSupportFragmentManager(), mShapesBSFragment.getTag());
                break;
            case R.id.stickers:
                mPhotoEditor.setBrushDrawingMode(false);
                mStickerBSFragment.show(getSupportFragmentManager(), mStickerBSFragment.getTag());
                break;
            case R.id.undo:
                mPhotoEditor.setBrushDrawingMode(false);
                mPhotoEditor.undo();

                break;
            case R.id.redo:
                mPhotoEditor.setBrushDrawingMode(false);
                mPhotoEditor.redo();
                break;

            case R.id.eraser:
                mPhotoEditor.setBrushDrawingMode(false);
                // The eraser starts with brush drawing turned off, then brushEraser is called and
                // the brush panel is hidden.
                mPhotoEditor.brushEraser();
                layout_BrushOptions.setVisibility(View.GONE);
                break;

            case R.id.select_Logo_gallery:
                mPhotoEditor.setBrushDrawingMode(false);
                // Marks the pick as a logo, so onActivityResult adds the scaled picture as a new
                // image view.
                number_Logo_Or_Background = 1;
                Intent i = new Intent();
                i.setType("image/*");
                i.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(i, "Select Picture"), PICK_REQUEST);
                break;

            case R.id.save_Image: {
                mPhotoEditor.setBrushDrawingMode(false);
                PopupMenu popupMenu = new PopupMenu(PhotoEditor.this, findViewById(R.id.save_Image));
                // The menu depends on isTransparent: a transparent canvas offers only PNG and
                // WEBP, which keep alpha, while an opaque one also offers JPEG. Each item passes
                // an extension and its matching format to saveImage_after_editing.
                if(isTransparent){
                    popupMenu.getMenuInflater().inflate(R.menu.save_option_transparent, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.save_png_t:
                                    saveImage_after_editing(".png",Bitmap.CompressFormat.PNG);
                                    break;
                                case R.id.save_webp_t:
                                    saveImage_after_editing(".webp",Bitmap.CompressFormat.WEBP);
                                    break;
                            }
                            return true;
                        }
                    });
                }else{
                    popupMenu.getMenuInflater().inflate(R.menu.save_option, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.save_jpeg:
                                    saveImage_after_editing(".jpeg",Bitmap.CompressFormat.JPEG);
                                    break;
                                case R.id.save_png:
                                    saveImage_after_editing(".png",Bitmap.CompressFormat.PNG);
                                    break;
                                case R.id.save_webp:
                                    saveImage_after_editing(".webp",Bitmap.CompressFormat.WEBP);
                                    break;
                            }
                            return true;
                        }
                    });
                }
                popupMenu.show();
            }
            break;

            case R.id.emoji:
                mPhotoEditor.setBrushDrawingMode(false);
                mEmojiBSFragment.show(getSupportFragmentManager(), mEmojiBSFragment.getTag());
                break;
            case R.id.background_Select:
                mPhotoEditor.setBrushDrawingMode(false);
                // The background panel toggles and the brush panel is hidden, so the two never
                // show together after this tap.
                if (layout_BackgroundOptions.getVisibility() == View.GONE) {
                    layout_BackgroundOptions.setVisibility(View.VISIBLE);
                } else {
                    layout_BackgroundOptions.setVisibility(View.GONE);
                }
                layout_BrushOptions.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Hides every option panel together with both selection bars; the selection callbacks call it
     * before showing the bar for the new selection.
     */
    public void Close_All_Options() {
        layout_TextColorSizeOptions.setVisibility(View.GONE);
        layout_TextShadowOption.setVisibility(View.GONE);
        layout_TextBackgroundOptions.setVisibility(View.GONE);
        layout_TextBackgroundStrokeOptions.setVisibility(View.GONE);
        layout_BrushOptions.setVisibility(View.GONE);
        layout_BackgroundOptions.setVisibility(View.GONE);
        layout_ViewControlOptions.setVisibility(View.GONE);
        layout_ImageViewOptions.setVisibility(View.GONE);
        layout_TextViewOptions.setVisibility(View.GONE);
        layout_ViewControlOptions.setVisibility(View.GONE);
        layout_TextFormatOptions.setVisibility(View.GONE);
        layout_StickerColorOptions.setVisibility(View.GONE);
    }

    /**
     * Hides the four text sub-panels and the brush and background panels, leaving the formatting
     * bar and the selection bars as they are.
     */
    public void Close_Text_Format_Options() {
        layout_TextColorSizeOptions.setVisibility(View.GONE);
        layout_TextShadowOption.setVisibility(View.GONE);
        layout_TextBackgroundOptions.setVisibility(View.GONE);
        layout_TextBackgroundStrokeOptions.setVisibility(View.GONE);
        layout_BrushOptions.setVisibility(View.GONE);
        layout_BackgroundOptions.setVisibility(View.GONE);

    }

    /**
     * Opens the library colour picker with alpha and brightness bars; number chooses what the
     * colour applies to, as mapped in color_Dialog_Method. Cases 3, 4 and 5 also store the colour
     * in colorshadownum, colornumback or colornum so later slider moves reuse it, while 1 and 2
     * apply it without storing it. Any other number does nothing. The title and button labels are
     * literal strings rather than resources.
     */
    public void colorDialog(int number) {
        new ColorPickerDialog.Builder(PhotoEditor.this)
                .setTitle("الألوان")
                .setPreferenceName("MyColorDialog")
                .setPositiveButton("اختيار", new ColorEnvelopeListener() {
                    @Override
                    public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
                        switch (number) {
                            case 1:
                                //Brush
                                mPhotoEditor.setBrushColor(envelope.getColor());
                                break;
                            case 2:
                                //Change txt color
                                if (all_addedView_Text != null) {
                                    TextView tv = all_addedView_Text.findViewById(R.id.tvPhotoEditorText);
                                    tv.setTextColor(envelope.getColor());
                                }
                                break;

                            case 3:
                                //Change shadow color
                                colorshadownum = envelope.getColor();
                                if (all_addedView_Text != null) {
                                    TextView tv = all_addedView_Text.findViewById(R.id.tvPhotoEditorText);
                                    tv.setShadowLayer(0.01f, -txtshado, txtshado, envelope.getColor());
                                }
                                break;

                            case 4:
                                //background color
                                colornumback = envelope.getColor();
                                if (all_addedView_Text != null) {
                                    TextView tv = all_addedView_Text.findViewById(R.id.tvPhotoEditorText);
                                    GradientDrawable gradientDrawable_shape = new GradientDrawable();
                                    tv.setBackground(gradientDrawable_shape);

                                    gradientDrawable_shape.setColor((envelope.getColor()));
                                    gradientDrawable_shape.setAlpha(txtbackradiusopacity);
                                    gradientDrawable_shape.setCornerRadius(txtbackradius2);
                                    tv.setBackground(gradientDrawable_shape);
                                }
                                break;

                            case 5:
                                //stroke background color
                                colornum = envelope.getColor();
                                if (all_addedView_Text != null) {
                                    TextView tv = all_addedView_Text.findViewById(R.id.tvPhotoEditorText);
                                    GradientDrawable gradientDrawable_shape = new GradientDrawable();
                                    gradientDrawable_shape.setStroke(txtbackstrokewidth, (envelope.getColor()));
                                    gradientDrawable_shape.setAlpha(txtbackopacitytroke);
                                    gradientDrawable_shape.setCornerRadius(txtbackradiusstroke);
                                    tv.setBackground(gradientDrawable_shape);
                                }
                                break;
                        }

                    }
                })
                .setNegativeButton("إلغاء", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .attachAlphaSlideBar(true)
                .attachBrightnessSlideBar(true)
                .setBottomSpace(12) // set a bottom space between the last slidebar and buttons.
                .show();
    }

    /**
     * Maps each colour picker button to its case number in colorDialog: 1 brush, 2 text, 3 shadow,
     * 4 background fill, 5 stroke.
     */
    public void color_Dialog_Method(View view) {
        switch (view.getId()) {
            case R.id.stroke_color_dialog:
                colorDialog(5);
                break;
            case R.id.shadow_color_dialog:
                colorDialog(3);
                break;
            case R.id.background_color_dialog:
                colorDialog(4);
                break;
            case R.id.text_color_dialog:
                colorDialog(2);
                break;
            case R.id.brush_color_dialog:
                colorDialog(1);
                break;
        }
    }

    /**
     * Decodes a picked or passed image off the main thread, scales it to 1024 px wide and sets it
     * as the canvas source, with a progress dialog shown in the meantime. The result travels
     * through the activity field scaled, not the String result, which is null on every path.
     */
    class prepareAsync extends AsyncTask<Void, Integer, String> {

        ProgressDialog dialog;
        Uri mUri;

        public prepareAsync(Uri uri) {
            mUri = uri;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown with an indeterminate spinner and no title, and stays until
            // onPostExecute dismisses it.
            dialog = ProgressDialog.show(context, "", getResources().getString(R.string.work_running), true);

        }

        @Override
        protected String doInBackground(Void... voids) {
            Bitmap bitmap = null;

            try {
                // getBitmap decodes the full-size image from the content resolver before scaling,
                // so a very large picture is held in memory at full size for a moment.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), mUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // An image that cannot be read is not scaled.
            if (bitmap == null) {
                return null;
            }
            // Example: a 4000x3000 photo gives h = (int)(3000 * 1024/4000) = 768, so the result is
            // 1024x768; a 512x512 image is scaled up to 1024x1024.
            int h = (int) (bitmap.getHeight() * (1024.0 / bitmap.getWidth()));
            scaled = Bitmap.createScaledBitmap(bitmap, 1024, h, true);
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // When decoding failed, scaled still holds the previous load's bitmap, or null if
            // there was none, and that is what the canvas receives.
            mPhotoEditorView.getSource().setImageBitmap(scaled);
            dialog.dismiss();
        }
    }

}
