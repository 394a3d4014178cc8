package com.dorvalia.common.util;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BasicAssetsUtil {

    /**
     * File names (relative to folder) in an assets folder, as a mutable list; empty on error.
     */
    public static List<String> getAssetsList(Context context, String folder) {
        List<String> list = new ArrayList<>();
        try {
            Collections.addAll(list, context.getAssets().list(folder));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }
}
