/*
 * Shows one member's profile page: a header row built from the member's info, followed by that
 * member's checked posts grouped into one row per calendar day and loaded page by page.
 * onPostCreate starts two requests together. loadUserInfo adds the header and then chains
 * loadFeeds, whose first page setFeeds turns into day groups. registerAdapterObserver fills
 * memberNos, and refreshChatButton uses it to patch the header's chat button. Later pages go
 * through loadFeedPage and appendFeeds, which extend the same topicGroups list. Pull-to-refresh
 * empties the groups and the adapter and starts again from loadUserInfo, while a scroll listener
 * fades the title bar in.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.animation.ArgbEvaluator;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivex.sunflower.uniqueadapter.library.AdapterItem;
import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.DefaultLoadMoreFooterView;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lorrivex.sunflower.view.common.SpaceItemDecoration;
import com.lornelio.malt.api.model.CommonResponse;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.ConcernInfo;
import com.lornelio.malt.api.model.FeedInfo;
import com.lornelio.malt.api.model.TopicItemInfo;
import com.lornelio.malt.api.model.UserDetailInfo;
import com.lornelio.malt.api.model.UserInfo;
import com.lornelio.malt.api.model.UserTopicInfo;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.ContentApi;
import com.lornelio.malt.api.service2.MemberApi;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.library.webase.util.RepeatClickGuard;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyListActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.BaseItem;
import com.norvador.sjhw.adapter.item.PlaceholderItem;
import com.norvador.sjhw.adapter.item.UserDetailItem;
import com.norvador.sjhw.adapter.item.UserTopicItem;
import com.norvador.sjhw.binding2.ListPageBinding;

import app.user.UserSession;
import app.util.CommonUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * description: 个人主页
 */
public class TopicAct extends BaseEnjoyListActivity<BaseItem> implements ItemClickListener<AdapterItem> {


    /**
     * Holds the title text, back icon, refresh layout and list from R.layout.ac_topic; the scroll
     * listener and loadUserInfo write to its title views.
     */
    private ListPageBinding binding;
    /**
     * Taken from the "user_info" extra; it is the id sent for member info, posts, follow and
     * unfollow, and the value looked up in memberNos to decide whether chat is shown.
     */
    private String userId;
    private ArgbEvaluator argbEvaluator;
    /**
     * Member numbers of followed friends, replaced as a whole on each successful non-empty fetch;
     * a failed or empty fetch leaves the previous numbers in place.
     */
    private List<String> memberNos = new ArrayList<>();
    /**
     * One entry per day group, in the order the groups were built; appendFeeds may add posts to
     * the last entry, and only onRefresh clears the list.
     */
    private List<UserTopicInfo> topicGroups = new ArrayList<>();
    private boolean chatEnabled;

    @Override
    public void loadPage(int pageIndex) {
        // The adapter's load-more (the footer reached) asks for the next page here.
        loadFeedPage(pageIndex);
    }

    /**
     * Returns no title because loadUserInfo puts the member's nickname into binding.titleText
     * instead.
     */
    @Override
    public String getTitleText() {
        return null;
    }

    /**
     * Left empty because loading starts from onPostCreate and is restarted by onRefresh.
     */
    @Override
    public void requestData() {

    }

    /**
     * Fetches the followed-friends list; a successful non-empty reply replaces memberNos and
     * updates the header's chat button, and a failure is ignored. follow calls this again so that
     * a newly followed member can get the chat button.
     */
    private void registerAdapterObserver() {
        ResultObserver observer = new ResultObserver<CommonResult<List<ConcernInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<ConcernInfo>> result) {
                if (result.isSuccess() && result.model != null && result.model.size() > 0) {
                    memberNos.clear();
                    for (ConcernInfo info : result.model) {
                        memberNos.add(info.memberNo);
                    }
                    refreshChatButton();
                }
            }

