/*
 * Shows the user's uploaded background images in a three-column grid and lets the user choose one
 * as the canvas background, add a new one, or remove one. Adapter positions 0 and 1 are fixed
 * entries, so list items start at position 2. Position 0 does nothing here, position 1 asks for
 * image permission before picking, and the other positions post the chosen image on
 * "canvasBGChange". onStart loads the list in a coroutine once per created view, and a UCrop
 * result is uploaded with the current ratio while a wait dialog that cannot be cancelled is shown.
 * onCreate must read the arguments before onCreateView so that the orientation flag and the ratio
 * are ready.
 */
package app.canvas.background;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.ChartletModel;
import com.dalmenex.virtual.api.model.ElementBGModel;
import com.dalmenex.virtual.net.DownloadUtils;
import com.dalmenex.virtual.ui.edit.dialog.view.SKTabSwitch;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;
import com.yalantis.ucrop.UCrop;

import app.base.OnItemClickListener;
import app.base.TabSwitchListener;
import app.edit.callbacks.ChartletClickHandler;
import app.flow.countdown.LiveEventObserver;
import app.input.CallbackDispatcher;
import com.orhanobut.logger.Logger;
import com.hjq.permissions.XXPermissions;
import app.ui.Poster;
import app.ui.callback.AlertDialogBuilder;
import app.ui.callback.DownloadResultDispatcher;
import app.ui.callback.WaitDialog;
import app.ui.common.BaseListAdapter;
import app.ui.common.ItemFactory;
import app.network.VideoRepository;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

public final class BgImageUploadFragment extends Fragment implements Poster, OnItemClickListener, TabSwitchListener {

   public static final int DEFAULT_MODE = 0;

   public RecyclerView recyclerView;
   /**
    * Built on first access from the factory in ItemFactory, not when the fragment is constructed.
    */
   public final Lazy<VideoRepository> repository;
   public BgImageUploadAdapter adapter;
   public final String sourceType;
   /**
    * Read from the "argIsHorizontal" argument in onCreate, then copied into each new adapter in
    * onCreateView.
    */
   public boolean horizontal;
   /**
    * Cleared by onCreateView and set by onStart, so each new view hierarchy triggers exactly one
    * reload.
    */
   public boolean initialized;
   /** Whether canvasRatioChange is observed already; set once per fragment. */
   public boolean ratioObserved;
   /**
    * Sent with every upload. It stays "9:16" unless the arguments mark the fragment as horizontal,
    * in which case it becomes "16:9".
    */
   public String ratio;
   public final ActivityResultLauncher pickImageLauncher;
   public final String userType;

   public BgImageUploadFragment() {
      this.repository = LazyKt.lazy(ItemFactory.BG_IMAGE_UPLOAD_REPOSITORY);
      this.sourceType = "b";
      this.userType = "user";
      this.ratio = "9:16";
      StartActivityForResult contract = new StartActivityForResult();
      // Registration happens in the constructor because Activity Result launchers must be
      // registered before the fragment is created. Results go to CallbackDispatcher in mode 2.
      this.pickImageLauncher = registerForActivityResult(contract, new CallbackDispatcher(2, this));
   }

   @Override
   public void onStart() {
      super.onStart();

      // onCreateView resets this flag, so each new view reloads the list once; canvasRatioChange
      // is subscribed to once per fragment.
      if (initialized == false) {
         initialized = true;
         startCollecting();

         LifecycleOwner owner = this;
         // The observer is bound to the fragment's lifecycle, not the view's. That is why the
         // ratioObserved guard keeps it separate from the per-view reload.
         Observable observable = LiveEventBus.get("canvasRatioChange");
         BgImageUploadAction action = new BgImageUploadAction(this, 0);
         LiveEventObserver observer = new LiveEventObserver(1, action);
         if (!ratioObserved) {
            ratioObserved = true;
            observable.observe(owner, observer);
         }
      }
   }

