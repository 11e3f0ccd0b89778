/*
 * Tests the user center rows against the stub server. Notices can be agreed to, opened and
 * refused, and reloaded on retry; the parents, cache and recommend rows open their screens or act.
 * Each test signs in the seed user and goes through openFromUserCenter, which builds HomeActivity,
 * switches to the user center tab and starts the screen the tapped row opened. list, rows and text
 * are small readers for the pull-to-refresh list and the labels.
 */
package com.ralbetec.babybus.timetheme.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralbetec.babybus.timetheme.AppTestBase;
import com.ralbetec.babybus.timetheme.R;
import com.ralbetec.babybus.timetheme.account.ui.AddParentsBabyActivity;
import com.ralbetec.babybus.timetheme.account.ui.BabyListActivity;
import com.ralbetec.babybus.timetheme.account.ui.NoticeContentActivity;
import com.ralbetec.babybus.timetheme.account.ui.UserNoticeActivity;
import com.ralbetec.babybus.timetheme.bean.resp.BabyDataRespBean;
import com.ralbetec.babybus.timetheme.common.AppData;
import com.ralbetec.babybus.timetheme.home.ui.HomeActivity;
import com.ralbetec.babybus.timetheme.setting.ui.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Set;

public class NoticeSettingTest extends AppTestBase {

    /** Opens the user center tab of the home screen and taps one of its rows. */
    private static <T extends Activity> T openFromUserCenter(int row, Class<T> screen) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Switching tabs swaps in the user center; idle runs the pending work so the row views
        // exist before the tap.
        home.findViewById(R.id.tv_time_center).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(row).performClick();
        // Fails the test unless the tapped row started exactly this screen.
        return startNext(home, screen);
    }

    private static ListView list(Activity a) {
        // PullToRefreshListView wraps the real ListView, which getRefreshableView returns.
        return ((PullToRefreshListView) a.findViewById(R.id.prv_pull_on)).getRefreshableView();
    }

    private static int rows(ListView lv) {
        // Subtracts the header and footer views that the pull-to-refresh list adds, so a list with
        // no notices counts 0.
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void agreeingRemovesTheNoticeAndShowsUserOnesBabiesToTheRelative() throws Exception {
        signInSeedUser();
        UserNoticeActivity notices = openFromUserCenter(R.id.ll_notice, UserNoticeActivity.class);
        ListView lv = list(notices);
        // Also waits until the row is laid out, so findViewById on the list can reach the row's
        // name and content views.
        waitFor(() -> rows(lv) == 1 && lv.findViewById(R.id.tv_user_name) != null);
        assertEquals("mama@example.com", ((TextView) lv.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("请求关联您的宝宝", ((TextView) lv.findViewById(R.id.tv_user_content)).getText().toString());

        // On success the agree button shows the toast and the notice leaves the list; both are
        // awaited, because the reply comes from another thread.
        lv.findViewById(R.id.btn_user_agree).performClick();
        waitFor(() -> "已同意关联".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> rows(list(notices)) == 0);

        // User 2 is the relative here. An expired token makes the app fetch a fresh one, and the
        // relatives list must then hold user 1's two babies.
        AppData.setUserID("2");
        AppData.setToken("expired");
        BabyListActivity babies = openFromUserCenter(R.id.ll_baby_setting, BabyListActivity.class);
        ListView relatives = babies.findViewById(R.id.lv_relative_baby);
        waitFor(() -> relatives.getAdapter().getCount() == 2);
        assertEquals("小宝", ((BabyDataRespBean) relatives.getAdapter().getItem(0)).getBabyName());
        assertEquals("贝贝", ((BabyDataRespBean) relatives.getAdapter().getItem(1)).getBabyName());
    }

    @Test
    public void openedNoticeShowsItsTextAndDontAgreeRemovesIt() throws Exception {
        signInSeedUser();
        UserNoticeActivity notices = openFromUserCenter(R.id.ll_notice, UserNoticeActivity.class);
        waitFor(() -> list(notices).findViewById(R.id.rl_notice_content) != null);
        // Tapping the row's content opens NoticeContentActivity for a result, with the notice
        // passed in the intent.
        list(notices).findViewById(R.id.rl_notice_content).performClick();

        ShadowActivity.IntentForResult next = shadowOf(notices).getNextStartedActivityForResult();
        NoticeContentActivity content = Robolectric.buildActivity(NoticeContentActivity.class, next.intent).setup().get();
        assertEquals("mama@example.com", text(content, R.id.tv_user_name));
        assertEquals("请求关联您的宝宝", text(content, R.id.tv_user_content));

        content.findViewById(R.id.btn_no_agree).performClick();
        waitFor(content::isFinishing);
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        // No "2|1" entry in the server's links means refusing left users 2 and 1 unlinked.
        assertFalse(AppTestBase.<Set<String>>serverState("links").contains("2|1"));
        // Handing the result back makes the notice list reload, after which the refused notice is
        // gone.
        shadowOf(notices).receiveResult(next.intent, shadowOf(content).getResultCode(), shadowOf(content).getResultIntent());
        waitFor(() -> rows(list(notices)) == 0);
    }

    @Test
    public void retryAsksForTheListAgainFromItsFirstPage() throws Exception {
        signInSeedUser();
        UserNoticeActivity notices = openFromUserCenter(R.id.ll_notice, UserNoticeActivity.class);
        waitFor(() -> rows(list(notices)) == 1);
        // A second notice is added on the server only, so only a fresh request can make it appear.
        AppTestBase.<List<String[]>>serverState("notices").add(new String[] {"9", "1", "2", "请求关联您的宝宝", "2024-07-01"});
        // Two rows show that the whole list was fetched again from its start, not just that the
        // old row stayed.
        notices.onGlobalErrorClick();
        waitFor(() -> rows(list(notices)) == 2);
    }

    @Test
    public void parentsSettingRowOpensTheRelativesBabyScreen() {
        signInSeedUser();
        // startNext fails the test unless the row opens AddParentsBabyActivity, so no further
        // check is needed.
        openFromUserCenter(R.id.ll_parents_setting, AddParentsBabyActivity.class);
    }

    @Test
    public void clearingTheCacheEmptiesMemoryAndDiscCaches() throws Exception {
        signInSeedUser();
        SettingActivity settings = openFromUserCenter(R.id.ll_setting, SettingActivity.class);
        ImageLoader loader = ImageLoader.getInstance();
        // A real bitmap is put into both ImageLoader caches under one image address. It is checked
        // on disk first, so the later null proves that clearing removed it.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        String uri = "http://api-test.example/upload/a.png";
        loader.getMemoryCache().put(uri, bitmap);
        loader.getDiskCache().save(uri, bitmap);
        assertNotNull(loader.getDiskCache().get(uri));

        // Clearing runs synchronously with the click: both caches and the toast are checked right
        // away, with no waitFor.
        settings.findViewById(R.id.tv_empty_cache).performClick();
        assertTrue(loader.getMemoryCache().keys().isEmpty());
        assertNull(loader.getDiskCache().get(uri));
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recommendToFriendsOpensTheSendChooser() throws Exception {
        signInSeedUser();
        SettingActivity settings = openFromUserCenter(R.id.ll_setting, SettingActivity.class);
        settings.findViewById(R.id.tv_recommend_friends).performClick();

        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped in a chooser, so the ACTION_SEND intent and its subject and
        // text are read from EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("时光映像", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("内容", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
