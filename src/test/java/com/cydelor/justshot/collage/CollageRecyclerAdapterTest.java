/*
 * Checks, under Robolectric, that the collage template adapter turns a null list entry into a
 * placeholder row and keeps exactly one template row selected, moving that selection when another
 * row is clicked. Real view holders are created and bound at positions 1 and 2, then bound again
 * after the click so the assertions read the state that binding applies.
 */
package com.cydelor.justshot.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.FrameLayout;

import com.melnetor.collage.CollageListItemView;
import com.melnetor.collage.CollageTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CollageRecyclerAdapterTest {

    @Test
    public void placeholderRowThenSelectableTemplates() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The null first element is why position 0 reports ITEM_TYPE_NONE; the 1 after the list
        // matches the row that the first assertions find selected.
        CollageRecyclerAdapter adapter = new CollageRecyclerAdapter(activity, Arrays.asList(null,
                new CollageTemplate(activity, "collage/c_1"), new CollageTemplate(activity, "collage/c_2")), 1, null);
        FrameLayout parent = new FrameLayout(activity);

        assertEquals(CollageRecyclerAdapter.ITEM_TYPE.ITEM_TYPE_NONE.ordinal(), adapter.getItemViewType(0));
        int content = adapter.getItemViewType(1);
        assertEquals(CollageRecyclerAdapter.ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal(), content);
        // Two holders of the same content type are created so both template rows can be bound and
        // compared side by side.
        RecyclerView.ViewHolder first = adapter.onCreateViewHolder(parent, content);
        RecyclerView.ViewHolder second = adapter.onCreateViewHolder(parent, content);
        adapter.onBindViewHolder(first, 1);
        adapter.onBindViewHolder(second, 2);
        CollageListItemView one = ((CollageRecyclerAdapter.ContentViewHolder) first).collageItemView;
        CollageListItemView two = ((CollageRecyclerAdapter.ContentViewHolder) second).collageItemView;
        assertTrue(one.getThumbImage().isSelected());
        assertFalse(two.getThumbImage().isSelected());

        // Clicking the second row's view is what moves the selection; the holders are then bound
        // again so each thumbnail takes its selected state from the adapter.
        two.performClick();
        adapter.onBindViewHolder(first, 1);
        adapter.onBindViewHolder(second, 2);
        assertFalse(one.getThumbImage().isSelected());
        assertTrue(two.getThumbImage().isSelected());
    }
}
