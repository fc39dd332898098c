/*
 * Exercises the home screen's entertainment videos and its news feed through the AppHarness base,
 * reading list rows the way a user would reach them. The row helper scrolls a RecyclerView to a
 * position and waits for its holder, rows builds on it to collect one TextView's text per item,
 * and most assertions compare those lists with the backend's data in order. Helpers reach each
 * area from a fresh login or from an opened notification, and drag and tap send raw MotionEvents
 * so that paging on scroll and touch routing inside a row run as they would on a device.
 */
package com.jalvedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.views.Main_Activity;
import com.jalvedex.app.views.Select_Language_Activity;
import com.jalvedex.app.views.ViewMedia_Activity;
import com.jalvedex.app.views.WebNewsPortal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class NewsTest extends AppHarness {

    /**
     * Titles of the first category's videos in list order; entertainment waits for them as its
     * sign that the tab has loaded, and the search test expects them back once the filter closes.
     */
    private static final List<String> COMEDY = List.of("Stand-up Night", "The Mailman", "Office Laughs", "Family Man");

    /** Home, then the entertainment tab, once the first category's videos show. */
    private Activity entertainment() throws Exception {
        Activity home = loginAs("+91", "9876543210");
        home.findViewById(R.id.entertainment).performClick();
        // The video list is looked up on each check, since it may not exist yet right after the
        // tab is tapped.
        waitFor(() -> home.findViewById(R.id.VideoList) != null && rows(home, R.id.VideoList, R.id.title).equals(COMEDY));
        return home;
    }

    /** The list's row at the position, scrolled to as the user does. */
    private View row(RecyclerView list, int position) {
        // Scrolling first makes the RecyclerView bind the row, since only bound positions have a
        // view holder to find.
        list.scrollToPosition(position);
        // A one-slot array lets the waitFor lambda hand back the holder it found, because a lambda
        // can only capture effectively final locals.
        RecyclerView.ViewHolder[] row = new RecyclerView.ViewHolder[1];
        waitFor(() -> (row[0] = list.findViewHolderForAdapterPosition(position)) != null);
        return row[0].itemView;
    }

    /** The text of the given view in each row of a list. */
    private List<String> rows(Activity screen, int list, int id) {
        RecyclerView view = screen.findViewById(list);
        List<String> texts = new ArrayList<>();
        // The adapter is rechecked on each pass, so a list with no adapter yet yields an empty
        // list instead of failing.
        for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(view, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private ViewMedia_Activity play(Activity screen, int position) {
        // Taps the play button of the row at position in the video list and returns the media
        // screen that opens.
        row(screen.findViewById(R.id.VideoList), position).findViewById(R.id.play).performClick();
        return next(ViewMedia_Activity.class);
    }

    @Test
    public void videosShowByCategoryAndOneIsPlayed() throws Exception {
        Activity home = entertainment();
        assertEquals(List.of("Comedy", "Kids", "Music", "Movies"), rows(home, R.id.entertainmentCategory, R.id.categoryList));

        // Row 3 of the category list is Movies, whose two videos replace the Comedy ones.
        row(home.findViewById(R.id.entertainmentCategory), 3).performClick();
        waitFor(() -> rows(home, R.id.VideoList, R.id.title).equals(List.of("Batman Returns Trailer", "Monsoon Love")));
        assertEquals(List.of("English", "Hindi"), rows(home, R.id.VideoList, R.id.language));

        // Position 1 is Monsoon Love; its video id arrives as the video extra, and the WebView
        // loads the YouTube embed URL built from it.
        ViewMedia_Activity media = play(home, 1);
        assertEquals("mv2gH4iJ5kL", media.getIntent().getStringExtra("video"));
        assertEquals("https://www.youtube.com/embed/mv2gH4iJ5kL",
                shadowOf((WebView) media.findViewById(R.id.mediaWebView)).getLastLoadedUrl());
    }

    @Test
    public void theSearchNarrowsTheVideosByTitleAndCloseRestoresThem() throws Exception {
        Activity home = entertainment();
        home.findViewById(R.id.floating_search).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.searchLayout).getVisibility());

        // MAN in capitals is expected to match The Mailman and Family Man, so the test expects
        // title matching to ignore case; the two Comedy titles without man drop out.
        type(home, R.id.searchFilter, "MAN");
        waitFor(() -> rows(home, R.id.VideoList, R.id.title).equals(List.of("The Mailman", "Family Man")));
        // Position 1 of the filtered list is Family Man, so the played video must come from the
        // filtered rows, not from the full list.
        assertEquals("cm4kL4mN5oP", play(home, 1).getIntent().getStringExtra("video"));

        home.findViewById(R.id.closeFiler).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.searchLayout).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.floating_search).getVisibility());
        waitFor(() -> rows(home, R.id.VideoList, R.id.title).equals(COMEDY));
    }

    @Test
    public void aCategoryWithoutVideosHidesTheListWithTheBackendsMessage() throws Exception {
        Activity home = entertainment();
        RecyclerView categories = home.findViewById(R.id.entertainmentCategory);
        // Row 1 is Kids, which has no videos: the backend's message arrives as a toast and the
        // video list is hidden.
        row(categories, 1).performClick();
        waitFor(() -> "No videos found in this category".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, home.findViewById(R.id.VideoList).getVisibility());

        // Row 2, Music, has one video, and selecting it must make the hidden list visible again.
        row(categories, 2).performClick();
        waitFor(() -> home.findViewById(R.id.VideoList).getVisibility() == View.VISIBLE
                && rows(home, R.id.VideoList, R.id.title).equals(List.of("Morning Ragas")));
    }

    /** Home, then a "withdrawls" notification, which opens the home screen on the news feed. */
    private Activity newsFeed() throws Exception {
        openNotification("withdrawls", "Withdrawal", "Your withdrawal is paid");
        Activity home = next(Main_Activity.class);
        waitFor(() -> home.findViewById(R.id.newsList) != null
                && ((RecyclerView) home.findViewById(R.id.newsList)).getAdapter().getItemCount() > 0);
        return home;
    }

    /** A finger drag up the list, far enough to reach its end. */
    private static void drag(RecyclerView list) {
        // All events share the down time; each move is 10 ms later and 100 px higher, so y runs
        // 200, 100 and on down to -5700, and the lift at 610 ms ends 6000 px above the start.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int i = 1; i <= 60; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 100, 300 - i * 100, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 610, MotionEvent.ACTION_UP, 100, 300 - 6000, 0));
    }

    @Test
    public void aNotificationOpensTheNewsFeedWhichPagesInAsItIsDragged() throws Exception {
        Activity home = newsFeed();
        RecyclerView news = home.findViewById(R.id.newsList);
        // The first page holds 12 items, ads included.
        assertEquals(12, news.getAdapter().getItemCount());
        assertEquals("Rates & fees cut for small savers", ((TextView) row(news, 0).findViewById(R.id.newsTitle)).getText().toString());
        assertEquals("2024-05-20", ((TextView) row(news, 0).findViewById(R.id.newsDate)).getText().toString());
        // Row 5 is an ad: it shows the ad attribution and hides the news title.
        View ad = row(news, 5);
        assertEquals(View.VISIBLE, ad.findViewById(R.id.ad_attribution).getVisibility());
        assertEquals(View.GONE, ad.findViewById(R.id.newsTitle).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.progressBar1).getVisibility());

        // Reaching the end loads another page, which adds two items and brings the count to 14;
        // row 13 is that page's last item.
        drag(news);
        waitFor(() -> news.getAdapter().getItemCount() == 14);
        assertEquals("Farmers welcome the new prices", ((TextView) row(news, 13).findViewById(R.id.newsTitle)).getText().toString());
        // Scrolls back to the top so that the second drag again runs the whole list to its end.
        row(news, 0);
        drag(news);
        // A further page finds nothing, so a No News Found toast shows and the count stays at 14.
        waitFor(() -> "No News Found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(14, news.getAdapter().getItemCount());
    }

    @Test
    public void aNewsRowOpensItsArticleAndAnAdItsUrl() throws Exception {
        RecyclerView news = newsFeed().findViewById(R.id.newsList);
        // Row 0 is a news item, and tapping it opens WebNewsPortal on article 101.html.
        row(news, 0).performClick();
        WebNewsPortal article = next(WebNewsPortal.class);
        assertEquals(System.getProperty("jalvedex.server") + "/news/101.html",
                shadowOf((WebView) article.findViewById(R.id.newsWebView)).getLastLoadedUrl());

        // Called before the ad taps, whose started intents are then read one by one with
        // getNextStartedActivity.
        skipStartedScreens();
        row(news, 5).findViewById(R.id.newsBanner).performClick();
        // The ad's URL opens in an ACTION_VIEW intent instead of in the in-app article screen.
        Intent ad = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertEquals(System.getProperty("jalvedex.server") + "/offers/recharge", ad.getDataString());
        // an ad without a URL opens nothing
        row(news, 11).findViewById(R.id.newsBanner).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        // back past the ads, a tap on each news picture opens that row's own article
        for (int position = 10; position > 5; position--) {
            // Article numbers skip the ad at row 5: rows 0 to 4 carry 101 to 105 and rows 6 to 10
            // carry 106 to 110, so position 10 expects 110.html.
            tap(row(news, position).findViewById(R.id.newsBanner));
            assertEquals(System.getProperty("jalvedex.server") + "/news/" + (100 + position) + ".html", shadowOf(app).getNextStartedActivity().getStringExtra("link"));
        }
    }

    /** A finger tap on a view, which the row hands to the view under the finger. */
    private static void tap(View view) {
        // The events go to the row, not to the view, so the row's own touch handling decides which
        // child receives them.
        View row = (View) view.getParent();
        long now = SystemClock.uptimeMillis();
        // getLeft and getTop are relative to the parent, so this is the view's centre in the row's
        // coordinates, where the row receives the events.
        float x = view.getLeft() + view.getWidth() / 2f, y = view.getTop() + view.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the main looper's pending work, so whatever the tap posts has happened before the
        // caller checks for a started activity.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theFeedIsInTheChosenLanguage() throws Exception {
        loginAs("+91", "9876543210");
        // nothing in the app starts the language screen
        Activity languages = Robolectric.buildActivity(Select_Language_Activity.class).setup().get();
        // The language list shows Tamil, English and Hindi in that order, so row 2 is Hindi.
        waitFor(() -> rows(languages, R.id.languageList, R.id.language).equals(List.of("Tamil", "English", "Hindi")));
        row(languages.findViewById(R.id.languageList), 2).findViewById(R.id.languageChecked).performClick();
        // Choosing a language returns to home, whose feed must show only the two Hindi articles.
        Activity home = next(Main_Activity.class);
        waitFor(() -> home.findViewById(R.id.newsList) != null && rows(home, R.id.newsList, R.id.newsTitle)
                .equals(List.of("Hindi: Monsoon reaches the coast", "Hindi: Markets close higher")));
    }
}
