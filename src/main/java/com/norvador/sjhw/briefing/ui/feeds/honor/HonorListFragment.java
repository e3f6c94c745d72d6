/*
 * Shows a paged list of approved honor entries for one province, with a province picker and a
 * summary text above the list. A full refresh goes through requestData, which fetches the first
 * page and, in the same background pipeline, the region's summary text, then replaces all rows.
 * Scrolling calls loadPage for the next page and appends its rows. Both requests post the
 * province, an audit value of PASS and a page size of 10, and share pageIndex with the base class
 * so that late page responses can be discarded. The province list for the picker is parsed from a
 * bundled asset in the background and cached in provinces.
 */
package com.norvador.sjhw.briefing.ui.feeds.honor;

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

import app.util.AssetUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.DefaultLoadMoreFooterView;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.HonorInfo;
import com.lornelio.malt.api.service.RemoteApi;
import com.lornelio.malt.api.service2.ContentApi;
import com.solnorio.android.city.model.ProvinceModel;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.retrofit.BaseObserver;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyListFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.HonorItem;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HonorListFragment extends BaseEnjoyListFragment<HonorItem> implements ItemClickListener<HonorItem>, View.OnClickListener {

    /**
     * Province name sent with every request. It starts at the same default the region field falls
     * back to, and only a picker choice replaces it.
     */
    private String region = "北京市";
    private TextView summaryView;
    private TextView regionView;

    /**
     * Written on the background thread inside requestData's map step and read on the main thread
     * when that request's result arrives, so it holds the summary of the most recent full refresh.
     */
    private String summaryText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_honor_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        regionView = view.findViewById(R.id.select_region);
        summaryView = view.findViewById(R.id.summary);
        regionView.setOnClickListener(this);
        // Must be assigned before the listener and flags below are applied; refreshLayout and
        // recyclerView are fields of the base list fragment.
        refreshLayout = view.findViewById(R.id.refresh);
        initRecyclerView(view);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more stays off until requestData receives a non-empty first page, so an empty
        // province never shows the loading footer.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                HonorListFragment.this.onRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the page after the last one accepted; loadPage drops the answer unless
                // it is still that next page.
                HonorListFragment.this.onLoadMore(pageIndex +1, 10);
            }
        });
        onEmptyViewSet();
        setUserVisibleHint(true);

        // Starts parsing the province asset now, so the picker usually has data by the time the
        // region field is tapped.
        initData();

        updateRegionText();
    }

    /**
     * Falls back to the default province name when region is null or empty, so the field never
     * shows blank.
     */
    private void updateRegionText() {
        if (TextUtils.isEmpty(region)) {
            regionView.setText("北京市");
        } else {
            regionView.setText(region);
        }
    }

    /**
     * Null until the background parse finishes, and null again if the parse throws;
     * showRegionPicker checks this before use.
     */
    List<ProvinceModel> provinces;
    private void initData() {
        // Reads and parses the whole province JSON off the main thread; onPostExecute then stores
        // the result on the main thread, so provinces is only written there.
        new AsyncTask<Boolean, Boolean, List<ProvinceModel>>() {
            @Override
            protected List<ProvinceModel> doInBackground(Boolean... booleans) {
                try {
                    return new Gson().fromJson(AssetUtils.readAssetToString(getContext(), "region_v2.json"), new TypeToken<List<ProvinceModel>>() {}.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached only after an exception; provinces then becomes null and the next picker
                // tap starts another parse.
                return null;
            }

            @Override
            protected void onPostExecute(List<ProvinceModel> options) {
                provinces = options;
            }
        }.execute();

    }

    private void showRegionPicker() {
        // With no data yet, a tap only restarts the parse and shows nothing; the user must tap
        // again once it has finished.
        if (provinces == null || provinces.size() <= 0) {
            initData();
            return;
        }
        OptionsPickerBuilder builder = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Only the first column is filled, since setNPicker gets null for the other two,
                // so options1 is the index into provinces. A new choice triggers a full refresh
                // for that province.
                region = provinces.get(options1).name;
                updateRegionText();
                onRefresh();
            }

        });

        builder.setContentTextSize(18);
        builder.isDialog(true);
        builder.setSubmitColor(Color.parseColor("#474747"));
        builder.setCancelColor(Color.parseColor("#474747"));

        OptionsPickerView pvOptions = builder.build();
        pvOptions.setNPicker(provinces, null,null);
        pvOptions.show();
    }

    @Override
    public void loadPage(int pageNo) {

        // Same request body as requestData, except that current is the requested page number
        // rather than pageIndex.
        Map<String, Object> map = new ArrayMap<>();
        map.put("province", region);
        map.put("audit", "PASS");
        map.put("current", pageNo);
        map.put("pageSize", 10);

        Observable<CommonResult<List<HonorInfo>>> observable = ServiceHolder.getInstance()
                .create(ContentApi.class)
                .searchHonors(RequestBodies.toJsonBody(map))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());

        BaseObserver<CommonResult<List<HonorInfo>>> observer = new BaseObserver<CommonResult<List<HonorInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<HonorInfo>> listCommonResult) {
                // Accepts only the page directly after the last accepted one. Example: with
                // pageIndex 2, a response for page 3 is applied and sets pageIndex to 3. A second
                // or late response for page 3 then finds 3 + 1 != 3 and is ignored, so rows are
                // not appended twice.
                if (pageIndex + 1 != pageNo) {
                    return;
                }
                if (listCommonResult.isSuccess() && listCommonResult.model != null) {
                    // pageIndex advances only on a successful result with a body; a failed page
                    // leaves it unchanged, so the next load-more asks for the same page again.
                    pageIndex = pageNo;
                    appendHonors(listCommonResult.model);
                } else {
                    showResultMessage(listCommonResult);
                }
                // Also called for failures, with a possibly null list, so the base class can end
                // or keep the load-more state.
                postLoadResult(recyclerView, listCommonResult.model);
                stopLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showShort(getActivity(), "获取内容失败，请重试~");
                stopLoading();
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);

    }

    @Override
    public void requestData() {
        Map<String, Object> map = new ArrayMap<>();
        map.put("province", region);
        map.put("audit", "PASS");
        // Uses pageIndex as the page number, so the base refresh is expected to have reset it to
        // the first page before calling here.
        map.put("current", pageIndex);
        map.put("pageSize", 10);

        Observable<CommonResult<List<HonorInfo>>> observable = ServiceHolder.getInstance()
                .create(ContentApi.class)
                .searchHonors(RequestBodies.toJsonBody(map))
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        CommonResult<List<HonorInfo>> tResult = (CommonResult<List<HonorInfo>>) o;
                        // Runs inside map on the io scheduler, so the blocking summary call
                        // finishes before the list reaches the main thread. If it throws, the
                        // whole request goes to onFailure and the list is cleared.
                        loadSummary(tResult);
                        return tResult;
                    }

                    // fetches the region's summary text on the request thread, before the list is shown
                    public CommonResult<List<HonorInfo>> loadSummary(CommonResult<List<HonorInfo>> tResult) throws Exception {
                        summaryText = RemoteApi.getHonorInstruction(region);
                        return tResult;
                    }
                })
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());


        BaseObserver<CommonResult<List<HonorInfo>>> observer = new BaseObserver<CommonResult<List<HonorInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<HonorInfo>> listCommonResult) {
                // A null result or body is replaced by an empty list, so showHonors and the size
                // check below never see null.
                if (listCommonResult == null) {
                    listCommonResult = new CommonResult<List<HonorInfo>>("");
                }
                if (listCommonResult.model == null) {
                    listCommonResult.model = new ArrayList<>();
                }
                if (listCommonResult.model.size() > 0) {
                    // Turns load-more on only; it is not turned off here when a later refresh
                    // returns nothing.
                    refreshLayout.setEnableLoadMore(true);
                }

                showHonors(listCommonResult.model);

                if (listCommonResult.isSuccess()) {
                } else if (!TextUtils.isEmpty(listCommonResult.msgInfo)) {
                    ToastUtils.showShort(getActivity(), listCommonResult.msgInfo);
                } else {
                    ToastUtils.showShort(getActivity(), "获取内容失败，请重试~");
                }

                // summaryText was set by the map step of this same request, so the summary and the
                // list shown come from one refresh.
                summaryView.setText(summaryText);

                stopLoading();

            }

            @Override
            public void onFailure(Throwable e) {
                // A failed refresh empties the list and shows the empty state instead of keeping
                // older rows.
                showHonors(new ArrayList<>());
                stopLoading();

            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Replaces every row. Only the first item gets the true flag, which is why appended pages use
     * the one-argument HonorItem constructor.
     */
    protected void showHonors(List<HonorInfo> honors) {
        adapter.clearItems(false);
        if (honors != null && honors.size() > 0) {
            int i = 0;
            for (HonorInfo honor : honors) {
                adapter.addItem(new HonorItem(honor, i == 0), false);
                i++;
            }
            adapter.notifyDataSetChanged();
        } else {
            // On an empty result the empty header is shown, and the adapter is refreshed so the
            // cleared rows disappear.
            updateEmptyHeader();
            adapter.notifyDataSetChanged();
        }
        ensureAdapterObserver();
    }

    protected void appendHonors(List<HonorInfo> honors) {
        if (honors == null || honors.size() == 0) {
            return;
        }
        // The adapter position of the first new row counts header rows too. Example: one header
        // and 10 rows give startIndex 11, and a page of 10 notifies positions 11 to 20.
        int startIndex = adapter.getHeaderCount() + adapter.getDataCount();
        for (HonorInfo honor: honors) {
            adapter.addItem(new HonorItem(honor), false);
        }
        try {
            adapter.notifyItemRangeInserted(startIndex, honors.size());
        } catch (Exception e) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean shouldEnableRefresh() {
        return true;
    }

    public void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(LayoutManagerFactory.getInstance().create(getActivity()));
        // Anonymous subclass of LoadMoreAdapter with no overrides.
        adapter = new LoadMoreAdapter<HonorItem>(){
        };
        adapter.setOnItemClickListener(this);
        adapter.setLoadMoreFooter(new DefaultLoadMoreFooterView(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    public void onLoadEmpty() {

    }

    @Override
    public void onItemClick(View view, HonorItem honorItem) {
        Bundle bundle = new Bundle();
        // Opens the detail screen with the entry's feedId under the key uuid.
        bundle.putString("uuid", honorItem.honor.feedId);
        Navigator.startFragmentActivityWithExtras(this, HonorIndexAct.class, bundle);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.select_region) {
            showRegionPicker();
        }
    }
}
