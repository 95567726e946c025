/*
 * Shows an order evaluation form with four rating bars, a text box and a grid of up to five
 * pictures, and submits it. onActivityResult replaces the picked set, and rotateAndSave stores a
 * resized copy of each, keeping mSelectPath (original paths) and mList (resized copies) aligned
 * index for index. On submit, checkForm requires all four ratings, postImg uploads mList one file
 * per callback, and postData sends ratings, uploaded paths and text in one GET request. Camera
 * availability is re-probed on every onResume and gates opening the picker.
 */
package cc.ixlalin.ixlalin.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ixlalin.ixlalin.R;
import cc.ixlalin.ixlalin.adapter.GridViewAddImageAdapter;
import cc.ixlalin.ixlalin.contants.SPConstants;
import cc.ixlalin.ixlalin.contants.Url;
import cc.ixlalin.ixlalin.eneity.PicEntity;
import cc.ixlalin.ixlalin.eventbus.EventFactory;
import cc.ixlalin.ixlalin.json.JsonData;
import cc.ixlalin.ixlalin.utils.BitmapUtil;
import cc.ixlalin.ixlalin.utils.PreferenceHelper;
import cc.ixlalin.ixlalin.utils.StatusBarUtil;
import cc.ixlalin.ixlalin.utils.StringUtils;
import cc.ixlalin.ixlalin.utils.ToastUtils;
import cc.ixlalin.ixlalin.view.MyGridView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;

