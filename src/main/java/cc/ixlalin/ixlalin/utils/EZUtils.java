/*
 * Looks up one camera channel of a device by index.
 */
package cc.ixlalin.ixlalin.utils;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.List;

/**
 * 萤石设备工具
 */
public class EZUtils {

    /**
     * 设备的第 cameraNo 个通道（从 0 起），没有时为 null
     */
    public static EZCameraInfo getCameraInfoFromDevice(EZDeviceInfo deviceInfo, int cameraNo) {
        List<EZCameraInfo> list = deviceInfo == null ? null : deviceInfo.getCameraInfoList();
        // Null device, missing list and an out-of-range index all give null, so callers need one
        // null check rather than catching IndexOutOfBoundsException.
        if (list == null || cameraNo < 0 || cameraNo >= list.size()) {
            return null;
        }
        return list.get(cameraNo);
    }
}
