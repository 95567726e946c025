/*
 * Stand-in for the multi-image-selector library's picker screen (me.nereo.multi_image_selector,
 * not served): a grid of the pictures in the device's media store, newest first; a tap chooses or
 * un-chooses one (at most EXTRA_COUNT), "完成" returns the chosen paths as "select_result".
 * The app's manifest declares it.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SelectImageActivity extends Activity {
    static final String EXTRA_COUNT = "count";
    static final String EXTRA_ORIGIN = "origin";

    private final List<String> mPaths = new ArrayList<>();
    private ArrayList<String> mChosen;
    private int mCount;
    private TextView mDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCount = getIntent().getIntExtra(EXTRA_COUNT, 9);
        ArrayList<String> origin = getIntent().getStringArrayListExtra(EXTRA_ORIGIN);
        mChosen = origin == null ? new ArrayList<String>() : new ArrayList<>(origin);
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                mPaths.add(cursor.getString(0));
            }
            cursor.close();
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mDone = new TextView(this);
        mDone.setGravity(Gravity.CENTER);
        mDone.setTextSize(16);
        mDone.setPadding(0, 30, 0, 30);
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, mChosen));
                finish();
            }
        });
        root.addView(mDone);
        if (mPaths.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有图片");
            empty.setGravity(Gravity.CENTER);
            root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        } else {
            final GridView grid = new GridView(this);
            grid.setNumColumns(3);
            final BaseAdapter adapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    return mPaths.size();
                }

                @Override
                public Object getItem(int position) {
                    return mPaths.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ImageView image = convertView == null ? new ImageView(SelectImageActivity.this) : (ImageView) convertView;
                    image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    image.setPadding(6, 6, 6, 6);
                    image.setBackgroundColor(mChosen.contains(mPaths.get(position)) ? Color.rgb(0xFF, 0x7E, 0) : Color.TRANSPARENT);
                    image.setImageBitmap(thumbnail(mPaths.get(position)));
                    return image;
                }
            };
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String path = mPaths.get(position);
                    if (mChosen.contains(path)) {
                        mChosen.remove(path);
                    } else if (mChosen.size() < mCount) {
                        mChosen.add(path);
                    } else {
                        Toast.makeText(SelectImageActivity.this, "最多选择" + mCount + "张图片", Toast.LENGTH_SHORT).show();
                    }
                    adapter.notifyDataSetChanged();
                    showCount();
                }
            });
            root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        setContentView(root);
        showCount();
    }

    private static Bitmap thumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 8;
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    private void showCount() {
        mDone.setText("完成(" + mChosen.size() + "/" + mCount + ")");
    }
}
