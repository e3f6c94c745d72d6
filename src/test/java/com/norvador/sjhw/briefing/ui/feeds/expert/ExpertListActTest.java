/*
 * Robolectric tests of the expert article list and the article screen, run against the test
 * server's seed data. Each test logs in, builds the activity, waits with idle so network replies
 * and main-thread callbacks land, then finds views by their text and climbs parents to the view
 * that holds the click listener. Started activities are read from the shadow rather than launched,
 * and results are fed back with receiveResult. The static helpers idle, find and replyAs are
 * shared: other test classes use idle and find, and replyAs posts a comment as a second member so
 * an article has a reader to reply to.
 */
package com.norvador.sjhw.briefing.ui.feeds.expert;

import com.norvador.sjhw.briefing.ui.my.MyFragmentTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.lornelio.malt.api.model.ExpertArticleInfo;
import com.lornelio.malt.api.model.FeedInfo;
import com.lornelio.malt.api.service.RemoteApi;
import com.norvador.sjhw.briefing.video.TheLandscapeVideoAct;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import android.widget.EditText;

import com.lornelio.malt.api.model.CommentMO;
import com.lornelio.malt.api.model.ConcernInfo;
import com.lornelio.malt.api.model.LoginInfoRsp;
import com.lornelio.malt.api.service2.ContentApi;
import com.norvador.sjhw.R;
import com.norvador.sjhw.briefing.ui.my.MyFriendListAct;
import com.norvador.sjhw.briefing.ui.my.TopicAct;
import com.lornelio.malt.api.model.UserInfo;
import com.lornelio.malt.api.service2.MemberApi;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.ServiceHolder;
import com.norvador.sjhw.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.user.UserSession;

/** Expert articles: the list opens an article, which shows its title; an article without a uuid closes. */
@RunWith(RobolectricTestRunner.class)
public class ExpertListActTest {

    @Test
    public void listOpensTheArticle() throws Exception {
        // Logs in first so the list's requests carry a member session.
        MyFragmentTest.logIn();
        ExpertListAct list = Robolectric.buildActivity(ExpertListAct.class).setup().get();
        idle();
        // The title is found anywhere in the window's view tree by exact text.
        TextView title = find(list.getWindow().getDecorView(), "龙井的三种泡法");
        assertNotNull("the online article is listed", title);
        // The text view itself usually has no listener; climbing parents reaches the first
        // ancestor that takes clicks, which is the list row.
        View clickable = title;
        while (!clickable.hasOnClickListeners()) clickable = (View) clickable.getParent();
        clickable.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ExpertIndexAct.class.getName(), open.getComponent().getClassName());

        // The intent built by the list is replayed as is, so the article gets only what the list
        // puts in it.
        ExpertIndexAct article = Robolectric.buildActivity(ExpertIndexAct.class, open).setup().get();
        idle();
        assertNotNull(find(article.getWindow().getDecorView(), "龙井的三种泡法"));
        assertTrue(!article.isFinishing());
        // An article with no video shows its web body and hides the video layout entirely (GONE,
        // not INVISIBLE).
        assertTrue("without a video the body shows", article.findViewById(R.id.webView).isShown());
        assertEquals(View.GONE, article.findViewById(R.id.layoutVideo).getVisibility());

