/*
 * Robolectric tests of SearchLandingActivity against the TestServer fixture. Each test signs in
 * user 1 first and builds the activity from an intent whose extras pick the search type and
 * channel ids. It then drives the search field and the tv_back button and checks the list, the
 * empty image, toasts and the intent a tapped row starts. The open and search helpers hold the
 * shared steps. The paging test adds rows to the server's articles table and removes them again in
 * a finally block.
 */
package com.almevel.newpartybuildings.feature.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.TestServer;
import com.almevel.newpartybuildings.feature.main.activity.BrowserActivity;
import com.almevel.newpartybuildings.feature.search.activity.SearchLandingActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static com.almevel.newpartybuildings.TestServer.recycler;
import static com.almevel.newpartybuildings.TestServer.await;
import static com.almevel.newpartybuildings.feature.importnews.NewsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchLandingActivityTest {

    /**
     * Runs before each test, so every test starts signed in as user "1".
     */
    @Before
    public void signIn() {
        TestServer.get();
        TestServer.signIn("1");
    }

    private static SearchLandingActivity open(int type, int parent, int child) {
        // The extra key childrenCannelId is used as it stands; the tests pass 0 for whichever
        // channel id they leave out.
        Intent intent = new Intent().putExtra("searchType", type)
                .putExtra("parentChannelId", parent).putExtra("childrenCannelId", child);
        // setup() takes the activity through create, start and resume, so its views exist when
        // this returns.
        return Robolectric.buildActivity(SearchLandingActivity.class, intent).setup().get();
    }

    /**
     * Types the query, fires the keyboard's search action, and waits for exactly count rows before
     * checking the empty image.
     */
    private static RecyclerView search(SearchLandingActivity search, String query, int count) {
        TestServer.type(search, R.id.et_search, query);
        ((EditText) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = recycler(search.findViewById(R.id.pullRecycler));
        await(() -> list.getAdapter().getItemCount() == count);
        // count 0 expects iv_empty VISIBLE and any other count expects GONE; search(s, "党史", 2)
        // therefore requires GONE.
        assertEquals(count == 0 ? View.VISIBLE : View.GONE, search.findViewById(R.id.iv_empty).getVisibility());
        return list;
    }

    @Test
    public void theHomeSearchFindsByTitleAndATapOpensThePage() {
        // In the home search (type 1), tv_back reads 取消 while the field is empty and 搜索 once text
        // is typed, and tapping it then runs the search.
        SearchLandingActivity search = open(1, 0, 0);
        TextView button = search.findViewById(R.id.tv_back);
        assertEquals("取消", button.getText().toString());
        TestServer.type(search, R.id.et_search, "党课");
        assertEquals("搜索", button.getText().toString());
        TestServer.click(search, R.id.tv_back);
        RecyclerView list = recycler(search.findViewById(R.id.pullRecycler));
        await(() -> list.getAdapter().getItemCount() == 3);
        // The row is tapped through NewsTest.tap, and the intent it returns must open
        // BrowserActivity with the article's title.
        Intent page = tap(search, list, 1, 0);
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("党课：全面从严治党", page.getStringExtra("title"));

        // A query with no match must empty the list and show iv_empty.
        search(search, "没有这篇文章", 0);
    }

    @Test
    public void anEmptyQueryToastsAndCancelCloses() {
        // Searching with nothing typed must give the toast instead of a search; with the field
        // still empty, tv_back cancels and finishes the activity.
        SearchLandingActivity search = open(1, 0, 0);
        ((EditText) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        TestServer.click(search, R.id.tv_back);
        assertTrue(search.isFinishing());
    }

    @Test
    public void theChannelSearchFindsOnlyInItsChannel() {
        // Type 3 with parent 103 finds two articles for one query and none for another, while the
        // same query with child 109 finds three, so the results follow the ids in the intent.
        SearchLandingActivity search = open(3, 103, 0);
        search(search, "党史", 2);
        search(search, "党课", 0);
        SearchLandingActivity inChannel = open(3, 0, 109);
        search(inChannel, "党课", 3);
    }

    @Test
    public void aFullPageOfResultsLoadsTheNextOnScroll() {
        // Adds 16 copies titled 分页0 to 分页15; the first search must show 15, so the 16th row can
        // come only from loading the next page.
        JsonArray articles = TestServer.get().table("articles");
        JsonArray added = new JsonArray();
        for (int i = 0; i < 16; i++) {
            // deepCopy leaves the seeded row untouched; only the copy gets the new title.
            JsonObject article = articles.get(0).getAsJsonObject().deepCopy();
            article.addProperty("title", "分页" + i);
            added.add(article);
        }
        articles.addAll(added);
        try {
            SearchLandingActivity search = open(1, 0, 0);
            RecyclerView list = search(search, "分页", 15);
            // Measuring and laying out at 480x800 gives the list real rows and bounds, so scrollBy
            // has something to scroll past.
            list.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(800, EXACTLY));
            list.layout(0, 0, 480, 800);
            // Scrolling far past the end must bring the 16th row and a toast saying there is no
            // more data.
            list.scrollBy(0, 100000);
            await(() -> "没有更多数据了...".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(16, list.getAdapter().getItemCount());
        } finally {
            // Runs even when an assertion fails, so later tests see the articles table as seeded.
            added.forEach(articles::remove);
        }
    }
}
