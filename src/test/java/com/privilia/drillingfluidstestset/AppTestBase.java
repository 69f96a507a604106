/*
 * Base for Robolectric tests that use the app the way a user does. Each action clicks a view,
 * presses back or taps a view in the latest dialog, then idles the main looper so queued work such
 * as fragment commits and dialog dismissal finishes first. next checks which activity the previous
 * screen started and builds it from that intent. db and value read the app's own database so tests
 * can work out the expected right answers.
 */
package com.privilia.drillingfluidstestset;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import dalvik.system.CloseGuard;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Drives the app as a user would: MainActivity first, then each screen it starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	// 应用从不关闭DBManager，关掉CloseGuard的提示以免淹没测试输出
	@Before
	public void quietCloseGuard() {
		CloseGuard.setEnabled(false);
	}

	static MainActivity startMain() {
		// setup takes the activity through create, start and resume, so its views and listeners
		// are ready.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling after the click runs the fragment transactions and other work the click queued.
		idle();
	}

	static void pressBack(Activity activity) {
		// The event has repeat count 0, which is what the screens' back handling requires.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	static void clickInDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		idle();
	}

	// 首页上的按钮打开UpdateDialog，再选题型
	static void openWithType(MainActivity main, int rowId, int typeButton) {
		click(main, rowId);
		clickInDialog(typeButton);
	}

	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails the test if the started activity is a different class. The intent is reused so the
		// new screen gets the same extras.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	// 容器中最新加入的题目里的控件
	static View current(Activity activity, int frameId, int id) {
		ViewGroup frame = (ViewGroup) activity.findViewById(frameId);
		// The last child is the view of the fragment added most recently.
		return frame.getChildAt(frame.getChildCount() - 1).findViewById(id);
	}

	static String currentText(Activity activity, int frameId, int id) {
		return ((TextView) current(activity, frameId, id)).getText().toString();
	}

	static void answer(Activity activity, int frameId, int listId, int position) {
		((ListView) current(activity, frameId, listId)).performItemClick(null, position, position);
		idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static DBManager db() {
		return new DBManager(RuntimeEnvironment.getApplication());
	}

	static String value(String sql, String... args) {
		Cursor cursor = db().query(sql, args);
		cursor.moveToFirst();
		// Reads the first column of the first row, so the query must return at least one row.
		String value = cursor.getString(0);
		cursor.close();
		return value;
	}

	// 选择题正确答案的位置（A-D为0-3）
	static int rightChoice(int id) {
		// For example, an answer of "C" gives 2. The id is joined straight into the SQL.
		return "ABCD".indexOf(value("select choice5 from xuanzedata where _id=" + id));
	}

	// 判断题正确答案的位置：答案"2"为正确（第0行），"1"为错误（第1行）
	static int rightJudge(int id) {
		return value("select judge1 from panduandata where _id=" + id).equals("2") ? 0 : 1;
	}
}
