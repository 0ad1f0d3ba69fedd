/*
 * WebView that sorts each scroll into reaching the bottom, being at the top, or an ordinary
 * scroll, and reports it to the listener.
 */
package com.seltenor.sdny.doctor.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ScrollWebView extends WebView {
    public OnScrollChangeListener listener;

    public ScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // Bottom is checked first. Content height is in CSS pixels, so it is multiplied by
            // getScale: content 1000 at scale 2 gives 2000, which matches height 800 plus scrollY
            // 1200 and triggers onPageEnd. A page that exactly fits the view reports end rather
            // than top.
            if (Math.abs(getContentHeight() * getScale() - (getHeight() + getScrollY())) < 1) {
                listener.onPageEnd(l, t, oldl, oldt);
            } else if (getScrollY() == 0) {
                listener.onPageTop(l, t, oldl, oldt);
            } else {
                listener.onScrollChanged(l, t, oldl, oldt);
            }
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener l) {
        listener = l;
    }

    public interface OnScrollChangeListener {
        public void onPageEnd(int l, int t, int oldl, int oldt);
        public void onPageTop(int l, int t, int oldl, int oldt);
        public void onScrollChanged(int l, int t, int oldl, int oldt);
    }

}
