package com.calvarel.ylsh;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calvarel.ylsh.function.home.fragment.adapter.HomeBottomTabAdapter;

/** Opens the health screens from the cards on the home page, as a user taps them. */
public final class HistoryFlow {
    private HistoryFlow() {
    }

    /** Taps the home card of the given kind (HomeFragment's card numbers) and returns the screen it opens. */
    public static Activity openCard(Activity main, int card) {
        RecyclerView cards = (RecyclerView) WatchFlow.homeView(main, R.id.home_bottom_tab_recycler);
        int position = ((HomeBottomTabAdapter) cards.getAdapter()).getData().indexOf(card);
        if (position < 0) {
            throw new AssertionError("the home page shows no card " + card);
        }
        item(cards, position).performClick();
        return AppFlow.follow(main);
    }

    /** The item view at the position, scrolled into view and laid out. */
    public static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no item at " + position);
        }
        return holder.itemView;
    }
}
