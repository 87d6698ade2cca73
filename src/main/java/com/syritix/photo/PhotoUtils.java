/*
 * Singleton that captures a photo with the camera or picks one from the gallery, can crop it to a
 * square, and reports the outcome to an OnSelectListener. init stores the activity, the crop flag
 * and the listener, and it has to run before takePhoto or selectPhoto, because both use the stored
 * activity. Camera and crop output go to new files in the cache directory, exposed to the other
 * app through a FileProvider content URI with read and write grants. Results come back to
 * onActivityResult, either from the headless ResultFragment or forwarded by the host activity.
 * From there the code either starts the system crop or calls the listener. For a FragmentActivity
 * without the camera permission, the permission is requested first, and takePhoto runs again once
 * it is granted.
 */
package com.syritix.photo;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.io.File;

/**
 * 拍照 / 从相册选图，可选裁剪成正方形，结果通过 OnSelectListener 返回。
 * 用法：getInstance().init(activity, crop, listener)，再 takePhoto() 或 selectPhoto()。
 * 传入 FragmentActivity 时结果由一个无界面的 Fragment 接收；其他 Activity 需在自己的
 * onActivityResult 里转给 {@link #onActivityResult(int, int, Intent)}。
 * 拍照时若还没有 CAMERA 权限，先申请（仅 FragmentActivity），同意后继续拍照。需要清单里注册 FileProvider（authority 为 包名 + ".photo.fileprovider"，
 * 路径 @xml/photo_utils_file_paths）。
 */
public class PhotoUtils {

    private static final String TAG = "PhotoUtils";
    /**
     * Lets resultFragment find the headless fragment it already added, so each FragmentManager
     * gets at most one.
     */
    private static final String FRAGMENT_TAG = "com.syritix.photo.PhotoUtils.ResultFragment";
    /**
     * onActivityResult compares against these three codes to tell its own results from the host's.
     */
    public static final int REQUEST_CAMERA = 0x3101;
    public static final int REQUEST_ALBUM = 0x3102;
    public static final int REQUEST_CROP = 0x3103;
    /**
     * Checked only by ResultFragment.onRequestPermissionsResult, never by onActivityResult.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 0x3104;
    /**
     * Sent as both outputX and outputY, together with a 1:1 aspect ratio, so the cropped image is
     * square.
     */
    private static final int CROP_SIZE = 300;

    /**
     * One shared instance: each init replaces the activity, the crop flag and the listener left by
     * an earlier caller.
     */
    private static PhotoUtils instance;

    private Activity activity;
    private boolean crop;
    private OnSelectListener listener;
    /**
     * Set by takePhoto and read when REQUEST_CAMERA returns. It is the crop source and also the
     * fallback result.
     */
    private File cameraFile;
    /**
     * Set by cropPhoto and read when REQUEST_CROP returns.
     */
    private File cropFile;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized PhotoUtils getInstance() {
        if (instance == null) {
            instance = new PhotoUtils();
        }
        return instance;
    }

