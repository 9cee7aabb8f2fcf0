/*
 * Shows the items of a timeline card as pages, starting at the position passed in createIntent.
 * Every page shown is recorded in visitedPages, and the back action returns those positions to the
 * caller under the "data" extra with RESULT_OK. Previous and next buttons step the pager by one,
 * and the indicator shows the current page number out of the total. The prev and next buttons are
 * disabled on the first and last pages.
 */
package com.oblezo.delivery.screens.timeline.timelinedetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.common.android.BaseCardActivity;
import com.oblezo.domain.entity.cards.TimelineCard;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import databinding.ActivityTimelineDetailBinding;

import ru.oblezo.skillcup.R;

import timelinedetailviews.TimelinePagerAdapter;

import vh.m_2;

public class TimelineDetailActivity extends BaseCardActivity {
    private ActivityTimelineDetailBinding binding = null;
    /**
     * Collects each page position shown, including the starting one, and the set ignores
     * duplicates; TimelineCardActivity reads the list in onActivityResult.
     */
    private final Set<Integer> visitedPages = new HashSet<>();

    public TimelineDetailActivity() {
        SkillcupApp.getComponent().injectTimelineDetailActivity(this);
    }

    /**
     * The extra keys here match the ones onCreate reads, and the card must be Serializable for
     * putExtra to accept it.
     */
    public static Intent createIntent(final Context context, final TimelineCard card, final int position) {
        final Intent i = new Intent(context, TimelineDetailActivity.class);
        i.putExtra("com.oblezo.key_timeline_card", card);
        i.putExtra("com.oblezo.key_selected_position", position);
        return i;
    }

    @Override
    public void onSetupContent(final Bundle savedInstanceState) {}

    @Override
    public void onBackPressed() {
        // When the set is empty, no result is set and the caller adds nothing.
        if (!visitedPages.isEmpty()) {
            setResult(RESULT_OK, new Intent().putExtra("data", new ArrayList<>(visitedPages)));
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityTimelineDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        final TimelineCard card = m_2.k((TimelineCard) getIntent().getSerializableExtra("com.oblezo.key_timeline_card"));
        final int selectedPosition = getIntent().getIntExtra("com.oblezo.key_selected_position", 0);

        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().w(ContextCompat.getDrawable(this, R.drawable.ic_close));
            getSupportActionBar().t(true);
            getSupportActionBar().y(R.string.empty);
        }

        final TimelinePagerAdapter adapter = new TimelinePagerAdapter(card.getItems(), getSupportFragmentManager(), getLifecycle());
        // The starting page counts as visited even if the user never swipes.
        visitedPages.add(selectedPosition);
        binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(final int position) {
                visitedPages.add(position);

                final RecyclerView.Adapter adapter1 = binding.pager.getAdapter();
                final int itemCount = adapter1 != null ? adapter1.getItemCount() : 0;

                // With 5 pages, position 4 disables next and position 0 disables prev.
                setNextEnabled(binding.nextButton, position != itemCount - 1);
                setPrevEnabled(binding.prevButton, position != 0);
                updatePageIndicator(binding.pageIndicator, position);

                super.onPageSelected(position);
            }
        });
        binding.pager.setAdapter(adapter);

        // The callback is registered before the adapter is set and the page is changed, so page
        // changes made here go through onPageSelected and are recorded.
        binding.pager.setCurrentItem(selectedPosition, true);

        binding.nextButton.setOnClickListener(this::onNextClick);
        binding.prevButton.setOnClickListener(this::onPrevClick);
        // The buttons and indicator are also set directly from selectedPosition, using this
        // adapter's count.
        setNextEnabled(binding.nextButton, selectedPosition != adapter.getItemCount() - 1);
        setPrevEnabled(binding.prevButton, selectedPosition != 0);
        updatePageIndicator(binding.pageIndicator, selectedPosition);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setNextEnabled(final Button nextButton, final boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    private void setPrevEnabled(final Button prevButton, final boolean enabled) {
        prevButton.setEnabled(enabled);
    }

    // Shows "<page> of <count>" with the page number in bold
    private void updatePageIndicator(TextView indicatorTv, final Integer position) {
        final RecyclerView.Adapter adapter = binding.pager.getAdapter();
        final int itemsCount = adapter != null ? adapter.getItemCount() : 0;
        final String pageNumber = String.valueOf(position + 1);
        final String text = pageNumber + " " + getResources().getString(R.string.timeline_of) + " " + itemsCount;
        final Spannable spannable = new SpannableString(text);
        // Bolds only the number: for position 9 the text starts "10" and the span covers those two
        // characters.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, pageNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        indicatorTv.setText(spannable, TextView.BufferType.SPANNABLE);
    }

    private int getRelativePage(final int i) {
        // Stays in range because prev and next are disabled on the first and last pages.
        return binding.pager.getCurrentItem() + i;
    }

    private void onPrevClick(final View view) {
        binding.pager.setCurrentItem(getRelativePage(-1), true);
    }

    private void onNextClick(final View view) {
        binding.pager.setCurrentItem(getRelativePage(1), true);
    }
}
