/*
 * Drives a crop panel inside EditPhotoActivity. init connects a clip view to a ClipImagePresenter
 * and to two buttons, onGetPhoto passes the presenter an image path, and the use button saves the
 * crop as a JPEG in the app's custom directory and returns its path as the activity result. The
 * retake button clears the input and asks the activity to pick another photo. init must run before
 * onGetPhoto and before any click, because it creates the controller and the buttons.
 */
package com.dorritro.client.localvideo.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.dorritro.client.common.ui.widget.clipimage.ClipImageController;
import com.dorritro.client.common.ui.widget.clipimage.ClipImagePresenter;
import com.dorritro.client.common.ui.widget.clipimage.ClipImageView;
import com.dorritro.client.common.ui.widget.clipimage.ClipParaInfo;
import com.dorritro.client.localvideo.EditPhotoActivity;
import com.dorritro.framework.env.AppDirectories;
import com.dorritro.framework.log.Logger;
import com.dorritro.framework.utils.BitmapUtils;
import com.dorritro.framework.utils.FileUtils;
import com.dorritro.framework.utils.ObjectUtils;
import com.dorritro.framework.utils.TimeFormatUtils;
import com.missutm.bghyu.player.R;

import java.io.File;

public class PhotoEditor implements View.OnClickListener{

	private View rootView;

	private ClipImageView clipImageView;
	private ClipImageController clipController;

	private EditPhotoActivity editActivity;
	private String customDir = "/mnt/sdcard/";
	private TextView useButton,retakeButton;
	private String inputPath;
	
	/**
	 * The activity must be an EditPhotoActivity because it is cast here; output files go into the
	 * custom directory that AppDirectories gives.
	 */
	public PhotoEditor(Activity activity){
		editActivity = (EditPhotoActivity) activity;
		customDir = AppDirectories.getInstance().getCustomDir().getAbsolutePath();
	}
	
	/**
	 * A null root leaves every view field unset. The panel starts hidden until
	 * setViewVisible(true) is called.
	 */
	public void init(View root) {
		rootView = root;
		if(rootView == null){
			return;
		}

		clipImageView = rootView.findViewById(R.id.clip_image_view);
		clipController = new ClipImagePresenter();
		clipController.setClipView(clipImageView);

		useButton = rootView.findViewById(R.id.btn_use);
		retakeButton = rootView.findViewById(R.id.btn_retake);
		useButton.setOnClickListener(this);
		retakeButton.setOnClickListener(this);
		
		rootView.setVisibility(View.GONE);
		
	}


	
	public void onGetPhoto(String bmpPath){
		Logger.info(this, "onGetPhoto bmpPath = " + bmpPath);
		// Paths that are empty or have no dot are rejected, so the name must carry an extension.
		if (ObjectUtils.isEmpty(bmpPath) || bmpPath.lastIndexOf(".") ==-1) {
			Logger.warn(this, "onGetPhoto bmtppath is NULL");
			return;
		}
		inputPath = bmpPath;
		try {
			ClipParaInfo info = new ClipParaInfo();
			info.inputPath = bmpPath;

			if (clipController != null) {
				clipController.setClipInfo(info);
			}
		} catch (Exception e) {
			Logger.error(this, e);
		}
	}
	
	public void setViewVisible(boolean isShow) {
		if (rootView  != null && editActivity != null) {
			if (isShow) {
				try {
					rootView.setVisibility(View.VISIBLE);
				} catch (Throwable e) {
					Logger.error(this, e);
				}
			}else {
				try {
					rootView.setVisibility(View.GONE);
				} catch (Throwable e) {
					Logger.error(this, e);
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		 // Retake clears the controller's input before asking the activity to select a photo
		 // again.
		 if (v == retakeButton) {
			if (clipController != null) {
				clipController.setInputPath(null);
			}
			editActivity.selectPhoto(1);
		} else if(v == useButton) {
			// The crop is saved under a timestamped name, the result holds the file's absolute
			// path, and the activity finishes with RESULT_OK. A null crop or any exception only
			// hides the panel and leaves the activity open.
			try {
				Bitmap cropBmp = clipController.getBitmap();
				if (cropBmp != null) {
					String tempResultName = "clip_" + TimeFormatUtils.getNowString() + ".jpg";
					File outputFile = FileUtils.getFileByPath(customDir + File.separator + tempResultName);
					BitmapUtils.save(cropBmp,outputFile, Bitmap.CompressFormat.JPEG);
					Intent result = new Intent();
					result.putExtra("", outputFile.getAbsolutePath());
					editActivity.setResult(editActivity.RESULT_OK, result);
					editActivity.finish();
				}else {
					Logger.warn(this, "mEditView.getCroppedImage() ==  null");
					hide();
				}
			} catch (Exception e) {
				Logger.error(this, e);
				hide();
			}

		}
	}
	public void hide(){
		setViewVisible(false);
	}
}
