package dys.com.warframe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the screens' tests: a local server, a bare host, waiting, the texts on a screen, taps. */
public final class Screens {

    /** What the server answers, by path (query left off); a test may change it between loads. */
    public static final Map<String, String> bodies = new HashMap<>();

    /**
     * A MockWebServer the app's HTTP goes to: a "/path" argument is followed by that path's body; the
     * other bodies answer the other requests in turn; 404 when none is left.
     */
    public static MockWebServer serve(String... args) throws IOException {
        // bodies is static and shared. Clearing it keeps one test's paths from answering the next.
        bodies.clear();
        // A concurrent queue, because the dispatcher runs on the server's own thread.
        final Queue<String> inTurn = new ConcurrentLinkedQueue<>();
        for (int i = 0; i < args.length; i++) {
            // Each "/path" argument must be followed by its body, which i++ consumes.
            if (args[i].startsWith("/")) {
                bodies.put(args[i], args[++i]);
            } else {
                inTurn.add(args[i]);
            }
        }
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // encodedPath leaves off the query, so "/a?x=1" is answered by "/a".
                String body = bodies.get(request.getRequestUrl().encodedPath());
                // A path's body answers every request to it. In-turn bodies are used once each.
                body = body == null ? inTurn.poll() : body;
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        System.setProperty("wf.http.base", server.url("/").toString());
        return server;
    }

    /** A plain activity showing the fragment, as MainActivity shows its tabs. */
    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment and builds its view before the activity is returned.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Loops the main looper until the condition holds (at most 10 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 500 rounds of 20 ms, about ten seconds plus the idling.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // Fails rather than returning, so a caller never runs on after a timeout.
        fail("timed out");
    }

    /** Every text shown under the view, in order. */
    public static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return list;
        }
        // Buttons and edit fields count as TextViews. Empty texts are listed as "".
        if (view instanceof TextView) {
            list.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return list;
    }

    /** The first shown TextView under the view with this text, or null. */
    public static TextView withText(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            // Only an exact, whole-text match counts, and only on visible views.
            return ((TextView) view).getText().toString().equals(text) ? (TextView) view : null;
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the list has rows beyond its headers, and gives every text shown in them. */
    public static List<String> rows(final ListView list) throws Exception {
        // Header rows are left out. Each row is made fresh with no view to reuse.
        waitFor(() -> list.getAdapter() != null && list.getCount() > list.getHeaderViewsCount());
        List<String> texts = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            texts.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return texts;
    }

    /** The row at a position of a RecyclerView's adapter, made and bound as the list would. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Made and bound directly through the adapter, so this works on a list that was never laid
        // out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Taps the text shown under the root: the nearest view that listens for taps, it or a parent. */
    public static void tap(View root, String text) {
        idle();
        View view = withText(root, text);
        // The text must be on screen and some view on the way up must listen for taps.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** Taps the row at the adapter position of a laid-out RecyclerView. */
    public static void tapRow(RecyclerView recyclerView, int position) {
        idle();
        // Only laid-out rows have a holder. A position off screen has none.
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** The screen the activity started last (and clears it). */
    public static Intent started(Activity activity) {
        // The started intent is taken off the shadow's record, so a second call gives the one
        // before it, or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The message of the single-button dialog on screen, or null. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is read. It must have a single_content view.
        return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(R.id.single_content)).getText().toString();
    }

    /** Drags the content of a pull-to-refresh layout down by 300 px and lets go. */
    public static void pull(View refreshLayout) {
        // The pointer moves from y 10 to y 310, a 300 px drag, at 10 ms steps.
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 60, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, 310, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, 310, 0));
    }

    /** Scrolls the list in the view to its end, drags it up by 300 px and lets go (a load-more). */
    public static void pullUp(View view) {
        ListView list = (ListView) ((ViewGroup) view).getChildAt(0);
        // Selecting the last row first brings the list to its end, where a drag up counts as
        // load-more.
        list.setSelection(list.getCount() - 1);
        // a frame, so that the list is laid out at its end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        long t = System.currentTimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() - 10;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Starts 10 px above the bottom and moves up 100, then 300 px in all.
        float[] ys = {y, y - 100, y - 300, y - 300};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 50, actions[i], x, ys[i], 0);
            view.dispatchTouchEvent(event);
            // Recycled once dispatched, as obtained events come from a shared pool.
            event.recycle();
        }
        idle();
    }

    private Screens() {
    }
}
