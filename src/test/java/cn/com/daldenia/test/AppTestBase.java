package cn.com.daldenia.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import android1.Android1Server;

import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** Runs each test against a fresh replacement server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.SmsDevice.class)
public abstract class AppTestBase {
	/** The device's SMS service, which Robolectric leaves out: one SIM, subscription 1. */
	@Implements(SmsManager.class)
	public static class SmsDevice extends ShadowSmsManager {
		@Implementation
		protected int getSubscriptionId() {
			return 1;
		}
	}

	protected Android1Server server;

	@Before
	public void startServer() throws Exception {
		// Each test starts from this data file, so changes a test makes never reach the next test.
		serve(Path.of("stubs/server/android1/data.txt"));
	}

	/** Points the app at a new server holding the given data. */
	protected void serve(Path data) throws Exception {
		// Port 0 lets the system choose a free port. The app finds the server through the
		// android1.url property set next.
		server = new Android1Server(data).start(0);
		System.setProperty("android1.url", "http://127.0.0.1:" + server.port() + "/Android1/");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	protected static void logIn(String user) {
		// commit writes at once, so an activity launched right after already sees the user.
		app().getSharedPreferences("yidenglu", Context.MODE_PRIVATE).edit().putString("weidenglu", user).commit();
	}

	protected static <T extends Activity> T launch(Class<T> type) {
		return launch(type, new Intent(app(), type));
	}

	protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the activity that the intent names. */
	@SuppressWarnings("unchecked")
	protected static Activity launch(Intent intent) throws ClassNotFoundException {
		// The class name comes from the intent's component, so the intent must name one
		// explicitly.
		return launch((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	/**
	 * Runs the main looper, frames included, until the condition holds (background threads may
	 * still be working).
	 */
	protected static void until(BooleanSupplier condition) throws InterruptedException {
		// Each round moves the looper's clock 10ms and then sleeps 10ms of real time for
		// background threads. That gives up to 400 rounds before the final check fails.
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		// One last check, so a condition that comes true in the final round still passes.
		assertTrue("timed out", condition.getAsBoolean());
	}

	/**
	 * Runs the main looper until no request to the server is under way and its reply has been
	 * handled.
	 */
	protected static void settle() throws InterruptedException {
		// Handling a reply may start a new request, so waiting repeats until none is left.
		do {
			until(() -> !requesting());
			shadowOf(Looper.getMainLooper()).idle();
		} while (requesting());
	}

	/** Whether a request to the server is under way off the main thread. */
	protected static boolean requesting() {
		// A request is recognised only by a live thread named ShujukuConnection. A request thread
		// named differently is not waited for.
		return Thread.getAllStackTraces().keySet().stream()
				.anyMatch(thread -> "ShujukuConnection".equals(thread.getName()));
	}

	/**
	 * Does what asks the server, checks that its reply is not handled before that returns (the
	 * request runs off the main thread), then waits for the reply to be handled.
	 */
	protected static void asksServer(Runnable action, BooleanSupplier handled) throws InterruptedException {
		action.run();
		// Checked right after the action returns: if the reply were already handled, the request
		// would have run on the main thread.
		assertFalse("the reply was handled on the main thread", handled.getAsBoolean());
		settle();
		assertTrue(handled.getAsBoolean());
	}

	/** Clicks a view whose handler asks the server: the reply's toast comes only after the click. */
	protected static void clickAsking(Activity activity, int id, String toast) throws InterruptedException {
		asksServer(() -> activity.findViewById(id).performClick(), () -> toast.equals(toast()));
	}

	/** Pauses and resumes the activity, as when the user comes back to it. */
	protected static void comeBack(Activity activity) {
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
	}

	/** The next activity that the given one started, waiting for background threads. */
	protected static Intent next(Activity activity) throws InterruptedException {
		// getNextStartedActivity removes the intent it returns, so each call yields the following
		// start. The array lets the lambda keep what it found.
		Intent[] found = new Intent[1];
		until(() -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return found[0];
	}

	protected static String nextClass(Activity activity) throws InterruptedException {
		return next(activity).getComponent().getClassName().replace("cn.com.daldenia.test.", "");
	}

	/** Clicks a view and lets the requests to the server that it makes end. */
	protected static void click(Activity activity, int id) throws InterruptedException {
		activity.findViewById(id).performClick();
		settle();
	}

	/** Clicks the view showing the given text, such as a back button bound in its layout. */
	protected static void clickText(Activity activity, String text) {
		View view = withText(activity.getWindow().getDecorView(), text);
		assertTrue("no view shows " + text, view != null);
		view.performClick();
		// This idles the looper once and does not wait for server requests, unlike click.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View withText(View view, String text) {
		// The search is depth-first and returns the first view whose text matches exactly.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Checks the latest MyDialog's question and presses one of its buttons. */
	protected static void answer(String question, int button) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(question, ((TextView) dialog.findViewById(R.id.Dlg_content)).getText().toString());
		dialog.findViewById(button).performClick();
		// MyDialog dismisses itself after any button press.
		assertTrue(!dialog.isShowing());
	}

	protected static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** The activity a tab of the main screen holds, by its tag. */
	protected static String tab(TabHost host, String tag) {
		// The short class name starts with a dot, which substring(1) drops: ".Zhuye" becomes
		// "Zhuye".
		return shadowOf(shadowOf(host).getSpecByTag(tag)).getContentAsIntent().getComponent().getShortClassName()
				.substring(1);
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Starts the manifest's launcher activity and lets its splash fade end. */
	protected static Activity startApp() throws ClassNotFoundException {
		Activity first = launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
		// 1100ms of looper time lets the splash finish and start its next screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		return first;
	}

	/** The main screen as the app opens it on a later launch. */
	protected static PW openMain() throws Exception {
		// This preference makes the launcher go straight to the main screen.
		app().getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString("hello", "yes").commit();
		return (PW) launch(next(startApp()));
	}
}
