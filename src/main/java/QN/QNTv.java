/*
 * Plays a live stream in a PLVideoView held by one shared instance. initPlayVideo stores the view
 * and calls bindController, which registers this object for info, completion, size and error
 * events and applies live-stream options. setPlayPath then sets the source and starts playback,
 * and stopQn pauses it. Only onInfo and onError do anything, and what they do is logging.
 */
package QN;

import android.content.Context;
import android.util.Log;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoView;

public class QNTv implements PLOnInfoListener,PLOnCompletionListener,PLOnVideoSizeChangedListener, PLOnErrorListener, PLOnPreparedListener {

    public static QNTv getInstance(){
        return GetQNTv.qnTv;
    }
    private QNTv(){}
    private PLVideoView plVideoView;
    private Context context;

    /**
     * Must run before setPlayPath or stopQn, because both use the stored view.
     */
    public void initPlayVideo(Context context,PLVideoView plVideoView){
        this.context=context;
        this.plVideoView=plVideoView;
        bindController();
    }

    public void bindController(){

        AVOptions options = new AVOptions();

        options.setInteger("live-streaming", 1);
        // Turns live mode on and retries opening up to 15 times.
        options.setInteger("open-retry-times", 15);

        plVideoView.setOnInfoListener(this);
        plVideoView.setOnCompletionListener(this);
        plVideoView.setOnVideoSizeChangedListener(this);
        plVideoView.setOnErrorListener(this);
        plVideoView.setAVOptions(options);
    }

    public void setPlayPath(String path){
         plVideoView.setVideoPath(path);
         plVideoView.start();
    }
    public void stopQn(){
        plVideoView.pause();
    }

    /**
     * Logs codes 1, 802 and 200 with their own messages and ignores any other code.
     */
    @Override
    public void onInfo(int i, int i1) {
        switch (i) {
            case 1:
                Log.d("直播Log", "为止错误");
                break;
            case 802:
                Log.d("直播Log", "硬解失败，自动切换软解");
                break;
            case 200:
                Log.d("直播Log", "链接成功");
                break;
            default:
                break;
        }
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

    /**
     * Logs codes -3 and -2 and returns false for every code.
     */
    @Override
    public boolean onError(int i) {
        switch (i) {
            case -3:
                Log.d("直播Log", "网络异常");
                break;
            case -2:
                Log.d("直播Log", "播放器打开失败");
                break;
            default:
                break;
        }
        return false;
    }



    private static class GetQNTv{private static final QNTv qnTv=new QNTv();}
}
