/*
 * Drives the baby screens against the stub server. It checks the seeded user's babies in the home
 * drawer and in BabyListActivity, adds a baby through AddBabyActivity with a date, a sex and a
 * cropped icon, and runs the relation picker's round trip. Results between screens are passed by
 * hand: next() checks the intent and request code a screen started for a result, and
 * shadowOf(...).receiveResult feeds the answer back. The server's stored rows are read through
 * serverState to check what the app sent.
 */
package com.ralbetec.babybus.timetheme.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.babaybus.android.fw.base.CropImageActivity;
import com.likebamboo.imagechooser.ui.ImageMainActivity;
import com.ralbetec.babybus.timetheme.AppTestBase;
import com.ralbetec.babybus.timetheme.R;
import com.ralbetec.babybus.timetheme.account.ui.AddBabyActivity;
import com.ralbetec.babybus.timetheme.account.ui.BabyListActivity;
import com.ralbetec.babybus.timetheme.account.ui.ChangeUserDataActivity;
import com.ralbetec.babybus.timetheme.account.ui.ChangeUserRelationActivity;
import com.ralbetec.babybus.timetheme.home.ui.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class BabyTest extends AppTestBase {

    /** The names the list's rows show, drawn by its adapter. */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built through the adapter's getView with no recycled view, so names can
            // be read even for rows the ListView has not laid out.
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.tv_baby_name)).getText().toString());
        }
        return names;
    }

    /** Starts the screen `from` opened for a result with the given request code. */
    private static IntentForResult next(Activity from, Class<?> expected, int requestCode) {
        // Consumes the recorded intent, so calling next twice on one screen steps through the
        // screens it started, in order.
        IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(expected.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        return next;
    }

    @Test
    public void drawerAndBabyListShowTheSeededBabies() throws Exception {
        signInSeedUser();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView drawer = home.findViewById(R.id.lv_my_baby);
        // The drawer is filled from a server reply that comes back on another thread, so the test
        // waits for the two seeded babies before reading names.
        waitFor(() -> drawer.getAdapter().getCount() == 2);
        assertEquals(List.of("小宝", "贝贝"), names(drawer));

        BabyListActivity babies = Robolectric.buildActivity(BabyListActivity.class).setup().get();
        ListView own = babies.findViewById(R.id.lv_user_baby);
        ListView relatives = babies.findViewById(R.id.lv_relative_baby);
        // In the seed data user 1 owns 小宝 and 贝贝 and is a relative of 乐乐, so the two lists wait
        // for 2 rows and 1 row.
        waitFor(() -> own.getAdapter().getCount() == 2 && relatives.getAdapter().getCount() == 1);
        assertEquals(List.of("小宝", "贝贝"), names(own));
        assertEquals(List.of("乐乐"), names(relatives));
    }

    @Test
    public void addedBabyWithIconShowsInBothLists() throws Exception {
        signInSeedUser();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView drawer = home.findViewById(R.id.lv_my_baby);
        BabyListActivity babies = Robolectric.buildActivity(BabyListActivity.class).setup().get();
        ListView own = babies.findViewById(R.id.lv_user_baby);
        // Both lists must be filled before the add, so the later count of 3 proves a reload after
        // the add and not just a late first load.
        waitFor(() -> drawer.getAdapter().getCount() == 2 && own.getAdapter().getCount() == 2);

        babies.findViewById(R.id.tv_add_user_baby).performClick();
        // BabyListActivity opens AddBabyActivity for a result with request code 110; the home
        // screen's add button below uses the same code.
        IntentForResult addIntent = next(babies, AddBabyActivity.class, 110);
        AddBabyActivity add = Robolectric.buildActivity(AddBabyActivity.class, addIntent.intent).setup().get();
        ((EditText) add.findViewById(R.id.et_baby_name)).setText("豆豆");
        add.findViewById(R.id.tv_baby_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so (2025, 0, 2) must come out as 2025-01-02 in the
        // birthday field.
        picker.updateDate(2025, 0, 2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the callbacks the dialog button posted, so the chosen date reaches the text view
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2025-01-02", ((TextView) add.findViewById(R.id.tv_baby_birthday)).getText().toString());
        add.findViewById(R.id.tv_baby_sex).performClick();
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(2).performClick(); // title, 男孩, 女孩, 保密
        assertEquals("女孩", ((TextView) add.findViewById(R.id.tv_baby_sex)).getText().toString());

        // The icon: album in the popup; no system gallery resolves, so the app's own chooser opens.
        ImageView icon = add.findViewById(R.id.civ_baby_icon);
        Drawable before = icon.getDrawable();
        // Tapping the icon shows a popup whose album entry leads to the picker started below.
        icon.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_album_edit).performClick();
        // AddBabyActivity starts the picker for a result with request code 100.
        IntentForResult chooser = next(add, ImageMainActivity.class, 100);
        // A real 160x120 JPEG is written to external storage so the crop step has a file it can
        // decode. The mkdirs assertion fails if the DCIM folder already exists.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.jpg");
        assertTrue(photo.getParentFile().mkdirs());
        ImageIO.write(new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ArrayList<String> picked = new ArrayList<>(List.of(photo.getPath()));
        // The picker's result carries the picked paths as a String list under image_address, here
        // just the one photo.
        shadowOf(add).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("image_address", picked));
        // Receiving the picked picture makes AddBabyActivity start CropImageActivity with request
        // code 4.
        IntentForResult cropIntent = next(add, CropImageActivity.class, 4);
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent.intent).setup().get();
        // The crop screen finishes during setup without any input, so its result code and intent
        // are already set and are handed back next.
        assertTrue(crop.isFinishing());
        shadowOf(add).receiveResult(cropIntent.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The icon must hold a new drawable, and its bitmap is checked to be 100x100 after the
        // crop of the 160x120 photo.
        assertNotSame(before, icon.getDrawable());
        Bitmap shown = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        assertEquals(100, shown.getWidth());
        assertEquals(100, shown.getHeight());

        // Tapping this action bar button sends the form. The screen finishes only after the server
        // answers, hence the waitFor.
        add.findViewById(R.id.optionbtn_view_actionbar_titleas_up).performClick();
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Each stored baby row is read as user id, name, icon path, birthday and sex. The icon
        // file name is made on the server, so only its .jpg ending is checked.
        List<String[]> stored = serverState("babies");
        String[] added = stored.get(stored.size() - 1);
        assertArrayEquals(new String[] {"1", "豆豆", "2025-01-02", "女孩"}, new String[] {added[0], added[1], added[3], added[4]});
        assertTrue(added[2].endsWith(".jpg"));

        // Only the RESULT_OK code matters to BabyListActivity here: it reloads, and the new baby
        // comes last in its own list.
        shadowOf(babies).receiveResult(addIntent.intent, Activity.RESULT_OK, null);
        ListView ownNow = babies.findViewById(R.id.lv_user_baby);
        waitFor(() -> ownNow.getAdapter().getCount() == 3);
        assertEquals(List.of("小宝", "贝贝", "豆豆"), names(ownNow));
        // The home drawer reloads the same way when its add button's AddBabyActivity returns
        // RESULT_OK; no second baby is added.
        home.findViewById(R.id.btn_add_baby).performClick();
        shadowOf(home).receiveResult(next(home, AddBabyActivity.class, 110).intent, Activity.RESULT_OK, null);
        waitFor(() -> drawer.getAdapter().getCount() == 3);
        assertEquals(List.of("小宝", "贝贝", "豆豆"), names(drawer));
    }

    @Test
    public void relationScreenOpensWithTheShownRelationAndHandsThePickedOneBack() {
        // Built without extras. The relation text is set directly so the test controls what is
        // passed to the picker.
        ChangeUserDataActivity data = Robolectric.buildActivity(ChangeUserDataActivity.class).setup().get();
        TextView shown = data.findViewById(R.id.tv_user_relationship);
        shown.setText("爸爸");
        shown.performClick();
        // The relation screen is opened with request code 50, and it must put the shown relation
        // into its edit field.
        IntentForResult open = next(data, ChangeUserRelationActivity.class, 50);
        ChangeUserRelationActivity relation =
                Robolectric.buildActivity(ChangeUserRelationActivity.class, open.intent).setup().get();
        assertEquals("爸爸", ((EditText) relation.findViewById(R.id.et_user_relation)).getText().toString());

        GridView grid = relation.findViewById(R.id.gv_user_relation);
        // Clicks grid position 5, 外婆, with id 5. The row view comes from the adapter because the
        // grid is not laid out.
        grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5); // 外婆
        // Pressing back, not a separate save button, sets the picked relation as the result and
        // finishes the screen.
        relation.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(relation.isFinishing());
        shadowOf(data).receiveResult(open.intent, shadowOf(relation).getResultCode(), shadowOf(relation).getResultIntent());
        assertEquals("外婆", shown.getText().toString());
    }
}