public class EvaluateActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private static final int REQUEST_IMAGE = 2;
    private GridViewAddImageAdapter mGridViewAddImageAdapter;
    /**
     * Same order as mList; passed to the picker as the preselection and to the viewer as original
     * paths.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();//已经选择的图片list

    /**
     * Refreshed by getPermission on every resume; when false the add cell only shows a toast.
     */
    private boolean isCanUseCamera = false;//是否可以使用摄像头
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rb_service_staff)
    RatingBar mRbServiceStaff;
    @BindView(R.id.rb_supervision)
    RatingBar mRbSupervision;
    @BindView(R.id.rb_project_manager)
    RatingBar mRbProjectManager;
    @BindView(R.id.rb_decoration_effect)
    RatingBar mRbDecorationEffect;
    @BindView(R.id.edit_evaluate)
    EditText mEditEvaluate;
    @BindView(R.id.grid_picture)
    MyGridView mGridPicture;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.view_top)
    View viewTop;

    /**
     * Server paths returned by the uploads, in upload order; joined into the image parameter by
     * postData.
     */
    private List<String> mListPath = new ArrayList<>();
    /**
     * Resized local copies shown by the grid adapter and uploaded by postImg in index order.
     */
    private List<PicEntity> mList = new ArrayList<>();
    /**
     * Index into mList of the file postImg is currently uploading.
     */
    private int mUploadIndex = 0;
    private int mStatusBarHeight = 0;

    /**
     * Read from the "id" extra and sent as fitment_order_id.
     */
    private String order_id;

    /**
     * On KitKat and above the spacer is sized to the status bar height, pairing with the
     * translucent status bar set in onCreate; below that it is hidden.
     */
    private void setTopLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            viewTop.setVisibility(View.VISIBLE);
            mStatusBarHeight = StringUtils.getStatusBarHeight(getBaseContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mStatusBarHeight);
            viewTop.setLayoutParams(params);
        } else {
            viewTop.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        // Binding must come before setTopLayout and the title text, which use bound fields that
        // are null until now.
        ButterKnife.bind(this);
        setTopLayout();
        StatusBarUtil.setStatusBarTranslucent(this, true);
        mTvTitle.setText("评价");
        initView();
    }

    private void initView() {
        order_id = getTextFromBundle("id");
        mGridViewAddImageAdapter = new GridViewAddImageAdapter(context, mList);
        mGridPicture.setAdapter(mGridViewAddImageAdapter);
        mGridPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // With fewer than five pictures, a tap on the last cell the adapter reports opens
                // the picker; any other tap opens the viewer at that position. With five pictures
                // every tap goes to the viewer.
                if ((mList.size() < 5) && position == mGridViewAddImageAdapter.getCount() - 1) {

                    if (isCanUseCamera) {
                        // count(5) matches the five-picture limit, and origin preselects the
                        // current set, so the result replaces the whole selection.
                        MultiImageSelector.create(context)// 相册图片选择
                                .showCamera(true)// 显示摄像头
                                .count(5)// 最大选择数量
                                .multi()// 多选
                                .origin(mSelectPath)// 已经选择的图片list<string>
                                .start(EvaluateActivity.this,
                                        REQUEST_IMAGE);
                    } else {
                        Toast.makeText(context, "请打开此应用的摄像头权限！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent intent = new Intent(context,
                            SpaceImageDetailActivity.class);
                    intent.putExtra("images", mSelectPath);//mSelectPath为原路径
                    intent.putExtra("position", position);
                    intent.putExtra("type", "1");
                    context.startActivity(intent);
                }
            }
        });
        mGridViewAddImageAdapter
                .setOnDeletePicListener(new GridViewAddImageAdapter.OnDeletePicListener() {

                    @Override
                    public void delete(int position) {
                        // Both lists drop the same index so mList and mSelectPath stay aligned for
                        // the viewer and for later deletions.
                        mList.remove(position);
                        mSelectPath.remove(position);
                        mGridViewAddImageAdapter.notifyDataSetChanged();
                    }
                });
    }

    @OnClick({R.id.img_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_submit:
                if (checkForm()) {
                    showProgress("正在提交");
                    // With pictures, upload them one by one first and send the evaluation after
                    // the last upload; without pictures, send it at once. mUploadIndex and mListPath
                    // are reset so a retried submit does not reuse earlier URLs.
                    if (mList.size() > 0) {
                        mUploadIndex = 0;
                        mListPath.clear();
                        postImg();
                    } else {
                        postData();
                    }
                }
                break;
        }
    }

    /**
     * Joins uploaded paths with commas and trims the trailing one: ["a","b"] becomes "a,b," then
     * "a,b"; with no uploads it stays empty.
     */
    private void postData() {
        String imagesStr = "";
        for (int i = 0; i < mListPath.size(); i++) {
            imagesStr += mListPath.get(i) + ",";
        }
        if (imagesStr.length() > 0) {
            imagesStr = imagesStr.substring(0, imagesStr.length() - 1);
        }
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("fitment_order_id", order_id);
        // Ratings are sent as float strings, so four stars becomes "4.0".
        float salesmanScore = mRbServiceStaff.getRating();
        float pmScore = mRbProjectManager.getRating();
        float supervisorScore = mRbSupervision.getRating();
        float resultScore = mRbDecorationEffect.getRating();
        map.put("salesman_star", String.valueOf(salesmanScore));
        map.put("pm_star", String.valueOf(pmScore));
        map.put("supervisor_star", String.valueOf(supervisorScore));
        map.put("result_star", String.valueOf(resultScore));
        map.put("image", imagesStr);
        map.put("content", mEditEvaluate.getText().toString().trim());

        OkHttpUtils.get()
                .url(Url.EVALUATE_ORDER + getToken())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only hides the progress dialog; the form stays filled
                        // for another submit.
                        closeProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        String errorCode = jsonData.optString("errorCode");
                        // "0" means success: toast, ask the home screen to switch to tab 3, open
                        // it and close this screen. "-1" opens the login screen with from="-1" and
                        // clears the three login flags; any other code only shows the server
                        // message.
                        if ("0".equals(errorCode)) {
                            ToastUtils.show(EvaluateActivity.this, jsonData.optJson("message").optString("message"));
                            EventFactory.sendTransitionHomeTab(3);
                            openActivity(HomeActivity.class);
                            EvaluateActivity.this.finish();
                        } else if ("-1".equals(errorCode)) {//重新登录
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "-1");
                            ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                            openActivity(LoginActivity.class, bundle);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_PHONE_LOGIN, false);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.IS_WX_LOGIN, false);
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                        } else if ("1".equals(errorCode)) {
                            ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                        } else {
                            ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                        }
                        // Runs after every response branch so the dialog shown on submit is always
                        // hidden.
                        closeProgress();
                    }
                });
    }

    /**
     * Checks the ratings in order staff, supervision, project manager, effect; only the first zero
     * one gets a toast, and true is returned only when all four are non-zero.
     */
    private boolean checkForm() {
        boolean result = false;
        if (mRbServiceStaff.getRating() == 0) {
            ToastUtils.show(this, "请为业务员服务进行评分");
        } else if (mRbSupervision.getRating() == 0) {
            ToastUtils.show(this, "请为监理服务进行打分");
        } else if (mRbProjectManager.getRating() == 0) {
            ToastUtils.show(this, "请为项目经理服务进行打分");
        } else if (mRbDecorationEffect.getRating() == 0) {
            ToastUtils.show(this, "请为装修效果进行打分");
        } else {
            result = true;
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current selection untouched.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // Get the result list of select image paths
            mSelectPath.clear();
            mList.clear();
            // Both lists are rebuilt from this result; rotateAndSave fills mList and removes paths
            // it could not load so the two stay aligned.
            mSelectPath = data
                    .getStringArrayListExtra("select_result");
            rotateAndSave(mSelectPath);
        }
    }

    /**
     * Precondition: mList is non-empty and mUploadIndex is a valid index into it, which
     * onViewClicked ensures by resetting the index before the first call.
     */
    private void postImg() {
        File file = new File(mList.get(mUploadIndex).getPath());

        Map<String, String> map = new HashMap<>();
        map.put("name", "image");
        map.put("type", "0");

        // Each file is sent as a multipart part named "image" with the fixed fields name and type.
        OkHttpUtils.post()
                .addFile("image", file.getName(), file)
                .url(Url.UPLOAD + getToken())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        if (jsonData.optString("errorCode").equals("0")) {
                            String picUrl = jsonData.optJson("data").optString("path_name");
                            mListPath.add(picUrl);
                            // With three pictures, indexes 0 and 1 advance and recurse; at index
                            // 2, equal to size minus one, postData runs with three paths.
                            if (mUploadIndex == mList.size() - 1) {
                                postData();
                            } else {
                                mUploadIndex++;
                                postImg();
                            }
                        } else {
                            // A rejected upload stops the chain; the paths gathered so far are
                            // discarded by the reset on the next submit.
                            ToastUtils.show(context, jsonData.optJson("message").optString("message"));
                            closeProgress();
                        }
                    }
                });
    }

    /**
     * 获取原图片的路径名，然后解压压图片，旋转，然后保存成新图片
     */
    private void rotateAndSave(ArrayList<String> selectPath) {
        for (int i = 0; i < selectPath.size(); i++) {
            Bitmap bitmap = null;
            try {
                bitmap = BitmapUtil.resizeLocalImage(selectPath.get(i), 300, 300);
                if (bitmap != null) {
                    // After a removal i is decremented, so the next picture saves under the freed
                    // index and earlier files with that name are overwritten.
                    String newPath = BitmapUtil.SavePhoto(bitmap, "evaluate" + i + ".jpg");
                    mList.add(new PicEntity(newPath, bitmap));
                } else {
                    ToastUtils.show(context, "图片解析失败，请检查该图片是否正常");
                    // The path goes too, so selectPath stays aligned with mList.
                    selectPath.remove(i--);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // An unreadable file is dropped the same way, without a toast.
                selectPath.remove(i--);
            }
        }
        // The grid is refreshed once, after the whole list is rebuilt.
        mGridViewAddImageAdapter.notifyDataSetChanged();
    }

    /*
     * 判断摄像头权限
     */
    private void getPermission() {
        // Stores the probe result so the grid click handler need not open the camera itself.
        if (cameraIsCanUse()) {

            isCanUseCamera = true;
        } else {
            isCanUseCamera = false;
        }
    }

    /**
     * Opens the default camera and round-trips its parameters; any exception, including a failure
     * to open, counts as unusable. The camera is released whenever it was opened, and a failed
     * release is logged without changing the result.
     */
    private boolean cameraIsCanUse() {
        boolean isCanUse = true;
        Camera camera = null;
        try {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            camera.setParameters(parameters);
        } catch (Exception e) {
            isCanUse = false;
        }

        if (camera != null) {
            try {
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
                return isCanUse;
            }
        }
        return isCanUse;
    }

    /**
     * Probing on every resume picks up a camera permission granted in system settings while the
     * screen was in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getPermission();
    }
}
