/*
 * Shows a two-column, paged list of heritage entries, filtered by a province, city and area that
 * the user picks in single-column picker dialogs. The region tree is parsed off the main thread
 * from a bundled JSON asset into provinceList. The pickers index into that list through
 * provinceIndex and cityIndex, which showPicker resets and the selection callback sets. Each
 * selection rewrites the labels and calls the inherited onRefresh. requestData fetches the current
 * page, and loadPage appends later pages when the refresh layout asks for more. Both requests send
 * the same filter fields and a fixed page size of 10.
 */
package com.norvador.sjhw.briefing.ui.feeds.heritage;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.DefaultLoadMoreFooterView;
import com.lorrivex.sunflower.view.common.DividerDecoration;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.HeritageInfo;
import com.lornelio.malt.api.service2.ContentApi;
import com.solnorio.android.city.model.ProvinceModel;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.retrofit.BaseObserver;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyListFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.BaseItem;
import com.norvador.sjhw.adapter.item.HeritageItem;

import app.util.AssetUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HeritageListFrg extends BaseEnjoyListFragment<BaseItem> implements ItemClickListener<HeritageItem>, View.OnClickListener {
    /**
     * Stays null until the asset load finishes, or if parsing fails; showPicker checks for that
     * and retries the load.
     */
    List<ProvinceModel> provinceList;
    private TextView tvProvince;
    private TextView tvCity;
    private TextView tvArea;
    /**
     * Starts non-empty, so even the first request is filtered by a province.
     */
    private String province = "北京市";
    private String city;
    private String area;
    /**
     * A value of -1 means nothing is picked at that level. provinceIndex starts at 0, so the city
     * picker can open before any province pick and then lists the cities of the first entry in
     * provinceList.
     */
    private int provinceIndex = 0;
    private int cityIndex = -1;
    private int areaIndex;


    public HeritageListFrg() {
        new ArrayList<>();
        new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.frg_heritage_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvProvince = view.findViewById(R.id.tv_province);
        tvProvince.setOnClickListener(this);
        tvCity = view.findViewById(R.id.tv_city);
        tvCity.setOnClickListener(this);
        tvArea = view.findViewById(R.id.tv_area);
        tvArea.setOnClickListener(this);
        view.findViewById(R.id.btn_video).setOnClickListener(this);
        view.findViewById(R.id.btn_audio).setOnClickListener(this);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        setupRecyclerView(view);
        // Load-more stays off until requestData gets a non-empty first page back.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                HeritageListFrg.this.onRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after the last one that loaded, with the same page size of 10
                // that the request bodies use.
                HeritageListFrg.this.onLoadMore(HeritageListFrg.this.pageIndex + 1, 10);
            }
        });
        onEmptyViewSet();

        setUserVisibleHint(true);

        //请求省份数据
        initData();
        //刷新顶部标签文字
        refreshLabels();
    }


    @Override
    public void onEmptyViewSet() {
        emptyViewInfo.icon.setVisibility(View.GONE);
        emptyViewInfo.titleText.setText(R.string.empty_heritage);
    }

    /**
     * 更新顶部选择器的显示文本
     */
    private void refreshLabels() {
        // Empty strings fall back to the prompt texts; a province pick sets city and area to "",
        // so their prompts come back.
        if (TextUtils.isEmpty(province)) {
            tvProvince.setText(R.string.home_choose_province);
        } else {
            tvProvince.setText(province);
        }

        if (TextUtils.isEmpty(city)) {
            tvCity.setText(R.string.home_choose_city);
        } else {
            tvCity.setText(city);
        }

        if (TextUtils.isEmpty(area)) {
            tvArea.setText(R.string.home_choose_area);
        } else {
            tvArea.setText(area);
        }
    }

    /**
     * 初始化地区数据
     */
    private void initData() {
        // The asset is read and parsed in the background; only the assignment to provinceList runs
        // on the main thread, where the click handlers read it.
        new AsyncTask<Boolean, Boolean, List<ProvinceModel>>() {

            @Override
            protected List<ProvinceModel> doInBackground(Boolean... booleans) {
                try {
                    // Any read or parse error is printed and yields null, which leaves
                    // provinceList null so that the next picker tap starts another load.
                    String data = AssetUtils.readAssetToString(getContext(), "region_v2.json");
                    List<ProvinceModel> list = new Gson()
                            .fromJson(data, new TypeToken<List<ProvinceModel>>() {
                            }.getType());
                    return list;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(List<ProvinceModel> list) {
                provinceList = list;
            }
        }.execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_area:
                showPicker(3);
                break;
            case R.id.tv_city:
                showPicker(2);
                break;
            case R.id.tv_province:
                showPicker(1);
                break;
            case R.id.btn_video:
                Navigator.startFragmentActivity(this, HeritageVideoAct.class);
                break;
            case R.id.btn_audio:
                Navigator.startFragmentActivity(this, HeritageMusicAct.class);
                break;

        }
    }

    /**
     * type 1, 2 and 3 open the province, city and area picker. A deeper level falls back to a
     * higher one when its parent is unset; for example, tapping area with a province picked but
     * cityIndex -1 opens the city picker.
     */
    private void showPicker(int type) {
        switch (type) {
            // An unknown type becomes 1 and falls through into the province case.
            default:
                type = 1;
            case 1:
                // The indices are cleared before the dialog opens, so cancelling a province dialog
                // leaves provinceIndex at -1, and the next city or area tap reopens the province
                // picker.
                provinceIndex = -1;
                cityIndex = -1;
                break;
            case 2:
                if (provinceIndex < 0) {
                    type = 1;
                    provinceIndex = -1;
                    cityIndex = -1;
                } else {
                    cityIndex = -1;
                }
                break;
            case 3:
                if (provinceIndex < 0) {
                    type = 1;
                    provinceIndex = -1;
                    cityIndex = -1;
                } else if (cityIndex < 0) {
                    type = 2;
                    // When both indices are set, case 3 keeps them and goes on to list the
                    // districts of that city.
                    cityIndex = -1;
                }
                break;
        }
        // With no region data yet, a load starts and no dialog appears; the index resets above are
        // already applied, and the user has to tap again.
        if (provinceList == null || provinceList.size() <= 0) {
            initData();
            return;
        }

        // The listener needs an effectively final copy of the type that was settled on above.
        final int pickerType = type;
        OptionsPickerBuilder pickerView = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Only one column is filled, so options1 is the index into whichever list was
                // shown; options2 and options3 are not read.
                switch (pickerType) {
                    case 1:
                        // A new province clears city and area, so requestData then sends only the
                        // province until a deeper level is picked.
                        province = provinceList.get(options1).name;
                        provinceIndex = options1;
                        city = "";
                        area = "";
                        break;
                    case 2:
                        // Relies on provinceIndex, which an earlier province pick (or the initial
                        // 0) set and the city branch of showPicker keeps.
                        city = provinceList.get(provinceIndex).cityList.get(options1).name;
                        cityIndex = options1;
                        area = "";
                        break;
                    case 3:
                        area = provinceList.get(provinceIndex).cityList.get(cityIndex).districtList.get(options1).name;
                        areaIndex = options1;
                        break;
                }
                refreshLabels();
                // Every confirmed pick reloads the list with the new filter.
                onRefresh();
            }
        });
        pickerView.setContentTextSize(18);
        pickerView.isDialog(true);
        pickerView.setSubmitColor(Color.parseColor("#474747"));
        pickerView.setCancelColor(Color.parseColor("#474747"));
        OptionsPickerView pickerDialog = pickerView.build();
        // Picks the list to show using the same type the listener switches on, so options1 indexes
        // the list that was shown.
        switch (type) {
            case 1:
                pickerDialog.setNPicker(provinceList, null, null);
                break;
            case 2:
                pickerDialog.setNPicker(provinceList.get(provinceIndex).cityList, null, null);
                break;
            case 3:
                pickerDialog.setNPicker(provinceList.get(provinceIndex).cityList.get(cityIndex).districtList, null, null);
                break;
        }
        pickerDialog.show();
    }

    public void setupRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new DividerDecoration(getActivity(), R.dimen.common_divider));
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // Data items take one of the two columns, and every other row the adapter reports, such as
        // the load-more footer, spans both.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                boolean vh = adapter.isDataItem(position);
                return vh ? 1 : 2;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LoadMoreAdapter<BaseItem>() {
        };
        adapter.setOnItemClickListener(this);
        adapter.setLoadMoreFooter(new DefaultLoadMoreFooterView(getContext()));
        // The empty view belongs to the recycler view; onEmptyViewSet, called after this method,
        // then hides its icon and sets its text.
        setEmptyViewInfo(WebaseManager.createEmptyView(getContext(), recyclerView));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public boolean shouldEnableRefresh() {
        return false;
    }

    @Override
    public void requestData() {
        // The body holds the province, the non-empty city and area, an audit value, the page
        // number taken from pageIndex, and pageSize 10.
        Map<String, Object> params = new ArrayMap<>();
        params.put("province", this.province);
        if (!TextUtils.isEmpty(this.city)) {
            params.put("city", this.city);
        }
        if (!TextUtils.isEmpty(this.area)) {
            params.put("area", this.area);
        }
        params.put("audit", "PASS");
        params.put("current", this.pageIndex);
        params.put("pageSize", 10);

        Observable request = ServiceHolder
                .getInstance()
                .create(ContentApi.class)
                .searchHeritage(RequestBodies.toJsonBody(params))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RxUtils.ioMainTransformer());

        BaseObserver<CommonResult<List<HeritageInfo>>> task = new BaseObserver<CommonResult<List<HeritageInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<HeritageInfo>> result) {
                // A null result or a null model is turned into an empty list, so showHeritages
                // always gets a list.
                if (result == null) {
                    result = new CommonResult<>("");
                }
                if (result.model == null) {
                    result.model = new ArrayList<>();
                }
                // A non-empty first page turns load-more on; an empty one leaves it as it was.
                if (result.model.size() > 0) {
                    refreshLayout.setEnableLoadMore(true);
                }
                // The list is replaced even when isSuccess is false, and the toast then shows the
                // server message or a fallback text.
                showHeritages(result.model);
                if (!result.isSuccess()) {
                    if (!TextUtils.isEmpty(result.msgInfo)) {
                        ToastUtils.showShort(getActivity(), result.msgInfo);
                    } else {
                        ToastUtils.showShort(getActivity(), "获取内容失败，请重试~");
                    }
                }
                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                // A network failure clears the list to the empty state instead of keeping stale
                // results from an earlier filter.
                showHeritages(new ArrayList<HeritageInfo>());
                stopLoading();
                hideLoading();
            }
        };
        request.subscribe(task);
        addDisposable(task);
    }

    protected void showHeritages(List<HeritageInfo> list) {
        // Items are cleared and added without per-item notifications, and one notifyDataSetChanged
        // call then redraws everything.
        adapter.clearItems(false);
        if (list == null || list.size() <= 0) {
            // An empty list shows the empty header in place of rows.
            updateEmptyHeader();
            adapter.notifyDataSetChanged();
        } else {
            for (HeritageInfo c : list) {
                adapter.addItem(new HeritageItem(c), false);
            }
            adapter.notifyDataSetChanged();
        }
        ensureAdapterObserver();
    }

    @Override
    public void onItemClick(View adapterView, HeritageItem bean) {
        Bundle extras = new Bundle();
        // The detail screen gets the entry's feedId under the key "uuid".
        extras.putString("uuid", bean.heritage.feedId);
        Navigator.startFragmentActivityWithExtras(this, HeritageIndexAct.class, extras);
    }

    @Override
    public void loadPage(int page) {
        // The body matches requestData's, except that the page number comes from the argument.
        Map<String, Object> params = new ArrayMap<>();
        params.put("province", this.province);
        if (!TextUtils.isEmpty(this.city)) {
            params.put("city", this.city);
        }
        if (!TextUtils.isEmpty(this.area)) {
            params.put("area", this.area);
        }
        params.put("audit", "PASS");
        params.put("current", page);
        params.put("pageSize", 10);

        Observable request = ServiceHolder
                .getInstance()
                .create(ContentApi.class)
                .searchHeritage(RequestBodies.toJsonBody(params))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RxUtils.ioMainTransformer());

        BaseObserver<CommonResult<List<HeritageInfo>>> task = new BaseObserver<CommonResult<List<HeritageInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<HeritageInfo>> resultObject) {
                // A response is dropped unless it is for the page right after pageIndex; for
                // example, with pageIndex 2 only a reply for page 3 is used, so a late reply after
                // a refresh is ignored.
                if (pageIndex + 1 != page) return;

                // On failure pageIndex stays put, so the next load-more asks for the same page
                // again.
                if (!resultObject.isSuccess() || resultObject.model == null) {
                    showResultMessage(resultObject);
                } else {
                    pageIndex = page;
                    appendHeritages(resultObject.model);
                }
                // postLoadResult gets the raw model even when it is null or the request failed.
                postLoadResult(recyclerView, resultObject.model);
                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                // A failed load-more keeps the list shown so far.
                stopLoading();
                hideLoading();
            }
        };
        request.subscribe(task);
        addDisposable(task);
    }

    protected void appendHeritages(List<HeritageInfo> contents) {
        if (contents == null || contents.size() == 0) return;
        // The insert position is computed before adding; with one header and 20 items, a page of
        // 10 is reported as inserted at positions 21 to 30.
        int start = adapter.getHeaderCount() + adapter.getDataCount();
        for (HeritageInfo c : contents) {
            adapter.addItem(new HeritageItem(c), false);
        }
        try {
            adapter.notifyItemRangeInserted(start, contents.size());
        } catch (Exception e) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadData() {

    }
}
