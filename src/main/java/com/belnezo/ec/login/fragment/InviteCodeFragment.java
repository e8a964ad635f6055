/*
 * Lets the user bind an invite code after login. The button sends the typed code to the user
 * service while loading shows. On success it posts a login event, opens home and finishes the
 * activity; on failure it toasts the message and hides loading. The clear button follows whether
 * the field is empty, and both the quit link and back press open home and finish. Views are looked
 * up through an id-to-view cache that is emptied when the view is destroyed.
 */
package com.belnezo.ec.login.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnezo.business.ui.AbstractFragmentPage;
import com.belnezo.ec.login.R;
import com.belnezo.model.data.user.UserRepository;
import com.belnezo.model.data.user.UserService;
import com.belnezo.model.data.user.bean.UserInfoBean;
import com.belnezo.model.net.entity.ApiObserver;
import com.belnezo.router.home.HomeRouter;
import com.belnezo.util.InputUtils;
import com.belnezo.util.eventbus.EventBusHelper;
import com.belnezo.util.eventbus.KeyValue;
import com.belnezo.widget.radius.RadiusTextView;
import com.belnezo.widget.toast.ToastUtils;

import java.util.HashMap;

/**
 * 绑定邀请码.
 */
public final class InviteCodeFragment extends AbstractFragmentPage {

    /**
     * Maps view ids to views already looked up. It is created lazily by findCachedViewById and
     * cleared in onDestroyView, so views from an old hierarchy are not reused.
     */
    private HashMap findViewCache;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_invite_fragment, container, false);
    }

    @Override
    public void initViews(View view) {
    }

    @Override
    public void bindEvents(View view) {
        RadiusTextView radiusTextView = (RadiusTextView) findCachedViewById(R.id.loginBtn);
        radiusTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                AppCompatEditText accountEt = (AppCompatEditText) InviteCodeFragment.this.findCachedViewById(R.id.accountEt);
                Editable inviteCode = accountEt.getText();
                //判空
                if (inviteCode != null && inviteCode.length() == 0) {
                    ToastUtils.show("请输入邀请码");
                    return;
                }
                //loading
                InviteCodeFragment.this.showLoading();
                String inviteCodeStr = String.valueOf(accountEt.getText());
                //请求网络
                InviteCodeFragment.this.bindInviteCode(inviteCodeStr);
            }
        });
        AppCompatEditText accountEt = (AppCompatEditText) findCachedViewById(R.id.accountEt);
        accountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                AppCompatImageView clearBtn;
                int visibility;
                // The clear button shows only while the field has text.
                if (s != null && s.length() == 0) {
                    clearBtn = (AppCompatImageView) InviteCodeFragment.this.findCachedViewById(R.id.clearBtn);
                    // A null lookup, for example when there is no root view, leaves the button's
                    // visibility unchanged.
                    if (clearBtn == null) {
                        return;
                    }
                    visibility = View.GONE;
                } else {
                    clearBtn = (AppCompatImageView) InviteCodeFragment.this.findCachedViewById(R.id.clearBtn);
                    if (clearBtn == null) {
                        return;
                    }
                    visibility = View.VISIBLE;
                }
                clearBtn.setVisibility(visibility);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        //退出
        AppCompatTextView invite_quit_tv = (AppCompatTextView) findCachedViewById(R.id.invite_quit_tv);
        invite_quit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                InviteCodeFragment.this.onBackPressed();
            }
        });

        //清除
        AppCompatImageView clearBtn = (AppCompatImageView) findCachedViewById(R.id.clearBtn);
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                AppCompatEditText accountEt = (AppCompatEditText) InviteCodeFragment.this.findCachedViewById(R.id.accountEt);
                // Setting empty text also triggers afterTextChanged with an empty value.
                accountEt.setText("");

                accountEt.requestFocus();

                AppCompatImageView clearBtn = (AppCompatImageView) InviteCodeFragment.this.findCachedViewById(R.id.clearBtn);
                clearBtn.setVisibility(View.GONE);

                // Focus is requested first so that the keyboard opens on the now-empty field.
                InputUtils.showKeyboard((AppCompatEditText) InviteCodeFragment.this.findCachedViewById(R.id.accountEt));
            }
        });
    }

    /**
     * Sends the invite code to the user service. Both the success and the failure path hide the
     * loading that the button click started.
     */
    public final void bindInviteCode(String invitee) {
        UserService userCenterService = UserRepository.getInstance();
        userCenterService.inviteFriend(invitee).subscribe(new ApiObserver<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                //hide loading
                InviteCodeFragment.this.hideLoading();

                //close keyboard
                InputUtils.hideKeyboard((AppCompatEditText) InviteCodeFragment.this.findCachedViewById(R.id.accountEt));

                //show result message
                ToastUtils.show("绑定邀请码成功");

                // Posts a KeyValue event with key "login" to EventBus subscribers once binding
                // succeeds, before home is opened.
                EventBusHelper.getInstance().post(new KeyValue("login", "Hello everyone"));

                // go to home page
                HomeRouter.openHome();

                //finish invite page
                FragmentActivity activity = InviteCodeFragment.this.getActivity();
                // getActivity returns null once the fragment is detached, and in that case
                // finishing is skipped.
                if (activity != null) {
                    activity.finish();
                }
            }

            @Override
            public void showMessage(String errorMessage, boolean showToast) {
                // The error is always toasted, ignoring the flag that was passed, and loading is
                // hidden afterwards.
                super.showMessage(errorMessage, true);
                InviteCodeFragment.this.hideLoading();
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Back always opens home, finishes the hosting activity and reports true.
        HomeRouter.openHome();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
        return true;
    }

    /**
     * Checks the cache first, then falls back to the root view's findViewById and stores the
     * result. With no root view it returns null without caching. A lookup that finds nothing
     * stores null, and the next call treats that as a miss and searches again.
     */
    public View findCachedViewById(int id) {
        if (findViewCache == null) {
            this.findViewCache = new HashMap<>();
        }

        View findViewById = (View) findViewCache.get(Integer.valueOf(id));
        if (findViewById == null) {
            View root = getView();
            if (root == null) {
                return null;
            }

            findViewById = root.findViewById(id);
            findViewCache.put(id, findViewById);
        }
        return findViewById;
    }

    public void clearFindViewByIdCache() {
        if (findViewCache != null) {
            findViewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the base teardown drops references to the destroyed views, so the next
        // view creation looks them up afresh.
        clearFindViewByIdCache();
    }

}