   /**
    * Maps a tapped position to an action. For example, position 4 becomes item index 2, and that
    * item's image_url is posted as an "image" background.
    */
   @Override
   public void onItemClick(int position) {
      Logger.d("onItemClick:" + position);

      if (position == 0) return;

      if (position != 1) {
         int index = position - 2;

         // Catches negative positions: position -1 gives index -3 and is ignored.
         if (index < 0) return;

         BaseListAdapter adapter = this.adapter;

         // throwUninitializedPropertyAccessException always throws, so a click before onCreateView
         // has built the adapter ends here, and the null assignment is never reached.
         if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            adapter = null;
         }

         ChartletModel model = (ChartletModel) adapter.getItem(index);
         ElementBGModel bgModel = new ElementBGModel("image", model.getImage_url());
         LiveEventBus.get("canvasBGChange").post(bgModel);
      } else {
         BgImageUploadAction action = new BgImageUploadAction(this, 1);
         XXPermissions permissionBuilder = new XXPermissions(requireActivity());

         // The request is sent with READ_MEDIA_IMAGES only. PickCallback in mode 0 runs the mode-1
         // action once onGranted fires.
         permissionBuilder.permission("android.permission.READ_MEDIA_IMAGES");
         PickCallback callback = new PickCallback(0, action);
         permissionBuilder.request(callback);
      }
   }

   /**
    * Handles taps on the btn_clear child registered in onCreateView. It uses the same offset of 2,
    * so position 3 maps to item 1, and positions below 2 are ignored. The model and the
    * untranslated position go to ChartletClickHandler, which runs through DialogClickListener mode
    * 3 when the confirmation dialog is answered.
    */
   @Override
   public void onItemChildClick(RecyclerView parent, View view, int position) {
      Logger.d("onChildClick" + position);

      int index = position - 2;
      if (index < 0) return;

      BaseListAdapter adapter = this.adapter;

      if (adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("adapter");
         adapter = null;
      }

      ChartletModel model = (ChartletModel) adapter.getItem(index);
      ChartletClickHandler handler = new ChartletClickHandler(this, model, position, 1);

      AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(requireContext());
      dialogBuilder.setTitle(getString(R.string.edit_alert_bg_img_delete_title));
      dialogBuilder.setMessage(getString(R.string.edit_alert_bg_img_delete_tip));
      dialogBuilder.setPositiveButton(getString(R.string.common_confirm));
      dialogBuilder.setNegativeButton(getString(R.string.common_cancel));
      DialogClickListener clickListener = new DialogClickListener(3, handler);
      dialogBuilder.callback = clickListener;
      dialogBuilder.show();
   }

   /**
    * The coroutine runs in the lifecycleScope of the hosting context, usually the activity, not
    * the fragment. It is therefore cancelled only when that owner is destroyed. A context that is
    * not a LifecycleOwner, or a null context, throws IllegalArgumentException.
    */
   public void startCollecting() {
      Context context = getContext();
      LifecycleOwner owner = context instanceof LifecycleOwner ? (LifecycleOwner) context : null;

      if (owner == null) {
         throw new IllegalArgumentException("View context is not a LifecycleOwner");
      }

      LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(owner);
      UploadedImageListLoader block = new UploadedImageListLoader(this);
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
   }

   /**
    * Asks for confirmation before the canvas orientation changes. OrientationConfirm keeps the
    * switch and its new checked state, and it is invoked through DialogClickListener mode 2.
    */
   @Override
   public void onTabSwitch(SKTabSwitch switchView, boolean isChecked) {
      OrientationConfirm orientationConfirm = new OrientationConfirm(switchView, isChecked, 2);

      AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(requireContext());
      dialogBuilder.setTitle(getString(R.string.edit_alert_canvas_switch_title));
      dialogBuilder.setMessage(getString(R.string.edit_alert_canvas_switch_tip));
      dialogBuilder.setPositiveButton(getString(R.string.common_confirm));
      dialogBuilder.setNegativeButton(getString(R.string.common_cancel));
      DialogClickListener clickListener = new DialogClickListener(2, orientationConfirm);
      dialogBuilder.callback = clickListener;
      dialogBuilder.show();
   }

   /**
    * Reacts only to a successful UCrop result. For that result, null data makes checkNotNull
    * throw, and a missing output URI is silently ignored.
    */
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
         Intrinsics.checkNotNull(data);
         Uri outputUri = data.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);

         if (outputUri != null) {
            // Uses the URI's path component as the local file path. A null path makes the next
            // check throw before any dialog appears.
            String path = outputUri.getPath();
            Intrinsics.checkNotNull(path);

            WaitDialog dialogBuilder = new WaitDialog(requireContext());
            dialogBuilder.setMessage(dialogBuilder.getString(R.string.common_upload_in));
            dialogBuilder.disableCancel();
            Dialog dialog = dialogBuilder.create();
            dialog.show();

            // The open dialog is passed to DownloadResultDispatcher together with this fragment,
            // so the upload callback can reach both.
            new DownloadUtils().uploadUserBgImage(path, ratio, new DownloadResultDispatcher(this, 1, dialog));
         }
      }
   }

   /**
    * Without arguments, horizontal stays false and ratio keeps its "9:16" default.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      Bundle arguments = getArguments();
      if (arguments != null) {
         horizontal = arguments.getBoolean("argIsHorizontal");
         ratio = horizontal ? "16:9" : "9:16";
      }
   }

   /**
    * Each call builds a fresh adapter and grid. The fragment registers as the item click handler,
    * the btn_clear child click handler and the adapter's listener.
    */
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");

      View view = inflater.inflate(R.layout.fragment_bg_image_upload, container, false);
      Context context = requireContext();
      adapter = new BgImageUploadAdapter(context);
      adapter.horizontal = horizontal;

      adapter.setOnItemChildClickListener(R.id.btn_clear, this);
      adapter.setOnItemClickListener(this);
      adapter.listener = this;

      GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
      // FragmentSpanLookup in mode 1 decides how many of the 3 columns each position spans.
      layoutManager.setSpanSizeLookup(new FragmentSpanLookup(this, layoutManager, 1));

      View listView = view.findViewById(R.id.list_view);
      Intrinsics.checkNotNullExpressionValue(listView, "view.findViewById(R.id.list_view)");
      recyclerView = (RecyclerView) listView;
      recyclerView.setLayoutManager(layoutManager);
      recyclerView.setAdapter(adapter);

      // Resetting the flag makes the next onStart load data into this new adapter.
      initialized = false;
      return view;
   }

   /**
    * Implements Poster by delegating to AppUtils with this fragment as the target.
    */
   @Override
   public boolean postDelayed(Runnable action, long delayInMillis) {
      return util.AppUtils.postDelayed(this, delayInMillis, action);
   }

   @Override
   public boolean post(Runnable action) {
      // A plain post is scheduled with a delay of 0 ms.
      return util.AppUtils.schedule(this, 0L, action);
   }
}
