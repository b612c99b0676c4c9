/*
 * Shows the "me" page: a PullToZoomListViewEx of settings rows with a header sized from the screen
 * height, plus the name, gender icon, small picture and header image of the contact stored under
 * id "0". onCreateView injects views, sets the SettingsAdapter, sizes the header and binds the
 * profile. onResume binds it again, so the page shows the store's current values each time it
 * returns.
 */
package cn.norvobex.mm.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.adapter.SettingsAdapter;
import cn.norvobex.mm.display.ImageOptions;
import cn.norvobex.mm.display.IntentLauncher;
import cn.norvobex.mm.fragment.pulltozoom.PullToZoomListViewEx;
import cn.norvobex.mm.ui.MeSetActivity;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import core.chat.manager.ContactManager;
import core.chat.message.SixinContact;
import core.chat.utils.ImageUrlUtil;
import core.chat.utils.SixinLog;
import core.chat.utils.image.ImageCacheLoader;

//"我"页面
@SuppressLint("NewApi")
public class MeFragment2 extends Fragment {
    @ViewInject(R.id.me_iv_picture)
    private ImageView pictureView;
    @ViewInject(R.id.me_iv_gender)
    private ImageView genderView;
    @ViewInject(R.id.me_tv_name)
    private TextView nameView;
    @ViewInject(R.id.imageView)
    private ImageView headerImageView;

    private PullToZoomListViewEx pullZoomListView;
    SettingsAdapter contentAdapter;
    ImageCacheLoader avatarLoader;
    private SixinContact currentContact;
    private String tag = MeFragment2.class.getSimpleName();


    private void bindUserInfo() {
        // Each bind reads the contact again, so changes saved in the contact store show up on the
        // next onResume.
        currentContact = ContactManager.getInstance(1).getContact("0");
        SixinLog.logError("MeFragment2--阿明", currentContact.toString());
        // An empty name leaves the TextView's previous text as it was, instead of clearing it.
        if (!TextUtils.isEmpty(currentContact.getUsername())) {
            nameView.setText(currentContact.getUsername());
        }
        if (!TextUtils.isEmpty(currentContact.getSex())) {
            // Only the exact value "男" gets the boy icon; any other non-empty value gets the girl
            // icon, and an empty value leaves the icon unchanged.
            if (currentContact.getSex().equals("男")) {
                genderView.setImageResource(R.drawable.ic2_me_icon_boy);
                SixinLog.logError(tag, "男");
            } else {
                genderView.setImageResource(R.drawable.ic2_me_icon_girl);
                SixinLog.logError(tag, "女");
            }
        }

        // Both images load only when a picture URL exists; otherwise the views keep whatever they
        // showed before.
        if (!TextUtils.isEmpty(currentContact.getTouxiangUrl())) {
            ImageLoader.getInstance().displayImage(
                    currentContact.getTouxiangUrl(), pictureView,
                    ImageOptions.getPictureOptions());
            // The large header image loads from the URL after ImageUrlUtil.removeOptimization,
            // with header options, while the small picture uses the stored URL unchanged.
            ImageLoader.getInstance().displayImage(
                    ImageUrlUtil.removeOptimization(currentContact.getTouxiangUrl()), headerImageView,
                    ImageOptions.getHeaderOptions());
        }
    }

    @OnClick(R.id.mecheck_user_detail)
    public void editPersonalInfo(View view) {
        IntentLauncher.startActivity(getActivity(), MeSetActivity.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_activity_me, container, false);
        // Injection fills the annotated views and wires editPersonalInfo, so it must come before
        // bindUserInfo uses them.
        ViewUtils.inject(this, rootView);
        pullZoomListView = (PullToZoomListViewEx) rootView.findViewById(R.id.listview);
        contentAdapter = new SettingsAdapter(getActivity());
        avatarLoader = new ImageCacheLoader(getActivity());
        pullZoomListView.setAdapter(contentAdapter);
        DisplayMetrics displayMetrics = new DisplayMetrics();

        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int mScreenHeight = displayMetrics.heightPixels;
        int mScreenWidth = displayMetrics.widthPixels;
        // The header height is a fraction of the screen height: exactly 1800 px gives 4*1800/7 =
        // 1028 (integer division), while any other height gives 5/8, for example 1920 px gives
        // 1200.
        AbsListView.LayoutParams headerParams = null;
        // 根据不同分辨率设置ListView HeaderView的高度
        if (mScreenHeight == 1800) {
            headerParams = new AbsListView.LayoutParams(mScreenWidth, 4 * mScreenHeight / 7);
        } else {
            headerParams = new AbsListView.LayoutParams(mScreenWidth, 5 * mScreenHeight / 8);
        }
        pullZoomListView.setHeaderLayoutParams(headerParams);
        bindUserInfo();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first display this is the second bind, right after the one in onCreateView.
        bindUserInfo();
        SixinLog.logError(tag, "onResume");
    }


}