        // Built with no intent extras, the article has nothing to load and closes itself during
        // setup.
        ExpertIndexAct none = Robolectric.buildActivity(ExpertIndexAct.class).setup().get();
        assertTrue("no uuid: data error, closed", none.isFinishing());
    }

    /** A row's actions: like counts one, the author opens his page, a quick comment sends its @mention. */
    @Test
    public void rowLikesOpensTheAuthorAndCommentsWithAMention() throws Exception {
        MyFragmentTest.logIn();
        ExpertListAct list = Robolectric.buildActivity(ExpertListAct.class).setup().get();
        idle();
        // The author's name locates the row; the climb stops at the RecyclerView's direct child,
        // the row's item view, so later id lookups stay inside this one row.
        View row = find(list.getWindow().getDecorView(), "茶香阿梅");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();

        row.findViewById(R.id.favourite).performClick();
        idle();
        // find searches under the favourite view, so the "1" must be the count shown on that
        // button, not text elsewhere in the row.
        assertNotNull("the like is counted", find(row.findViewById(R.id.favourite), "1"));

        row.findViewById(R.id.avatar).performClick();
        Intent author = shadowOf(list).getNextStartedActivity();
        assertEquals(TopicAct.class.getName(), author.getComponent().getClassName());
        // The author's page gets the member number under "user_info".
        assertEquals("M10003", author.getStringExtra("user_info"));

        // The comment button opens a DialogFragment tagged "comment"; its views live in the
        // dialog's own window, not the activity's.
        row.findViewById(R.id.comment).performClick();
        idle();
        View dialog = ((androidx.fragment.app.DialogFragment) ((androidx.fragment.app.FragmentActivity) list)
                .getSupportFragmentManager().findFragmentByTag("comment")).getDialog().getWindow().getDecorView();
        EditText input = dialog.findViewById(R.id.comment_input);
        // Typing "@" at the end of the text starts the friend picker straight away, which is why
        // an intent is waiting right after setText.
        input.setText("好文 @");
        Intent pick = shadowOf(list).getNextStartedActivity();
        assertEquals(MyFriendListAct.class.getName(), pick.getComponent().getClassName());
        ConcernInfo friend = new ConcernInfo();
        friend.nick = "匠心老李";
        friend.memberNo = "M10002";
        // Stands in for the friend list finishing: RESULT_OK with the picked ConcernInfo under
        // "MODEL_KEY".
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("MODEL_KEY", friend));
        dialog.findViewById(R.id.send).performClick();
        idle();
        Map<String, Object> q = new HashMap<>();
        q.put("bizId", "EX002");
        // Reads the replies for article EX002 back from the server, so the test checks what was
        // stored, not what the screen shows.
        List<CommentMO> replies = ServiceHolder.getInstance().create(ContentApi.class).searchReplies(RequestBodies.toJsonBody(q)).blockingFirst().model;
        // The picked nick is written after the typed "@"; trim drops any spacing added after the
        // mention.
        assertEquals("好文 @匠心老李", replies.get(0).content.trim());
        assertEquals("M10002", replies.get(0).targetId);
        assertNotNull("the reply is counted", find(row.findViewById(R.id.comment), "1"));
    }

    /** An article by link: HTML body, header video played and opened full screen, like, favourite, share card, a reply to a reader. */
    @Test
    public void articlePlaysLikesFavouritesSharesAndRepliesToAReader() throws Exception {
        // replyAs leaves the second member in the session, so logIn must come after it to make the
        // main member current again.
        replyAs("13800000002", "EX003", "讲得真好");
        MyFragmentTest.logIn();
        String video = TestServer.get().baseUrl() + "/jjsimg/media/md002.mp4";
        // ShadowMediaPlayer cannot play an unknown source; registering the URL with a 60000 ms
        // length and no preparation delay lets the header video start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Opens the article as a deep link with the uuid in the query; setClass routes the intent
        // to the activity directly.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sjhw://expert?uuid=EX003"));
        link.setClass(RuntimeEnvironment.getApplication(), ExpertIndexAct.class);
        ExpertIndexAct act = Robolectric.buildActivity(ExpertIndexAct.class, link).setup().get();
        idle();
        View root = act.getWindow().getDecorView();
        assertNotNull(find(root, "名家视频：清香工艺"));
        // The body is loaded through loadDataWithBaseURL, and the shadow keeps the last call's
        // data to search.
        assertTrue(shadowOf((WebView) act.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("地缸发酵"));

        act.findViewById(R.id.btnPlay).performClick();
        assertTrue("the header video plays", ((PLVideoTextureView) act.findViewById(R.id.video_view)).isPlaying());
        act.findViewById(R.id.ivFullScreen).performClick();
        Intent full = shadowOf(act).getNextStartedActivity();
        assertEquals(TheLandscapeVideoAct.class.getName(), full.getComponent().getClassName());
        // Full screen gets a FeedInfo under "feed_key" carrying the same video URL the header
        // played.
        assertEquals(video, ((FeedInfo) full.getSerializableExtra("feed_key")).videoUrl);

        act.findViewById(R.id.likeButton).performClick();
        idle();
        act.findViewById(R.id.addCollectionButton).performClick();
        idle();
        // Like and favourite are checked on the server, then the like count on the button.
        ExpertArticleInfo now = RemoteApi.getExpertArticle("EX003");
        assertEquals(1, now.likeCount);
        assertTrue(now.isFavourite);
        assertNotNull("the like counts on its button", find(act.findViewById(R.id.likeButton), "1"));

        act.findViewById(R.id.shareButton).performClick();
        assertNotNull("the share card", find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "名家视频：清香工艺"));
        // This first share to a WeChat friend ends in the "unavailable" toast rather than a share.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wx_friend).performClick();
        idle();
        assertEquals(act.getString(R.string.share_wechat_unavailable), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        act.findViewById(R.id.shareButton).performClick();   // with WeChat: the picture is the article card alone
        idle();
        // The shared helper checks that the share sends only the card view found by its title.
        com.norvador.sjhw.briefing.ui.good.GoodsDetailActTest.assertSharesTheCardOnly(ShadowDialog.getLatestDialog().findViewById(R.id.share_wx_friend),
                find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "名家视频：清香工艺"));

        // The other member's comment, posted by replyAs, is found by its text; the climb reaches
        // the view whose click opens a reply to that reader.
        View comment = find(root, "讲得真好");
        while (!comment.hasOnClickListeners()) comment = (View) comment.getParent();
        comment.performClick();
        idle();
        View dialog = ((androidx.fragment.app.DialogFragment) act.getSupportFragmentManager().findFragmentByTag("comment"))
                .getDialog().getWindow().getDecorView();
        EditText input = dialog.findViewById(R.id.input);
        // append keeps whatever the box already holds and adds the text after it.
        input.append("同感");
        dialog.findViewById(R.id.send).performClick();
        idle();
        Map<String, Object> q = new HashMap<>();
        q.put("bizId", "EX003");
        CommentMO mine = ServiceHolder.getInstance().create(ContentApi.class).searchReplies(RequestBodies.toJsonBody(q)).blockingFirst().model.get(0);
        // The stored reply is addressed to the reader: its content names him and targetId holds
        // his member number.
        assertEquals("回复：@匠心老李 同感", mine.content);
        assertEquals("M10002", mine.targetId);
        assertNotNull("the reply is listed", find(root, "回复：@匠心老李 同感"));
    }

    /** Posts a comment as another member (logged in by phone through the API). */
    static void replyAs(String phone, String bizId, String content) throws Exception {
        // Called first so the test server exists before any request is built.
        TestServer.get();
        MemberApi api = ServiceHolder.getInstance().create(MemberApi.class);
        Map<String, Object> ask = new HashMap<>();
        ask.put("phone", phone);
        api.sendLoginVerifyCode(RequestBodies.toJsonBody(ask)).blockingFirst();
        // The test server exposes the code it sent to that phone, which stands in for reading an
        // SMS.
        ask.put("verifyCode", TestServer.get().verifyCode(phone));
        LoginInfoRsp rsp = api.loginWithPhoneVerify(RequestBodies.toJsonBody(ask)).blockingFirst();
        // The login answer carries the token separately; copying it onto the user before storing
        // the session lets the following createReply go out as this member.
        rsp.userInfo.token = rsp.token;
        UserSession.setUser(rsp.userInfo);
        Map<String, Object> reply = new HashMap<>();
        reply.put("bizId", bizId);
        reply.put("bizType", "EXPERT");
        reply.put("content", content);
        ServiceHolder.getInstance().create(ContentApi.class).createReply(RequestBodies.toJsonBody(reply)).blockingFirst();
    }

    /**
     * Ten rounds, each a 100 ms real sleep for background threads (network) and 500 ms of looper
     * clock for main-thread callbacks and delays: about 1 s of wall time and 5 s of simulated
     * time.
     */
    public static void idle() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /**
     * Depth-first search returning the first TextView whose text equals text exactly, or null;
     * contentEquals compares the CharSequence as it is, so styled text matches too.
     */
    public static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }
}
