/*
 * Stands in for the device's microphone recorder (Robolectric's MediaRecorder writes no file).
 * Robolectric's MediaRecorder shadow, extended here, keeps the settings and the state; stop writes
 * the output file as RecordService sets the recorder up (MPEG-4, AAC): one AAC-LC track, mono at
 * 44.1 kHz, as long as the recording, of a silent room (each frame a channel element with no
 * bands), written with isoparser from the frames in ADTS.
 */
package capture;

import android.media.MediaRecorder;

import com.googlecode.mp4parser.MemoryDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.AACTrackImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

@Implements(MediaRecorder.class)
public class ShadowMicRecorder extends ShadowMediaRecorder {
    private static final int RATE = 44100;
    /** ADTS header (AAC LC, 44.1 kHz, mono, 11 bytes, no CRC), a single channel element, END. */
    private static final byte[] SILENT_FRAME = {(byte) 0xFF, (byte) 0xF1, 0x50, 0x40, 0x01, 0x7F, (byte) 0xFC,
            0, 0, 0, 7};

    private long startNanos;

    @Implementation
    protected void start() {
        super.start();
        startNanos = System.nanoTime();
    }

    @Implementation
    protected void stop() {
        super.stop();
        // 1024 samples a frame
        long frames = Math.round((System.nanoTime() - startNanos) / 1e9 * RATE / 1024);
        ByteArrayOutputStream adts = new ByteArrayOutputStream();
        for (long i = 0; i < frames; i++) {
            adts.write(SILENT_FRAME, 0, SILENT_FRAME.length);
        }
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            Movie movie = new Movie();
            movie.addTrack(new AACTrackImpl(new MemoryDataSourceImpl(adts.toByteArray())));
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        } catch (IOException e) {
            // as MediaRecorder.stop fails
            throw new RuntimeException(e);
        }
    }
}
