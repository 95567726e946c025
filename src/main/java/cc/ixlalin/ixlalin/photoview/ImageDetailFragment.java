/*
 * Fragment that shows one image in a zoomable PhotoView sized with FIT_CENTER. Picasso loads the
 * image either from a local file or from a URL, as chosen by the type argument.
 */
package cc.ixlalin.ixlalin.photoview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

/**
 * 全屏显示一张图片，可双指缩放。type "1" 为本机文件路径（评价时选的照片），其他为网络地址
 */
public class ImageDetailFragment extends Fragment {

    /**
     * Use this factory rather than the bare constructor: onCreateView reads "url" and "type" from
     * the arguments bundle and fails if it was never set.
     */
    public static ImageDetailFragment newInstance(String url, String type) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PhotoView image = new PhotoView(getActivity());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String url = getArguments().getString("url");
        // Written as "1".equals(...) so a missing type goes to the network branch instead of
        // throwing.
        if ("1".equals(getArguments().getString("type"))) {
            // Wrapping the path in File makes Picasso read the image from disk rather than treat
            // it as a URL.
            Picasso.with(getActivity()).load(new File(url)).into(image);
        } else {
            Picasso.with(getActivity()).load(url).into(image);
        }
        return image;
    }
}
