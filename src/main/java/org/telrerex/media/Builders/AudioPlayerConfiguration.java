/*
 * Holds the settings for one voice-clip bubble: a directory and file name, a clip time, a left or
 * right layout mode and an optional view. Each setter returns the same instance so calls can be
 * chained, and the getters return the stored values unchanged. AudioPlayerButton.setConfiguration
 * reads the mode, directory, name and time from it.
 */
package org.telrerex.media.Builders;

import android.view.View;

public class AudioPlayerConfiguration {


    /**
     * 箭头方向的模式
     */
    public enum LayoutMode {
        LEFT, RIGHT
    }

    /**
     * Stored as two parts. AudioPlayerButton and MediaManager join them with File.separator to
     * build the path they play or measure.
     */
    private String mDir, mFileName;
    private LayoutMode mMode;
    /**
     * Stays 0 until setTime is called. AudioPlayerButton turns it into a bubble width and a label.
     */
    private int mTime;
    private View mView;
    public int getTime() {
        return mTime;
    }

    /**
     * 设置录音时长
     *
     * @param time
     * @return
     */
    public AudioPlayerConfiguration setTime(int time) {
        this.mTime = time;
        return this;
    }

    /**
     * 设置路径和文件名字
     *
     * @param dir
     * @param fileName
     * @return
     */
    public AudioPlayerConfiguration setFilePath(String dir, String fileName) {
        this.mDir = dir;
        this.mFileName = fileName;
        return this;
    }

    public AudioPlayerConfiguration setView(View curView) {
        this.mView = curView;
        return this;
    }

    public View getCurView() {
        return this.mView;
    }

    public String getFileDir() {
        return mDir;
    }

    public String getFileName() {
        return mFileName;
    }


    /**
     * 获取显示模式
     *
     * @return
     */
    public LayoutMode getMode() {
        return mMode;
    }

    /**
     * 设置语音显示在左侧还是右侧
     *
     * @param mode
     * @return
     */
    public AudioPlayerConfiguration setMode(LayoutMode mode) {
        this.mMode = mode;
        return this;
    }
}
