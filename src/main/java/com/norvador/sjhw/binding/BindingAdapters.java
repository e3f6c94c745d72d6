/*
 * Static data binding adapters that turn model fields into view state. Status codes become fixed
 * Chinese labels, and feed and comment text go into expandable layouts whose expand state is kept
 * on the model. Counts and amounts become sized spans, and lists fill new RecyclerView adapters.
 * Several adapters also wire click listeners that build a Bundle and start another screen through
 * Navigator. The banner helpers carry no annotation and are called directly; each pairs one of the
 * two nested ImageLoader classes with its list and starts autoplay.
 */
package com.norvador.sjhw.binding;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.util.CommonUtils;
import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lornelio.malt.api.model.AdvertInfo;
import com.lornelio.malt.api.model.CartItemInfo;
import com.lornelio.malt.api.model.CouponInfo;
import com.lornelio.malt.api.model.FeedInfo;
import com.lornelio.malt.api.model.FeedMO;
import com.lornelio.malt.api.model.InvitationCodeInfo;
import com.lornelio.malt.api.model.PerformanceInfo;
import com.lornelio.malt.api.model.SearchInfo;
import com.lornelio.malt.api.model.TopicItemInfo;
import com.solnorio.android.common.CommonInit;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.library.webase.util.TextFormatter;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.CartItemDetailItem;
import com.norvador.sjhw.adapter.item.TopicItem;
import com.norvador.sjhw.briefing.ui.feeds.AssBigImageActivity;
import com.norvador.sjhw.briefing.ui.feeds.topic.TopicListAct;
import com.norvador.sjhw.briefing.ui.home.FeedIndexAct;
import com.norvador.sjhw.briefing.ui.my.TopicAct;
import com.youth.banner.Banner;
import com.zld.expandlayout.ExpandLayout;
import com.zld.expandlayout.ExpandTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * bean 的属性绑定
 */
public class BindingAdapters {

    /**
     * Shows the phone number as returned by CommonUtils.maskPhone; the masking rule itself lives
     * there.
     */
    @BindingAdapter("phoneHide")
    public static void setPhoneHide(TextView textView, String phone){
        textView.setText(CommonUtils.maskPhone(phone));
    }

