// Stand-in for PictureSelector's option chain. The system picker shows the images; it neither
// crops nor compresses, so a LocalMedia's compressPath and cutPath are the picked file itself.
package com.luck.picture.lib;

import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private final boolean camera;
    private int maxSelectNum = 9;
    private int selectionMode = PictureConfig.MULTIPLE;
    private List<LocalMedia> selectionMedia = new ArrayList<>();

    /**
     * mimeType is ignored here, and the picker always asks for images. The library uses it to
     * choose between images, video and audio.
     */
    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        this.camera = camera;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /** The system picker has no crop step: cutPath is the picked file. */
    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    /** The system picker has no compress step: compressPath is the picked file. */
    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    /** The earlier selection: it stays in the result, new picks are added after it. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        this.selectionMedia = selectionMedia == null ? new ArrayList<LocalMedia>() : new ArrayList<>(selectionMedia);
        return this;
    }

    /**
     * Here the system picker or camera is started. The library instead opens its own picker
     * screen, with its crop and compress steps.
     */
    public void forResult(int requestCode) {
        boolean multiple = !camera && selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1;
        PictureSelector.maxSelect = multiple ? maxSelectNum : 1;
        PictureSelector.previous = multiple ? selectionMedia : new ArrayList<LocalMedia>();
        PictureSelector.cameraPath = null;
        Intent intent;
        if (camera) {
            File dir = selector.getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = new File(selector.getActivity().getCacheDir(), "picture_selector");
            }
            dir.mkdirs();
            File out = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            PictureSelector.cameraPath = out.getAbsolutePath();
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, PictureSelector.uriOf(selector.getActivity(), out))
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE);
            if (multiple) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
        selector.startForResult(intent, requestCode);
    }
}