    public void init(Activity activity, boolean crop, OnSelectListener listener) {
        this.activity = activity;
        this.crop = crop;
        this.listener = listener;
        // Only a FragmentActivity gets the destroy observer; a plain Activity stays referenced
        // until the next init.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    // Compares against the current activity, so a later-destroyed earlier activity
                    // cannot clear references that a newer init has set.
                    if (event == Lifecycle.Event.ON_DESTROY && source == PhotoUtils.this.activity) {
                        PhotoUtils.this.activity = null;
                        PhotoUtils.this.listener = null;
                    }
                }
            });
        }
    }

    public void takePhoto() {
        // Only the FragmentActivity path checks the permission; a plain Activity launches the
        // camera directly.
        if (activity instanceof FragmentActivity
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The request goes through the fragment so the answer reaches
            // ResultFragment.onRequestPermissionsResult. Returning here means the camera starts
            // only after the permission is granted.
            resultFragment().requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        // A fresh file name for each shot, made from a prefix plus the current milliseconds.
        cameraFile = newImageFile("camera");
        Uri output = shareUri(cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // The same URI is also put in ClipData, so the read and write grant flags reach the camera
        // app for the output location.
        intent.setClipData(ClipData.newRawUri("output", output));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, REQUEST_CAMERA);
    }

    public void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(intent, REQUEST_ALBUM);
    }

    /**
     * 处理本类发起的请求，返回 true 表示已处理
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false for foreign codes so that a host forwarding every result can handle its
        // own.
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM && requestCode != REQUEST_CROP) {
            return false;
        }
        // The request was this class's, so it returns true; a cancel, or an activity cleared on
        // destroy, ends without calling the listener.
        if (resultCode != Activity.RESULT_OK || activity == null) {
            return true;
        }
        if (requestCode == REQUEST_CAMERA) {
            if (crop) {
                // The camera file is passed as a content URI for the crop app and as a File for
                // the no-cropper fallback.
                cropPhoto(shareUri(cameraFile), cameraFile);
            } else {
                finish(cameraFile, Uri.fromFile(cameraFile));
            }
        } else if (requestCode == REQUEST_ALBUM) {
            // If a gallery result carries no URI, it ends silently.
            Uri picked = data == null ? null : data.getData();
            if (picked == null) {
                return true;
            }
            if (crop) {
                // No File exists for a gallery pick, so the fallback path passes the picked URI
                // back as is.
                cropPhoto(picked, null);
            } else {
                finish(null, picked);
            }
        } else {
            finish(cropFile, Uri.fromFile(cropFile));
        }
        return true;
    }

    /**
     * 系统裁剪；设备上没有裁剪程序时直接返回原图
     */
    private void cropPhoto(Uri source, File sourceFile) {
        // The cropped image gets its own cache file, so the camera original is left untouched.
        cropFile = newImageFile("crop");
        Uri output = shareUri(cropFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        intent.putExtra("scale", true);
        // With return-data false, the cropper writes to EXTRA_OUTPUT instead of putting a bitmap
        // in the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.setClipData(ClipData.newRawUri("output", output));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // If no app handles the crop action, the uncropped image is returned instead. For example,
        // a gallery pick with crop on ends as finish(null, picked), while a camera shot ends with
        // cameraFile and its file URI.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            finish(sourceFile, sourceFile != null ? Uri.fromFile(sourceFile) : source);
            return;
        }
        start(intent, REQUEST_CROP);
    }

    /**
     * Skips the callback when the listener has been cleared by the destroy observer.
     */
    private void finish(File file, Uri uri) {
        if (listener != null) {
            listener.onFinish(file, uri);
        }
    }

    /**
     * Uses the fragment when possible so results arrive without the host forwarding them. With no
     * matching app, the error is only logged and the listener is never called.
     */
    private void start(Intent intent, int requestCode) {
        try {
            if (activity instanceof FragmentActivity) {
                resultFragment().startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no activity for " + intent.getAction(), e);
        }
    }

    private Fragment resultFragment() {
        // Requires activity to be a FragmentActivity; callers check this before calling.
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            // commitNow attaches the fragment immediately, because startActivityForResult and
            // requestPermissions need an attached fragment.
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        return fragment;
    }

    /**
     * The result of mkdirs is not checked; an existing directory is simply reused.
     */
    private File newImageFile(String prefix) {
        File dir = new File(activity.getCacheDir(), "photo");
        dir.mkdirs();
        return new File(dir, prefix + "_" + System.currentTimeMillis() + ".jpg");
    }

    private Uri shareUri(File file) {
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths the
        // provider declares.
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".photo.fileprovider", file);
    }

    public interface OnSelectListener {
        /**
         * @param outputFile 图片文件（相册原图不裁剪时为 null）
         * @param outputUri  图片地址
         */
        void onFinish(File outputFile, Uri outputUri);
    }

    /**
     * 无界面的 Fragment，只用来接收 startActivityForResult 的结果
     */
    public static class ResultFragment extends Fragment {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Forwards every result; codes that are not this class's come back as false and are
            // ignored.
            PhotoUtils.getInstance().onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Restarts the capture only for this request, with a granted first result, and while
            // an activity is still set. A denial ends without calling the listener.
            if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0
                    && PhotoUtils.getInstance().activity != null
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PhotoUtils.getInstance().takePhoto();
            }
        }
    }
}