    /**
     * Binds FeedMO text into an ExpandLayout. The same "moreText" attribute is also bound for
     * FeedInfo below, and data binding picks the adapter by the bound value's type. The expand
     * state is stored on feedMo.isExpand, so a row bound again later opens in the state the user
     * left it in.
     */
    @BindingAdapter("moreText")
    public static void setMoMoreText(final ExpandLayout expandLayout, final FeedMO feedMo){
        // Empty or null content hides the whole layout instead of showing an empty block.
        if (TextUtils.isEmpty(feedMo.content)) {
            expandLayout.setVisibility(View.GONE);
        } else {

            expandLayout.setText(feedMo.content, feedMo.isExpand);
            expandLayout.setListener(new ExpandLayout.OnExpandListener() {
                @Override
                public void onExpandChange(boolean isExpand) {
                    // Only rewrites the text when the state really changed, so repeated callbacks
                    // with the same state do no work and the stored flag stays in step with what
                    // is shown.
                    if (isExpand != feedMo.isExpand) {
                        feedMo.isExpand = isExpand;
                        expandLayout.setText(feedMo.content, feedMo.isExpand);
                    }

                }
            });
            // Visibility is set again after binding, because an earlier binding with empty content
            // may have left this layout GONE.
            expandLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Binds a feed description with link handling for comments. Link type 1 carries a topic
     * keyword and opens TopicListAct with it under "keywords". Type 2 opens TopicAct with the
     * comment's targetId under "user_info". When the comment has a targetName, it is passed to
     * setText too, and the expand listener repeats the same choice so expanding keeps that form.
     */
    @BindingAdapter("commentText")
    public static void setCommentText(final ExpandLayout expandLayout, final FeedInfo feed) {
        if (TextUtils.isEmpty(feed.description)) {
            expandLayout.setVisibility(View.GONE);
        } else {
            expandLayout.setOnLinkClickListener(new ExpandTextView.OnLinkClickListener() {

                @Override
                public void onLinkClick(int viewType, String keyword) {
                    // View types other than 1 and 2 are ignored here, unlike the FeedInfo
                    // "moreText" adapter, which sends every non-1 type to the feed page.
                    if (viewType == 1) {
                        if (!TextUtils.isEmpty(keyword)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("keywords", keyword);
                            Navigator.startActivityWithExtras(expandLayout.getContext(), TopicListAct.class, bundle);

                        }

                    } else if (viewType == 2) {
                        // Type 2 needs a keyword and a comment with a targetId; if any of these is
                        // missing, the click does nothing.
                        if (!TextUtils.isEmpty(keyword) && feed.comment != null && !TextUtils.isEmpty(feed.comment.targetId)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("user_info", feed.comment.targetId);
                            Navigator.startActivityWithExtras(expandLayout.getContext(), TopicAct.class, bundle);
                        }

                    }

                }
            });
            if (feed.comment != null && !TextUtils.isEmpty(feed.comment.targetName)) {
                expandLayout.setText(feed.description, feed.comment.targetName, feed.isExpand);
            } else {
                expandLayout.setText(feed.description, feed.isExpand);
            }

            expandLayout.setListener(new ExpandLayout.OnExpandListener() {
                @Override
                public void onExpandChange(boolean isExpand) {
                    // Same guard as in the FeedMO adapter. The text must be rebuilt with the same
                    // targetName branch as the first setText, or expanding would drop the name.
                    if (isExpand != feed.isExpand) {
                        feed.isExpand=isExpand;
                        if (feed.comment != null && !TextUtils.isEmpty(feed.comment.targetName)) {
                            expandLayout.setText(feed.description, feed.comment.targetName, feed.isExpand);
                        } else {
                            expandLayout.setText(feed.description, feed.isExpand);
                        }
                    }

                }
            });
            expandLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Maps an order status code to a list label in four groups. The five pre-shipment codes share
     * one label, SHIPPED has its own, SIGNED and COMPLETED share one, and CLOSED has one. Example:
     * "PICKING" and "PAID" both show the awaiting-shipment label. An empty status, or any code not
     * listed, leaves the current text untouched.
     */
    @BindingAdapter("orderStatus")
    public static void setOrderStatus(TextView textView, String status) {
        if (TextUtils.isEmpty(status)) {
            return;
        }
        //待发货  包含：已支付，卖家未确认，卖家已确认，待配置，拣货中
        //已发货  包含：待收货
        //已完成  包含：已签签收，交易完成
        //已关闭  包含：已关闭
        switch (status) {
            case "PAID":
            case "WAIT_CONFIRM":
            case "CONFIRMED":
            case "WAIT_PICK":
            case "PICKING":
                textView.setText("待发货");
                break;
            case "SHIPPED":
                textView.setText("待收货");
                break;
            case "SIGNED":
            case "COMPLETED":
                textView.setText("已完成");
                break;
            case "CLOSED":
                textView.setText("已关闭");
                break;
        }
    }

    /**
     * Same grouping of status codes as orderStatus, but with the longer sentences shown on the
     * order detail screen. Both switches need the same cases when a status code is added.
     */
    @BindingAdapter("detailOrderStatus")
    public static void setDetailOrderStatus(TextView textView, String status) {
        if (TextUtils.isEmpty(status)) {
            return;
        }
        //待发货  包含：已支付，卖家未确认，卖家已确认，待配置，拣货中
        //已发货  包含：待收货
        //已完成  包含：已签签收，交易完成
        //已关闭  包含：已关闭
        switch (status) {
            case "PAID":
            case "WAIT_CONFIRM":
            case "CONFIRMED":
            case "WAIT_PICK":
            case "PICKING":
                textView.setText("您的包裹正整装待发");
                break;
            case "SHIPPED":
                textView.setText("卖家已发货");
                break;
            case "SIGNED":
            case "COMPLETED":
                textView.setText("交易成功");
                break;
            case "CLOSED":
                textView.setText("交易关闭");
                break;
        }
    }


    /**
     * FeedInfo version of "moreText". When a topic is present, it is passed to setText with the
     * description.
     */
    @BindingAdapter("moreText")
    public static void setFeedMoreText(final ExpandLayout expandLayout, final FeedInfo feed){
        if (TextUtils.isEmpty(feed.description)) {
            expandLayout.setVisibility(View.GONE);
        } else {
            // Any type other than 1 opens the feed page, even with an empty keyword, and passes
            // the feed id as "uuid".
            expandLayout.setOnLinkClickListener(new ExpandTextView.OnLinkClickListener() {

                @Override
                public void onLinkClick(int viewType, String keyword) {
                    if (viewType == 1) {
                        if (!TextUtils.isEmpty(keyword)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("keywords", keyword);
                            Navigator.startActivityWithExtras(expandLayout.getContext(), TopicListAct.class, bundle);

                        }

                    } else {

                        // The keyword may be null or empty here; the feed id under "uuid" goes
                        // along whatever the keyword is.
                        Bundle bundle = new Bundle();
                        bundle.putString("keywords", keyword);
                        bundle.putString("uuid", feed.feedId);
                        Navigator.startActivityWithExtras(expandLayout.getContext(), FeedIndexAct.class, bundle);

                    }

                }
            });
            if (!TextUtils.isEmpty(feed.topic)) {
                expandLayout.setText(feed.description, feed.topic, feed.isExpand);
            } else {
                expandLayout.setText(feed.description, feed.isExpand);
            }

            expandLayout.setListener(new ExpandLayout.OnExpandListener() {
                @Override
                public void onExpandChange(boolean isExpand) {
                    // As in the other expand listeners, the text is rebuilt with the same topic
                    // choice the first setText used.
                    if (isExpand != feed.isExpand) {
                        feed.isExpand = isExpand;
                        if (!TextUtils.isEmpty(feed.topic)) {
                            expandLayout.setText(feed.description, feed.topic, feed.isExpand);
                        } else {
                            expandLayout.setText(feed.description, feed.isExpand);
                        }
                    }

                }
            });
            expandLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A null or empty nick falls back to a fixed anonymous label.
     */
    @BindingAdapter("feedNick")
    public static void setFeedNick(TextView textView, FeedInfo feed) {
        if (TextUtils.isEmpty(feed.nick)) {
            textView.setText("匿名者");
        } else {
            textView.setText(feed.nick);
        }
    }

    /**
     * Uses the paint's fake-bold flag, which thickens the glyphs of the current typeface instead
     * of switching to a bold font. Both branches set the flag, so a recycled view drops an earlier
     * bold state.
     */
    @BindingAdapter("setTypeface")
    public static void setBoldText(TextView textView, boolean isBold){
        TextPaint tp = textView.getPaint();
        if (isBold) {
            tp.setFakeBoldText(true);
        }else {
            tp.setFakeBoldText(false);
        }
    }

    /**
     * Maps a collection type code to its category label; empty or unknown codes leave the text as
     * it was.
     */
    @BindingAdapter("setCollectType")
    public static void setCollectType(TextView textView, String status){
        if (TextUtils.isEmpty(status)) {
            return;
        }
        switch (status){
            case "HONOR":
                textView.setText("中华老字号");
                break;
            case "CULTURAL":
                textView.setText("非遗文化");
                break;
            case "EXPERT":
                textView.setText("名家专栏");
                break;
            case "TOPIC":
                textView.setText("话题");
                break;
            case "NOTE":
                textView.setText("帖子");
                break;
        }
    }

    /**
     * Colors the first occurrence of the search string red inside the content, matching
     * case-sensitively through indexOf. Example: content "abcabc" with search "bc" gives start 1
     * and colors characters 1 to 3 only; the second "bc" stays plain. A null search throws from
     * indexOf, and an empty one yields a zero-length span, so the text shows uncolored.
     */
    @BindingAdapter("searchHighlight")
    public static void setSearchHighlight(TextView textView, SearchInfo searchInfo){
        String content = searchInfo.content;
        String searchStr = searchInfo.search;
        int start = content.indexOf(searchStr);
        if (start == -1) {
            textView.setText(content);
        }else {

            SpannableStringBuilder style = new SpannableStringBuilder(content);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the match out of the
            // color.
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#FB4F4F")),start,start+searchStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(style);

        }
    }

    /**
     * Picks the music icon from an int state: 1 shows the start icon, 2 the pause icon, and every
     * other value, including 0, the stop icon.
     */
    @BindingAdapter("musicPlay")
    public static void setMusicPlayIcon(ImageView imageView, int isPlay){
        switch (isPlay){
            case 1:
                imageView.setImageDrawable(AppCompatResources.getDrawable(imageView.getContext(), R.drawable.feed_music_start));
                break;
            case 2:
                imageView.setImageDrawable(AppCompatResources.getDrawable(imageView.getContext(), R.drawable.feed_music_pause));
                break;
            default:
                imageView.setImageDrawable(AppCompatResources.getDrawable(imageView.getContext(), R.drawable.feed_music_stop));
                break;
        }
    }

    /**
     * true shows the sound-on icon, false the muted one.
     */
    @BindingAdapter("videoVoice")
    public static void setVideoVoice(ImageView imageView, boolean isOn){
        if (isOn) {
            imageView.setImageDrawable(AppCompatResources.getDrawable(imageView.getContext(), R.drawable.feed_video_voice_icon));
        }else {
            imageView.setImageDrawable(AppCompatResources.getDrawable(imageView.getContext(), R.drawable.feed_video_voice_close_icon));
        }
    }

    /**
     * Shows the description field as the feed name, with no null check on feedInfo.
     */
    @BindingAdapter("feedName")
    public static void setFeedName(TextView textView, FeedInfo feedInfo){
        textView.setText(feedInfo.description);
    }

    /**
     * time is in epoch milliseconds, as taken by Date(long). Zero or a negative value falls back
     * to the current time, so the relative label reads as just posted rather than a date far in
     * the past.
     */
    @BindingAdapter("publishTime")
    public static void setPublishTime(TextView textView,long time){
        if (time > 0) {
            textView.setText(TextFormatter.formatRelativeTime(textView.getContext(), new Date(time)));
        }else {
            textView.setText(TextFormatter.formatRelativeTime(textView.getContext(), new Date()));
        }
    }

    /**
     * Coupon scope label. Empty or unknown types use INVISIBLE rather than GONE, so the label's
     * space stays reserved and neighbouring views do not shift.
     */
    @BindingAdapter("setCouponType")
    public static void setCouponType(TextView textView,String type){
        if (TextUtils.isEmpty(type)) {
            textView.setVisibility(View.INVISIBLE);
            return;
        }else {
            textView.setVisibility(View.VISIBLE);
        }
        switch (type){
            case  "ALL":
                textView.setText("通用券");
                break;
            case "CATG":
                textView.setText("类目券");
                break;
            case "ITEM":
                textView.setText("商品券");
                break;
            case "SUPPLIER":
                textView.setText("商家券");
                break;
            default:
                textView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Writes the minimum-spend line from the coupon's full and discount values. A null info
     * returns without touching the text. Because the else branch writes back to info, later reads
     * of getFull on the same object see the raised value.
     */
    @BindingAdapter("couponDesc2")
    public static void setCouponDesc(TextView textView,CouponInfo info){
        if (info == null) {
            return;
        }
        double couponAmount = info.getFull();
        double thresholdAmount = info.getDiscount();
        // Example: full 100 and discount 10 pass this check and show the integer form of 100. With
        // full 0 and discount 5, the else branch stores about 5.01 as full and shows that.
        if (couponAmount > thresholdAmount) {
            textView.setText("满" + info.getFullInteger() + "元使用");
        } else {
            // the minimum spend must stay above the discount
            info.setFull(thresholdAmount + 0.01);
            textView.setText("满" + info.getFull() + "元使用");
        }
    }

    /**
     * Fills a RecyclerView with topic rows. Each binding makes a new layout manager and a new
     * adapter, so items from an earlier binding are dropped rather than appended to. Clicking a
     * row opens FeedIndexAct with the topic id under "uuid". The list must be non-null, because
     * its size is read directly.
     */
    @BindingAdapter("topicItem")
    public static void setTopicItems(final RecyclerView recyclerView, List<TopicItemInfo> itemInfos){
        RecyclerView.LayoutManager layoutManager = LayoutManagerFactory.getInstance().create(recyclerView.getContext());
        // Auto measure lets the list size itself to its content when it sits inside another
        // scrolling parent.
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        LoadMoreAdapter<TopicItem> adapter = new LoadMoreAdapter<TopicItem>() {};
        adapter.setOnItemClickListener(new ItemClickListener<TopicItem>() {
            @Override
            public void onItemClick(View view, TopicItem item) {
                Bundle bundle = new Bundle();
                bundle.putString("uuid", item.topicItem.topicId);
                Navigator.startActivityWithExtras(recyclerView.getContext(), FeedIndexAct.class, bundle);
            }
        });
        recyclerView.setAdapter(adapter);

        // Rows are added after setAdapter, and the single notifyDataSetChanged at the end shows
        // them all at once.
        for (int i = 0; i < itemInfos.size(); i++) {
            TopicItemInfo itemInfo = itemInfos.get(i);
            adapter.addItem(new TopicItem(itemInfo));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows available and refunded sales as "available/refund", both with two decimals, and
     * shrinks the refund part to 12sp. start is the length of the formatted available part, so the
     * span begins at the slash. Example: 12.5 and 3 give "12.50/3.00"; start is 5 and end is 10,
     * so "/3.00" is drawn at 12sp while "12.50" keeps the view's size.
     */
    @BindingAdapter("performanceAmount")
    public static void setPerformanceAmount(TextView textView, PerformanceInfo info){
        double availableSalesValue = info.getAvailableSalesValue();
        double refundSalesValue = info.getRefundSalesValue();
        // The default locale may print a comma as the decimal mark; the span math uses only string
        // lengths, so it holds either way.
        String availableAmount = String.format(Locale.getDefault(), "%.2f", availableSalesValue);
        String refundSalesAmount = String.format(Locale.getDefault(), "%s/%.2f", availableAmount, refundSalesValue);
        SpannableStringBuilder builder = new SpannableStringBuilder(refundSalesAmount);
        int end = builder.length();
        int start = availableAmount.length();
        // TextAppearanceSpan takes a size in pixels, hence the sp2px conversion. A null family,
        // style 0 and null colors leave those properties as the view has them.
        TextAppearanceSpan span1 = new TextAppearanceSpan(null, 0, CommonInit.sp2px(textView.getContext(), 12f), null, null);
        builder.setSpan(span1, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    /**
     * Picks one of four backgrounds from the isFirst and isLast flags. First and last gives the
     * common background, only first the left one, only last the right one, and neither the centre
     * one.
     */
    @BindingAdapter("roundWhiteBg")
    public static void setRoundWhiteBg(TextView textView, InvitationCodeInfo info){
        if (info.isFirst) {
            if (info.isLast) {
                textView.setBackground(textView.getContext().getResources().getDrawable(R.drawable.invite_common_num_bg));
            }else {
                textView.setBackground(textView.getContext().getResources().getDrawable(R.drawable.invite_left_num_bg));
            }
        }else {
            if (info.isLast) {
                textView.setBackground(textView.getContext().getResources().getDrawable(R.drawable.invite_right_num_bg));
            }else {
                textView.setBackground(textView.getContext().getResources().getDrawable(R.drawable.invite_cen_num_bg));
            }
        }
    }

    /**
     * Shows the cancel icon only for the five pre-shipment statuses and hides it from SHIPPED
     * onward. Empty or unlisted codes leave visibility as it was.
     */
    @BindingAdapter("showOrHideOrderCancel")
    public static void setOrderCancelVisibility(ImageView imageView, String status) {
        if (TextUtils.isEmpty(status)) {
            return;
        }
        //待发货  包含：已支付，卖家未确认，卖家已确认，待配置，拣货中
        //已发货  包含：待收货
        //已完成  包含：已签签收，交易完成
        //已关闭  包含：已关闭
        switch (status) {
            case "PAID":
            case "WAIT_CONFIRM":
            case "CONFIRMED":
            case "WAIT_PICK":
            case "PICKING":
                imageView.setVisibility(View.VISIBLE);
                break;
            case "SHIPPED":
            case "SIGNED":
            case "COMPLETED":
            case "CLOSED":
                imageView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * An empty thumbnail URL hides the cover; any other URL is loaded through
     * BindingAdapters2.loadImageUrl.
     */
    @BindingAdapter("listVideoCover")
    public static void setListVideoCover(ImageView imageView, String thumbUrl){
        if (TextUtils.isEmpty(thumbUrl)) {
            imageView.setVisibility(View.GONE);
        }else {
            BindingAdapters2.loadImageUrl(imageView, thumbUrl);
        }
    }

    /**
     * duration is in seconds and is turned into milliseconds before formatting. Zero or a negative
     * value clears the text.
     */
    @BindingAdapter("videoDuration")
    public static void setVideoDuration(TextView textView, long duration){
        if (duration > 0) {
            String format = com.luck.picture.lib.tools.DateUtils.timeParse(duration * 1000);
            textView.setText(format);
        }else {
            textView.setText("");
        }
    }

    /**
     * Same rebuild-per-binding pattern as topicItem, for cart item rows and with no click
     * listener. A null list throws from the for-each.
     */
    @BindingAdapter("orderItem")
    public static void setOrderItems(final RecyclerView recyclerView, List<CartItemInfo> itemInfos){
        RecyclerView.LayoutManager layoutManager = LayoutManagerFactory.getInstance().create(recyclerView.getContext());
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        LoadMoreAdapter<CartItemDetailItem> adapter = new LoadMoreAdapter<CartItemDetailItem>(){

        };
        recyclerView.setAdapter(adapter);

        for (CartItemInfo cartItemInfo : itemInfos) {
            adapter.addItem(new CartItemDetailItem(cartItemInfo));
        }

        adapter.notifyDataSetChanged();

    }

    /**
     * Coupon action label. NORMAL shows the use action, EXPIRED shows expired, and both LOCKED and
     * DEDUCT show as used. Other codes leave the text as it was.
     */
    @BindingAdapter("setCouponUse")
    public static void setCouponUse(TextView textView, String status) {
        if (TextUtils.isEmpty(status)) {
            return;
        }
        switch (status) {
            case "NORMAL":
                textView.setText("去使用");
                break;
            case "EXPIRED":
                textView.setText("已过期");
                break;
            case "LOCKED":
            case "DEDUCT":
                textView.setText("已使用");
                break;
        }
    }

    /**
     * Gift orders use their own status codes, different from the order codes above, mapped onto
     * the same four labels.
     */
    @BindingAdapter("giftOrderStatus")
    public static void setGiftOrderStatus(TextView textView, String status) {
        if (TextUtils.isEmpty(status)) {
            return;
        }
        switch (status) {
            case "SUCCESS":
                textView.setText("已完成");
                break;
            case "CLOSE":
                textView.setText("已关闭");
                break;
            case "HAS_SEND":
                textView.setText("待收货");
                break;
            case "WAIT_SEND":
                textView.setText("待发货");
                break;
        }
    }

    /**
     * Shows "available/refund" order counts and shrinks only the refund count to 12sp. start is
     * counted back from the end by the digits of refundOrderCount, so the slash keeps the normal
     * size, unlike in performanceAmount. Example: 15 and 3 give "15/3", with length 4 and start 3,
     * so only "3" is small.
     */
    @BindingAdapter("performanceOrderNum")
    public static void setPerformanceOrderNum(TextView textView, PerformanceInfo info) {
        String desc = info.availableOrderCount + "/" + info.refundOrderCount;
        SpannableStringBuilder builder = new SpannableStringBuilder(desc);
        TextAppearanceSpan span1 = new TextAppearanceSpan(null, 0, CommonInit.sp2px(textView.getContext(), 12f), null, null);
        // A negative refund count keeps its minus sign in String.valueOf, so the span still covers
        // the whole number.
        int start = builder.length() - String.valueOf(info.refundOrderCount).length();
        builder.setSpan(span1, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    //广告位
    public static void setAdvertBanner(Banner banner, final List<AdvertInfo> adverts, int position){
        // An empty or null list hides the banner. Otherwise the banner is shown, given the Glide
        // loader, set to rotate every 3000 ms and started. start() comes last, so it runs with the
        // images and listener already in place.
        if (adverts != null && adverts.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            banner.setImageLoader(new BannerGlideLoader());
            banner.setImages(adverts);
            banner.setDelayTime(3000);
            banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
                @Override
                public void OnBannerClick(int index) {
                    // The bounds check keeps the click from reading outside the list; an entry
                    // with no jumpUrl does nothing on click.
                    if (index >= 0 && index < adverts.size()) {
                        AdvertInfo advert = adverts.get(index);
                        if (advert != null && !TextUtils.isEmpty(advert.jumpUrl)) {
                            Navigator.openBrowser(banner.getContext(), advert.jumpUrl);
                        }
                    }
                }
            });
            banner.start();
        }else {
            banner.setVisibility(View.GONE);
        }

    }

    /**
     * Same as setAdvertBanner, except that images go through BannerImageLoader, which uses CENTER
     * with scaled rounded images instead of FIT_XY stretching.
     */
    public static void setAdvertBannerWithLoader(Banner banner, final List<AdvertInfo> adverts, int position){
        if (adverts != null && adverts.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            banner.setImageLoader(new BannerImageLoader());
            banner.setImages(adverts);
            banner.setDelayTime(3000);
            banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
                @Override
                public void OnBannerClick(int index) {
                    if (index >= 0 && index < adverts.size()) {
                        AdvertInfo advert = adverts.get(index);
                        if (advert != null && !TextUtils.isEmpty(advert.jumpUrl)) {
                            Navigator.openBrowser(banner.getContext(), advert.jumpUrl);
                        }
                    }
                }
            });
            banner.start();
        }else {
            banner.setVisibility(View.GONE);
        }

    }

    /**
     * Banner over plain URL strings. A click builds an image info list from every URL, not only
     * the tapped one, and opens AssBigImageActivity with the tapped index.
     */
    public static void setImageBanner(Banner banner, final List<String> images, int position){
        if (images != null && images.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            banner.setImageLoader(new BannerGlideLoader());
            banner.setImages(images);
            banner.setDelayTime(3000);
            banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
                @Override
                public void OnBannerClick(int index) {
                    if (index >= 0 && index < images.size()) {
                        ArrayList<com.assionhonty.lib.assninegridview.ImageInfo> imgInfoList = new ArrayList<>();
                        for (String url : images) {
                            com.assionhonty.lib.assninegridview.ImageInfo imageInfo = new com.assionhonty.lib.assninegridview.ImageInfo();
                            //把图片url设置成相同
                            imageInfo.bigImageUrl = url;
                            imageInfo.thumbnailUrl = url;
                            imgInfoList.add(imageInfo);
                        }

                        Intent intent = new Intent(banner.getContext(), AssBigImageActivity.class);
                        Bundle bundle = new Bundle();
                        // The list and the index travel under the "imageInfo" and "currentIndex"
                        // keys; ArrayList is Serializable, which putSerializable requires.
                        bundle.putSerializable("imageInfo", imgInfoList);
                        bundle.putInt("currentIndex", index);
                        intent.putExtras(bundle);
                        banner.getContext().startActivity(intent);
                    }
                }
            });
            banner.start();
        }else {
            banner.setVisibility(View.GONE);
        }

    }

    /**
     * Empty HTML hides the WebView and skips all setup. Otherwise configureWebView runs first and
     * setAllowFileAccess(false) follows it, because configureWebView turns file access on.
     * Swapping the two calls would leave file access enabled for this content.
     */
    @BindingAdapter(value = "htmlText")
    public static void loadHtml(WebView webView, String htmlText){
        if (TextUtils.isEmpty(htmlText)) {
            webView.setVisibility(View.GONE);
            return;
        }else {
            webView.setVisibility(View.VISIBLE);
        }

        configureWebView(webView);
        webView.getSettings().setAllowFileAccess(false);

        // A null base URL makes the page load with about:blank as its base, and the string is read
        // as UTF-8.
        webView.loadDataWithBaseURL(null, htmlText, "text/html", "UTF-8", null);
    }

    /**
     * 配置WebView
     * @param webView
     */
    public static void configureWebView(WebView webView){
        // Applies one shared setup. JavaScript and DOM storage are on, and a wide viewport with
        // overview mode fits pages to the view width. Zoom is off, and text zoom is fixed at 100
        // percent so the system font scale does not enlarge page text. It also installs a client
        // that resizes images after each page load.
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置可以访问文件
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode exists only from Lollipop, hence the version check. Compatibility
            // mode lets an HTTPS page load some HTTP content.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setTextZoom(100);

        webView.setLayerType(View.LAYER_TYPE_NONE, null);

        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies are accepted through the shared CookieManager, so the setting covers every
        // WebView in the process, not only this one.
        cookieManager.setAcceptCookie(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Media may start playing without a user tap.
        settings.setMediaPlaybackRequiresUserGesture(false);

        // Setting the client here replaces any client set earlier on this view.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String.valueOf(CommonInit.isDebug);
                // shrink images wider than the page to the page width
                view.loadUrl("javascript:function ResizeImages() {var myimg,oldwidth;var maxwidth = document.body.clientWidth;for(i=0;i <document.images.length;i++){myimg = document.images[i];if(myimg.width > maxwidth){oldwidth = myimg.width;myimg.width = maxwidth;}}}");
                // The first loadUrl only defines ResizeImages, and this second call runs it. Only
                // images wider than document.body.clientWidth are narrowed, and their height
                // attribute is left alone.
                view.loadUrl("javascript:ResizeImages();");
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
        });
    }

    /**
     * Banner loader that shows each item through BindingAdapters2.loadScaledRoundedImage. An item
     * may be an AdvertInfo, which uses its imgUrl, or a bare URL string; any other type leaves the
     * view empty.
     */
    public static class BannerImageLoader extends com.youth.banner.loader.ImageLoader {
        @Override
        public void displayImage(Context context, Object o, ImageView imageView) {
            if (o instanceof AdvertInfo) {
                BindingAdapters2.loadScaledRoundedImage(imageView, ((AdvertInfo) o).imgUrl);
            } else if (o instanceof String) {
                BindingAdapters2.loadScaledRoundedImage(imageView, ((String) o));
            }

        }

        @Override
        public ImageView createImageView(Context context) {
            ImageView imageView = new ImageView(context);
            // CENTER places the drawable in the middle of the view without scaling it to fit.
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            return imageView;
        }
    }

    /**
     * Glide-backed loader for the same two item types. DiskCacheStrategy.ALL keeps both the source
     * and the resized result on disk, so reloading the same URL at the same size can skip the
     * network.
     */
    public static class BannerGlideLoader extends com.youth.banner.loader.ImageLoader {

        @Override
        public void displayImage(Context context, Object o, ImageView imageView) {
            if (o instanceof AdvertInfo) {
                AdvertInfo advertInfo = (AdvertInfo) o;

                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);

                com.bumptech.glide.Glide.with(imageView.getContext()).load(advertInfo.imgUrl).apply(options).into(imageView);
            } else if (o instanceof String){
                String url = (String)o;
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                com.bumptech.glide.Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
            }

        }

        @Override
        public ImageView createImageView(Context context) {
            ImageView imageView = new ImageView(context);
            // FIT_XY stretches each image to fill the banner exactly, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;

        }
    }


}
