/*
 * Lists textures in a three-column grid, either the public set or the user's own, depending on the
 * "argIsPublic" argument. onStart starts one coroutine load per created view, and in public mode
 * the status layout shows a loading state first. In the user's list, position 0 requests image
 * permission and later positions shift down by one. Picked textures are posted on
 * "textureImgChange", and the clear button opens a confirmation dialog.
 */
package app.canvas.background;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.ChartletModel;
import com.dalmenex.virtual.widget.StatusLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.base.OnItemClickListener;
import app.edit.callbacks.ChartletClickHandler;
import app.input.CallbackDispatcher;
import com.hjq.permissions.XXPermissions;
import app.ui.Poster;
import app.ui.callback.AlertDialogBuilder;
import app.ui.callback.DispatchLambda;
import app.ui.common.ItemFactory;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import app.network.VideoRepository;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

public final class TextureFragment extends Fragment implements Poster, OnItemClickListener {

   public static final int DEFAULT_MODE = 0;

   /**
    * Assigned in onCreateView. startCollecting uses it only in public mode.
    */
   public StatusLayout statusView;
   public RecyclerView listView;
   public final Lazy<VideoRepository> repository;
   /**
    * Read from the arguments in onCreate. It also switches userType to "public" and is copied into
    * the adapter so the item count matches.
    */
   public boolean isPublic;
   public final String sourceType;
   public boolean initialized;
   public TextureAdapter adapter;
   public final ActivityResultLauncher pickImageLauncher;
   public String userType;

   public TextureFragment() {
      this.repository = LazyKt.lazy(ItemFactory.TEXTURE_REPOSITORY);
      this.sourceType = "t";
      this.userType = "user";
      StartActivityForResult contract = new StartActivityForResult();
      // Registered in the constructor, before the fragment is created. Results go to
      // CallbackDispatcher in mode 3.
      this.pickImageLauncher = registerForActivityResult(contract, new CallbackDispatcher(3, this));
   }

   @Override
   public void onStart() {
      super.onStart();

      if (!initialized) {
         initialized = true;
         startCollecting();
      }
   }

   /**
    * In the user's list, position 3 maps to item 2, while in the public list position 3 maps to
    * item 3. Position 0 in user mode requests READ_MEDIA_IMAGES and runs DispatchLambda mode 6
    * through PickCallback mode 1 once permission is granted.
    */
   @Override
   public void onItemClick(int position) {
      if (position == 0 && !isPublic) {
         DispatchLambda pickAction = new DispatchLambda(6, this);
         XXPermissions permissionBuilder = new XXPermissions(requireActivity());
         permissionBuilder.permission("android.permission.READ_MEDIA_IMAGES");
         PickCallback callback = new PickCallback(1, pickAction);
         permissionBuilder.request(callback);
      } else {
         if (!isPublic) {
            position--;
         }

         // Relies on the adapter created in onCreateView.
         ChartletModel model = (ChartletModel) adapter.getItem(position);
         LiveEventBus.get("textureImgChange").post(model);
      }
   }

   /**
    * Position 0 is ignored, and any other position maps to item position - 1, so position 2 maps
    * to item 1. The untranslated position goes to ChartletClickHandler in mode 2, which runs
    * through DialogClickListener mode 4 on the dialog's answer.
    */
   @Override
   public void onItemChildClick(RecyclerView recyclerView, View view, int position) {
      if (position == 0) return;

      ChartletModel model = (ChartletModel) adapter.getItem(position - 1);
      ChartletClickHandler handler = new ChartletClickHandler(this, model, position, 2);

      AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(requireContext());
      dialogBuilder.setTitle(getString(R.string.edit_alert_tag_delete_title));
      dialogBuilder.setMessage(getString(R.string.edit_alert_tag_delete_tip));
      dialogBuilder.setPositiveButton(getString(R.string.common_confirm));
      dialogBuilder.setNegativeButton(getString(R.string.common_cancel));
      DialogClickListener clickListener = new DialogClickListener(4, handler);
      dialogBuilder.callback = clickListener;
      dialogBuilder.show();
   }

   /**
    * Requires statusView from onCreateView in public mode, so it must run after the view exists,
    * as it does from onStart. A context that is not a LifecycleOwner throws
    * IllegalArgumentException.
    */
   public void startCollecting() {
      Context context = getContext();

      LifecycleOwner owner = null;

      if (context instanceof LifecycleOwner) {
         owner = (LifecycleOwner) context;
      }

      if (owner == null) {
         throw new IllegalArgumentException("View context is not a LifecycleOwner");
      } else {
         if (isPublic) {
            statusView.showLoading();
         }

         LifecycleOwner lifecycleOwner = owner;
         LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(lifecycleOwner);
         TextureListLoader statusLoader = new TextureListLoader(this);
         // lifecycleScope belongs to the hosting context, so the load outlives this fragment's
         // view and ends only when that owner is destroyed.
         BuildersKt.launch(lifecycleScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, statusLoader);
      }
   }

   /**
    * Without arguments, the fragment stays in user mode with userType "user".
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      Bundle arguments = getArguments();

      if (arguments == null) return;

      isPublic = arguments.getBoolean("argIsPublic");
      if (isPublic) {
         userType = "public";
      }
   }

   /**
    * Builds a fresh adapter per view and, unlike the background fragment, uses no span lookup, so
    * every cell spans one of the 3 columns.
    */
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");

      View view = inflater.inflate(R.layout.fragment_texture, container, false);
      View statusView = view.findViewById(R.id.status_view);
      Intrinsics.checkNotNullExpressionValue(statusView, "view.findViewById(R.id.status_view)");
      this.statusView = (StatusLayout) statusView;
      Context context = requireContext();
      adapter = new TextureAdapter(context);

      this.adapter.isPublic = this.isPublic;
      this.adapter.setOnItemChildClickListener(R.id.btn_clear, this);
      this.adapter.setOnItemClickListener(this);
      context = this.getContext();
      GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
      View recyclerView = view.findViewById(R.id.list_view);
      Intrinsics.checkNotNullExpressionValue(recyclerView, "view.findViewById(R.id.list_view)");
      this.listView = (RecyclerView) recyclerView;
      this.listView.setLayoutManager(layoutManager);
      this.listView.setAdapter(this.adapter);

      // Clearing the flag makes the next onStart reload into the new adapter.
      this.initialized = false;
      return view;
   }

   @Override
   public boolean postDelayed(Runnable action, long delayInMillis) {
      return util.AppUtils.postDelayed(this, delayInMillis, action);
   }

   @Override
   public boolean post(Runnable action) {
      // post is postDelayed with a delay of 0 ms through AppUtils.
      return util.AppUtils.schedule(this, 0L, action);
   }
}
