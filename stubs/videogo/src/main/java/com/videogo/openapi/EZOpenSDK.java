// Stand-in for com.videogo.openapi.EZOpenSDK of the EZVIZ Open SDK: the device list of the user's
// camera-cloud access token (EzvizAPI), read over HTTP from the camera cloud, which here is the
// camera part of the backend stand-in (GET ezviz/devices), and a camera's video level kept there
// (GET ezviz/videoLevel); and the player of one camera.
package com.videogo.openapi;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class EZOpenSDK {

    /** 网络不通时的错误码 */
    public static final int ERROR_NETWORK = 120006;

    private static final EZOpenSDK INSTANCE = new EZOpenSDK();

    private volatile String mServerUrl = "";

    /**
     * @param serverUrl the camera cloud's address, ending in "/"
     */
    public static EZOpenSDK getInstance(String serverUrl) {
        INSTANCE.mServerUrl = serverUrl;
        return INSTANCE;
    }

    /**
     * One page (from 0) of the devices the access token may see; blocks, so not on the main thread.
     */
    public List<EZDeviceInfo> getDeviceList(int pageIndex, int pageSize) throws BaseException {
        JSONObject answer = ask("ezviz/devices?page=" + pageIndex + "&pageSize=" + pageSize);
        List<EZDeviceInfo> devices = new ArrayList<>();
        JSONArray data = answer.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject deviceJson = data.optJSONObject(i);
            List<EZCameraInfo> cameras = new ArrayList<>();
            JSONArray list = deviceJson.optJSONArray("cameras");
            for (int j = 0; list != null && j < list.length(); j++) {
                JSONObject cameraJson = list.optJSONObject(j);
                EZCameraInfo camera = new EZCameraInfo(cameraJson.optString("deviceSerial"), cameraJson.optInt("cameraNo"),
                        cameraJson.optString("cameraName"));
                camera.setVideoLevel(cameraJson.optInt("videoLevel"));
                cameras.add(camera);
            }
            devices.add(new EZDeviceInfo(deviceJson.optString("deviceSerial"), deviceJson.optString("deviceName"), deviceJson.optInt("status"),
                    deviceJson.optInt("cameraNum"), cameras));
        }
        return devices;
    }

    /**
     * Sets a camera's video level (0 流畅, 1 均衡, 2 高清) in the camera cloud; blocks, so not on the main thread.
     */
    public boolean setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        ask("ezviz/videoLevel?deviceSerial=" + deviceSerial + "&cameraNo=" + cameraNo + "&videoLevel=" + videoLevel);
        return true;
    }

    /** GETs path (with its query) from the camera cloud with the access token; the answer, if its code is "200". */
    private JSONObject ask(String path) throws BaseException {
        JSONObject answer;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(mServerUrl + path + "&accessToken="
                    + URLEncoder.encode(EzvizAPI.getInstance().getAccessToken(), "UTF-8")).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                answer = new JSONObject(out.toString("UTF-8"));
            } finally {
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            throw new BaseException(ERROR_NETWORK, "网络异常");
        }
        String code = answer.optString("code");
        if (!"200".equals(code)) {
            throw new BaseException(Integer.parseInt(code), answer.optString("msg"));
        }
        return answer;
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(deviceSerial, cameraNo);
    }
}
