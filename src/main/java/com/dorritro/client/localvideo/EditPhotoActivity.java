/*
 * Lets the user pick an image from the gallery and shows it in a photo editor overlay. onCreate
 * launches an ACTION_PICK intent with request code 1. onActivityResult turns the returned URI into
 * a file path and passes it to showEditPhotos, which inflates the editor's cover layout on first
 * use and makes it visible. A cancelled or failed pick, a result without data, or any other
 * request code finishes the activity.
 */
package com.dorritro.client.localvideo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import com.dorritro.client.localvideo.ui.PhotoEditor;
import com.dorritro.framework.log.Logger;
import com.dorritro.framework.utils.FileUtils;
import com.missutm.bghyu.player.R;

public class EditPhotoActivity extends Activity implements View.OnClickListener {
	private static final String TAG = EditPhotoActivity.class.getSimpleName();
    private ViewStub coverStub;
    private View coverView;
    private PhotoEditor photoEditor;



    @Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Logger.debug(TAG, "onCreate()");
        // The picker starts before setContentView, but its result is delivered later, after the
        // layout exists.
        selectPhoto(1);
        setContentView(R.layout.activity_edit_photo);
	}

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelling the picker, any other failed result or a result without data closes this
		// screen too.
		if (resultCode != RESULT_OK || data == null) {
			Logger.debug(TAG, "ActivityResult resultCode error");
            finish();
			return;
		}

        if (requestCode == 1) {
            Logger.debug(TAG, "ActivityResult got customs icon succdfull.");
            String[] filePaths = null;
            if (data != null) {
                Uri uri = data.getData();
                Logger.error(TAG, "onActivityResult, uri = " + uri);
                String path = FileUtils.getFilePathFromUri(this, uri);
                filePaths = new String[]{path};
            }
            showEditPhotos(filePaths[0]);
        } else {
            finish();
        }
	}

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
	public void finish() {
        super.finish();
	}

	@Override
	public void onClick(View v) {

	}

    /**
     * If no activity can handle the intent, the exception is logged and no result ever arrives, so
     * the screen stays open on its empty layout.
     */
    public void selectPhoto(int requestCode) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        try {
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Logger.error(this, "selectPhoto fail, %s", e);
        }
    }

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        Logger.debug(this, "onDestroy()...");
	}


    /**
     * Replaces photoEditor with a new instance, inflates the cover layout in a hidden state and
     * hands it to the editor. Errors are logged, and coverView stays null if inflation failed.
     */
    private void initCoverView() {
        try {
            photoEditor = new PhotoEditor(this);
            coverStub = findViewById(R.id.other_content);
            // A ViewStub can be inflated only once, so callers reach this only while coverView is
            // still null.
            coverStub.setLayoutResource(R.layout.layout_cover_photo_edit);
            coverView = coverStub.inflate();
            coverView.setVisibility(View.GONE);
            photoEditor.init(coverView);
        } catch (Throwable e) {
            Logger.error(this, e);
        }
    }

    public void showEditPhotos(String path) {
        Logger.debug(this, "onGetEditPhotos/path=" + path);
        // If the cover view could not be created, the failure at setVisibility is caught and
        // logged below, and nothing is shown.
        try {
            if (photoEditor == null) {
                photoEditor = new PhotoEditor(this);
            }
            if (coverView == null) {
                initCoverView();
            }
            photoEditor.onGetPhoto(path);
            coverView.setVisibility(View.VISIBLE);
        } catch (Throwable e) {
            Logger.info(this, "onGetEditPhotos/" + e);
        }
    }
}
