/*
 * Starts the album picker or the system camera for a result, and turns the returned result into
 * callbacks. openAlbum launches AlbumActivity with REQUEST_ALBUM and can pass a selection limit;
 * openCamera asks the camera app to write to a given file under REQUEST_CAMERA. The caller's
 * onActivityResult must pass its arguments on to getResult or getCamreaResult. Each of these
 * checks the request code and RESULT_OK before calling PickResult or CameraResult. getInstance
 * hands out one shared instance.
 */
package com.client.mycommunity.activity.core.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.client.mycommunity.activity.core.imagepicker.album.AlbumActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class ImagePicker {
    public static final String ROOT_DIR = "image";

    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static ImagePicker mInstance;
    /**
     * Request codes sent with startActivityForResult and compared again in the result methods, so
     * callers must forward requestCode unchanged.
     */
    public static final int REQUEST_ALBUM = 128;
    public static final int REQUEST_CAMERA = 256;

    private ImagePicker() {

    }

    public static ImagePicker getInstance() {
        if (mInstance == null) {
            mInstance = new ImagePicker();
        }
        return mInstance;
    }

    public void openAlbum(Activity activity) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public void openAlbum(Activity activity,int maxSelect) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        // The "max" extra caps how many images AlbumActivity lets the user pick; without it the
        // album falls back to Integer.MAX_VALUE.
        intent.putExtra("max",maxSelect);
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public void openAlbum(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), AlbumActivity.class);
        // Started through the fragment so the result reaches the fragment's onActivityResult. No
        // limit is passed here, so the album allows Integer.MAX_VALUE picks.
        fragment.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public void openCamera(Activity activity, File imageFile) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the photo into imageFile. The returned Intent is never read, so
        // callers keep that file to find the image.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void openCamera(Fragment fragment, File imageFile) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = Uri.fromFile(imageFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        fragment.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void getResult(int requestCode, int resultCode, Intent data, PickResult pickResult) {
        // Only a successful album request is handled. A cancelled result, another request code or
        // a missing RESULT_DATA extra calls neither callback.
        if (resultCode == AlbumActivity.RESULT_OK && requestCode == REQUEST_ALBUM) {
            Serializable obj = data.getSerializableExtra(AlbumActivity.RESULT_DATA);
            if (obj != null) {
                // Only the outer type is checked; the elements are taken to be String paths, as
                // AlbumAdapter.getSelectedPath builds them.
                if (obj instanceof ArrayList) {
                    ArrayList<String> result = (ArrayList<String>) obj;
                    pickResult.onPickResult(result);
                } else {
                    pickResult.onError(new ClassCastException(obj.getClass().getName() + " not cast to " + ArrayList.class.getName()));
                }
            }
        }
    }

    public void getCamreaResult(int requestCode, int resultCode, CameraResult cameraResult) {
        // The callback carries no data, because the image is already in the file given to
        // openCamera.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CAMERA) {
            cameraResult.onCameraResult();
        }
    }

    public interface PickResult {
        void onPickResult(ArrayList<String> result);

        void onError(Exception e);
    }

    public interface CameraResult {
        void onCameraResult();
    }
}
