// Stand-in for the old WeChat SDK (not served by any registry): an image to share; nothing reads it, so the bitmap is not kept.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {

    public WXImageObject(Bitmap bmp) {
    }
}
