package com.jalvedex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.views.ViewMedia_Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class NewsTest extends AppHarness {

    private static final List<String> COMEDY = List.of("Stand-up Night", "The Mailman", "Office Laughs", "Family Man");

    /** Home, then the entertainment tab, once the first category's videos show. */
    private Activity entertainment() throws Exception {
        Activity home = loginAs("+91", "9876543210");
        home.findViewById(R.id.entertainment).performClick();
        waitFor(() -> home.findViewById(R.id.VideoList) != null && rows(home, R.id.VideoList, R.id.title).equals(COMEDY));
        return home;
    }

    /** The list's row at the position, scrolled to as the user does. */
    private View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the given view in each row of a list. */
    private List<String> rows(Activity screen, int list, int id) {
        RecyclerView view = screen.findViewById(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(view, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private ViewMedia_Activity play(Activity screen, int position) {
        row(screen.findViewById(R.id.VideoList), position).findViewById(R.id.play).performClick();
        return next(ViewMedia_Activity.class);
    }

    @Test
    public void videosShowByCategoryAndOneIsPlayed() throws Exception {
        Activity home = entertainment();
        assertEquals(List.of("Comedy", "Kids", "Music", "Movies"), rows(home, R.id.entertainmentCategory, R.id.categoryList));

        row(home.findViewById(R.id.entertainmentCategory), 3).performClick();
        waitFor(() -> rows(home, R.id.VideoList, R.id.title).equals(List.of("Batman Returns Trailer", "Monsoon Love")));
        assertEquals(List.of("English", "Hindi"), rows(home, R.id.VideoList, R.id.language));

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

        type(home, R.id.searchFilter, "MAN");
        waitFor(() -> rows(home, R.id.VideoList, R.id.title).equals(List.of("The Mailman", "Family Man")));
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
        row(categories, 1).performClick();
        waitFor(() -> "No videos found in this category".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, home.findViewById(R.id.VideoList).getVisibility());

        row(categories, 2).performClick();
        waitFor(() -> home.findViewById(R.id.VideoList).getVisibility() == View.VISIBLE
                && rows(home, R.id.VideoList, R.id.title).equals(List.of("Morning Ragas")));
    }
}