            @Override
            public void onFailure(Throwable ex) {
            }

        };
        ServiceHolder.getInstance()
                .create(MemberApi.class)
                .listFollowFriends()
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Resets pageIndex to 1 and requests the first page of checked posts (hasCheck "Y", ten per
     * page) for userId; the reply goes to setFeeds rather than appendFeeds.
     */
    private void loadFeeds() {
        pageIndex = 1;
        //加载我的话题
        Map<String, Object> params = new ArrayMap<>();
        params.put("hasCheck", "Y");//是否审核过
        params.put("current", pageIndex);//当前页
        params.put("pageSize", 10);//分页数量
        params.put("userId", userId);
        ResultObserver<CommonResult<List<FeedInfo>>> observer = new ResultObserver<CommonResult<List<FeedInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<FeedInfo>> result) {
                // A null reply or a null model becomes an empty result, so the size checks below
                // can read result.model without a null test.
                if (result == null)
                    result = new CommonResult<>("");

                if (result.model == null)
                    result.model = new ArrayList<>();

                if (result.isSuccess() && result.model != null) {
                    setFeeds(result.model);
                } else {
                    showResultMessage(result);
                }
                // A non-empty page shorter than pageSize ends paging; for example, 4 posts when
                // pageSize is 10 turns load-more off and shows the no-more footer. An empty page
                // leaves load-more as it was.
                if (result.model.size() > 0) {
                    if (result.model.size() < pageSize) {
                        refreshLayout.setEnableLoadMore(false);
                        adapter.showNoMore();
                    }
                }
                // Runs on both the success and the error path so the refresh indicator and loading
                // view always end.
                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable ex) {
                stopLoading();
                hideLoading();
            }
        };
        ServiceHolder.getInstance()
                .create(ContentApi.class)
                .searchTopics(RequestBodies.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Requests the member's info. On success it sets the title, adds the header item and only then
     * calls loadFeeds, so the header is always item 0 before any day group is added;
     * refreshChatButton relies on that position.
     */
    private void loadUserInfo() {
        ResultObserver observer = new ResultObserver<CommonResult<UserInfo>>() {
            @Override
            public void onSuccess(CommonResult<UserInfo> result) {
                hideLoading();
                if (result.isSuccess() && result.model != null) {
                    binding.titleText.setText(result.model.nickName);
                    UserDetailInfo info = new UserDetailInfo();
                    info.userNick = result.model.nickName;
                    info.userId = result.model.userId;
                    info.avatar = result.model.avatar;

                    // On the viewer's own profile both the chat and follow buttons are hidden.
                    if (result.model.userId.equals(UserSession.getUserId())) {
                        info.showChat = false;
                        info.showConcern = false;
                    } else {
                        // Chat is shown only when userId is among the followed friends' numbers.
                        // If the friends list has not arrived yet, showChat keeps its default and
                        // refreshChatButton sets it once the list comes in.
                        if (memberNos != null && memberNos.size() > 0) {
                            info.showChat = memberNos.contains(userId);
                        }
                        // Follow state is read from the local alias set that follow and unfollow
                        // keep up to date.
                        info.isConcerned = WebaseManager.hasAlias(result.model.userId);
                        info.showConcern = true;
                    }

                    adapter.addItem(new UserDetailItem(info), true);
                    loadFeeds();
                }
            }

            @Override
            public void onFailure(Throwable ex) {
                // When the header cannot load, no posts are requested, so paging is turned off and
                // the error message is shown.
                refreshLayout.setEnableLoadMore(false);
                ToastUtils.showShort(TopicAct.this, ex.getMessage());
                stopLoading();
                hideLoading();
            }
        };
        ServiceHolder.getInstance()
                .create(MemberApi.class)
                .getMemberInfoByNo(userId)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Recomputes chatEnabled from memberNos and copies it into the header, but only if item 0 is a
     * UserDetailItem. If the header has not been added yet, only chatEnabled changes, and
     * loadUserInfo reads memberNos itself when it builds the header.
     */
    private void refreshChatButton() {
        if (memberNos != null && memberNos.size() > 0) {
            chatEnabled = memberNos.contains(userId);
        } else {
            chatEnabled = false;
        }
        if (adapter.getItems() != null && adapter.getItems().size() > 0) {
            if (adapter.getItems().get(0) instanceof UserDetailItem) {
                UserDetailItem item = (UserDetailItem) adapter.getItems().get(0);
                item.user.showChat = chatEnabled;
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The member-info and followed-friends requests run in parallel and may finish in either
     * order, which is why both paths set showChat.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        loadUserInfo();
        registerAdapterObserver();

    }

    /**
     * With only the header present, a placeholder is added below it. An empty list also gets a
     * placeholder, and a longer list gets the placeholder as a footer. A single item that is not
     * the header is left alone.
     */
    @Override
    protected void updateEmptyState() {
        if (adapter != null) {
            if (adapter.getItemCount() == 1) {
                if (adapter.getItem(0) instanceof UserDetailItem) {
                    adapter.addItem(new PlaceholderItem());
                    adapter.notifyDataSetChanged();
                }
            } else if (adapter.getItemCount() == 0 || (adapter.getItemCount() == 1 && adapter.isLoadMoreEnabled())) {
                adapter.addItem(new PlaceholderItem());
                adapter.notifyDataSetChanged();
            } else {
                adapter.addFooterItem(new PlaceholderItem());
            }
        }
    }

    /**
     * Requests page pageIndex with the same filters as loadFeeds and appends the reply to the
     * existing day groups.
     */
    private void loadFeedPage(final int pageIndex) {
        //加载话题
        Map<String, Object> params = new ArrayMap<>();
        params.put("hasCheck", "Y");//是否审核过
        params.put("current", pageIndex);//当前页
        params.put("pageSize", 10);//分页数量
        params.put("userId", userId);
        ResultObserver<CommonResult<List<FeedInfo>>> observer = new ResultObserver<CommonResult<List<FeedInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<FeedInfo>> result) {
                if (result == null)
                    result = new CommonResult<>("");

                if (result.model == null)
                    result.model = new ArrayList<>();

                // Only the page right after the current one is applied. For example, with the
                // current page at 2, a reply for page 3 is used, while a late reply for page 2 is
                // dropped. A dropped reply returns before stopLoading and hideLoading are called.
                if (TopicAct.this.pageIndex + 1 != pageIndex) return;

                if (result.isSuccess() && result.model != null) {
                    // Moves the page counter forward before the posts are appended, so the next
                    // load-more asks for the page after this one.
                    TopicAct.this.pageIndex = pageIndex;
                    appendFeeds(result.model, pageIndex);
                } else {
                    showResultMessage(result);
                }
                postLoadResult(recyclerView, result.model);
                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable ex) {
                stopLoading();
                hideLoading();
            }
        };
        ServiceHolder.getInstance()
                .create(ContentApi.class)
                .searchTopics(RequestBodies.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer())
                .subscribe(observer);
        addDisposable(observer);
    }

    @Override
    public void initContent(Bundle state) {
        // Sets a dark status bar colour.
        com.leaf.library.StatusBarUtil.setColor(this, Color.parseColor("#2d2d2d"));
        userId = getExtra(String.class, "user_info");
        binding = DataBindingUtil.setContentView(this, R.layout.ac_topic);
        refreshLayout = binding.refreshLayout;
        // Load-more starts enabled and fires even when the list does not fill the screen, so a
        // short first page can still trigger loading the next one.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Adapter-level load-more is turned off so the footer cannot request a page while
                // the list is being rebuilt.
                adapter.setLoadMoreEnabled(false);
                topicGroups.clear();
                // The header and the day groups are built again from the first page.
                adapter.clearItems(false);
                adapter.notifyDataSetChanged();
                loadUserInfo();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Asks for the page after the last one applied; loadFeedPage ignores the reply
                // unless that counter is still one behind.
                loadFeedPage(pageIndex + 1);
            }
        });
        recyclerView = binding.recyclerView;
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, R.drawable.divider_light_horizontal, false, true));
        argbEvaluator = new ArgbEvaluator();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The scroll offset is turned into a fraction that reaches 1 at 200 px. For
                // example, at 100 px the fraction is 0.5, so the title background is halfway from
                // transparent white to opaque white, the title text is halfway to black, and the
                // back icon is halfway from white to black. From 200 px on, all three stay at
                // their end colours.
                float val = Math.min((float) recyclerView.computeVerticalScrollOffset() / 200, 1);
                int titleBg = (int) argbEvaluator.evaluate(val, 0x00ffffff, 0xffffffff);
                int titleTextColor = (int) argbEvaluator.evaluate(val, 0x00ffffff, 0xff000000);
                int backIconColor = (int) argbEvaluator.evaluate(val, 0xffffffff, 0xff000000);
                binding.titleText.setTextColor(titleTextColor);
                binding.titleText.setBackgroundColor(titleBg);
                ImageViewCompat.setImageTintList(binding.backIcon, ColorStateList.valueOf(backIconColor));
            }
        });
        recyclerView.setLayoutManager(LayoutManagerFactory.getInstance().create(this));
        // Empty anonymous subclass of LoadMoreAdapter that holds both the header and the day-group
        // items.
        adapter = new LoadMoreAdapter<BaseItem>() {
        };
        adapter.setLoadMoreFooter(new DefaultLoadMoreFooterView(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
        // The header's follow and chat buttons report their clicks to onItemClick.
        adapter.setOnItemClickListener(this);
        binding.backIcon.setOnClickListener(v -> {
            finish();
        });
    }

    /**
     * Only clicks inside the header are handled. The slot_4 view opens ChatListAct with the
     * member's id and nickname, and a rapid repeat click is ignored. The slot_3 view toggles
     * follow.
     */
    @Override
    public void onItemClick(View view, AdapterItem item) {
        if (item instanceof UserDetailItem) {
            UserDetailItem userDetailItem = (UserDetailItem) item;
            switch (view.getId()) {
                case R.id.slot_4:
                    if (RepeatClickGuard.isRapidRepeat()) return;
                    Bundle extras = new Bundle();
                    extras.putString("relationId", userDetailItem.user.userId);
                    extras.putString("titleName", userDetailItem.user.userNick);
                    Navigator.startActivityWithExtras(this, ChatListAct.class, extras);
                    break;
                case R.id.slot_3:
                    // Unfollowing hides the chat button at once; after a follow, the button only
                    // comes back once registerAdapterObserver gets the new friends list.
                    if (userDetailItem.user.isConcerned) {
                        unfollow(userId);
                        userDetailItem.user.showChat = false;
                    } else {
                        follow(userId);

                    }
                    // The follow state is flipped and redrawn right away, without waiting for the
                    // request's reply.
                    userDetailItem.user.isConcerned = !userDetailItem.user.isConcerned;
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Creates the follow relation. On success it records the member as an alias, so hasAlias
     * reports them as followed on the next loadUserInfo, and it fetches the friends list again. On
     * failure it shows the error as a toast.
     */
    public void follow(String userId) {
        ResultObserver observer = new ResultObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                hideLoading();
                WebaseManager.addAlias(userId);
                registerAdapterObserver();
            }

            @Override
            public void onFailure(Throwable ex) {
                ToastUtils.showShort(TopicAct.this, ex.getMessage());
                hideLoading();
            }
        };
        ServiceHolder.getInstance()
                .create(ContentApi.class)
                .createMemberRelation(userId)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Shows the loading view and cancels the follow relation; on success it removes the alias that
     * hasAlias checks.
     */
    public void unfollow(String userId) {
        showLoading();
        ResultObserver observer = new ResultObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                WebaseManager.removeAlias(userId);
                hideLoading();
            }

            @Override
            public void onFailure(Throwable ex) {
                ToastUtils.showShort(TopicAct.this, ex.getMessage());
                hideLoading();
            }
        };
        ServiceHolder.getInstance()
                .create(ContentApi.class)
                .cancelMemberRelation(userId)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Continues the last day group from earlier pages. A post from the same day as that group's
     * time is added to its content; since that group is already in the adapter, only the final
     * notify redraws it. A post from another day starts a new group, which is added to both
     * topicGroups and the adapter. For example, if the last group is day A and the page holds
     * posts from A, A and B, the first two join that group and the third starts group B.
     */
    private void appendFeeds(List<FeedInfo> result, int pageIndex) {
        //按日期区分

        UserTopicInfo group = new UserTopicInfo();
        //判断是否需要续接topicGroups中的最后一个记录
        if (!topicGroups.isEmpty()) {
            group = topicGroups.get(topicGroups.size() - 1);
        }
        // An empty page adds nothing and only redraws the list.
        if (result != null && result.size() > 0) {
            this.pageIndex = pageIndex;
            for (int i = 0; i < result.size(); i++) {
                FeedInfo feedInfo = result.get(i);
                TopicItemInfo child;
                //判断datatime是否与group的daytime是同一天
                if (CommonUtils.isSameDay(group.time, feedInfo.publishTime)) {//同一天，日期相同
                    //添加children;
                    child = toTopicItem(feedInfo);
                    group.content.add(child);
                } else { //不同一天，日期不同
                    //添加group
                    //添加child
                    group = new UserTopicInfo();
                    group.time = result.get(i).publishTime;
                    Calendar instance = Calendar.getInstance();
                    instance.setTimeInMillis(group.time);
                    // Calendar.MONTH counts from 0, so 1 is added before padding to two digits;
                    // for example, MONTH 2 becomes "03", day 5 becomes "05" and day 12 stays "12".
                    group.month = (instance.get(Calendar.MONTH) + 1) >= 10 ? (instance.get(Calendar.MONTH) + 1) + "" : "0" + (instance.get(Calendar.MONTH) + 1);
                    group.day = instance.get(Calendar.DAY_OF_MONTH) >= 10 ? instance.get(Calendar.DAY_OF_MONTH) + "" : "0" + instance.get(Calendar.DAY_OF_MONTH);
                    group.content = new ArrayList<>();
                    child = toTopicItem(feedInfo);
                    group.content.add(child);
                    topicGroups.add(group);
                    adapter.addItem(new UserTopicItem(group));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds day groups from the first page. Each post is compared only with the group being
     * filled, so same-day posts join one group only when they are next to each other in the reply.
     * Every group in topicGroups is then added to the adapter without a notify per item, followed
     * by one redraw. An empty page calls updateEmptyState so a placeholder appears under the
     * header.
     */
    private void setFeeds(List<FeedInfo> result) {
        //按日期区分
        UserTopicInfo group = new UserTopicInfo();
        if (result != null && result.size() > 0) {
            for (int i = 0; i < result.size(); i++) {
                FeedInfo feedInfo = result.get(i);
                TopicItemInfo child;
                //判断datatime是否与group的daytime是同一天
                if (CommonUtils.isSameDay(group.time, feedInfo.publishTime)) {//同一天，日期相同
                    //添加children;
                    child = toTopicItem(feedInfo);
                    group.content.add(child);
                } else { //不同一天，日期不同
                    //添加group
                    //添加child
                    group = new UserTopicInfo();
                    group.time = result.get(i).publishTime;
                    Calendar instance = Calendar.getInstance();
                    instance.setTimeInMillis(group.time);
                    group.month = (instance.get(Calendar.MONTH) + 1) >= 10 ? (instance.get(Calendar.MONTH) + 1) + "" : "0" + (instance.get(Calendar.MONTH) + 1);
                    group.day = instance.get(Calendar.DAY_OF_MONTH) >= 10 ? instance.get(Calendar.DAY_OF_MONTH) + "" : "0" + instance.get(Calendar.DAY_OF_MONTH);
                    group.content = new ArrayList<>();
                    child = toTopicItem(feedInfo);
                    group.content.add(child);
                    topicGroups.add(group);
                }
            }
            for (UserTopicInfo topicGroup : topicGroups) {
                adapter.addItem(new UserTopicItem(topicGroup), false);
            }
            adapter.notifyDataSetChanged();
            ensureAdapterObserver();
        } else {
            updateEmptyState();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns one post into a grid cell. A post with a video uses the video cover as its first image
     * and is marked as video. Otherwise the first four picture URLs fill imageUrl0 to imageUrl3,
     * and any further pictures are ignored. A post with no pictures and no video gets the gray
     * background.
     */
    private TopicItemInfo toTopicItem(FeedInfo pici) {
        TopicItemInfo child = new TopicItemInfo();
        child.showGrayBg = false;
        if (!TextUtils.isEmpty(pici.videoUrl)) {
            child.imageUrl0 = pici.videoCover;
            child.isVideo = true;
        } else {
            if (pici.picUrls != null && pici.picUrls.size() > 0) {
                if (pici.picUrls.size() > 0) {
                    child.imageUrl0 = pici.picUrls.get(0);
                }
                if (pici.picUrls.size() > 1) {
                    child.imageUrl1 = pici.picUrls.get(1);
                }
                if (pici.picUrls.size() > 2) {
                    child.imageUrl2 = pici.picUrls.get(2);
                }
                if (pici.picUrls.size() > 3) {
                    child.imageUrl3 = pici.picUrls.get(3);
                }
            } else {
                child.showGrayBg = true;
            }
        }
        child.content = pici.description;
        child.topicId = pici.feedId;
        return child;
    }
}
