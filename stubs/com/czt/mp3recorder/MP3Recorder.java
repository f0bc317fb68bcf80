// Stand-in for the mp3recorder library (com.czt.mp3recorder): MP3Recorder.
// Records the microphone into an MP3 file. The microphone is a device this host doesn't have, so start()
// fails with an IOException and nothing is written; stop() then has nothing to end.
package com.czt.mp3recorder;

import java.io.File;
import java.io.IOException;

public class MP3Recorder {

    private final File recordFile;
    private boolean recording;

    public MP3Recorder(File recordFile) {
        this.recordFile = recordFile;
    }

    public void start() throws IOException {
        if (recording) {
            return;
        }
        throw new IOException("no microphone to record " + recordFile + " from");
    }

    public void stop() {
        recording = false;
    }

    public boolean isRecording() {
        return recording;
    }
}
