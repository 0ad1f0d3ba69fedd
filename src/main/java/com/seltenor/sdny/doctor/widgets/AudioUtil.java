package com.seltenor.sdny.doctor.widgets;

import android.os.Environment;

/**
 * Where RecordButton keeps its recordings: the same folder that it records into.
 */
public class AudioUtil {
    public static final String AUDOI_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/doctor/audio";
}
