/*
 * Handles three callbacks from the video preview screen, one per instance, chosen by the index
 * fixed at construction. Index 0 downloads the current video, 1 switches to preview mode with a
 * PreViewModel argument, and any other index shows a TemplateModel argument. Each case writes
 * state that the activity shares with other helpers, such as videoUrl, videoWidth, videoHeight and
 * isPreview. The last two cases hand follow-up work to a VideoPreviewRunnable after a short delay,
 * and every case returns Unit.
 */
package app.bundle;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import toast.ToastUtils;
import app.ui.callback.DownloadResultDispatcher;

import com.bumptech.glide.Glide;
import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.TemplateModel;
import com.dalmenex.virtual.net.DownloadUtils;
import com.dalmenex.virtual.net.ServerSetting;
import com.dalmenex.virtual.ui.user.VideoPreviewActivity;
import com.hjq.bar.TitleBar;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class VideoPreviewHandler extends Lambda implements Function1 {
   public final VideoPreviewActivity activity;
   public final int index;

   public VideoPreviewHandler(VideoPreviewActivity activity, int index) {
      super(1);
      this.index = index;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object arg) {
      Unit unit = Unit.INSTANCE;
      switch (this.index) {
      case 0: {
         // Downloads the current video into the cache directory
         File cacheDir;
         // The internal cache is used only when external storage is both not mounted and
         // removable; in every other case the external cache is chosen, which may be null.
         if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
               && Environment.isExternalStorageRemovable()) {
            cacheDir = util.AppUtils.appContext.getCacheDir();
         } else {
            cacheDir = util.AppUtils.appContext.getExternalCacheDir();
         }
         // A missing or non-directory path ends the download with an error toast before any
         // loading indicator is shown.
         if (cacheDir == null || !cacheDir.exists() || !cacheDir.isDirectory()) {
            ToastUtils.show(R.string.common_get_download_path_error);
            return unit;
         }
         TemplateModel templateModel = this.activity.templateModel;
         // The timestamp keeps repeated downloads of one template apart, e.g. title "Intro" at
         // 12345 ms gives "Intro12345.mp4".
         String fileName = templateModel.getTemplate_title() + String.valueOf(System.currentTimeMillis()) + ".mp4";
         File downFile = new File(cacheDir, fileName);
         String loadingText = this.activity.getString(R.string.common_download_in);
         // The loading text appears before the download starts, and DownloadResultDispatcher
         // receives the target file to handle the result.
         this.activity.showLoading(loadingText);
         DownloadUtils downloadUtils = new DownloadUtils();
         String videoUrl = this.activity.videoUrl;
         String absolutePath = downFile.getAbsolutePath();
         downloadUtils.download(videoUrl, absolutePath, null, new DownloadResultDispatcher(this.activity, 4, downFile));
         return unit;
      }
      case 1: {
         // Switches the screen to the preview of the edited video
         PreViewModel preViewModel = (PreViewModel) arg;
         this.activity.isPreview = true;
         View downButton = (View) this.activity.downButtonLazy.getValue();
         if (downButton != null) {
            // INVISIBLE hides the controls but keeps their layout space, so the rest of the screen
            // does not shift.
            downButton.setVisibility(View.INVISIBLE);
         }
         View moreButton = (View) this.activity.moreButtonLazy.getValue();
         if (moreButton != null) {
            moreButton.setVisibility(View.INVISIBLE);
         }
         View textButton = (Button) this.activity.textButtonLazy.getValue();
         if (textButton != null) {
            textButton.setVisibility(View.INVISIBLE);
         }
         TitleBar titleBar = this.activity.getTitleBar();
         if (titleBar != null) {
            String previewTitle = this.activity.getString(R.string.edit_text_preview_title);
            titleBar.titleView.setText(previewTitle);
         }
         Bitmap bitmap = preViewModel.bitmap;
         // The size here is the bitmap's own, while the thumbnail path in VideoPreviewImageTarget
         // triples it.
         this.activity.videoWidth = bitmap.getWidth();
         this.activity.videoHeight = bitmap.getHeight();
         util.AppUtils.schedule(this.activity, 100L, new VideoPreviewRunnable(this.activity, 1));
         ImageView imageView = (ImageView) this.activity.imageViewLazy.getValue();
         if (imageView != null) {
            imageView.setImageBitmap(bitmap);
         }
         // Stores the new URL on the activity and plays it in one expression, so the field and
         // playback match.
         VideoPreviewActivity.playUrl(this.activity, this.activity.videoUrl = preViewModel.voiceUrl);
         return unit;
      }
      default: {
         // Shows the loaded template and its thumbnail
         TemplateModel model = (TemplateModel) arg;
         TextView titleLabel = this.activity.titleView.getValue();
         if (titleLabel != null) {
            titleLabel.setText(model.getTemplate_title());
         }
         // The thumbnail path is prefixed with the asset host and passed through
         // ServerSetting.redirect before loading; the bitmap arrives asynchronously in
         // VideoPreviewImageTarget.
         String thumbnailUrl = "https://assets.example" + model.getTemplate_thumbnail();
         ImageView imageView = (ImageView) this.activity.imageViewLazy.getValue();
         if (imageView != null) {
            Glide.with(this.activity).asBitmap().load(ServerSetting.redirect(thumbnailUrl)).into(new VideoPreviewImageTarget(imageView, this.activity));
         }
         // The video URL gets the same prefix and is stored as is, without ServerSetting.redirect.
         this.activity.videoUrl = "https://assets.example" + model.getTemplate_videoUrl();
         // Schedules the follow-up task with index 2 after 10 ms, a shorter delay than the 100 ms
         // used by the preview case.
         util.AppUtils.schedule(this.activity, 10L, new VideoPreviewRunnable(this.activity, 2));
         return unit;
      }
      }
   }
}
