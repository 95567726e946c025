// Stand-in for com.videogo.openapi.bean.EZDeviceInfo of the EZVIZ Open SDK: a device of the camera
// cloud with its channels; handed between screens as an Intent extra.
package com.videogo.openapi.bean;

import java.io.Serializable;
import java.util.List;

public class EZDeviceInfo implements Serializable {

    private final String mDeviceSerial;
    private final String mDeviceName;
    /** 1 在线，其他 离线 */
    private final int mStatus;
    private final int mCameraNum;
    private final List<EZCameraInfo> mCameraInfoList;

    public EZDeviceInfo(String deviceSerial, String deviceName, int status, int cameraNum,
                        List<EZCameraInfo> cameraInfoList) {
        mDeviceSerial = deviceSerial;
        mDeviceName = deviceName;
        mStatus = status;
        mCameraNum = cameraNum;
        mCameraInfoList = cameraInfoList;
    }

    public String getDeviceSerial() {
        return mDeviceSerial;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public int getStatus() {
        return mStatus;
    }

    public int getCameraNum() {
        return mCameraNum;
    }

    public List<EZCameraInfo> getCameraInfoList() {
        return mCameraInfoList;
    }
}
