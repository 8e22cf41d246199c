/*
 * Lists the accounts saved in UserInfoDao and lets the user log in again as one of them, delete
 * one, or switch to phone login. initData loads records once, and the adapter and both click
 * handlers all share that one list. Tapping a row calls ICommonService.doAutoLogin and opens the
 * welcome page on success. A confirmed delete removes the row from the database and from records;
 * when none are left, the page moves on to phone login.
 */
package com.calvalio.login_record;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.base.utils.ToastUtils;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.db.UserInfoDao;
import com.calvalio.base.interfaces.LoginCallback;
import com.calvalio.base.listview.BaseListAdapter;
import com.calvalio.base.listview.ViewHolder;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.utils.CommonDialog;
import com.calvalio.base.utils.LogUtils2;
import com.calvalio.base.utils.ResourceUtils;

import java.util.List;

/**
 * 登录记录页: 列出本地保存的账号, 选择一个重新登录、删除记录或使用其他方式登录
 */
public class LoginRecordActivity extends BaseActivity {

    public ListView userListView;
    public TextView otherView;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView logoView;
    public LinearLayout smallLogoLayout;
    public TextView smallLogoTitle;

    /**
     * The same list object is given to the adapter, so removing from it and calling
     * notifyDataSetChanged keeps the rows and the tap positions in step.
     */
    public List<UserInfoModel> records;
    public BaseListAdapter<UserInfoModel> adapter;

    @Override
    public int getLayoutResId() {
        return ResourceUtils.getLayoutId(mContext, "gsc_activity_login_record");
    }

    @Override
    public void findViews() {
        userListView = findViewById(ResourceUtils.getViewId(mContext, "lv_gsc_user"));
        otherView = findViewById(ResourceUtils.getViewId(mContext, "tv_gsc_record_other"));
        backButton = findViewById(ResourceUtils.getViewId(mContext, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtils.getViewId(mContext, "iv_gs_title_close"));
        logoView = findViewById(ResourceUtils.getViewId(mContext, "iv_gs_title_logo"));
        smallLogoLayout = findViewById(ResourceUtils.getViewId(mContext, "ll_gs_title_logo_small"));
        smallLogoTitle = findViewById(ResourceUtils.getViewId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void initTitleBar() {
        // Hidden and given no listener; the back key is sent to closePage instead.
        backButton.setVisibility(View.INVISIBLE);
        logoView.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.VISIBLE);
        smallLogoTitle.setText(ResourceUtils.getStringId(mContext, "gsc_string_login_recode"));
    }

    @Override
    public void setListeners() {
        otherView.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
    }

    @Override
    public void initData() {
        records = UserInfoDao.getInstance(mContext).queryAll();
        adapter = new BaseListAdapter<UserInfoModel>(mContext, records, ResourceUtils.getLayoutId(mContext, "gsc_layout_user_item")) {
            @Override
            public void bindView(ViewHolder holder, final UserInfoModel user, int position) {
                // The display name falls back to uid when uname is null or empty; a user with
                // uname "" and uid "123" is shown as "123".
                LogUtils2.loadAvatar(holder.findView(ResourceUtils.getViewId(context, "iv_gsc_record_item_head")), user, context);
                ((TextView) holder.findView(ResourceUtils.getViewId(context, "tv_gsc_record_item_name")))
                        .setText(!TextUtils.isEmpty(user.uname) ? user.uname : user.uid);
                ((TextView) holder.findView(ResourceUtils.getViewId(context, "tv_gsc_record_item_time")))
                        .setText(position == 0 ? getString(ResourceUtils.getStringId(context, "gsc_string_last_login")) : "");
                // The listener is reset on each bind because row views are reused, so the delete
                // targets the user currently shown in that row.
                holder.findView(ResourceUtils.getViewId(context, "rl_gs_record_item_delete")).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDelete(user);
                    }
                });
            }
        };
        userListView.setAdapter(adapter);
        userListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added here, so the list position indexes records directly.
                autoLogin(records.get(position));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key behaves like the close button.
        closePage();
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == ResourceUtils.getViewId(mContext, "tv_gsc_record_other")) {
            Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(this);
            finishPage();
        } else if (v.getId() == ResourceUtils.getViewId(mContext, "iv_gs_title_close")) {
            closePage();
        }
    }

    /**
     * 用选中的账号重新登录, 成功后进入欢迎页
     */
    public final void autoLogin(UserInfoModel user) {
        // The loading state opened here is closed in both the success and the failure callback.
        showLoading();
        // Requires an ICommonService to be registered with the router; the call below runs on
        // whatever it returns.
        ICommonService commonService = Router.getInstance().navigation(ICommonService.class);
        commonService.doAutoLogin(user, mContext, new LoginCallback() {
            @Override
            public void onSuccess(UserInfoModel model) {
                hideLoading();
                Router.getInstance().build("/gsc_welcome_library/WelcomeActivity")
                        .withParcelable("model", model).navigation(LoginRecordActivity.this);
                finishPage();
            }

            @Override
            public void onFailed(UserInfoModel error) {
                hideLoading();
                ToastUtils.show(error.custom_message);
            }
        });
    }

    /**
     * 确认后删除账号记录; 记录删完时改用手机登录
     */
    public final void confirmDelete(final UserInfoModel user) {
        final int cancelId = ResourceUtils.getViewId(mContext, "tv_gs_dialog_record_cancel");
        final int submitId = ResourceUtils.getViewId(mContext, "tv_gs_dialog_record_submit");
        CommonDialog.show(mContext, ResourceUtils.getLayoutId(mContext, "gsc_dialog_record_delete"))
                .setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, int viewId) {
                        // The dialog closes for any button, and only the submit id goes on to
                        // delete.
                        dialog.dismiss();
                        if (viewId != submitId) {
                            return;
                        }
                        // Deletes every stored row with this uid.
                        UserInfoDao.getInstance(mContext).getWritableDatabase()
                                .delete(UserInfoDao.TABLE, "uid = ?", new String[]{user.uid});
                        // user is the same instance held in records, so remove finds it.
                        records.remove(user);
                        adapter.notifyDataSetChanged();
                        // With no saved accounts left the page can't offer anything, so it opens
                        // phone login and finishes.
                        if (records.isEmpty()) {
                            Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(LoginRecordActivity.this);
                            finishPage();
                        }
                    }
                }, cancelId, submitId);
    }
}
