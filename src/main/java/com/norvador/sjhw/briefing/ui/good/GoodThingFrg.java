/*
 * Search screen for goods by brand, with a chip list of recent search terms. A search reads the
 * text field, records the term in the history, resets to page 1 and posts the brand with fixed
 * filters to searchItems. Later pages are appended through loadPage. The searchSeq counter ties
 * each response to the search that started it, so results of a superseded search are dropped, and
 * pageIndex advances only when the next page arrives. The history is loaded as JSON from private
 * shared preferences in onCreateView and written back in onDestroy.
 */
package com.norvador.sjhw.briefing.ui.good;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.lorrivex.sunflower.uniqueadapter.library.AdapterItem;
import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.GoodsInfo;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.GoodsApi;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyListFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvador.sjhw.R;
import com.norvador.sjhw.binding2.AbstractSearchListBinding;
import com.norvador.sjhw.adapter.item.GoodsItem;
import com.norvador.sjhw.adapter.item.SubtitleItem;
import com.norvador.sjhw.util.SpacingDecoration;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodThingFrg extends BaseEnjoyListFragment implements View.OnClickListener, ItemClickListener<AdapterItem> {

    /**
     * Bound as the layout's empty flag. It is true until a search runs, and becomes true again
     * whenever the text field is emptied.
     */
    private ObservableBoolean hintVisible = new ObservableBoolean(true);
    /**
     * Bound as the layout's refreshing flag. It is true while there are history chips to show, and
     * false after the history is cleared.
     */
    private ObservableBoolean historyVisible = new ObservableBoolean(false);
    private LoadMoreAdapter<SubtitleItem> historyAdapter;
    private String brand;
    /**
     * Incremented by each search. Any response whose captured value differs from it is ignored.
     */
    private int searchSeq;
    private AbstractSearchListBinding binding;
    /**
     * Holds the most recent term first and mirrors the chips in historyAdapter. addHistory trims
     * it to 10 entries.
     */
    private List<String> history = new ArrayList<>();
    private SharedPreferences prefs;
    /**
     * Kept from onCreateView so onDestroy can write the history back.
     */
    private SharedPreferences.Editor prefsEditor;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The buttons are matched by identity against the bound views, not by id.
        if (v == binding.backButton) {
            getActivity().finish();
        } else if (v == binding.clearButton) {
            searchGoods();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frg_good_thing, container, false);
        binding.backButton.setOnClickListener(this);
        binding.clearButton.setOnClickListener(this);
        // tv_search (the binding's clearButton) searches; slot_3 (its searchButton) clears the history.
        binding.setRefreshing(this.historyVisible);
        binding.setEmpty(this.hintVisible);

        // The history is stored in a private preferences file under the key "history" as a JSON
        // array of strings. An empty string means there is no history.
        prefs = getContext().getSharedPreferences("goodThingHistory", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        String history_str = prefs.getString("history", "");
        if (!TextUtils.isEmpty(history_str)) {
            // A stored array replaces the initial empty list and makes the chips visible.
            history = new Gson().fromJson(history_str, new com.google.gson.reflect.TypeToken<List<String>>(){}.getType());
            historyVisible.set(true);
        } else {
            historyVisible.set(false);
        }
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(getActivity()).build();
        binding.historyList.setLayoutManager(chipsLayoutManager);
        // Each chip gets a 12dp gap to its right and below, converted to pixels on every call.
        binding.historyList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int offset = net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(getContext(), 12.0);
                outRect.right = outRect.bottom = offset;
            }
        });
        historyAdapter = new LoadMoreAdapter<SubtitleItem>(){};
        historyAdapter.setLoadMoreFooter(WebaseManager.createLoadMoreFooter());
        binding.historyList.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(this);
        if (history != null && history.size() > 0) {
            // Chips are added in stored order without per-item notifications, then the list is
            // refreshed once.
            for (int i = 0,size=history.size(); i < size; ++i) {
                historyAdapter.addItem(new SubtitleItem(history.get(i)), false);
            }
            historyAdapter.notifyDataSetChanged();
        }

        binding.searchButton.setOnClickListener(view -> {
            // Clearing empties the in-memory list and the chips and hides them; it is saved as empty
            // in onDestroy.
            history.clear();
            historyAdapter.clearItems();
            historyVisible.set(false);
        });

        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only emptying the field brings the hint back. Typing does not hide it; a search
                // does.
                if (TextUtils.isEmpty(editable.toString())) {
                    hintVisible.set(true);
                }
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // persist the search history as JSON
        if (history == null || history.size() == 0) {
            // An empty history is saved as "", so the next onCreateView skips parsing. commit
            // writes synchronously before onDestroy returns.
            prefsEditor.putString("history", "");
        } else {
            String json = new Gson().toJson(history);
            prefsEditor.putString("history", json);
        }
        prefsEditor.commit();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list views are set up once the fragment's view exists.
        initViews(view);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void requestData() {
        // Reruns the search with whatever text is currently in the field.
        searchGoods();
    }

    public void initViews(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh clears the rows and then searches the current text again, which also
                // records that text in the history.
                adapter.clearItems();
                GoodThingFrg.this.requestData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                GoodThingFrg.this.loadPage(pageIndex + 1);
            }
        });
        recyclerView = view.findViewById(R.id.recycler);
        adapter = new LoadMoreAdapter<GoodsItem>(){};
        recyclerView.addItemDecoration(new SpacingDecoration(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(getActivity(), 12.0), true));
        // Two columns: each data item takes one column, while any non-data row, such as a header
        // or the load-more footer, spans the full width.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.isDataItem(position)) {
                    return 1;
                } else {
                    return manager.getSpanCount();
                }
            }
        });
        recyclerView.setLayoutManager(manager);
        adapter.setLoadMoreFooter(WebaseManager.createLoadMoreFooter());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Adds rows to whatever the adapter already holds. searchGoods clears it first, so after a
     * search this holds just the first page. With no goods, the empty header is updated instead.
     */
    protected void showGoods(List<GoodsInfo> feeds) {
        adapter.setLoadMoreEnabled(false);
        if (feeds != null && feeds.size() > 0) {
            for (GoodsInfo entity : feeds) {
                adapter.addItem(new GoodsItem(entity), false);
            }
            adapter.notifyDataSetChanged();
        } else {
            updateEmptyHeader();
            adapter.notifyDataSetChanged();
        }
        ensureAdapterObserver();
    }

    private void searchGoods() {
        // Each search starts over with page 1, a new sequence number and cleared rows.
        this.pageIndex = 1;
        final int seq = ++searchSeq;
        adapter.clearItems();
        // brand keeps the searched text, so loadPage asks for more of the same search even after
        // the field changes.
        this.brand = binding.searchEdit.getText().toString();
        hintVisible.set(false);
        // The term is recorded before the request, so it stays in the history even if the search
        // fails.
        addHistory(brand);
        // The empty view is created only once, on the first search.
        if (emptyViewInfo == null) {
            setEmptyViewInfo(WebaseManager.createEmptyView(getContext(), recyclerView));
        }
        hideKeyboard();

        Map<String, Object> map = new ArrayMap<>();
        // Every filter except brand and the page is a fixed value shared with loadPage.
        map.put("hasOnline", "Y");
        map.put("hasWxOnline", "Y");
        map.put("hasCompleted", "Y");
        map.put("audit", "PASS");
        map.put("brand", brand);
        map.put("current", pageIndex);
        map.put("pageSize", 10);
        Observable observable = ServiceHolder.getInstance()
                .create(GoodsApi.class)
                .searchItems(RequestBodies.toJsonBody(map))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        ResultObserver<CommonResult<List<GoodsInfo>>> observer = new ResultObserver<CommonResult<List<GoodsInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<GoodsInfo>> result) {
                // A response from an earlier search is dropped. Example: searching "A" and then
                // "B" gives A's request seq 1 while searchSeq is 2, so A's late reply changes
                // nothing.
                if (seq != searchSeq) return;
                adapter.setLoadMoreEnabled(true);
                if (result.isSuccess() && result.model != null) {
                    // Load-more is enabled only when the first page has rows. An empty first page
                    // leaves it as it was.
                    if (result.model.size() > 0) {
                        refreshLayout.setEnableLoadMore(true);
                    }
                    GoodThingFrg.this.showGoods(result.model);
                } else {
                    // A failed result shows its message, and the rows stay cleared.
                    showResultMessage(result);
                }
                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A network error toasts the throwable's localized message, and both indicators
                // are stopped.
                ToastUtils.showShort(getContext(), throwable.getLocalizedMessage());
                hideLoading();
                stopLoading();
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    @Override
    public void onEmptyViewSet() {
        emptyViewInfo.icon.setImageResource(R.drawable.ic_list_empty);
        emptyViewInfo.titleText.setText(R.string.empty_good_thing_search_result);
        emptyViewInfo.descriptionText.setVisibility(View.GONE);
    }

    /**
     * Records a search term. Empty terms are skipped. A new term goes to the front of both the
     * list and the chips, while a repeated term keeps its old position. When the list grows past
     * 10 entries, it is cut to its first 10, and the chips are refreshed in one pass.
     */
    private void addHistory(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (!history.contains(key)) {
            history.add(0, key);
            LoadMoreAdapter<SubtitleItem> chipsAdapter = this.historyAdapter;
            SubtitleItem subtitleItem = new SubtitleItem(key);
            chipsAdapter.addItemFirst(subtitleItem);
            historyVisible.set(true);
        }

        // keep at most 10 history entries
        if (history.size() > 10) {
            for (int i = 10; i < history.size(); ++i) {
                historyAdapter.removeItem(i);
            }
            history = history.subList(0, 10);
        }

        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadPage(int page) {
        // Takes the current search number without incrementing it, so a page requested before a
        // newer search is dropped when it arrives.
        final int seq = searchSeq;
        Map<String, Object> map = new ArrayMap<>();
        map.put("hasOnline", "Y");
        map.put("hasWxOnline", "Y");
        map.put("hasCompleted", "Y");
        map.put("audit", "PASS");
        map.put("brand", brand);
        map.put("current", page);
        map.put("pageSize", 10);
        Observable observable = ServiceHolder.getInstance()
                .create(GoodsApi.class)
                .searchItems(RequestBodies.toJsonBody(map))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        ResultObserver<CommonResult<List<GoodsInfo>>> observer = new ResultObserver<CommonResult<List<GoodsInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<GoodsInfo>> result) {
                // Ignores responses from an earlier search or that are not the page right after
                // pageIndex; pageIndex advances only on success.
                if (seq != searchSeq || pageIndex + 1 != page) return;
                if (result.isSuccess() && result.model != null) {
                    pageIndex = page;
                    appendGoods(result.model);
                } else {
                    showResultMessage(result);
                }
                // postLoadResult receives the model even when the result failed or was empty.
                postLoadResult(recyclerView, result.model);
                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A network error toasts the throwable's message and leaves pageIndex unchanged.
                ToastUtils.showShort(getContext(), throwable.getLocalizedMessage());
                hideLoading();
                stopLoading();
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * startPos is taken before any row is added. Example: no header and 10 rows give startPos 10,
     * so 10 new goods are announced at 10..19. If the range notification throws, a full refresh is
     * done instead.
     */
    protected void appendGoods(List<GoodsInfo> feeds) {
        if (feeds == null || feeds.size() == 0) {
            return;
        }
        int startPos = adapter.getHeaderCount() + adapter.getDataCount();
        for (GoodsInfo ent : feeds) {
            adapter.addItem(new GoodsItem(ent), false);
        }
        try {
            adapter.notifyItemRangeInserted(startPos, feeds.size());
        } catch (Exception e) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, AdapterItem item) {
        if (item instanceof SubtitleItem) {
            String keyword = ((SubtitleItem) item).subtitle;
            binding.searchEdit.setText(keyword);
            binding.searchEdit.setSelection(keyword.length());
            searchGoods();
        } else if (item instanceof GoodsItem) {
            GoodsItem goodsItem = (GoodsItem) item;
            Bundle params = new Bundle();
            params.putString("item_id", goodsItem.goods.uuid);
            Navigator.startActivityWithExtras(getActivity(), GoodsDetailAct.class, params);
        }
    }
}
