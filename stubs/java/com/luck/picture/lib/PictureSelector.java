// Stand-in for PictureSelector: no picker screens of its own. It asks the system picker or camera
// (see PictureSelectionModel) and turns what comes back into LocalMedia items on local files.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    /** Kept between forResult and obtainMultipleResult (the picker runs in between). */
    static Context appContext;
    static String cameraPath;
    static int maxSelect = 1;
    static List<LocalMedia> previous = new ArrayList<>();

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    Activity getActivity() {
        return activity;
    }

    void startForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** Shows the picture at position in the system viewer. */
    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        if (medias == null || position < 0 || position >= medias.size()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uriOf(activity, new File(medias.get(position).getPath())), "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            Toast.makeText(activity, "无法预览图片", Toast.LENGTH_SHORT).show();
        }
    }

    /** A uri other apps may open: the app's FileProvider when it declares one, else the file. */
    static Uri uriOf(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } catch (RuntimeException e) {
            return Uri.fromFile(file);
        }
    }

    /**
     * The picked items: the earlier selection handed to the picker, then each returned image
     * (a content uri is copied into the cache dir; a file uri or plain path is used as is), then the
     * camera's output file when the camera was asked; at most the allowed number.
     */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        // Only this first branch matches the library, whose obtainMultipleResult reads the list
        // under this extra and gives an empty list when there is none; the clip-data, camera-file
        // and maxSelect handling below happen only in this stub.
        if (data != null && data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION) instanceof List) {
            result.addAll((List<LocalMedia>) data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION));
            return result;
        }
        List<String> paths = new ArrayList<>();
        for (LocalMedia media : previous) {
            paths.add(media.getPath());
            result.add(media);
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        for (int i = 0; i < uris.size(); i++) {
            String path = localPath(uris.get(i), i);
            if (path != null && !paths.contains(path)) {
                paths.add(path);
                result.add(new LocalMedia(path));
            }
        }
        if (uris.isEmpty() && cameraPath != null && new File(cameraPath).length() > 0) {
            result.add(new LocalMedia(cameraPath));
        }
        cameraPath = null;
        previous = new ArrayList<>();
        while (result.size() > Math.max(1, maxSelect)) {
            result.remove(result.size() - 1);
        }
        return result;
    }

    private static String localPath(Uri uri, int index) {
        if (uri == null) {
            return null;
        }
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (appContext == null) {
            return null;
        }
        ContentResolver resolver = appContext.getContentResolver();
        String type = resolver.getType(uri);
        String ext = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File dir = new File(appContext.getCacheDir(), "picture_selector");
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + index + "." + (ext == null ? "jpg" : ext));
        try (InputStream in = resolver.openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            out.delete();
            return null;
        }
    }
}
