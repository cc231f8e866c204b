/*
 * Manages a whiteboard SDK through a lazily created singleton. initWhite stores the view and
 * context and builds a WhiteSdk. joinRoom builds its own SDK only when none exists, with the URL
 * interrupter turned on, and then joins a room by uuid and token. Phase changes are recorded and
 * logged. When the room loads, it is set up to allow operations and camera moves, block device
 * input, and fit the PPT to the view. initWhite is expected to run first so the view and context
 * are set.
 */
package white;

import android.content.Context;
import android.util.Log;

import com.herewhite.sdk.AbstractRoomCallbacks;
import com.herewhite.sdk.Room;
import com.herewhite.sdk.RoomParams;
import com.herewhite.sdk.WhiteBroadView;
import com.herewhite.sdk.WhiteSdk;
import com.herewhite.sdk.WhiteSdkConfiguration;
import com.herewhite.sdk.domain.DeviceType;
import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.RoomPhase;
import com.herewhite.sdk.domain.RoomState;
import com.herewhite.sdk.domain.SDKError;
import com.herewhite.sdk.domain.UrlInterrupter;

public class WhiteBase {

    private String roomtoken;
    private WhiteSdkConfiguration sdkConfiguration;
    private WhiteSdk whiteSdk;
    private Context context;
    private WhiteBroadView whiteBroadView;
    private Room room;
    /**
     * Overwritten with each phase the join callbacks report.
     */
    private RoomPhase roomPhase;

    private WhiteBase() {
    }

    private static class SingleWhite {
        /**
         * Holder class: class initialization creates the single instance on first access.
         */
        private static final WhiteBase whiteBase = new WhiteBase();
    }

    public static WhiteBase getWhiteBase() {
        return SingleWhite.whiteBase;
    }

    /**
     * @param whiteBroadView 白板布局
     * @param context      传入上下文
     */
    public void initWhite(WhiteBroadView whiteBroadView, Context context) {
        this.context = context;
        this.whiteBroadView = whiteBroadView;
        // Uses the three-argument configuration, so an SDK built here has no URL interrupter. An
        // SDK from joinRoom's fallback branch does have one.
        whiteSdk = new WhiteSdk(whiteBroadView, context, new WhiteSdkConfiguration(DeviceType.touch, 10d, .1d));
    }

    /**
     * @param uuid  白板房间uuid
     * @param roomtoken 白板token
     */
    public void joinRoom(String uuid, String roomtoken) {
        // Builds an SDK only when none exists, so one from initWhite or an earlier joinRoom call
        // is reused.
        if (whiteSdk == null) {
            sdkConfiguration = new WhiteSdkConfiguration(DeviceType.touch, 10d, .1d, true);
            sdkConfiguration.setHasUrlInterrupterAPI(true);
            // The interrupter returns each URL unchanged, so all resources load from their
            // original addresses.
            whiteSdk = new WhiteSdk(whiteBroadView, context, sdkConfiguration, new UrlInterrupter() {
                @Override
                public String urlInterrupter(String s) {
                    /**
                     * 拦截视频组件url
                     */
                    return s;
                }
            });
        }

        // Joining is asynchronous. Results arrive through the room callbacks and the Promise
        // below, not as a return value.
        whiteSdk.joinRoom(new RoomParams(uuid, roomtoken), new AbstractRoomCallbacks() {
            @Override
            public void onPhaseChanged(RoomPhase phase) {
                super.onPhaseChanged(phase);
                // The phase is recorded first, so the field already holds it even for phases the
                // switch below does not log.
                roomPhase = phase;
                Log.e("pzc", "onPhaseChangedonPhaseChangedonPhaseChanged===" + phase);
                switch (phase) {
                    case connected:
                        Log.d("白板Log","connected");
                        break;
                    case reconnecting:
                        Log.d("白板Log","reconnecting");
                        break;
                    case disconnected:
                        Log.d("白板Log","disconnected");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onBeingAbleToCommitChange(boolean isWritable) {
                // Each override calls super before logging, so the base callback behaviour is
                // kept.
                super.onBeingAbleToCommitChange(isWritable);
                Log.e("pzc", "onBeingAbleToCommitChange===");
            }

            @Override
            public void onDisconnectWithError(Exception e) {
                super.onDisconnectWithError(e);
                Log.e("pzc", "onDisconnectWithError===");
            }

            @Override
            public void onKickedWithReason(String reason) {
                super.onKickedWithReason(reason);
                Log.e("pzc", "onKickedWithReason===");
            }

            @Override
            public void onRoomStateChanged(RoomState modifyState) {
                super.onRoomStateChanged(modifyState);
            }

            @Override
            public void onCatchErrorWhenAppendFrame(long userId, Exception error) {
                super.onCatchErrorWhenAppendFrame(userId, error);
                Log.e("pzc", "onCatchErrorWhenAppendFrame===");
            }
        }, new Promise<Room>() {
            @Override
            public void then(Room room) {
                Log.e("pzc","白板加载成功================");
                room.disableOperations(false);//允许所有操作
                room.disableCameraTransform(false);//允许页面缩放移动
                room.disableDeviceInputs(true);//禁用设备输入
                room.scalePptToFit();//将ppt页面缩放至容器大小
            }

            @Override
            public void catchEx(SDKError t) {
                // A failed load is only logged. No retry is made and no error is reported to the
                // caller.
                Log.e("pzc","加载白板失败======"+t.toString());
            }
        });
    }
}
