/*
 * Lists camera devices, showing each device's name, an online or offline icon and label, and the
 * video quality of its first camera. Devices are added one at a time with addItem and removed all
 * at once with clearItem; neither method refreshes the list, so the list view shows the changes
 * only after notifyDataSetChanged. getDeviceInfoList returns the adapter's own list.
 */
package cc.ixlalin.ixlalin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.ixlalin.ixlalin.R;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 摄像头列表Adapter：设备名、在线状态、清晰度
 */
public class CameraListAdapter extends BaseAdapter {

    /**
     * The video level number is the index into this array: 0 流畅, 1 均衡, 2 高清.
     */
    private static final String[] VIDEO_LEVELS = {"流畅", "均衡", "高清"};

    private LayoutInflater mInflater;
    private List<EZDeviceInfo> mData = new ArrayList<>();

    public CameraListAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    public void addItem(EZDeviceInfo item) {
        mData.add(item);
    }

    public void clearItem() {
        mData.clear();
    }

    public List<EZDeviceInfo> getDeviceInfoList() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public EZDeviceInfo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_camera_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EZDeviceInfo device = mData.get(position);
        // Status 1 counts as online; every other value is shown as offline.
        boolean online = device.getStatus() == 1;
        holder.mImgCamera.setImageResource(online ? R.mipmap.camera_icon_online : R.mipmap.camera_icon_offline);
        holder.mTvCameraName.setText(device.getDeviceName());
        holder.mTvStatus.setText(online ? "在线" : "离线");
        List<EZCameraInfo> cameras = device.getCameraInfoList();
        // A null or empty camera list leaves the quality blank; otherwise the first camera's level
        // selects the label, for example level 2 gives 高清.
        if (cameras != null && cameras.size() > 0) {
            holder.mTvVideoLevel.setText(VIDEO_LEVELS[cameras.get(0).getVideoLevel()]);
        } else {
            holder.mTvVideoLevel.setText("");
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.img_camera)
        ImageView mImgCamera;
        @BindView(R.id.tv_camera_name)
        TextView mTvCameraName;
        @BindView(R.id.tv_status)
        TextView mTvStatus;
        @BindView(R.id.tv_video_level)
        TextView mTvVideoLevel;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
