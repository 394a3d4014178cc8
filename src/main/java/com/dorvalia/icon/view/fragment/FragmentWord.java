/*
 * Holds the colour and size controls for the word editing screen. The "type" argument picks the
 * mode: 0 posts text colour changes and shows the size controls, while any other value posts
 * background colour changes. Colours go out on the default EventBus, and the size bar writes
 * directly into the host ActivityWords, which onAttachToContext keeps. init reads and writes text
 * size through that reference, so this fragment must be hosted by ActivityWords.
 */
package com.dorvalia.icon.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.dorvalia.common.util.LogUtil;
import com.dorvalia.icon.AppConfig;
import com.dorvalia.icon.R;
import com.dorvalia.icon.event.EventChangeBgColor;
import com.dorvalia.icon.event.EventChangeText;
import com.dorvalia.icon.view.activity.ActivityWords;
import com.dorvalia.icon.view.fragment.base.BaseFragment;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;

import org.greenrobot.eventbus.EventBus;

public class FragmentWord extends BaseFragment {

    private ColorPicker vPicker;
    private SVBar svBar;
    private OpacityBar opacityBar;

    /**
     * Stays 0, text colour mode, when no arguments are set.
     */
    private int showType = 0;

    private LinearLayout llValue;

    private SeekBar sizeBar;

    private ActivityWords activityWords;

    /**
     * The type goes into the fragment's arguments, which onCreateView reads back.
     */
    public static FragmentWord newInstance(int type) {
        FragmentWord fragment = new FragmentWord();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The mode is read before the base onCreateView runs, so showType is set by then.
        Bundle bundle = getArguments();
        if (bundle != null) {
            showType = bundle.getInt("type");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_word;
    }

    @Override
    protected void init() {
        vPicker = getRootView().findViewById(R.id.vPicker);
        svBar = getRootView().findViewById(R.id.svBar);
        opacityBar = getRootView().findViewById(R.id.opacityBar);
        llValue = getRootView().findViewById(R.id.llValue);
        sizeBar = getRootView().findViewById(R.id.sizeBar);

        vPicker.setShowOldCenterColor(false);
        // With the SV and opacity bars attached, changes on either bar also reach the picker's
        // colour.
        vPicker.addSVBar(svBar);
        vPicker.addOpacityBar(opacityBar);
        vPicker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                // Type 0 posts a text colour event; any other value posts a background colour
                // event.
                if (showType == 0) {
                    EventBus.getDefault().post(new EventChangeText(color));
                } else {
                    EventBus.getDefault().post(new EventChangeBgColor(color));
                }
                LogUtil.e(AppConfig.APP_TAG + "onColorChanged", color + "type:" + showType);
            }
        });

        // Text mode shows the value panel and starts at white; background mode hides the panel and
        // starts at the main style colour.
        if (showType == 0) {
            llValue.setVisibility(View.VISIBLE);
            vPicker.setColor(getResources().getColor(R.color.white));
        } else {
            llValue.setVisibility(View.GONE);
            vPicker.setColor(getResources().getColor(R.color.main_style_color));
        }

        // The host's text size is cut to an int and the bar allows 0 to 150, so a size of 36.7
        // starts the bar at 36.
        int textSize = (int) activityWords.getWordTextSize();
        sizeBar.setMax(150);
        sizeBar.setProgress(textSize);
        sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change, from the user or from code, goes straight to the host as the new
                // text size.
                activityWords.setWordTextSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    protected void onAttachToContext(Context context) {
        super.onAttachToContext(context);
        if (context instanceof ActivityWords) {
            activityWords = (ActivityWords) context;
        }
    }
}
