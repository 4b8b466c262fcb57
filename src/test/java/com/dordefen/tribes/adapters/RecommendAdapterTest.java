/*
 * Drives RecommendAdapter and ContentDetailsAdapter under Robolectric with one-item lists and
 * checks three things: which view holder class each row gets, the cover height bound for large
 * picture counts, and the preview intent a picture cell starts. content() builds each
 * RecommendEntity by parsing JSON with Gson, so the adapters see parsed data. holderAt and
 * boundHomeCard follow the adapter's own order for one position: view type, then create, then
 * bind. setUp gives every test a started Activity, plus a RecyclerView with a layout manager as
 * the parent for created holders.
 */
package com.dordefen.tribes.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.configs.model.ContentDetailsList;
import com.dordefen.configs.model.recommend.RecommendEntity;
import com.dordefen.tribes.R;
import com.dordefen.tribes.imgpreview.PhotoViewActivity;
import com.dordefen.tribes.viewholds.comment.CommentViewHolder;
import com.dordefen.tribes.viewholds.recommend.*;
import com.google.gson.Gson;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The card chosen for a content from its media_type, its picture count and its refter type. */
@RunWith(RobolectricTestRunner.class)
public class RecommendAdapterTest {
    /**
     * Context for every adapter; its shadow also records the activities that clicks start, which
     * the preview test reads back.
     */
    private Activity activity;
    private RecyclerView parent;

