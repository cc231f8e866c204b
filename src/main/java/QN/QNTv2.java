/*
 * Prepares a shared PLVideoView for live playback with on-screen controls. initPlayVideo stores
 * the context and view, applies live options, then calls bindController, which attaches a new
 * MediaController and registers this object for info, completion, size and error events. No method
 * here sets a path or starts playback, and every callback is either empty or returns false.
 */
package QN;

import android.content.Context;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoView;

/**
 * Like QNTv, but it attaches a MediaController and retries opening up to 50 times.
 */
public class QNTv2 implements PLOnInfoListener,PLOnCompletionListener,PLOnVideoSizeChangedListener, PLOnErrorListener, PLOnPreparedListener {

    public static QNTv2 getInstance(){
        return GetQNTv2.qnTv2;
    }
    private QNTv2(){}
    private PLVideoView plVideoView;
    private MediaController mediaController;
    private Context context;

    public void initPlayVideo(Context context,PLVideoView plVideoView){
            this.context=context;
            this.plVideoView=plVideoView;
            AVOptions options = new AVOptions();

            options.setInteger("live-streaming", 1);
            options.setInteger("open-retry-times", 50);
            // The options are applied before bindController, which needs the context stored just
            // above.
            plVideoView.setAVOptions(options);
            bindController();

    }

    public void bindController(){
        // Each call builds a new MediaController from the stored context, replacing the one
        // attached before.
        mediaController = new MediaController(context);
        plVideoView.setMediaController(mediaController);
        plVideoView.setOnInfoListener(this);
        plVideoView.setOnCompletionListener(this);
        plVideoView.setOnVideoSizeChangedListener(this);
        plVideoView.setOnErrorListener(this);
    }




    @Override
    public void onInfo(int i, int i1) {

    }

    @Override
    public void onPrepared(int i) {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onVideoSizeChanged(int i, int i1) {

    }

    @Override
    public boolean onError(int i) {
        return false;
    }

    private static class GetQNTv2{private static final QNTv2 qnTv2=new QNTv2();}
}
