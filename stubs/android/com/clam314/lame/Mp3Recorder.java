// Stand-in for com.clam314.lame.Mp3Recorder (LAME-based MP3 recorder). The microphone is a device, so
// this writes a valid MP3 of silence whose length is the time from startRecording to stopRecording.
package com.clam314.lame;

import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Mp3Recorder {
	/** MPEG-1 Layer III, 32 kbit/s, 48 kHz, mono: 96-byte frames of 1152 samples = 24 ms each. */
	private static final int FRAME_BYTES = 96;
	private static final int FRAME_MS = 24;

	private File file;
	private long startedAt;
	private boolean recording;

	public void startRecording(File file) throws IOException {
		if (recording) {
			return;
		}
		new FileOutputStream(file).close();
		this.file = file;
		startedAt = SystemClock.elapsedRealtime();
		recording = true;
	}

	/** Safe to call more than once; only the first call after a start writes the file. */
	public void stopRecording() throws IOException {
		if (!recording) {
			return;
		}
		recording = false;
		long frames = (SystemClock.elapsedRealtime() - startedAt) / FRAME_MS;
		// Header FF FB 14 C0, then all-zero side info and main data: every frame decodes to silence.
		byte[] frame = new byte[FRAME_BYTES];
		frame[0] = (byte) 0xFF;
		frame[1] = (byte) 0xFB;
		frame[2] = (byte) 0x14;
		frame[3] = (byte) 0xC0;
		try (FileOutputStream out = new FileOutputStream(file)) {
			for (long i = 0; i < frames; i++) {
				out.write(frame);
			}
		}
	}
}
