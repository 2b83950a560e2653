/*
 * Shows the profile page: the current user's nickname, a fixed ID label, and seven tap targets
 * that each open a screen. onViewInflated places the toolbar and registers this fragment as the
 * click listener for those seven ids. onClick then maps each id to its screen. Each overridden
 * Android lifecycle callback logs its own name with Log.e under the tag "lifeCycle".
 */
package app.cast.load;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.User;
import com.dalmenex.virtual.ui.main.MainActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.dalmenex.virtual.ui.user.AssetsActivity;
import com.dalmenex.virtual.ui.user.ContactActivity;
import com.dalmenex.virtual.ui.user.FeedbackActivity;
import com.dalmenex.virtual.ui.user.MsgListActivity;
import com.dalmenex.virtual.ui.user.OrderActivity;
import com.dalmenex.virtual.ui.user.SettingActivity;
import com.dalmenex.virtual.ui.user.UsageRecordActivity;

import app.base.BaseFragment;
import app.cast.list.CodecFactory;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class ProfileFragment extends BaseFragment<MainActivity> {
    public final Lazy toolbar;
    public final Lazy userNameView;
    public final Lazy idLabel;
    public final String logTag;

    public ProfileFragment() {

        super();

        // The index selects the view inside ProfileViewLookup. Index 4 falls to the default case
        // and finds nav_bar_title, index 2 finds lab_account, and index 3 finds lab_detail.
        this.toolbar = LazyKt.lazy(new ProfileViewLookup(this, 4));
        this.userNameView = LazyKt.lazy(new ProfileViewLookup(this, 2));
        this.idLabel = LazyKt.lazy(new ProfileViewLookup(this, 3));

        LazyKt.lazy(new ProfileViewLookup(this, 0));
        LazyKt.lazy(new ProfileViewLookup(this, 1));

        this.logTag = "lifeCycle";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(this.logTag, "onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e(this.logTag, "onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(this.logTag, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(this.logTag, "onResume");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e(this.logTag, "onViewCreated");
    }

    @Override
    public void onFirstStart() {

        // The nickname comes from the current user held by CodecFactory. If there is no user, or
        // the user's nickname is null, the label is set to an empty string instead.
        TextView userNameLabel = (TextView)this.userNameView.getValue();
        if (userNameLabel != null) {

            User user = CodecFactory.getInstance().getCurrentUser();

            String name;
            if (user == null || (name = user.getNickname()) == null) {
                name = "";
            }

            userNameLabel.setText(name);
        }

       TextView idLabel = (TextView)this.idLabel.getValue();
        if (idLabel != null) {

            idLabel.setText("ID号: 84928");
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_profile;
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    public void onViewInflated() {
        // Offsets the toolbar below the status bar through ImmersionBar.
        ImmersionBar.setTitleBar(this.host, (Toolbar) this.toolbar.getValue());
        // These seven ids are the same seven that onClick handles. An id added here without a
        // matching case in onClick does nothing when tapped.
        this.setClickListeners(this, R.id.btn_set, R.id.btn_message, R.id.btn_asset, R.id.cell_order_view, R.id.cell_record_view, R.id.cell_contact_view, R.id.cell_feedback_view);
    }

    @Override
    public void onClick(View v) {
        // Each case ends in break, so a tap opens only one screen. The last case needs no break
        // because the switch ends there.
        switch (v.getId()) {
            case R.id.btn_asset:
                this.launchActivity(AssetsActivity.class);
                break;
            case R.id.btn_message:
                this.launchActivity(MsgListActivity.class);
                break;
            case R.id.btn_set:

                // The settings screen opens through its companion start call with 0, not through
                // launchActivity like the other cases.
                SettingActivity.companion.start(this.requireContext(), 0);
                break;
            case R.id.cell_contact_view:
                this.launchActivity(ContactActivity.class);
                break;
            case R.id.cell_feedback_view:
                this.launchActivity(FeedbackActivity.class);
                break;
            case R.id.cell_order_view:
                this.launchActivity(OrderActivity.class);
                break;
            case R.id.cell_record_view:
                this.launchActivity(UsageRecordActivity.class);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.e(this.logTag, "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(this.logTag, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This callback logs before delegating, while the other callbacks call the base class
        // first.
        Log.e(this.logTag, "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
