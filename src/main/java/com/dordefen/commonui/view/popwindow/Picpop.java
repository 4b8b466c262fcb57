/*
 * Shows a full-screen popup with camera, album and cancel choices for getting a picture, and
 * starts the matching system activity for a result on the owning Activity. Every tap handled here
 * closes the popup through dismissWithAnimation, after any chosen action has started. The camera
 * path writes to a file whose name depends on the static Util.imageSuffix, so getIconPath returns
 * that same path later only while the suffix stays unchanged. Util also builds paths in the same
 * folder on external storage and saves bitmaps there as JPEG.
 */
package com.dordefen.commonui.view.popwindow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import com.dordefen.commonui.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Picpop extends PopupWindow implements View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult; they come back in the Activity's
     * onActivityResult to tell the results apart.
     */
    public static final int REQUEST_CODE_CAMERA = 9997;
    public static final int REQUEST_CODE_ALBUM = 9998;
    public static final int REQUEST_CODE_CROP = 9999;

    /**
     * Folder under the external storage root that both Util path builders append; it begins and
     * ends with a slash.
     */
    private static final String IMAGE_CACHE_PATH = "/donteatfat/imagesCahce/";


    private View container;
    private View cameraView;
    private View albumView;
    private View cancelView;

    private View rootView;

    /**
     * Owner used to inflate the layout and to start the camera or album activity, so its
     * onActivityResult receives the result.
     */
    private Activity activity;

    public Picpop(Activity activity) {
        this.activity = activity;
        initView();
    }
    /**
     * 初始化界面控件
     */
    private void initView() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.pop_pic_layout, null);
        container = rootView.findViewById(R.id.pic_container);
        cameraView = rootView.findViewById(R.id.pic_camera);
        albumView = rootView.findViewById(R.id.pic_album);
        cancelView = rootView.findViewById(R.id.pic_cancel);

        // The root fills the window, so a tap outside the three choices reaches onClick and just
        // closes the popup.
        rootView.setOnClickListener(this);
        cameraView.setOnClickListener(this);
        albumView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // Non-null background, which PopupWindow needs on older platform versions to handle the
        // back key and outside touches.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.FadeInPopWin);
        setContentView(rootView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }



    /**
     * 显示
     */
    public void show(Activity activity) {
        TranslateAnimation anim;
        if (activity != null) {

            // The panel starts one full height below its place and slides up over 400 ms.
            anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            // Shown before animating, so the container is attached when the slide begins.
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            anim.setDuration(400);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            container.startAnimation(anim);
        }
    }

    public void dismissWithAnimation(){
        TranslateAnimation anim;
        // Slides the panel down by its own height; dismiss runs in onAnimationEnd so the window
        // stays up for the whole slide.
        anim =  new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        anim.setDuration(400);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }
        });
        container.startAnimation(anim);
    }

    /**
     * 点击拍照、相册、取消按钮和其他地方的响应
     */
    @Override
    public void onClick(View v) {
        // The camera or album activity is started first, then the popup closes; cancel and the
        // root only close it.
        if(v == cameraView) {
            openCamera();
        }else if (v == albumView) {
            openAlbum();
        }
        dismissWithAnimation();
    }

    private void openCamera() {
        // Sets a new suffix for each capture, so each photo gets its own file name.
        Util.imageSuffix = "" + System.currentTimeMillis();
        File file = new File(Util.getIconPath());
        // Replaces any old file with an empty new one at the path the camera will write to.
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Uri uri = Uri.fromFile(file);
        Log.e("uri", "" + uri);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT tells the camera app to write the photo to this file, so the result is read
        // from getIconPath rather than from the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        activity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    public static class Util{

        /**
         * Shared by all callers; openCamera sets it and getIconPath appends it, so both must see
         * the same value for the paths to match.
         */
        public static String imageSuffix = "";

        /**
         * 拼装图标的路径
         */
        public static String getIconPath() {
            String path = "";
            try {
                File file = Environment.getExternalStorageDirectory();
                path = file.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Falls back to a fixed storage root when no directory was obtained or the lookup
            // threw.
            if (TextUtils.isEmpty(path)) {
                path = "/mnt/sdcard/";
            }
            path = path + IMAGE_CACHE_PATH;
            File dirs = new File(path);
            if (!dirs.exists()) {
                // Creates the folder and any missing parents; its result is not checked.
                dirs.mkdirs();
            }
            path += "icon.jpg";
            // The suffix goes after ".jpg": with suffix "42" the file is "icon.jpg42" in the cache
            // folder.
            return path+imageSuffix;
        }
        /**
         * 拼装缓存图片的路径
         */
        public static String getCachePath(String name) {
            String path = "";
            try {
                File file = Environment.getExternalStorageDirectory();
                path = file.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(path)) {
                path = "/mnt/sdcard/";
            }
            path = path + IMAGE_CACHE_PATH;
            File dirs = new File(path);
            if (!dirs.exists()) {
                dirs.mkdirs();
            }
            path += name + ".jpg";
            return path;
        }

        public static String saveBitmap(String name, Bitmap bm) {
            // Example: name "7" writes "icon7_12.jpg" in the cache folder, replacing any file
            // already there.
            String path = getCachePath("icon"+name+"_12");
            Log.i("saveToSdCard", path);
            File f = new File(path);
            try (FileOutputStream out = new FileOutputStream(f)) {
                // JPEG at quality 100. The stream is closed whether or not compress succeeds.
                if (bm.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    out.flush();
                    return f.getAbsolutePath();
                }
            } catch (FileNotFoundException e) {
                // Failures to open or write the file are logged, and the method falls through to
                // return null.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // null when the bitmap could not be written.
            return null;
        }
    }

}
