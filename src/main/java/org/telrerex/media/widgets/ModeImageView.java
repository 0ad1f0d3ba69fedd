/*
 * An ImageView that stores one LayoutMode value for callers to set and read; nothing in this class
 * draws or lays out by it.
 */
package org.telrerex.media.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.telrerex.media.Builders.AudioPlayerConfiguration;

public class ModeImageView extends ImageView{
	/**
	 * Null until setMode is called, since no constructor sets it.
	 */
	private AudioPlayerConfiguration.LayoutMode mMode;
	
	public ModeImageView(Context context) {
		super(context);
	}

	public ModeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ModeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public AudioPlayerConfiguration.LayoutMode getMode() {
		return mMode;
	}

	public void setMode(AudioPlayerConfiguration.LayoutMode mode) {
		mMode = mode;
	}
}
