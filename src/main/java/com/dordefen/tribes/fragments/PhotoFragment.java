/*
 * Shows a single image from a url in a zoomable PhotoView, with a progress bar that is hidden once
 * loading ends either way. newInstance puts the url in the arguments and onCreate reads it back.
 * onCreateView then builds the view, wires the touch handlers and starts the Glide load. A tap on
 * the photo closes the host activity.
 */
package com.dordefen.tribes.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dordefen.tribes.R;
import com.luck.picture.lib.photoview.OnPhotoTapListener;
import com.luck.picture.lib.photoview.PhotoView;

public class PhotoFragment extends Fragment{

    private String url;
    private PhotoView photoView;
    private ProgressBar progressBar;


    /**
     * The url travels in the arguments rather than in a field, so it survives when the system
     * recreates the fragment.
     */
    public static PhotoFragment newInstance(String url) {
        PhotoFragment fragment=new PhotoFragment();
        Bundle args=new Bundle();
        args.putString("url",url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the fragment to have been made through newInstance, since plain construction
        // leaves getArguments null.
        url=getArguments().getString("url");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mView=inflater.inflate(R.layout.fragment_photo,container,false);
        photoView=mView.findViewById(R.id.photoview);
        progressBar=mView.findViewById(R.id.mPhotoView_bar);

        // CENTER places the image in the middle at its own size, without scaling.
        photoView.setScaleType(ImageView.ScaleType.CENTER);
        //设置图片单击事件
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so nothing else reacts to it.
                return true;
            }
        });
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // A single tap anywhere on the photo finishes the whole host activity, not just
                // this fragment.
                getActivity().finish();
            }
        });


        Glide.with(getContext())
                .load(url)
                .apply(new RequestOptions())
                .listener(new RequestListener() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide. The progress bar goes,
                        // as after a load.
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide put the image into photoView itself.
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(photoView);
        return mView;


    }
}
