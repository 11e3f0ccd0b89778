/*
 * Drives the home timeline screens against the server state reached through
 * AppTestBase.serverState. Each test signs in the seed user, builds HomeActivity and waits until
 * the shown HomeTimeFragment holds its first ten rows. Pulls are simulated by setting the
 * pull-to-refresh view's private current mode and calling its refresh listener directly, so
 * loading more and reloading take the same path a touch release would. Rows are read back by
 * inflating views from the unwrapped adapter, and paging state is read from BaseListViewFragment's
 * private pageNo by reflection.
 */
package com.ralbetec.babybus.timetheme.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.babaybus.android.fw.base.adapter.BasicsAdapter;
import com.babaybus.android.fw.helper.PreferencesHelper;
import com.babaybus.android.fw.net.HttpRequest;
import com.babaybus.android.fw.net.Request;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.likebamboo.imagechooser.ui.ImageMainActivity;
import com.ralbetec.babybus.timetheme.AppTestBase;
import com.ralbetec.babybus.timetheme.R;
import com.ralbetec.babybus.timetheme.base.BaseListViewFragment;
import com.ralbetec.babybus.timetheme.bean.resp.HomeTimeData;
import com.ralbetec.babybus.timetheme.common.AppConstants;
import com.ralbetec.babybus.timetheme.common.AppData;
import com.ralbetec.babybus.timetheme.common.AppHelper;
import com.ralbetec.babybus.timetheme.home.ui.HomeActivity;
import com.ralbetec.babybus.timetheme.home.ui.HomeFragment;
import com.ralbetec.babybus.timetheme.home.ui.HomeTimeFragment;
import com.ralbetec.babybus.timetheme.net.BabyHttpRequest;
import com.ralbetec.babybus.timetheme.net.BabyRequest;
import com.ralbetec.babybus.timetheme.reply.ui.TimeReplyActivity;
import com.ralbetec.babybus.timetheme.send.ui.SendImgActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class TimelineTest extends AppTestBase {

    /**
     * Set by openHome, so every test and helper that reads it needs openHome to have run first in
     * the same test.
     */
    private HomeActivity home;

    @Test
    public void homeListShowsItsTypePagesOnPullUpAndSwitchesTypes() throws Exception {
        HomeTimeFragment growth = openHome();
        assertEquals("2024-07-01 一岁生日快乐", row(growth, 0));
        assertEquals("2024-02-08 长出第一颗牙", row(growth, 9));

        pull(growth, Mode.PULL_FROM_END);
        waitFor(() -> adapter(growth).getCount() == 12);
        assertEquals("2024-01-03 第一次翻身", row(growth, 11));

        home.findViewById(R.id.btn_parents_group).performClick();
        assertEquals("2024-06-08 全家去海边", row(shownList(2), 0));
        home.findViewById(R.id.btn_memorabilia).performClick();
        assertEquals("2023-08-09 百日照", row(shownList(2), 0));
    }

    @Test
    public void tappingAnEntryOpensTheReplyScreenOnItsPage() throws Exception {
        ListView list = listView(openHome());
        // The list has a header, so adapter row 2 sits at list position 3 (2 + 1) and is passed
        // with id 2. The reply pager must then open at that same index 2 among the ten loaded
        // entries.
        list.performItemClick(list.getAdapter().getView(3, null, list), 2 + 1, 2);
        TimeReplyActivity reply = startNext(home, TimeReplyActivity.class);
        ViewPager pager = reply.findViewById(R.id.vp_img_content);
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertEquals("2024-05-30 第一次游泳", text(reply, R.id.tv_time_date) + " " + text(reply, R.id.tv_content));

        // Paging to index 3 must refresh the date and text, so the screen follows the pager
        // position rather than only the entry it was opened on.
        pager.setCurrentItem(3);
        assertEquals("2024-05-15 扶着沙发站起来", text(reply, R.id.tv_time_date) + " " + text(reply, R.id.tv_content));
        // The change button passes the entry currently shown, not the one first opened, as a
        // serializable HomeTimeData under the change_img_path extra.
        reply.findViewById(R.id.btn_change_data).performClick();
        Intent edit = shadowOf(reply).getNextStartedActivity();
        assertEquals("扶着沙发站起来", ((HomeTimeData) edit.getSerializableExtra("change_img_path")).getContent());
    }

    @Test
    public void aPhotoChosenAndSentShowsInTheListAfterPullDown() throws Exception {
        HomeTimeFragment growth = openHome();
        home.findViewById(R.id.tv_time_tunnel).performClick();
        File photo = choosePhoto();
        // peek leaves the intent queued, so startNext below can still take it.
        Intent next = shadowOf(home).peekNextStartedActivity();
        assertEquals(photo.getPath(), next.getStringExtra("img_path"));

        SendImgActivity send = startNext(home, SendImgActivity.class);
        ((EditText) send.findViewById(R.id.et_send_content)).setText("第一次拍手");
        send.findViewById(R.id.optionbtn_view_actionbar_titleas_up).performClick();
        waitFor(send::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        // The send screen was built on its own, so its result is handed to home here with the OK
        // code.
        shadowOf(home).receiveResult(new Intent(home, SendImgActivity.class), Activity.RESULT_OK, null);

        pull(growth, Mode.PULL_FROM_START);
        waitFor(() -> row(growth, 0).endsWith(" 第一次拍手"));
        // A pull from the start reloads page one instead of appending, so the count stays at ten
        // with the new entry first.
        assertEquals(10, adapter(growth).getCount());
        assertFalse(((HomeTimeData) adapter(growth).getItem(0)).getImg().isEmpty());
    }

    @Test
    public void aNonSquareCropOfAChosenPhotoIsCutFromItsFile() throws Exception {
        openHome();
        home.isAlbumOrCamera(home.findViewById(R.id.tv_time_tunnel), 64, 32);
        File photo = choosePhoto();
        IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(photo.getPath(), crop.intent.getStringExtra("path"));
    }

    @Test
    public void aPictureFromTheGalleryIsSentFromItsFile() throws Exception {
        openHome();
        Robolectric.buildContentProvider(Gallery.class).create("media");
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "gallery.Pick";
        // Gives the pick intent a resolving activity, so the app's gallery launch finds a target.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery);
        home.findViewById(R.id.tv_time_tunnel).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_album_edit).performClick();
        IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        assertEquals("/sdcard/DCIM/baby.jpg", shadowOf(home).getNextStartedActivity().getStringExtra("img_path"));
    }

    /** A gallery's media store holding one picture: its id, name and file path. */
    public static class Gallery extends ContentProvider {
        /**
         * Answers every URI with the same single row. Each requested column is filled by finding
         * its name in all and taking the value at the same index, and a null projection returns
         * all three columns. A name outside those three makes indexOf return -1, and values.get
         * then throws IndexOutOfBoundsException.
         */
        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            List<String> all = List.of("_id", "_display_name", "_data");
            List<String> values = List.of("1", "baby.jpg", "/sdcard/DCIM/baby.jpg");
            MatrixCursor cursor = new MatrixCursor(columns != null ? columns : all.toArray(new String[0]));
            Object[] row = new Object[cursor.getColumnCount()];
            // For columns {"_data"}, i = 0 finds _data at index 2 of all and stores
            // /sdcard/DCIM/baby.jpg.
            for (int i = 0; i < row.length; i++) row[i] = values.get(all.indexOf(cursor.getColumnName(i)));
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    @Test
    public void anEntryChangedOnTheSendScreenMovesToItsNewListKeepingItsDate() throws Exception {
        HomeTimeFragment growth = openHome();
        ListView list = listView(growth);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        TimeReplyActivity reply = startNext(home, TimeReplyActivity.class);
        reply.findViewById(R.id.btn_change_data).performClick();
        SendImgActivity send = startNext(reply, SendImgActivity.class);
        assertEquals("成长时光 2024-07-01 一岁生日快乐", text(send, R.id.tv_title) + " "
                + text(send, R.id.tv_date) + " " + text(send, R.id.et_send_content));

        ((EditText) send.findViewById(R.id.et_send_content)).setText("一岁生日去海边");
        send.findViewById(R.id.tv_title).performClick();
        // The dialog content holds one group whose first child is the title, so index 2 picks the
        // second type, the one the parents-group button lists.
        ViewGroup options = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) options.getChildAt(0)).getChildAt(2).performClick(); // title, 成长时光, 亲子圈, 大事记
        send.findViewById(R.id.optionbtn_view_actionbar_titleas_up).performClick();
        waitFor(send::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());

        pull(growth, Mode.PULL_FROM_START);
        // Once reloaded, growth no longer holds the moved 2024-07-01 entry, so the next entry
        // becomes row 0.
        waitFor(() -> row(growth, 0).equals("2024-06-18 迈出第一步"));
        home.findViewById(R.id.btn_parents_group).performClick();
        // The parents list now holds three rows, and the moved entry leads it with its original
        // date and edited text.
        assertEquals("2024-07-01 一岁生日去海边", row(shownList(3), 0));
    }

    @Test
    public void aFailedOrEmptyPageKeepsTheRowsAndRetryStartsAgainFromTheFirst() throws Exception {
        HomeTimeFragment growth = openHome();
        PreferencesHelper config = PreferencesHelper.getInstance("project_config_preferences");
        String httpUrl = AppData.getHttpUrl();
        // nothing listens there, and the proxy is not used for 127.*
        config.putString(AppConstants.Preferences.KEY_APPCONFIG_HTTPURL, "http://127.0.0.1:1");
        pull(growth, Mode.PULL_FROM_END);
        waitFor(() -> !ptr(growth).isRefreshing());
        assertEquals(10, adapter(growth).getCount());
        assertEquals(1, pageNo(growth));
        pull(growth, Mode.PULL_FROM_START);
        waitFor(() -> !ptr(growth).isRefreshing());
        assertEquals(10, adapter(growth).getCount());

        config.putString(AppConstants.Preferences.KEY_APPCONFIG_HTTPURL, httpUrl);
        pull(growth, Mode.PULL_FROM_END);
        waitFor(() -> adapter(growth).getCount() == 12);
        pull(growth, Mode.PULL_FROM_END);
        waitFor(() -> !ptr(growth).isRefreshing());
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(12, adapter(growth).getCount());
        assertEquals(2, pageNo(growth));

        // Appends an entry to the server's times store with a date newer than every shown row. A
        // reload from the first page must then show it first and trim the page back to ten.
        AppTestBase.<List<String[]>>serverState("times").add(new String[] {"1", "0", "", "会叫妈妈了", "2024-08-01", "99"});
        // The error retry must start from the first page again rather than page 3, as the ten-row
        // count shows.
        growth.onGlobalErrorClick();
        waitFor(() -> row(growth, 0).equals("2024-08-01 会叫妈妈了"));
        assertEquals(10, adapter(growth).getCount());
    }

    @Test
    public void anExpiredTokenIsRefreshedOnceAndASecondExpiryFails() throws Exception {
        signInSeedUser();
        // A one-slot array, so the anonymous callbacks can publish the answer to the waiting
        // lambda.
        String[] answer = new String[1];
        Request.ResultProcess process = new Request.ResultProcess() {
            public void success(String result, Object... extras) {
                answer[0] = result;
            }

            public void fail(Exception e, Object... extras) {
                answer[0] = "fail: " + e.getMessage();
            }
        };
        new BabyHttpRequest().get(RuntimeEnvironment.getApplication(), AppHelper.getUrl(AppConstants.URL.URL_TIME_INDEX, "expired", 1, 1), null, process);
        waitFor(() -> answer[0] != null);
        assertTrue(answer[0].contains("全家去海边"));
        Map<?, ?> tokens = serverState("tokens");
        // Only one entry remains, so the refresh replaced the old token rather than adding one.
        assertEquals(1, tokens.size());
        assertTrue(tokens.containsKey(AppData.getToken()));

        // the server reads path pairs after "Time/index", so behind "x" it never sees the token
        answer[0] = null;
        new BabyHttpRequest().get(RuntimeEnvironment.getApplication(), AppHelper.getUrl("/api.php/v3/Time/index/x/access_token/%s/type/1",
                AppData.getToken()), null, process);
        waitFor(() -> answer[0] != null);
        assertEquals("fail: 请求出错，请稍后再试", answer[0]);
        // The second expiry ends in a failure after one more refresh, which adds one token to the
        // server's map instead of retrying without end.
        assertEquals(2, tokens.size());
    }

    @Test
    public void changeUrlTokenSwapsTheOneTokenSegment() {
        assertEquals("a/access_token/NEW", swapToken("a/access_token/"));
        assertEquals("a/access_token/NEW", swapToken("a/access_token/old"));
        assertEquals("a/access_token/NEW?x=1", swapToken("a/access_token/old?x=1"));
        // The question mark comes before the slash here, so the slash inside the query does not
        // end the token.
        assertEquals("a/access_token/NEW?u=/p", swapToken("a/access_token/old?u=/p"));
        assertEquals("a/access_token/NEW/p/2", swapToken("a/access_token/old/p/2"));
        assertEquals("", swapToken("a/p/2"));
        // With two token segments neither is swapped, and the result is empty.
        assertEquals("", swapToken("a/access_token/x/access_token/y"));
    }

    /**
     * Signs in before building the activity, so the first page loads with a token. setup runs the
     * activity through create, start and resume.
     */
    private HomeTimeFragment openHome() throws Exception {
        signInSeedUser();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        return shownList(10);
    }

    /** The time list HomeFragment shows, once it holds the given number of rows. */
    private HomeTimeFragment shownList(int rows) throws Exception {
        // Runs pending main-thread work, such as fragment changes after a click, before the
        // current fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        // HomeActivity's current fragment is a HomeFragment, whose own current fragment is the
        // time list.
        HomeTimeFragment list = (HomeTimeFragment) ((HomeFragment) home.currentFragment).currentFragment;
        waitFor(() -> adapter(list).getCount() == rows);
        return list;
    }

    /** Writes a photo, picks the album in the open popup and answers the chooser with the photo. */
    private File choosePhoto() throws Exception {
        // Writes a blank 64 by 48 JPEG into DCIM under external storage, creating the folder
        // first, so the chosen path names a real image file.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/baby.jpg");
        photo.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Needs the popup opened by the preceding click, because the latest popup window is read
        // here.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_album_edit).performClick();
        IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ImageMainActivity.class.getName(), chooser.intent.getComponent().getClassName());
        // Answers as ImageMainActivity would, with an image_address list holding only this path.
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("image_address", new ArrayList<>(List.of(photo.getPath()))));
        return photo;
    }

    private static PullToRefreshListView ptr(HomeTimeFragment list) {
        return list.getView().findViewById(R.id.prv_pull_on);
    }

    private static ListView listView(HomeTimeFragment list) {
        return ptr(list).getRefreshableView();
    }

    private static BasicsAdapter<?> adapter(HomeTimeFragment list) {
        // A header makes the list wrap its adapter in a HeaderViewListAdapter. Unwrapping it lets
        // rows be counted and indexed without the header offset.
        return (BasicsAdapter<?>) ((HeaderViewListAdapter) listView(list).getAdapter()).getWrappedAdapter();
    }

    /** Row i as HomeAdapter shows it: "time content". */
    private static String row(HomeTimeFragment list, int i) {
        // Inflates a fresh row with no convertView, so the text reflects item i at the time of the
        // call.
        View row = adapter(list).getView(i, null, listView(list));
        return text(row, R.id.tv_baby_img_time) + " " + text(row, R.id.tv_baby_img_content);
    }

    private static String text(Object in, int id) {
        // Takes an Activity or a View, and anything else fails the cast.
        View view = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /**
     * A pull released at the given end while the app's Mode.BOTH stays. PullToRefresh 2.1.1 calls
     * the refresh listener only from a touch release (setRefreshing does not), and the drag sets
     * the end getCurrentMode() reports: both are done here as that touch would.
     */
    @SuppressWarnings("unchecked")
    private static void pull(HomeTimeFragment list, Mode end) throws Exception {
        PullToRefreshListView ptr = ptr(list);
        // Set before the listener runs, because the listener reads the current mode to choose
        // between reloading and loading more.
        ptrField("mCurrentMode").set(ptr, end);
        // Shows the refreshing state that the tests later poll through isRefreshing, while the
        // listener call below starts the load.
        ptr.setRefreshing();
        ((PullToRefreshBase.OnRefreshListener<ListView>) ptrField("mOnRefreshListener").get(ptr)).onRefresh(ptr);
    }

    private static Field ptrField(String name) throws Exception {
        Field field = PullToRefreshBase.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static int pageNo(HomeTimeFragment list) throws Exception {
        // pageNo is private to BaseListViewFragment, so it is looked up on the class that declares
        // it rather than on HomeTimeFragment.
        Field pageNo = BaseListViewFragment.class.getDeclaredField("pageNo");
        pageNo.setAccessible(true);
        return pageNo.getInt(list);
    }

    private static String swapToken(String url) {
        // An anonymous BabyRequest with requestAppconfig and doRequestTask emptied. init only
        // stores a GET task for url, and changeUrlToken then rewrites that URL.
        return new BabyRequest() {
            String swap() {
                init(null, HttpRequest.createGetTask(null, url, null, false, null, null));
                return changeUrlToken("NEW");
            }

            @Override
            protected void requestAppconfig() {
            }

            @Override
            protected void doRequestTask() {
            }
        }.swap();
    }
}
