/*
 * Checks that a DecodeAdapter holder resets its bold style. The same holder is bound first to a
 * heading row whose value is empty, which shows bold, and then to a label-value row, which must
 * not stay bold.
 */
package com.peltetra.goproqrcontrol.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;

import com.peltetra.goproqrcontrol.ui.model.DecodeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Native graphics mode gives real Typeface behaviour, so isBold reflects the style the adapter
 * applied.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DecodeAdapterTest {

    @Test
    public void aRecycledHeadingRowIsNoLongerBold() {
        Context context = RuntimeEnvironment.getApplication();
        DecodeAdapter adapter = new DecodeAdapter(new ArrayList<>(Arrays.asList(
                new DecodeModel("Heading", ""), new DecodeModel("Label", "value"))), context);
        // View type 0; the FrameLayout only serves as the inflation parent.
        DecodeAdapter.ListViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        assertTrue(holder.txt_01.getTypeface().isBold());
        adapter.onBindViewHolder(holder, 1);
        assertFalse(holder.txt_01.getTypeface().isBold());
        assertEquals("value", holder.txt_02.getText().toString());
    }
}
