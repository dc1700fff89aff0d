/*
 * A text-styling panel: the user composes text, picks one of eight asset fonts, a color and a
 * size, and sees it all on txttestinglabel. OK sends the text, color, size and font name to
 * EditingActivity.setShayariText, and Cancel calls closeFontFrame. The preview label is the single
 * holder of the text. Typing in edttext, the refresh icon's sample verses and setFontColors all
 * write to it, and OK reads it back. fontSize and fontColor stay 0 until the seek bar or palette
 * is used, and OK then falls back to their current values. setFontColors touches views, so it must
 * be called after onCreateView.
 */
package com.britevan.photo.pe.shayari.likhe.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.britevan.photo.pe.shayari.likhe.EditingActivity;
import com.britevan.photo.pe.shayari.likhe.R;
import com.britevan.photo.pe.shayari.likhe.utility.FontUtility;
import com.britevan.photo.pe.shayari.likhe.views.PaletteBar;

public class FontFragment extends Fragment {

    private static final String TAG = "EffectsFragment";
    private static final String TAG_TEXT = "text";
    private static final String TAG_SIZE = "size";
    private static final String TAG_COLOR = "color";
    private LinearLayout lnr_fontlist;
    private EditingActivity editingActivity;
    /**
     * Each name is turned into an asset path by FontUtility.getFontFile. The first entry is the
     * default font for both the preview and fontStyle.
     */
    private String[] str_fontlist = {"font1", "font2", "font3", "font4", "font5", "font6", "font7", "font8"};
    /**
     * Sample verses that the refresh icon shows in order, wrapping back to the first.
     */
    private String[] defaultString = {"वक्रतुण्ड महाकाय सूर्यकोटि समप्रभ \nनिर्विघ्नं कुरु मे देव सर्वकार्येषु सर्वदा",
            "Vakra-Tunndda Maha-Kaaya Suurya-Kotti Samaprabha \nNirvighnam Kuru Me Deva Sarva-Kaaryessu Sarvadaa ",
            " ॐ श्री गणेशाय नमः ",
            "Om Sri Ganeshaya Namah",
            "ॐ गम गणपतये नमः",
            "Om Gam Ganapataye Namaha"};
    private AppCompatEditText edttext;
    private AppCompatButton btncancel, btnok;
    private AppCompatTextView txttestinglabel;
    private PaletteBar pbarcolorpicker;
    private SeekBar sbarfontsize;
    private String fontStyle, fontText = "";
    /**
     * 0 means "not chosen yet"; on OK it is replaced by the seek bar's progress.
     */
    private float fontSize = 0;
    /**
     * 0 means "not chosen yet"; on OK it is replaced by the palette's current color. A picked
     * color whose int value is 0 is therefore also replaced.
     */
    private int fontColor = 0;
    private AppCompatImageView ivrefreshsloka;
    String shayari;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        editingActivity = (EditingActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fonts, container, false);

        lnr_fontlist = (LinearLayout) view.findViewById(R.id.lnr_fontlist);

        edttext = (AppCompatEditText) view.findViewById(R.id.edttext);
        txttestinglabel = (AppCompatTextView) view.findViewById(R.id.txttestinglabel);
        pbarcolorpicker = (PaletteBar) view.findViewById(R.id.pbarcolorpicker);
        sbarfontsize = (SeekBar) view.findViewById(R.id.sbarfontsize);
        btncancel = (AppCompatButton) view.findViewById(R.id.btncancel);
        btnok = (AppCompatButton) view.findViewById(R.id.btnok);
        ivrefreshsloka = (AppCompatImageView) view.findViewById(R.id.ivrefreshsloka);
        // The tag holds the index of the next verse to show.
        ivrefreshsloka.setTag(0);
        txttestinglabel.setTextSize(25);
        // The label and the bar both start at 25, and the seek listener is attached later, so
        // fontSize stays 0. Pressing OK without moving the bar sends 25 from getProgress.
        // setTextSize here uses sp.
        sbarfontsize.setProgress(25);
        ivrefreshsloka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick: " + v.getTag());
                // Trace: tag 0 shows verse 0 and stores 1. Tag 5 shows verse 5, and 6 equals the
                // length, so it stores 0.
                int posi = (int) v.getTag();
                txttestinglabel.setText(defaultString[posi]);
                ++posi;
                if (posi == defaultString.length)
                    posi = 0;
                v.setTag(posi);
            }
        });

        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read from the label, not the edit box, so a sample verse chosen with
                // refresh is sent even if the box holds other text.
                fontText = txttestinglabel.getText().toString();
                if (fontSize == 0)
                    fontSize = sbarfontsize.getProgress();
                if (fontColor == 0)
                    fontColor = pbarcolorpicker.getCurrentColor();
                editingActivity.setShayariText(fontText, fontColor, fontSize, fontStyle);
            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editingActivity.closeFontFrame();
            }
        });
        pbarcolorpicker.setListener(new PaletteBar.PaletteBarListener() {
            @Override
            public void onColorSelected(int color) {
                // Storing the color makes fontColor non-zero, so OK sends this choice instead of
                // falling back.
                fontColor = color;
                txttestinglabel.setTextColor(color);
            }
        });

        sbarfontsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This fires on any progress change made after the listener is attached. The size
                // is applied to the preview at once and kept for OK.
                int value = seekBar.getProgress();
                fontSize = value;
                txttestinglabel.setTextSize(value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        if (str_fontlist.length > 0) {
            // Without tapping a font, OK sends "font1" as the style.
            fontStyle = str_fontlist[0];
            txttestinglabel.setTypeface(Typeface.createFromAsset(getContext().getAssets(), FontUtility.getFontFile(str_fontlist[0])));
        }

        for (final String fontstyle : str_fontlist) {
            // Reuses the listitem_images layout and shows only its txt_fontname view. Each entry
            // is drawn in its own typeface as a preview.
            View itemview = LayoutInflater.from(getContext()).inflate(R.layout.listitem_images, null);
            AppCompatTextView appCompatTextView = (AppCompatTextView) itemview.findViewById(R.id.txt_fontname);
            appCompatTextView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), FontUtility.getFontFile(fontstyle)));
            lnr_fontlist.addView(itemview);
            appCompatTextView.setVisibility(View.VISIBLE);

            appCompatTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // fontstyle is captured per entry, so a tap selects that entry's font for both
                    // the preview and OK.
                    fontStyle = fontstyle;
                    txttestinglabel.setTypeface(Typeface.createFromAsset(getContext().getAssets(), FontUtility.getFontFile(fontstyle)));
                }
            });
        }

        edttext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit replaces the whole label text with the box content, overwriting any
                // sample verse shown.
                txttestinglabel.setText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    /**
     * Stores the text and writes it to both the label and the edit box. Setting the box also fires
     * the TextWatcher, which writes the same text to the label again. Called before onCreateView,
     * the view fields are null and this throws.
     */
    public void setFontColors(String shaya) {
        shayari = shaya;
        Log.e(TAG, "setFontColors: " + shaya);
        txttestinglabel.setText(shaya);
        edttext.setText(shaya);
    }
}
