/*
 * Builds the Find tab: a set of text entries that fetch nearby people, open the scanner or the
 * more-services screen, or run a map keyword search around the user's location. Keyword searches
 * go through MapManager. searchNearby shows a touch-swallowing loading overlay, gets a location
 * first if none is cached, and registers NearbySearchFinishedCallback to hide the overlay when the
 * search ends. The nearby-people entry calls the app API with NearbyPersonHandler, which stores
 * the result in nearbyPersons and picks the next screen. Location updates stop in onStop.
 */
package cn.norvobex.mm.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.application.BaseApplication;
import cn.norvobex.mm.bean.ClosePerson;
import cn.norvobex.mm.display.IntentLauncher;
import cn.norvobex.mm.location.MapManager;
import cn.norvobex.mm.near.ui.NearThingActivity;
import core.chat.analytics.ClickCountStore;
import core.chat.utils.SixinLog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zbar.lib.CaptureActivity;

import java.util.List;

public class FindFragment2 extends Fragment implements View.OnClickListener {
    private View rootView;
    @ViewInject(R.id.chat2_tv_title)
    private TextView titleText;// 标题
    @ViewInject(R.id.chat2_tv_letf)
    private TextView leftText;// 左边的
    @ViewInject(R.id.fragment_find2_tv_near_person)
    private TextView nearPersonView;// 附近的人
    @ViewInject(R.id.fragment_find2_tv_swap)
    private TextView scanView;// 扫一扫
    @ViewInject(R.id.fragment_find2_tv_food)
    private TextView foodView;// 美食
    @ViewInject(R.id.fragment_find2_tv_hotel)
    private TextView hotelView;// 酒店
    @ViewInject(R.id.fragment_find2_tv_bus_station)
    private TextView busStationView;//公交站
    @ViewInject(R.id.fragment_find2_tv_toilet)
    private TextView toiletView;//厕所
    @ViewInject(R.id.fragment_find2_tv_more_service)
    private TextView moreServiceView;//更多
    @ViewInject(R.id.loading_near_rl_gif)
    RelativeLayout loadingLayout;
    /**
     * Filled by NearbyPersonHandler from BaseApplication once the nearby-people request returns.
     */
    List<ClosePerson> nearbyPersons;

    public static int sharedIndex = 0;

    private void initViews() {
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("发现");
        leftText.setVisibility(View.INVISIBLE);
        nearPersonView.setOnClickListener(this);
        scanView.setOnClickListener(this);
        foodView.setOnClickListener(this);
        hotelView.setOnClickListener(this);
        busStationView.setOnClickListener(this);
        toiletView.setOnClickListener(this);
        moreServiceView.setOnClickListener(this);
        // While the overlay is visible, ConsumeTouchListener returns true, so taps cannot reach
        // the entries beneath and start another search.
        loadingLayout.setOnTouchListener(new ConsumeTouchListener(this));
    }

    private void searchNearby(String keyWord) {
        loadingLayout.setVisibility(View.VISIBLE);
        // With no cached location, the search is deferred: location is started, and
        // NearbySearchCallback runs the search with this keyword once a location arrives.
        if (MapManager.getInstance().getMyLocation() == null) {
            MapManager.getInstance().startLocation(getActivity());

            MapManager.getInstance().setLocationCallback(
                    new NearbySearchCallback(this, keyWord));
        } else {
            MapManager.getInstance().searchNearby(keyWord,
                    MapManager.getInstance().getMyLocation(), getActivity());
        }
        // Registered on both branches; among the code shown, this callback is the only thing that
        // hides the overlay.
        MapManager.getInstance().setSearchEndCallback(new NearbySearchFinishedCallback(this));
    }

    private void requestNearbyPersons() {
        // The result arrives as a Message on NearbyPersonHandler, which decides between
        // NearPersonActivity and NearPersonList.
        BaseApplication.getSixinApi().getHelloDetailList(new NearbyPersonHandler(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_find2_tv_near_person: // 附近的人
                requestNearbyPersons();
                ClickCountStore.getInstance().recordFindClick("附近人");
                break;
            case R.id.fragment_find2_tv_swap:// 扫一扫
                IntentLauncher.startActivity(getActivity(), CaptureActivity.class);
                ClickCountStore.getInstance().recordFindClick("扫一扫");
                break;
            // The four keyword entries share searchNearby and differ only in the keyword; unlike
            // the nearby-people and scan entries, they record no click count.
            case R.id.fragment_find2_tv_food:
                //美食
                searchNearby("美食");
                break;
            case R.id.fragment_find2_tv_hotel:
                //酒店
                searchNearby("酒店");
                break;
            case R.id.fragment_find2_tv_bus_station:
                //公交站
                searchNearby("公交站");
                break;
            case R.id.fragment_find2_tv_toilet:
                //厕所
                searchNearby("厕所");
                break;
            case R.id.fragment_find2_tv_more_service:
                //更多
                IntentLauncher.startActivity(getActivity(), NearThingActivity.class);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.fragment_find2, null);
        // Injection must come before initViews, which uses the injected views.
        ViewUtils.inject(this, rootView);
        initViews();
        SixinLog.logError("FindFragment2", "onCreateView");
        MapManager.getInstance();
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops location updates when the tab leaves the screen; searchNearby starts them again if
        // it finds no cached location.
        MapManager.getInstance().stopLocation();
    }
}
