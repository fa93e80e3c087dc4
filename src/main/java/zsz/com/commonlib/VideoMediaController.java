/*
 * A MediaController with no added behaviour; PlayVideoActivity attaches one to its VideoPlayView
 * for play, pause and seek.
 */
package zsz.com.commonlib;

import android.content.Context;
import android.widget.MediaController;

/**
 * The play, pause and seek controls of a VideoPlayView.
 */
public class VideoMediaController extends MediaController {

	public VideoMediaController(Context context) {
		super(context);
	}
}
