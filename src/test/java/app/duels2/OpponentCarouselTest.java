package app.duels2;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The opponent search carousel (DuelSearchFragment) wraps its six placeholders and the real
 * opponent in an endless adapter: positions repeat the items in order, and the opponent's card is
 * reached by the nearest position that shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class OpponentCarouselTest {

    private static final class Items extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 7;
        }
    }

    @Test
    public void positionsRepeatAndTheNearestCardIsChosen() {
        InfiniteScrollAdapter<RecyclerView.ViewHolder> carousel = InfiniteScrollAdapter.wrap(new Items());
        assertEquals(Integer.MAX_VALUE, carousel.getItemCount());
        int center = Integer.MAX_VALUE / 2;
        assertEquals(0, carousel.getRealPosition(center));
        assertEquals(6, carousel.getRealPosition(center - 1));
        assertEquals(3, carousel.getRealPosition(center + 10));
        // Not attached: the current card is the middle one (item 0); item 4 is three back, nearer
        // than four ahead.
        assertEquals(center - 3, carousel.getClosestPosition(4));
        assertEquals(center + 1, carousel.getClosestPosition(1));
    }
}
