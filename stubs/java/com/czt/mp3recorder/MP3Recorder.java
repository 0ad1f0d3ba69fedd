// Stand-in for the Mp3VoiceRecorder library com.czt.mp3recorder (not served by any registry): the microphone is a device this build has not, so start() creates the file and writes silent MP3 frames to it in real time until stop(); the volume is that of silence.
package com.czt.mp3recorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {
    /** The loudest volume getVolume() reports. */
    private static final int MAX_VOLUME = 2000;
    /** One MPEG-1 Layer III frame, 128 kbit/s, 44.1 kHz, no CRC: a header and empty (silent) data. */
    private static final byte[] SILENT_FRAME = new byte[417];
    /** 1152 samples at 44.1 kHz. */
    private static final long FRAME_MILLIS = 26;

    static {
        SILENT_FRAME[0] = (byte) 0xFF;
        SILENT_FRAME[1] = (byte) 0xFB;
        SILENT_FRAME[2] = (byte) 0x90;
        SILENT_FRAME[3] = (byte) 0xC4;
    }

    private final File mFile;
    private volatile boolean mRecording;
    private Thread mThread;

    public MP3Recorder(File file) {
        mFile = file;
    }

    public void start() throws IOException {
        if (mRecording) return;
        final FileOutputStream out = new FileOutputStream(mFile);
        mRecording = true;
        mThread = new Thread() {
            @Override
            public void run() {
                try {
                    while (mRecording) {
                        out.write(SILENT_FRAME);
                        Thread.sleep(FRAME_MILLIS);
                    }
                } catch (IOException | InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        mThread.start();
    }

    public void stop() {
        mRecording = false;
        if (mThread != null) {
            try {
                mThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mThread = null;
        }
    }

    /** Silence: 0. */
    public int getVolume() {
        return 0;
    }

    public int getMaxVolume() {
        return MAX_VOLUME;
    }
}
