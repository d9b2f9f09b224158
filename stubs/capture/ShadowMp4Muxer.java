/*
 * Stands in for the device's MP4 muxer (Robolectric's MediaMuxer writes the raw samples, not an
 * MP4). The samples written to the one video track are kept with their times and, on stop, written
 * as an MP4 file with isoparser: a "vide" track whose sample entry is the encoder stand-in's PNG
 * frames ("png "), sample durations from the presentation times.
 */
package capture;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.coremedia.iso.boxes.SampleDescriptionBox;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.googlecode.mp4parser.authoring.AbstractTrack;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Sample;
import com.googlecode.mp4parser.authoring.SampleImpl;
import com.googlecode.mp4parser.authoring.TrackMetaData;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

@Implements(MediaMuxer.class)
public class ShadowMp4Muxer {
    private String path;
    private MediaFormat format;
    private final List<Sample> samples = new ArrayList<>();
    private final List<Long> timesUs = new ArrayList<>();

    @Implementation
    protected void __constructor__(String path, int format) {
        this.path = path;
    }

    @Implementation
    protected int addTrack(MediaFormat format) {
        this.format = format;
        return 0;
    }

    @Implementation
    protected void start() {
    }

    @Implementation
    protected void writeSampleData(int trackIndex, ByteBuffer data, MediaCodec.BufferInfo info) {
        byte[] bytes = new byte[info.size];
        data.duplicate().get(bytes);
        samples.add(new SampleImpl(ByteBuffer.wrap(bytes)));
        timesUs.add(info.presentationTimeUs);
    }

    @Implementation
    protected void stop() throws IOException {
        final int width = format.getInteger(MediaFormat.KEY_WIDTH);
        final int height = format.getInteger(MediaFormat.KEY_HEIGHT);
        final long[] durations = new long[samples.size()];
        for (int i = 0; i < durations.length; i++) {
            // the last frame lasts as long as the one before it
            durations[i] = i + 1 < durations.length ? timesUs.get(i + 1) - timesUs.get(i)
                    : i > 0 ? durations[i - 1] : 1;
        }
        // the only encoder here is the PNG one (ShadowScreenEncoder.MIME_PNG)
        VisualSampleEntry entry = new VisualSampleEntry("png ");
        entry.setDataReferenceIndex(1);
        entry.setWidth(width);
        entry.setHeight(height);
        entry.setHorizresolution(72);
        entry.setVertresolution(72);
        entry.setFrameCount(1);
        entry.setDepth(24);
        final SampleDescriptionBox stsd = new SampleDescriptionBox();
        stsd.addBox(entry);
        final TrackMetaData meta = new TrackMetaData();
        meta.setTimescale(1000000);
        meta.setWidth(width);
        meta.setHeight(height);
        Movie movie = new Movie();
        movie.addTrack(new AbstractTrack("screen") {
            public SampleDescriptionBox getSampleDescriptionBox() {
                return stsd;
            }

            public long[] getSampleDurations() {
                return durations;
            }

            public TrackMetaData getTrackMetaData() {
                return meta;
            }

            public String getHandler() {
                return "vide";
            }

            public List<Sample> getSamples() {
                return samples;
            }

            public void close() {
            }
        });
        try (FileOutputStream out = new FileOutputStream(path)) {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
    }

    @Implementation
    protected void release() {
    }
}
