/*
 * Feedback screen showing a four-column grid of picked items and a submit button. Tapping the slot
 * just past the last item, while the adapter does not hold three items, requests READ_MEDIA_IMAGES
 * through XXPermissions and hands the result to the callbacks built in onItemClick. A btn_clear
 * tap inside a cell removes that item. The pick launcher is registered in the constructor, and the
 * submit button's click handler is attached in initData.
 */
package com.dalmenex.virtual.ui.user;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenex.virtual.R;

import app.base.BaseActivity;
import app.base.BaseAdapter;
import app.base.ClickHandler;
import app.base.OnItemClickListener;

import app.bundle.FeedbackViewFinder;

import androidx.activity.result.contract.ActivityResultContracts;

import app.edit.adapter.VoiceListAdapter;

import app.canvas.background.PickCallback;

import app.input.CallbackDispatcher;

import com.hjq.permissions.XXPermissions;

import app.ui.callback.DispatchLambda;

import app.ui.common.ItemFactory;

import kotlin.LazyKt;

import kotlin.Lazy;

import auth.AuthRepository;

public final class FeedbackActivity extends BaseActivity implements OnItemClickListener {
    public final Lazy submitButton;
    public final ActivityResultLauncher pickImageLauncher;
    public final Lazy<AuthRepository> authRepositoryLazy;
    public final Lazy messageEdit;
    public final static int defaultPosition = 0;
    public RecyclerView listView;
    public VoiceListAdapter adapter;

    public FeedbackActivity() {
        // Each Lazy runs its initializer only on the first getValue, so nothing is looked up while
        // the activity is still being constructed.
        this.authRepositoryLazy = LazyKt.lazy(ItemFactory.FEEDBACK_AUTH_REPOSITORY);
        this.messageEdit = LazyKt.lazy(new FeedbackViewFinder(this, 1));
        this.submitButton = LazyKt.lazy(new FeedbackViewFinder(this, 0));

        // registerForActivityResult has to be called before the activity reaches STARTED, which is
        // why the launcher is created in the constructor and not in a click handler.
        ActivityResultContracts.StartActivityForResult pickContract = new ActivityResultContracts.StartActivityForResult();
        CallbackDispatcher pickCallback = new CallbackDispatcher(4, this);
        ActivityResultLauncher pickImageLauncher = registerForActivityResult(
                pickContract,
                pickCallback
        );
        this.pickImageLauncher = pickImageLauncher;
    }

    /** The repository under the name submitFeedback reads. */
    public final AuthRepository getAuthRepository() {
        return this.authRepositoryLazy.getValue();
    }

    @Override
    public final void onItemChildClick(RecyclerView recyclerView, View childView, int position) {
        // The model entry is removed first and then only that position is reported, so the
        // RecyclerView updates a single cell; position must be a valid index into items.
        this.adapter.items.remove(position);
        this.adapter.notifyItemRemoved(position);
    }

    @Override
    public final void onItemClick(int position) {
        // Example: with 2 items, tapping position 2 starts the permission request, while tapping 0
        // or 1 does nothing; with 3 items, no position starts it.
        if (this.adapter.size() != 3 && position == this.adapter.size()) {
            DispatchLambda callback = new DispatchLambda(9, this);
            XXPermissions permissionRequest = new XXPermissions(this);
            permissionRequest.permission("android.permission.READ_MEDIA_IMAGES");
            PickCallback permissionCallback = new PickCallback(2, callback);
            permissionRequest.request(permissionCallback);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public final void initData() {
        Button submitButton = (Button) this.submitButton.getValue();
        if (submitButton != null) {
            submitButton.setOnClickListener(new ClickHandler(9, this));
        }
    }

    @Override
    public final void initView() {
        VoiceListAdapter adapter = new VoiceListAdapter(this, 2);
        adapter.setOnItemChildClickListener(R.id.btn_clear, this);
        adapter.setOnItemClickListener(this);
        this.adapter = adapter;
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        View listViewView = this.findViewById(R.id.list_view);
        // Throws at once if the layout has no list_view, so the failure shows up here and not when
        // the adapter is attached.
        Intrinsics.checkNotNull(listViewView);
        this.listView = (RecyclerView) listViewView;
        RecyclerView recyclerView = this.listView;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
            recyclerView = this.listView;
            if (recyclerView != null) {
                BaseAdapter baseAdapter = this.adapter;
                recyclerView.setAdapter(baseAdapter);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("listView");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("listView");
        throw null;
    }
}
