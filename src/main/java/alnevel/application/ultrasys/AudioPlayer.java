package alnevel.application.ultrasys;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * PW多普勒声音播放
 * Streams 16-bit mono PCM through an AudioTrack. FeUltrasysCtrl sets the sample rate whenever the
 * PW PRF changes (UI thread); the sound thread of ImagePlayer writes the samples, blocking until
 * the track has taken them. Both methods lock this object, so a rate change never swaps the track
 * under a running write.
 */
public class AudioPlayer {

	AudioTrack mAudioTrack = null;
	int mSampleRate = 0;

	/**
	 * Rebuilds the track for a new rate. The same rate again, or a rate of 0 or less, changes
	 * nothing.
	 */
	public synchronized void SetSampleRate(int sampleRate) {
		if (sampleRate <= 0 || sampleRate == mSampleRate) {
			return;
		}
		if (mAudioTrack != null) {
			mAudioTrack.stop();
			mAudioTrack.release();
		}
		mSampleRate = sampleRate;
		int bufSize = AudioTrack.getMinBufferSize(mSampleRate, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		// Half a second of sound at least, in whole 2-byte samples.
		bufSize = Math.max(bufSize, mSampleRate) & ~1;
		mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate,
				AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufSize,
				AudioTrack.MODE_STREAM);
		mAudioTrack.play();
	}

	/**
	 * Plays len bytes of data from offset, 16-bit little-endian samples. Before the first
	 * SetSampleRate there is no track and the samples are dropped.
	 */
	public synchronized int play(byte[] data, int offset, int len) {
		if (mAudioTrack == null || len <= 0) {
			return 0;
		}
		if (mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
			mAudioTrack.play();
		}
		return mAudioTrack.write(data, offset, len);
	}
}
