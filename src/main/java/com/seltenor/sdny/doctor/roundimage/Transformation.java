/*
 * Contract for turning a source bitmap into a derived bitmap, named by a string key.
 */
package com.seltenor.sdny.doctor.roundimage;

import android.graphics.Bitmap;

public interface Transformation {
    Bitmap transform(Bitmap source);
    String key();
}
