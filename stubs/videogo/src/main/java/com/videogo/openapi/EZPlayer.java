// Stand-in for com.videogo.openapi.EZPlayer of the EZVIZ Open SDK: the live player of one camera.
// It draws nothing on the surface it is handed; it reports its state to the caller's Handler.
package com.videogo.openapi;

import android.os.Handler;
import android.view.SurfaceHolder;

public class EZPlayer {

    /** Handler message: live play has started */
    public static final int MSG_REALPLAY_PLAY_SUCCESS = 1;
    /** Handler message: live play has stopped */
    public static final int MSG_REALPLAY_STOP_SUCCESS = 2;

    private final String mDeviceSerial;
    private final int mCameraNo;
    private Handler mHandler;
    private boolean mPlaying;

    EZPlayer(String deviceSerial, int cameraNo) {
        mDeviceSerial = deviceSerial;
        mCameraNo = cameraNo;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public void setSurfaceHold(SurfaceHolder holder) {
    }

    public boolean startRealPlay() {
        mPlaying = true;
        report(MSG_REALPLAY_PLAY_SUCCESS);
        return true;
    }

    public boolean stopRealPlay() {
        if (mPlaying) {
            mPlaying = false;
            report(MSG_REALPLAY_STOP_SUCCESS);
        }
        return true;
    }

    public void release() {
        mPlaying = false;
        mHandler = null;
    }

    private void report(int what) {
        if (mHandler != null) {
            mHandler.obtainMessage(what, mCameraNo, 0, mDeviceSerial).sendToTarget();
        }
    }
}
