/*
 * Shows a paged feed list with pull-to-refresh and load-more, and handles the per-item actions:
 * like, favorite, follow, share, open detail and comment. The first page comes from requestData
 * and replaces the list through showFeeds; later pages come from loadPage and are appended through
 * appendFeeds, with pageIndex tracking the last page applied. The comment dialog binds
 * inputEditText and sendButton, and an '@' typed there opens a friend picker whose result comes
 * back through onActivityResult into atTarget, which sendComment then reads. When scrolling
 * settles, checkVideoAutoPlay decides which visible video keeps playing and may also trigger the
 * next page load.
 */
package com.norvador.sjhw.briefing.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.user.UserSession;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.common.DefaultLoadMoreFooterView;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lorrivex.sunflower.view.common.SpaceItemDecoration;
import com.beltetra.dialoglib.DialogFragmentBuilder;
import com.lornelio.malt.api.model.CommonResponse;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.ConcernInfo;
import com.lornelio.malt.api.model.FeedInfo;
import com.lornelio.malt.api.model.RecommendUserMO;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service.RemoteApi;
import com.lornelio.malt.api.service2.ContentApi;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyListFragment;
import com.luck.picture.lib.tools.DoubleUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvador.sjhw.adapter.item.BaseItem;
import com.norvador.sjhw.adapter.item.FeedCardItem;
import com.norvador.sjhw.adapter.item.FeedItemBase;
import com.norvador.sjhw.adapter.item.FeedListItem;
import com.norvador.sjhw.R;
import com.norvador.sjhw.briefing.ui.dialogs.FeedShareDialog;
import com.norvador.sjhw.briefing.ui.my.MyFriendListAct;
import com.norvador.sjhw.briefing.ui.my.TopicAct;
import com.norvador.sjhw.briefing.video.FeedVideoControllerView;
import com.norvador.sjhw.briefing.video.VideoManager;
import com.norvador.sjhw.callback.ValueCallback;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedListFragment extends BaseEnjoyListFragment<BaseItem>
    implements ItemClickListener<BaseItem>, View.OnClickListener {

  /**
   * Holds the most recently shown comment dialog so that sendComment can dismiss it after a reply
   * succeeds.
   */
  DialogFragmentBuilder commentDialog;
  protected LinearLayoutManager layoutManager;
  /**
   * Rebound by showCommentInput each time a comment dialog binds its view; onActivityResult
   * appends to it, so a comment dialog must have been shown first.
   */
  private EditText inputEditText;
  private TextView sendButton;
  /**
   * Friend picked through request 666. It is never cleared in this class, so it carries over to
   * later comments, but sendComment only targets it while the text still contains "@" plus its
   * nick.
   */
  private ConcernInfo atTarget;

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 600 is used by the feed detail screen launched from onItemClick. Returning
    // with RESULT_OK triggers a refresh of the list.
    if (requestCode == 600 && resultCode == Activity.RESULT_OK) {
      refreshLayout.autoRefresh();
    } else if (requestCode == 666 && resultCode == Activity.RESULT_OK) {
      if (data != null) {
        ConcernInfo userInfo = (ConcernInfo) data.getSerializableExtra("MODEL_KEY");
        if (userInfo != null) {
          atTarget = userInfo;
          inputEditText.append(userInfo.nick + "  ");
        }
        // Focus and keyboard are restored whenever data is non-null, even if no user was returned.
        inputEditText.requestFocus();
        InputMethodManager inputMethodManager =
            (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(inputEditText, 0);
      }
    }
    // Every request code, handled or not, is also passed to the base class.
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Empty hook with no body; it does nothing.
   */
  public void onRefreshComplete() {}

  @Override
  public boolean shouldEnableRefresh() {
    return true;
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    setHasOptionsMenu(true);
    return inflater.inflate(R.layout.fragment_feed_list, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initViews(view);
  }

  /**
   * Binds refreshLayout before initRecyclerView and enables refresh and load-more, including
   * load-more when the content does not fill the screen.
   */
  public void initViews(@NonNull View root) {
    refreshLayout = root.findViewById(R.id.refreshLayout);
    initRecyclerView(root);

    refreshLayout.setEnableRefresh(true);
    refreshLayout.setEnableAutoLoadMore(true);
    refreshLayout.setEnableLoadMore(true);
    refreshLayout.setEnableLoadMoreWhenContentNotFull(true);

    refreshLayout.setOnRefreshLoadMoreListener(
        new OnRefreshLoadMoreListener() {
          @Override
          public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // Asks for the page after the last one applied, with page size 10, the same size that
            // requestData and loadPage send.
            FeedListFragment.this.onLoadMore(pageIndex + 1, 10);
          }

          @Override
          public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            FeedListFragment.this.onRefresh();
          }
        });
    onEmptyViewSet();
  }

  /**
   * Both branches send the same likeTopic request, and only "type" differs: "SUB" when the item is
   * currently liked, "ADD" otherwise. Local state changes only in onSuccess. For example, a liked
   * item with 3 likes becomes unliked with 2; an unlike at 0 leaves the count at 0, because of the
   * guard on decrement.
   */
  public void toggleLike(final FeedItemBase item) {
    showLoading();
    Map<String, Object> params = new ArrayMap<>();
    params.put("topicId", item.feedInfo.feedId);
    params.put("type", item.liked.get() ? "SUB" : "ADD");
    params.put("userId", UserSession.getUserId());
    params.put("userNick", UserSession.getNickName());
    params.put("userImg", UserSession.getAvatar());

    if (item.liked.get()) {
      Observable<CommonResponse> unlikeObservable =
          ServiceHolder.getInstance()
              .create(ContentApi.class)
              .likeTopic(RequestBodies.toJsonBody(params))
              .compose(RxUtils.<CommonResponse>ioMainTransformer());
      ResultObserver<CommonResponse> unlikeObserver =
          new ResultObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
              item.liked.set(false);
              if (item.feedInfo.likeCount > 0) item.feedInfo.likeCount--;
              adapter.notifyDataSetChanged();
              hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
              hideLoading();
              ToastUtils.showShort(getActivity(), "操作失败，请重试~");
            }
          };
      unlikeObservable.subscribe(unlikeObserver);
      addDisposable(unlikeObserver);

    } else {
      Observable<CommonResponse> likeObservable =
          ServiceHolder.getInstance()
              .create(ContentApi.class)
              .likeTopic(RequestBodies.toJsonBody(params))
              .compose(RxUtils.<CommonResponse>ioMainTransformer());
      ResultObserver<CommonResponse> likeObserver =
          new ResultObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
              item.liked.set(true);
              item.feedInfo.likeCount++;
              adapter.notifyDataSetChanged();
              hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
              hideLoading();
              ToastUtils.showShort(getActivity(), "操作失败，请重试~");
            }
          };
      likeObservable.subscribe(likeObserver);
      addDisposable(likeObserver);
    }
  }

  /**
   * bindView runs showCommentInput against the inflated dialog root, which rebinds the shared
   * input fields. Touching outside the dialog does not close it, and the builder is kept in
   * commentDialog for dismissal later.
   */
  public void showCommentDialog(final FeedItemBase item) {
    DialogFragmentBuilder dialog = DialogFragmentBuilder.create(getFragmentManager());
    dialog.setLayoutRes(R.layout.dialog_feed_comment);
    dialog.setViewListener(
        new DialogFragmentBuilder.OnDialogViewListener() {
          @Override
          public void bindView(View root) {
            showCommentInput(item, root);
          }
        });
    dialog.setDimAmount(0.6f);
    dialog.setCancelOutside(false);
    dialog.setTag("comment");
    dialog.show();
    commentDialog = dialog;
  }

  public void unfollowAuthor(FeedItemBase feedItem) {
    // A null callback makes unfollowUser refresh the whole adapter on success.
    unfollowUser(feedItem.feedInfo.userId, null);
  }

  @Override
  public void requestData() {
    // Loads the page numbered pageIndex with the same filter and size as loadPage, but the result
    // replaces the list instead of being appended.
    Map<String, Object> params = new ArrayMap<>();
    params.put("hasCheck", "Y");
    params.put("current", pageIndex);
    params.put("pageSize", 10);

    Observable<CommonResult<List<FeedInfo>>> call =
        ServiceHolder.getInstance()
            .create(ContentApi.class)
            .searchTopics(RequestBodies.toJsonBody(params))
            .map(
                new Function<CommonResult<List<FeedInfo>>, CommonResult<List<FeedInfo>>>() {
                  @Override
                  public CommonResult<List<FeedInfo>> apply(
                      CommonResult<List<FeedInfo>> model) throws Exception {
                    // This runs on the Schedulers.io() thread chosen below, before the result
                    // reaches the main thread. The category aliases are set before the feeds are
                    // shown.
                    WebaseManager.setAliases(RemoteApi.getCategories());
                    return model;
                  }
                })
            .subscribeOn(Schedulers.io())
            .compose(RxUtils.<CommonResult<List<FeedInfo>>>ioMainTransformer());

    ResultObserver handler =
        new ResultObserver<CommonResult<List<FeedInfo>>>() {
          @Override
          public void onSuccess(CommonResult<List<FeedInfo>> feeds) {
            // A null result or null model is turned into an empty list, so showFeeds shows the
            // empty state instead of throwing.
            if (feeds == null) feeds = new CommonResult<>("");
            if (feeds.model == null) feeds.model = new ArrayList<>();
            // Load-more is turned back on only when this page returned at least one feed.
            if (feeds.model.size() > 0) refreshLayout.setEnableLoadMore(true);
            showFeeds(feeds.model);
            // Feeds are shown before the failure message is checked; the server's msgInfo is
            // preferred over the generic toast text.
            if (!feeds.isSuccess()) {
              if (!TextUtils.isEmpty(feeds.msgInfo))
                ToastUtils.showShort(getActivity(), feeds.msgInfo);
              else ToastUtils.showShort(getActivity(), "获取内容失败，请重试~");
            }
            stopLoading();
            hideLoading();
          }

          @Override
          public void onFailure(Throwable e) {
            // A network failure clears the list and shows the empty state.
            showFeeds(new ArrayList<FeedInfo>());
            stopLoading();
            hideLoading();
          }
        };

    call.subscribe(handler);
    addDisposable(handler);
  }

  protected void initScrollListener() {
    recyclerView.addOnScrollListener(
        new RecyclerView.OnScrollListener() {

          @Override
          public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
          }

          @Override
          public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // State 0 is RecyclerView.SCROLL_STATE_IDLE. Requiring RefreshState.None skips the
            // check while a refresh or load-more is in progress.
            if (refreshLayout.getState() == RefreshState.None && newState == 0) {
              checkAutoPlay(recyclerView);
            }
          }

          private void checkAutoPlay(RecyclerView recyclerView) {
            checkVideoAutoPlay(recyclerView);
          }
        });
  }

  public void initRecyclerView(View root) {
    recyclerView = root.findViewById(R.id.recyclerView);

    recyclerView.addItemDecoration(
        new SpaceItemDecoration(getActivity(), R.drawable.feed_item_divider, false, false));

    // The cast to LinearLayoutManager is required because checkVideoAutoPlay uses its first and
    // last visible position queries.
    layoutManager =
        (LinearLayoutManager) LayoutManagerFactory.getInstance().create(getActivity());
    recyclerView.setLayoutManager(layoutManager);
    adapter = new FeedMultiTypeAdapter(getFragmentManager());
    ((FeedMultiTypeAdapter) adapter).setItemListener(this);
    adapter.setLoadMoreFooter(new DefaultLoadMoreFooterView(getContext()));
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(this);

    initScrollListener();
  }

  protected void showFeeds(List<FeedInfo> feeds) {
    // Clears without notifying, adds every item without notifying, then calls notifyDataSetChanged
    // once. Feeds with video become FeedListItem and the rest become FeedCardItem.
    adapter.clearItems(false);
    if (feeds != null && feeds.size() > 0) {

      for (FeedInfo feedInfo : feeds) {
        if (feedInfo.hasVideo()) {
          FeedListItem feedListItem = new FeedListItem(feedInfo);
          adapter.addItem(feedListItem, false);
        } else {
          FeedCardItem feedCardItem = new FeedCardItem(feedInfo);
          adapter.addItem(feedCardItem, false);
        }
      }

      adapter.notifyDataSetChanged();
    } else {
      // An empty or null list updates the empty header, and the adapter is still notified so the
      // old rows disappear.
      updateEmptyHeader();
      adapter.notifyDataSetChanged();
    }

    ensureAdapterObserver();
  }

  @Override
  public void onItemClick(View view, BaseItem baseItem) {
    // Clicks on anything that is not a feed item, such as headers, are ignored.
    if (!(baseItem instanceof FeedItemBase)) return;

    FeedItemBase feedItem = (FeedItemBase) baseItem;

    switch (view.getId()) {
      case R.id.follow_btn:
        {
          // Which call is made depends on isFollowed: true leads to unfollowAuthor
          // (cancelMemberRelation) and false to followAuthor (createMemberRelation).
          if (feedItem.isFollowed()) {
            unfollowAuthor(feedItem);
          } else {
            followAuthor(feedItem);
          }
        }
        break;
      case R.id.author_info:
        {
          Bundle extras = new Bundle();
          // The author's userId is passed to TopicAct under the "user_info" key.
          extras.putString("user_info", feedItem.feedInfo.userId);
          Navigator.startActivityWithExtras(getActivity(), TopicAct.class, extras);
        }
        break;
      case R.id.share_btn:
        {
          new FeedShareDialog(getActivity(), true, feedItem).show(getContext());
        }
        break;
      case R.id.collect_btn:
        toggleFavorite(feedItem);
        break;
      case R.id.like_btn:
        toggleLike(feedItem);
        break;
      case R.id.reply_btn:
        // A feed that already has replies opens the detail screen, as a plain row click does
        // (request 600). A feed with no replies opens the comment dialog in place.
        if (feedItem.feedInfo.replyCount > 0) {
          Bundle extras = new Bundle();
          extras.putString("uuid", feedItem.feedInfo.feedId);
          Navigator.startFragmentActivityForResult(this, FeedIndexAct.class, extras, 600);
        } else showCommentDialog(feedItem);

        break;
      default:
        {
          Bundle extras = new Bundle();
          extras.putString("uuid", feedItem.feedInfo.feedId);
          Navigator.startFragmentActivityForResult(this, FeedIndexAct.class, extras, 600);
        }
    }
  }

  /**
   * Sends cancelMemberRelation on the io scheduler. On success, the given callback receives the
   * response; without one, the adapter is refreshed instead. Failures go to showErrorMessage.
   */
  public void unfollowUser(final String friendId, final ValueCallback<CommonResponse> callback) {
    showLoading();
    ResultObserver followHandler =
        new ResultObserver<CommonResponse>() {
          @Override
          public void onSuccess(CommonResponse result) {
            // After a successful cancelMemberRelation, the friend id is removed from the
            // WebaseManager aliases. followUser adds it back after createMemberRelation, which
            // keeps the alias set in step with the relation.
            WebaseManager.removeAlias(friendId);
            if (callback != null) callback.accept(result);
            else adapter.notifyDataSetChanged();
            hideLoading();
          }

          @Override
          public void onFailure(Throwable e) {
            showErrorMessage(e);
            hideLoading();
          }
        };
    Observable<CommonResponse> followCall =
        ServiceHolder.getInstance()
            .create(ContentApi.class)
            .cancelMemberRelation(friendId)
            .subscribeOn(Schedulers.io())
            .compose(RxUtils.<CommonResponse>ioMainTransformer());
    followCall.subscribe(followHandler);
    addDisposable(followHandler);
  }

  public void toggleFavorite(final FeedItemBase feedItem) {
    showLoading();

    // The current collected flag decides the request: collected items are removed with
    // deleteCollection by feed id, and the others are added with createCollection.
    if (feedItem.collected.get()) {
      Map<String, Object> params = new ArrayMap<>();
      params.put("uuid", feedItem.feedInfo.feedId);
      Observable<CommonResponse> cancelCollectionCall =
          ServiceHolder.getInstance()
              .create(ContentApi.class)
              .deleteCollection(feedItem.feedInfo.feedId)
              .compose(RxUtils.<CommonResponse>ioMainTransformer());
      ResultObserver<CommonResponse> unFavHandler =
          new ResultObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
              // The flag flips only when the response reports success; an unsuccessful response
              // just hides loading and shows no message.
              if (result.isSuccess()) feedItem.collected.set(false);
              hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
              hideLoading();
              ToastUtils.showShort(getActivity(), "操作失败，请重试~");
            }
          };
      cancelCollectionCall.subscribe(unFavHandler);
      addDisposable(unFavHandler);
    } else {
      Map<String, Object> params = new ArrayMap<>();
      // The collection is keyed by feed id, typed "TOPIC" and titled with the feed description.
      params.put("bizId", feedItem.feedInfo.feedId);
      params.put("type", "TOPIC");
      params.put("title", feedItem.feedInfo.description);
      Observable<CommonResponse> collectionCall =
          ServiceHolder.getInstance()
              .create(ContentApi.class)
              .createCollection(RequestBodies.toJsonBody(params))
              .compose(RxUtils.<CommonResponse>ioMainTransformer());
      ResultObserver<CommonResponse> favHandler =
          new ResultObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse jsonBoolean) {
              if (jsonBoolean.isSuccess()) feedItem.collected.set(true);
              hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
              hideLoading();
              ToastUtils.showShort(getActivity(), "操作失败，请重试~");
            }
          };
      collectionCall.subscribe(favHandler);
      addDisposable(favHandler);
    }
  }

  @Override
  public void loadPage(final int page) {
    Map<String, Object> params = new ArrayMap<>();
    params.put("hasCheck", "Y");
    params.put("current", page);
    params.put("pageSize", 10);

    Observable<CommonResult<List<FeedInfo>>> call =
        ServiceHolder.getInstance()
            .create(ContentApi.class)
            .searchTopics(RequestBodies.toJsonBody(params))
            .subscribeOn(Schedulers.io())
            .compose(RxUtils.<CommonResult<List<FeedInfo>>>ioMainTransformer());

    ResultObserver handler =
        new ResultObserver<CommonResult<List<FeedInfo>>>() {
          @Override
          public void onSuccess(CommonResult<List<FeedInfo>> result) {
            // Only the page directly after pageIndex is applied. For example, with pageIndex 2,
            // two overlapping loads of page 3 can both succeed: the first sets pageIndex to 3, and
            // the second sees 3 + 1 != 3 and is dropped, so no page is appended twice.
            if (pageIndex + 1 != page) return;

            if (result.isSuccess()) {
              if (result.model != null) {
                // pageIndex advances only on success with a non-null model, so a failed page is
                // requested again with the same number. An empty model still advances it, and
                // appendFeeds then adds nothing.
                pageIndex = page;
                appendFeeds(result.model);
              } else showResultMessage(result);
            } else {
              showResultMessage(result);
            }
            // Runs for every response past the page guard, including failures, and may receive a
            // null model.
            postLoadResult(recyclerView, result.model);
            stopLoading();
            hideLoading();
          }

          @Override
          public void onFailure(Throwable e) {
            // A failed load-more keeps the pages loaded so far.
            stopLoading();
            hideLoading();
          }
        };

    call.subscribe(handler);
    addDisposable(handler);
  }

  protected void appendFeeds(List<FeedInfo> feeds) {
    int start;
    if (feeds != null && feeds.size() != 0) {

      // The adapter position of the first new row. For example, 1 header and 20 data items with 10
      // new feeds gives notifyItemRangeInserted(21, 10).
      start = adapter.getHeaderCount() + adapter.getDataCount();

      for (FeedInfo feedInfo : feeds) {
        if (feedInfo.hasVideo()) {
          FeedListItem feedListItem = new FeedListItem(feedInfo);
          adapter.addItem(feedListItem, false);
        } else {
          FeedCardItem feedCardItem = new FeedCardItem(feedInfo);
          adapter.addItem(feedCardItem, false);
        }
      }

      try {
        // If the range notification throws, a full notifyDataSetChanged is used instead.
        adapter.notifyItemRangeInserted(start, feeds.size());
      } catch (Exception ex) {
        adapter.notifyDataSetChanged();
      }
    }
  }

  public void followAuthor(FeedItemBase feedItem) {
    // A null callback makes followUser refresh the adapter on success.
    followUser(feedItem.feedInfo.userId, null);
  }

  /**
   * Mirrors unfollowUser but sends createMemberRelation and adds the friend id as an alias on
   * success.
   */
  public void followUser(final String friendId, final ValueCallback<CommonResponse> callback) {
    showLoading();
    ResultObserver followHandler =
        new ResultObserver<CommonResponse>() {
          @Override
          public void onSuccess(CommonResponse result) {
            WebaseManager.addAlias(friendId);
            if (callback != null) callback.accept(result);
            else adapter.notifyDataSetChanged();
            hideLoading();
          }

          @Override
          public void onFailure(Throwable e) {
            showErrorMessage(e);
            hideLoading();
          }
        };
    Observable<CommonResponse> followCall =
        ServiceHolder.getInstance()
            .create(ContentApi.class)
            .createMemberRelation(friendId)
            .subscribeOn(Schedulers.io())
            .compose(RxUtils.<CommonResponse>ioMainTransformer());
    followCall.subscribe(followHandler);
    addDisposable(followHandler);
  }

  @Override
  public void onClick(View v) {}

  public void loadRecommendUsers(final ValueCallback<List<RecommendUserMO>> callback) {

    Observable<CommonResult<List<RecommendUserMO>>> call =
        ServiceHolder.getInstance()
            .create(ContentApi.class)
            .listRecommendedUsers()
            .compose(RxUtils.<CommonResult<List<RecommendUserMO>>>ioMainTransformer());
    ResultObserver<CommonResult<List<RecommendUserMO>>> handler =
        new ResultObserver<CommonResult<List<RecommendUserMO>>>() {
          @Override
          public void onSuccess(CommonResult<List<RecommendUserMO>> result) {
            if (callback != null && result != null) {
              callback.accept(result.model);
            }
            hideLoading();
          }

          @Override
          public void onFailure(Throwable e) {
            hideLoading();
            ToastUtils.showShort(getActivity(), "操作失败，请重试~");
          }
        };
    call.subscribe(handler);
    addDisposable(handler);
  }

  private void showCommentInput(final FeedItemBase item, View root) {
    inputEditText = (EditText) root.findViewById(R.id.input_text);
    sendButton = (TextView) root.findViewById(R.id.send_button);
    inputEditText.setHint(R.string.write_comment);
    inputEditText.addTextChangedListener(
        new TextWatcher() {
          // Set in onTextChanged and read in afterTextChanged to tell whether the latest edit
          // inserted an '@'.
          private boolean atTyped;

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Looks only at the count characters just inserted at start, so deleting text or
            // pasting text without '@' clears the flag.
            atTyped = count > 0 && TextUtils.indexOf(s.subSequence(start, start + count), '@') >= 0;
          }

          @Override
          public void afterTextChanged(Editable s) {
            // Send stays disabled while the input is empty.
            sendButton.setEnabled(s.length() > 0);
            String text = s.toString();
            // The friend picker (request 666) opens when an '@' is typed and no target is set yet,
            // or when the current target's "@" plus nick is gone from the text. For example, with
            // target "amy", typing another '@' while "@amy" is still present does not open the
            // picker.
            if (atTyped) {
              if (atTarget != null) {
                if (!StringUtils.contains(text, "@" + atTarget.nick)) {
                  Navigator.startFragmentActivityForResult(
                      FeedListFragment.this,
                      MyFriendListAct.class,
                      new Bundle(),
                      666);
                }
              } else {
                Navigator.startFragmentActivityForResult(
                    FeedListFragment.this, MyFriendListAct.class, new Bundle(), 666);
              }
            }
          }
        });

    // Posted, so focus and the keyboard request run after the dialog view has been attached, not
    // during binding.
    inputEditText.post(
        new Runnable() {
          @Override
          public void run() {
            inputEditText.requestFocus();
            InputMethodManager inputMethodManager =
                (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(inputEditText, 0);
          }
        });

    sendButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Rapid repeated taps on send are rejected with a warning, which avoids posting the
            // same reply twice.
            if (DoubleUtils.isFastDoubleClick()) {
              ToastUtils.showShort(getActivity(), R.string.multi_click_warn);
              return;
            }
            String content = inputEditText.getText().toString();
            // Empty text is ignored; text made only of whitespace is still sent.
            if (!TextUtils.isEmpty(content)) sendComment(item, content);
          }
        });
  }

  public void sendComment(final FeedItemBase item, final String comment) {
    showLoading();
    Map<String, Object> params = new ArrayMap<>();
    params.put("bizId", item.feedInfo.feedId);
    params.put("bizType", "TOPIC");
    params.put("content", comment);
    params.put("userId", UserSession.getUserId());
    params.put("nick", UserSession.getNickName());
    params.put("userImg", UserSession.getAvatar());

    // Mention fields are added only while the comment still contains "@" plus the picked nick. For
    // example, with target "amy", "nice @amy  " is sent with targetId and targetName, but if the
    // mention was deleted the comment goes out with no target.
    if (atTarget != null && StringUtils.contains(comment, "@" + atTarget.nick)) {
      params.put("targetId", atTarget.memberNo);
      params.put("targetName", atTarget.nick);
    }

    Observable<CommonResponse> replyObservable =
        ServiceHolder.getInstance()
            .create(ContentApi.class)
            .createReply(RequestBodies.toJsonBody(params))
            .compose(RxUtils.<CommonResponse>ioMainTransformer());
    ResultObserver<CommonResponse> favSubscriber =
        new ResultObserver<CommonResponse>() {
          @Override
          public void onSuccess(CommonResponse result) {
            // On success, the reply count is raised locally and the dialog is dismissed; on
            // failure, the dialog stays open with the text intact.
            item.feedInfo.replyCount++;
            adapter.notifyDataSetChanged();
            hideLoading();
            commentDialog.dismiss();
          }

          @Override
          public void onFailure(Throwable e) {
            hideLoading();
            ToastUtils.showShort(getActivity(), "评论失败，请重试~");
          }
        };
    replyObservable.subscribe(favSubscriber);
    addDisposable(favSubscriber);
  }

  /**
   * Checks every adapter position from first to last visible. With an empty list, both positions
   * are -1, so the loop runs once, finds no video holder, and playback stops.
   */
  public void checkVideoAutoPlay(final RecyclerView recyclerView) {
    int firstVisiableId = layoutManager.findFirstVisibleItemPosition();
    int lastVisibleId = layoutManager.findLastVisibleItemPosition();
    boolean exists = false;
    int visible_len = lastVisibleId - firstVisiableId;
    for (int i = 0; i <= visible_len; i++) {
      // 循环遍历 可见元素
      if (recyclerView == null || recyclerView.getChildAt(i) == null) continue;
      RecyclerView.ViewHolder holder =
          recyclerView.findViewHolderForAdapterPosition(
              firstVisiableId + i); // 获取 每个可视条目的 view holder

      if (holder instanceof FeedMultiTypeAdapter.VideoViewHolder) {
        FeedVideoControllerView view = ((FeedMultiTypeAdapter.VideoViewHolder) holder).player;
        Rect r = new Rect();
        view.getLocalVisibleRect(r);
        int minVisibleHeight = view.getMinVisibleHeight();
        // Compares the player's visible height with half its minimum visible height. For example,
        // with a minimum of 400, a playing player showing only 150 px is made the current video.
        if (r.top < 0 && r.bottom <= 0) {
          // 在可视范围外
        } else if (r.bottom - r.top < minVisibleHeight / 2) {
          // 在可视范围的边缘不超过视频高度的一半
          if (view.isPlaying()) {
            VideoManager.getInstance().setCurrent(view);
          }
        }
        // exists ends up true only if VideoManager's current player belongs to one of the visible
        // video holders; otherwise the current video is stopped.
        if (!exists && view == VideoManager.getInstance().getCurrent()) exists = true;
      }
    }
    //        遍历完成可视子项
    if (!exists) {
      //            当前视频不在可视子项中
      VideoManager.getInstance().stop();
    }
    // 当前可能的预加载
    int total = adapter.getItemCount();
    // Starts loading the next page when the last visible position is within 5 of the item count.
    // For example, last visible 15 with 20 items triggers a load. Because this runs every time
    // scrolling settles, the same page can be requested repeatedly, and loadPage's page guard
    // drops the duplicates.
    if (lastVisibleId + 5 >= total) {
      onLoadMore(pageIndex + 1, 10);
    }
  }
}