    @Before
    public void setUp() {
        // setup() takes the activity through its lifecycle, so it can inflate holders and
        // shadowOf(activity) captures startActivity calls.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * Builds an entity with the given media_type and contents_refter_type and pictures ext
     * entries, each 640x360; e.g. content(1, 2, 7) gives p0.png and p1.png, and pictures 0 gives
     * an empty ext array.
     */
    private static RecommendEntity content(int mediaType, int pictures, int refterType) {
        StringBuilder ext = new StringBuilder();
        for (int i = 0; i < pictures; i++) {
            // A comma goes before every entry but the first so the array stays valid JSON; the
            // loop index goes into the file name, which lets the preview test tie cell four to
            // p3.png.
            ext.append(i == 0 ? "" : ",").append("{\"pic_link\":\"http://127.0.0.1:8089/img/p").append(i)
                    .append(".png\",\"width\":640,\"height\":360}");
        }
        return new Gson().fromJson("{\"title\":\"t\",\"media_type\":" + mediaType + ",\"contents_refter_type\":"
                + refterType + ",\"ext\":[" + ext + "]}", RecommendEntity.class);
    }

    /** The holder the adapter makes and binds for its row at position. */
    @SuppressWarnings("unchecked")
    private static Class<?> holderAt(MixBaseAdapter adapter, RecyclerView parent, int position) {
        // The type is asked of the adapter first, as RecyclerView does, so the returned class
        // reflects the adapter's type choice and the bind runs on that holder.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.getClass();
    }

    private Class<?> homeCard(RecommendEntity entity) {
        // A fresh adapter per call, so no items or bound state carry over between the assertions
        // below.
        RecommendAdapter adapter = new RecommendAdapter(activity, "extra_main_fragment_main");
        adapter.setItems(Collections.singletonList(entity));
        return holderAt(adapter, parent, 0);
    }

    @Test
    public void homeCardFollowsMediaTypeAndPictureCount() {
        // Zero pictures falls back to ContentHolder even with media_type 1.
        assertEquals(ContentHolder.class, homeCard(content(1, 0, 1)));
        assertEquals(MediaImageOne.class, homeCard(content(1, 1, 1)));
        // One picture with refter type 7 or 10 gives the ZhiHu card, while refter type 1 gives
        // MediaImageOne.
        assertEquals(MediaImageZhiHu.class, homeCard(content(1, 1, 7)));
        assertEquals(MediaImageZhiHu.class, homeCard(content(1, 1, 10)));
        // With two pictures refter type 7 no longer picks the ZhiHu card; the picture count wins.
        assertEquals(MediaImageTwo.class, homeCard(content(1, 2, 7)));
        assertEquals(MediaImageFive.class, homeCard(content(1, 5, 1)));
        assertEquals(MediaImageNine.class, homeCard(content(1, 9, 1)));
        // Counts above nine still use the nine-picture card.
        assertEquals(MediaImageNine.class, homeCard(content(1, 12, 1)));
        assertEquals(MediaVideoHolder.class, homeCard(content(2, 1, 2)));
        assertEquals(MediaSourceHolder.class, homeCard(content(3, 1, 1)));
        // media_type 4 is not matched to a media card and falls back to ContentHolder.
        assertEquals(ContentHolder.class, homeCard(content(4, 0, 1)));
    }

    /** The home card bound for entity, as the list shows it. */
    private RecyclerView.ViewHolder boundHomeCard(RecommendEntity entity) {
        RecommendAdapter adapter = new RecommendAdapter(activity, "extra_main_fragment_main");
        adapter.setItems(Collections.singletonList(entity));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        return holder;
    }

    private int coverHeight(int pictures) {
        // Reads the height from the layout params after binding, so it is the value the bind set
        // on the first cover, not the layout file's.
        return boundHomeCard(content(1, pictures, 1)).itemView.findViewById(R.id.id_cover_one).getLayoutParams().height;
    }

    @Test
    public void elevenPicturesAreLaidOutAsTenAndTwelve() {
        // The check for a positive height keeps the equalities below from passing with every
        // height at zero.
        assertTrue(coverHeight(10) > 0);
        // Eleven pictures must get the same cover height as both ten and twelve.
        assertEquals(coverHeight(10), coverHeight(11));
        assertEquals(coverHeight(12), coverHeight(11));
        // the details screen's header too
        ContentDetailsAdapter details = new ContentDetailsAdapter(activity, "extra_main_fragment_main");
        // The details adapter takes items through addItem, and the content goes at position 0 as
        // its header.
        details.addItem(content(1, 11, 1));
        RecyclerView.ViewHolder header = details.onCreateViewHolder(parent, details.getItemViewType(0));
        details.onBindViewHolder(header, 0);
        assertEquals(coverHeight(10), header.itemView.findViewById(R.id.id_cover_one).getLayoutParams().height);
    }

    @Test
    public void cellAfterAMissingPictureOpensThePreviewThere() {
        // Each round builds a new entity and card, and getNextStartedActivity removes the intent
        // it returns, so each round sees only its own click.
        for (int cell : new int[]{R.id.id_cover_four, R.id.id_cover_five}) {
            RecommendEntity entity = content(1, 5, 1);
            // Clears the second picture, leaving a null gap in ext; cells four and five must still
            // open indices 3 and 4, and the URL list must keep p3/p4 at those same indices.
            entity.getExt().set(1, null);
            boundHomeCard(entity).itemView.findViewById(cell).performClick();
            Intent preview = shadowOf(activity).getNextStartedActivity();
            assertEquals(PhotoViewActivity.class.getName(), preview.getComponent().getClassName());
            int index = cell == R.id.id_cover_four ? 3 : 4;
            assertEquals(index, preview.getIntExtra("extra_photo_index", 0));
            assertEquals("http://127.0.0.1:8089/img/p" + index + ".png",
                    preview.getStringArrayListExtra("extra_photo_urls").get(index));
        }
    }

    @Test
    public void detailsShowTheContentFirstWithoutZhiHuThenComments() {
        ContentDetailsAdapter adapter = new ContentDetailsAdapter(activity, "extra_main_fragment_main");
        // A one-picture content with refter type 7 (the ZhiHu case on the home list) is followed
        // by a comment parsed with an empty sub list.
        adapter.addItem(content(1, 1, 7));
        adapter.addItem(new Gson().fromJson("{\"content\":\"c\",\"sub\":[]}", ContentDetailsList.class));
        // In the details list the same content gets MediaImageOne, and the comment after it gets
        // CommentViewHolder.
        assertEquals(MediaImageOne.class, holderAt(adapter, parent, 0));
        assertEquals(CommentViewHolder.class, holderAt(adapter, parent, 1));

        adapter = new ContentDetailsAdapter(activity, "extra_main_fragment_main");
        // A new details adapter with twelve pictures: the header is capped at the nine-picture
        // card here too.
        adapter.addItem(content(1, 12, 1));
        assertEquals(MediaImageNine.class, holderAt(adapter, parent, 0));
    }
}
