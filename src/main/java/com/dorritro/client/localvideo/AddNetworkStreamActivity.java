/*
 * Dialog-style screen for adding a custom network stream. The user enters a name and a stream URL
 * and can tap the icon to open another activity for a picture. On OK, the entry is checked and
 * stored as a VideoInfo row. onCreate sizes the icon view, larger on tablets, and routes all three
 * clickable views to onClick. Validation fills the name, url and iconPath fields and derives the
 * stored icon path and the database id. RESULT_OK is set only when the insert succeeds; otherwise
 * a toast appears and the screen stays open.
 */
package com.dorritro.client.localvideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorritro.client.AppEntrance;
import com.dorritro.client.base.BaseApplication;
import com.dorritro.client.common.utils.ActivityLauncher;
import com.dorritro.core.db.VideoDbManager;
import com.dorritro.core.localvideo.bean.VideoInfo;
import com.dorritro.framework.imageloader.ImageLoaderManager;
import com.dorritro.framework.imageloader.glide.ImageLoadRequest;
import com.dorritro.framework.log.Logger;
import com.dorritro.framework.env.AppDirectories;
import com.dorritro.framework.utils.DeviceUtils;
import com.dorritro.framework.utils.FileUtils;
import com.dorritro.framework.utils.FormatUtils;
import com.dorritro.framework.utils.TimeFormatUtils;
import com.missutm.bghyu.player.R;

import java.io.File;

public class AddNetworkStreamActivity extends Activity implements View.OnClickListener {
    private static final String TAG = AddNetworkStreamActivity.class.getSimpleName();

    private EditText nameInput;
    private EditText addressInput;
    private ImageView iconImage;
    private View cancelButton;
    private View okButton;

    private String name;
    private String url;
    private String iconPath;

    /**
     * Icon size in dp, converted to pixels in onCreate; tablets use 240 x 140 instead.
     */
    private int iconWidth = 180;
    private int iconHeight = 100;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Logger.debug(TAG, "onCreate()");
        // A window feature must be requested before setContentView, and the left icon drawable can
        // be set only after that feature has been requested.
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        setContentView(R.layout.activity_add_webaddress);
        setTitle(R.string.dialog_add_website_title);
        getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.file_url_light);

        if (DeviceUtils.isTablet(this)) {
            iconWidth = 240;
            iconHeight = 140;
        }
        iconImage = findViewById(R.id.add_website_icon_img);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(FormatUtils.dp2px((float) iconWidth),
            FormatUtils.dp2px((float) iconHeight));
        lp.gravity = Gravity.CENTER;
        iconImage.setLayoutParams(lp);
        nameInput = findViewById(R.id.add_website_name_input);
        addressInput = findViewById(R.id.add_website_address_input);
        cancelButton = findViewById(R.id.cancel);
        okButton = findViewById(R.id.OK);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        iconImage.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result is ignored, so the current icon and iconPath stay as they were.
        if (resultCode != RESULT_OK) {
            Logger.debug(TAG, "ActivityResult resultCode error");
            return;
        }

        // Request code 2 carries a picked icon: the returned path replaces iconPath and is loaded
        // into the icon view, with a placeholder shown until the load finishes.
        if (requestCode == 2) {
            Logger.debug(TAG, "ActivityResult got customs icon succdfull.");
            iconPath = data.getStringExtra("");
            // The image loader gets the application context, cast to BaseApplication, not this
            // activity.
            BaseApplication application = (BaseApplication) AppEntrance.getContext().getApplicationContext();
            ImageLoaderManager.getInstance().load(application,
                ImageLoadRequest.newBuilder().url(iconPath).target(iconImage)
                    .placeholder(R.drawable.default_live_drawable)
                    .build());
        }
    }

    @Override
    public void finish() {
        super.finish();
        Logger.debug(TAG, "finish()");
    }

    /**
     * Dispatches on the identity of the clicked view. OK closes with RESULT_OK only when
     * validateAndSave stores the entry; cancel closes without setting a result.
     */
    @Override
    public void onClick(View v) {
        if (v == iconImage) {
            ActivityLauncher.openEditPhoto(this);
        } else if (v == okButton) {
            if (validateAndSave()) {
                setResult(RESULT_OK);
                AddNetworkStreamActivity.this.finish();
            } else {
                // On failure, this general tip follows any specific toast that validateAndSave has
                // already shown.
                Toast.makeText(this, this.getString(R.string.info_tips), Toast.LENGTH_LONG).show();
            }
        } else if (v == cancelButton) {
            AddNetworkStreamActivity.this.finish();
        }
    }

    /**
     * Returns true only after the row has been written. The fields name, url and iconPath change
     * as a side effect, so a failed attempt leaves them holding the last input.
     */
    private boolean validateAndSave() {
        name = nameInput.getText().toString();
        if (name == null || name.length() <= 0) {
            Logger.debug(TAG, "input file name is null ");
            Toast.makeText(this, R.string.info_add_website_name_null, Toast.LENGTH_LONG).show();
            return false;
        }
        url = addressInput.getText().toString();
        if (url == null || url.length() <= 0) {
            Logger.debug(TAG, "input url is null ");
            Toast.makeText(this, R.string.info_add_website_url_null, Toast.LENGTH_LONG).show();
            return false;
        }

        if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("rtsp")) {
            Logger.debug(TAG, "input url is not correcte ");
            Toast.makeText(this, R.string.info_onlinevideo_url_format_error, Toast.LENGTH_LONG).show();
            return false;
        }
        VideoInfo data = new VideoInfo();
        data.setName(name);
        data.setVideoCodec(url);
        data.setCustom(true);
        // With no picked icon, a path is built in the custom directory, such as
        // <customDir>/clip_<now>.jpg, with the time text coming from TimeFormatUtils.
        if (iconPath == null || iconPath.length() <= 0) {
            String defaultPath = AppDirectories.getInstance().getCustomDir().getAbsolutePath();
            String defaultName = "clip_" + TimeFormatUtils.getNowString() + ".jpg";
            iconPath = defaultPath + File.separator + defaultName;
        }
        // When FileUtils returns a file, its parent directory becomes the entry's path and the
        // file is renamed to <name>.jpg there. iconPath is rewritten to match, so the name "News"
        // gives <dir>/News.jpg.
        File iconFile = FileUtils.getFileByPath(iconPath);
        if (iconFile != null) {
            iconFile.setWritable(true);
            iconFile.setReadable(true);
            data.setPath(iconFile.getParent());
            FileUtils.renameFile(iconFile, name + ".jpg");
            iconPath = iconFile.getParent() + File.separator + name + ".jpg";
        }
        data.setAbsPath(iconPath);
        // The int hash of the path is widened to a long, so ids can be negative. Equal paths give
        // equal ids, so saving "News" twice into the same directory produces the same id both
        // times.
        data.setId(new Long(data.getAbsPath().hashCode()));
        data.setImageUrl(iconPath);
        data.setLastModifyTime(System.currentTimeMillis());
        data.setHot(true);

        // Any Throwable from the DAO becomes a false result, so a database error does not crash
        // the screen.
        try {
            VideoDbManager.getInstance().getVideoInfoDao().insertOrReplace(data);
        } catch (Throwable e) {
            Logger.error(TAG, e);
            return false;
        }
        Logger.debug(this, "data = " + data);
        return true;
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
}
