// Part of the PictureSelector 2.x stand-in: the gallery. It shows nothing; it answers RESULT_OK with the newest image
// file in getExternalFilesDir(DIRECTORY_PICTURES) (all of them, newest first, when not SINGLE), or RESULT_CANCELED
// when that folder holds no image. Declare it in the app's manifest.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.luck.picture.lib.config.PictureConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class PictureSelectorActivity extends Activity {
    static final String EXTRA_SELECTION_MODE = "picture.selectionMode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = dir == null ? null : dir.listFiles(f -> f.isFile()
                && f.getName().toLowerCase(Locale.ROOT).matches(".*\\.(jpg|jpeg|png|gif|webp|bmp)"));
        if (files == null || files.length == 0) {
            setResult(RESULT_CANCELED);
        } else {
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            boolean single = getIntent().getIntExtra(EXTRA_SELECTION_MODE, PictureConfig.SINGLE) == PictureConfig.SINGLE;
            ArrayList<String> paths = new ArrayList<>();
            for (File file : files) {
                paths.add(file.getAbsolutePath());
                if (single) break;
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(PictureSelector.EXTRA_PATHS, paths));
        }
        finish();
    }
}
