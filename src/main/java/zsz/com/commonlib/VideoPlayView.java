/*
 * A VideoView with two conveniences: setmDataSouceFile hands a path to setVideoPath, and
 * setOnMediaPreparedListener adapts the prepared callback to its own interface. The constructor
 * takes an AttributeSet so the view can be inflated from a layout.
 */
package zsz.com.commonlib;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The player of a story file, given by its path or by its address on the server.
 */
public class VideoPlayView extends VideoView {

	public interface OnMediaPreparedListener {
		void OnMediaPrepared(MediaPlayer mp);
	}

	public VideoPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmDataSouceFile(String path) {
		setVideoPath(path);
	}

	public void setOnMediaPreparedListener(final OnMediaPreparedListener listener) {
		// Sets the VideoView's prepared listener, so a later call replaces an earlier one.
		setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				listener.OnMediaPrepared(mp);
			}
		});
	}
}
