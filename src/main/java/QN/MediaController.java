/*
 * Adapts the platform MediaController to the player's IMediaController interface without adding
 * any methods of its own.
 */
package QN;

import android.content.Context;

import com.pili.pldroid.player.IMediaController;

/**
 * 播放器控制条：播放/暂停与进度，由 PLVideoView.setMediaController 绑定
 */
public class MediaController extends android.widget.MediaController implements IMediaController {
    public MediaController(Context context) {
        super(context);
    }
}
