/*
 * Shows a captured video frame with close and save buttons. On save, it asks the user for a file
 * name and writes the frame as a JPEG into the snapshot directory. The owner supplies the bitmap
 * and a suggested name through setSnapshot. A save click runs saveSnapshot, which opens
 * showRenameDialog, and the dialog's OK button calls saveImageToGallery once the name passes its
 * checks. The write runs on an IO thread. The file is then inserted into the media store,
 * announced by a media-scan broadcast and reported to IMediaPlayNotify observers.
 */
package com.dorritro.client.mediadisplay.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorritro.core.mediaplay.IMediaPlayNotify;
import com.dorritro.framework.env.AppDirectories;
import com.dorritro.framework.log.Logger;
import com.dorritro.framework.notification.NotificationCenter;
import com.dorritro.framework.utils.BitmapUtils;
import com.dorritro.framework.utils.SizeUtils;
import com.dorritro.framework.utils.ToastUtils;
import com.missutm.bghyu.player.R;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SnapshotPreviewView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "SnapshotPreviewView";

    @BindView(R.id.snapshot_img)
    ImageView mVideoSnapshotImg;
    @BindView(R.id.snapshot_close)
    ImageView mCloseBtn;
    @BindView(R.id.snapshot_save)
    ImageView mSaveBtn;

    private Context context;
    /**
     * The frame to save. It stays null until setSnapshot is called, and saveSnapshot does nothing
     * while it is null.
     */
    private Bitmap bitmap;
    /**
     * The suggested name from setSnapshot. saveSnapshot replaces it with a timestamp when
     * SizeUtils.sizeOf reports a value below zero.
     */
    private String fileName;
    private View rootView;
    private CloseListener closeListener;

    /**
     * Inflates layout_snapshot_preview with this view as parent, then binds its widgets and click
     * handlers. The listener may be null, and onClick checks for that before each call.
     */
    public SnapshotPreviewView(Context context, CloseListener closeListener) {
        super(context);
        this.context = context;
        this.closeListener = closeListener;
        bitmap = null;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_snapshot_preview, this);
        ButterKnife.bind(this, rootView);
    }

    @OnClick({R.id.snapshot_close, R.id.snapshot_save})
    @Override
    public void onClick(View view) {
        // Close only notifies the listener. Save first opens the naming dialog and then notifies,
        // so onClose runs as soon as the dialog is shown, not after the file is written.
        switch (view.getId()) {
            case R.id.snapshot_close:
                if (closeListener != null) {
                    closeListener.onClose();
                }
                break;
            case R.id.snapshot_save:
                saveSnapshot();
                if (closeListener != null) {
                    closeListener.onClose();
                }
                break;

            default:
                break;
        }
    }

    private void saveSnapshot() {
        if (bitmap != null) {
            // The chosen name becomes the default text of the rename dialog. The user can still
            // change it there.
            String name = fileName;
            if (SizeUtils.sizeOf(fileName) < 0)
            {
                name = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
            }
            Logger.info(TAG, "create file:" + name);
            showRenameDialog(context, name);
        }
    }

    /**
     * Stores the frame and shows it as the image view's background. The null check covers a call
     * made before binding has filled mVideoSnapshotImg.
     */
    public void setSnapshot(Bitmap bitmap, String fileName) {
        this.bitmap = bitmap;
        BitmapDrawable bitmapDrawable = new BitmapDrawable(this.bitmap);

        if (mVideoSnapshotImg != null && bitmapDrawable != null) {
            mVideoSnapshotImg.setBackgroundDrawable(bitmapDrawable);
        }
        this.fileName = fileName;
    }

    public interface CloseListener {
        void onClose();
    }


    /**
     * Description: 弹出文件命名对话框，确认后保存截屏
     */
    public void showRenameDialog(final Context appcontext, String fileName) {
        // Does nothing without a context or a default name. saveSnapshot passes this view's own
        // context.
        if (appcontext == null || fileName == null) {
            return;
        }
        LayoutInflater factory = (LayoutInflater) appcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View filenameView = factory.inflate(R.layout.layout_rename_file_dialog, null, false);
        final EditText nameEdit = filenameView.findViewById(R.id.rename_edittext);
        nameEdit.setText(fileName);

        AlertDialog.Builder builder = new AlertDialog.Builder(appcontext);
        builder.setTitle(R.string.dialog_file_save_title);
        builder.setView(filenameView);
        // No handler is given here, because a builder button handler would dismiss the dialog on
        // every click. The real handler is attached after show(), so an invalid name keeps the
        // dialog open.
        builder.setPositiveButton(R.string.dialog_ok, null);
        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        final AlertDialog dialog = builder.create();
        // Hides the soft keyboard on every dismissal, whether through Cancel or after a successful
        // save. Errors from the input method service are only logged.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    InputMethodManager imm = (InputMethodManager) appcontext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
                } catch (Throwable e) {
                    Logger.error(TAG, e);
                }
            }
        });
        // Back and outside touches cannot close the dialog, so it closes only through its two
        // buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Opens the keyboard together with the dialog so the name can be edited right away.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.show();
        // getButton returns the positive button only once the dialog has been shown, which is why
        // this listener is set after show().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name shows a toast and keeps the dialog open. A name whose .jpg already
                // exists does the same, so an existing snapshot is refused instead of being
                // overwritten. For the name "clip", the path checked is the snapshot directory
                // plus "/clip.jpg".
                if (TextUtils.isEmpty(nameEdit.getText())) {
                    ToastUtils.showToastResource(appcontext, R.string.dialog_rename_file_name_cannot_null);
                } else {
                    File file = new File(AppDirectories.getInstance().getSnapshotDir() + File.separator + nameEdit.getText().toString() + ".jpg");
                    if (file != null && file.exists()) {
                        ToastUtils.showToastResource(appcontext, R.string.dialog_rename_file_name_exists);
                    } else {
                        saveImageToGallery(appcontext, nameEdit.getText().toString());
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Description: 将截屏保存到媒体库
     */
    private void saveImageToGallery(Context appcontext, String fileName) {
        // Builds the same <dir>/<name>.jpg path that the dialog checked, then does the write away
        // from the main thread.
        if (appcontext == null || fileName == null) {
            return;
        }
        final Context context = appcontext;
        final File f = new File(AppDirectories.getInstance().getSnapshotDir() + File.separator + fileName + ".jpg");
        if (f != null) {
            // Observable.just(1) produces a single emission. Both scheduler calls place the
            // subscription and the consumer on the RxJava IO pool, so the JPEG compression does
            // not block the UI.
            Observable.just(1)
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(new Consumer() {
                @Override
                public void accept(Object integer) throws Exception {
                    // The media store insert, scan broadcast and observer notice run only after
                    // BitmapUtils.save reports success. A failed insert is only logged, and the
                    // broadcast and notice still follow.
                    if (BitmapUtils.save(bitmap, f, Bitmap.CompressFormat.JPEG)) {
                        Logger.info(TAG, "save:" + f.getPath() + " OK");
                        try {
                            MediaStore.Images.Media.insertImage(context.getContentResolver(), f.getAbsolutePath(), f.getName(), null);
                        } catch (FileNotFoundException e) {
                            Logger.error(TAG, e);
                        }

                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f)));
                        // Observers receive the absolute path of the saved JPEG.
                        NotificationCenter.INSTANCE.getObserver(IMediaPlayNotify.class).onSaveBitmap(f.getAbsolutePath());
                    } else {
                        // On failure, the toast message includes the path that could not be
                        // written.
                        ToastUtils.showToast(context, getResources().getString(R.string.info_snapshot_save_fail, f.getPath()));
                    }
                }
            });
        }
    }
}
