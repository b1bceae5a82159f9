/*
 * Builds PictureSelector requests for picking images or videos and for previewing pictures, all
 * drawn through one shared Glide engine. gallery holds the set-up both pickers share: media type,
 * engine, limit and items already ticked. selectImages adds compression; selectVideos does not.
 * The pickers return nothing, because the selector opens its own screen and answers the activity
 * later. previewImages wraps plain paths in LocalMedia before opening the preview.
 */
package com.wrq.library.helper.picture;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens PictureSelector's gallery and preview. Every pick answers in the activity's
 * onActivityResult under PictureConfig.CHOOSE_REQUEST (188); picked images carry a compressed copy
 * (LocalMedia.getCompressPath).
 */
public class PictureHelper {

    /** Glide draws every picture the selector shows. */
    static final ImageEngine GLIDE_ENGINE = new ImageEngine() {
        // Every variant ends here; Glide.with(context) ties the load to that context's lifecycle.
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView,
                              SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            // The long-image view and the completion callback are ignored, so long pictures are
            // drawn in the plain ImageView like any other.
            loadImage(context, url, imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            loadImage(context, url, imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            loadImage(context, url, imageView);
        }
    };

    /**
     * Returns the model unfinished so each caller can add options before forResult starts it.
     */
    private static PictureSelectionModel gallery(Activity activity, int mimeType, int maxCount, List<LocalMedia> selected) {
        return PictureSelector.create(activity)
                .openGallery(mimeType)
                .imageEngine(GLIDE_ENGINE)
                .maxSelectNum(maxCount)
                .selectionData(selected);
    }

    /**
     * Up to maxCount images, with selected already ticked.
     */
    public static void selectImages(Activity activity, int maxCount, List<LocalMedia> selected) {
        // Compression is requested here only, not in selectVideos.
        gallery(activity, PictureMimeType.ofImage(), maxCount, selected)
                .isCompress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Up to maxCount videos, with selected already ticked.
     */
    public static void selectVideos(Activity activity, int maxCount, List<LocalMedia> selected) {
        gallery(activity, PictureMimeType.ofVideo(), maxCount, selected)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public static void selectVideo(Activity activity, List<LocalMedia> selected) {
        selectVideos(activity, 1, selected);
    }

    /**
     * Full-screen preview starting at position. images holds LocalMedia items or image paths/urls.
     */
    public static void previewImages(Activity activity, List<?> images, int position) {
        ArrayList<LocalMedia> medias = new ArrayList<>();
        // Makes one LocalMedia per element, in order, so position still points at the same
        // picture: ["a.jpg", media] gives [a LocalMedia with path a.jpg, media].
        for (Object image : images) {
            if (image instanceof LocalMedia) {
                medias.add((LocalMedia) image);
            } else {
                LocalMedia media = new LocalMedia();
                // String.valueOf turns any other element, such as a File or Uri, into its text
                // form; a null element becomes the path "null".
                media.setPath(String.valueOf(image));
                medias.add(media);
            }
        }
        // openGallery here only yields a model carrying the Glide engine; openExternalPreview
        // shows the preview screen from it.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GLIDE_ENGINE)
                .openExternalPreview(position, medias);
    }
}
