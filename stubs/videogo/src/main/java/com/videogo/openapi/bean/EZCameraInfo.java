// Stand-in for com.videogo.openapi.bean.EZCameraInfo of the EZVIZ Open SDK: one channel (camera)
// of a device, as the camera cloud lists it; handed between screens as an Intent extra.
package com.videogo.openapi.bean;

import java.io.Serializable;

public class EZCameraInfo implements Serializable {

    private final String mDeviceSerial;
    private final int mCameraNo;
    private final String mCameraName;
    /** 清晰度：0 流畅，1 均衡，2 高清 */
    private int mVideoLevel;

    public EZCameraInfo(String deviceSerial, int cameraNo, String cameraName) {
        mDeviceSerial = deviceSerial;
        mCameraNo = cameraNo;
        mCameraName = cameraName;
    }

    public String getDeviceSerial() {
        return mDeviceSerial;
    }

    public int getCameraNo() {
        return mCameraNo;
    }

    public String getCameraName() {
        return mCameraName;
    }

    public int getVideoLevel() {
        return mVideoLevel;
    }

    public void setVideoLevel(int videoLevel) {
        mVideoLevel = videoLevel;
    }
}
