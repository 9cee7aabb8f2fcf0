/*
 * Binds one DuelGameItem into a row inflated from the finished-duel stat layout. create() inflates
 * the binding without attaching it to the parent. onBind() fills the title, opponent picture,
 * result circle and label, score and date. Four state switches map the item's state to drawable
 * and string resources, giving 0 or the empty string for states that show nothing. Score
 * visibility is written twice in onBind, and the last write decides it.
 */
package app.duels3;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblezo.domain.entity.DuelGameItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.feed.cards.BindableViewHolder;

import ru.oblezo.skillcup.R;

import app.ui.binding.DuelStatFinishedBinding;

/**
 * Row holder that DuelsAdapter creates for every row of both the finished and unfinished lists; it
 * keeps its binding for its whole life.
 */
final class DuelViewHolder extends BindableViewHolder<DuelGameItem> {

    DuelStatFinishedBinding binding;

    private DuelViewHolder(DuelStatFinishedBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Passing false to inflate leaves attaching the row to the RecyclerView, which adds the row
     * itself.
     */
    static DuelViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new DuelViewHolder(
                DuelStatFinishedBinding.inflate(inflater, parent, false));
    }

    /**
     * Turns a millisecond timestamp into a Date through a calendar in the default time zone. When
     * the flag is false it moves one calendar day ahead, so 10:00 on one day becomes 10:00 on the
     * next. onBind passes isExpired() as the flag.
     */
    private Date adjustDate(long exp, boolean finished) {
        Date currentTime = new Date(exp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentTime);
        if (!finished) {
            calendar.add(Calendar.DATE, 1);
        }
        return calendar.getTime();
    }


    /**
     * Returns 0 for in-progress and unknown states; onBind calls this only for states other than
     * IN_PROGRESS.
     */
    private int getCircleBackground(DuelGameItem.State state) {

        switch (state) {
            case WON:
                return R.drawable.shape_circle_green;
            case LOSE:
                return R.drawable.shape_circle_red;
            case DRAW:
                return R.drawable.shape_circle_yellow;
            case EXPIRED:
                return R.drawable.shape_circle_grey;
            case IN_PROGRESS:
            default:
                return 0;
        }
    }

    private int getIconRes(DuelGameItem.State state) {
        switch (state) {
            case WON:
                return R.drawable.ic_duel_win;
            case LOSE:
                return R.drawable.ic_duel_lose;
            case DRAW:
                return R.drawable.ic_duel_draw;
            case EXPIRED:
                return R.drawable.ic_duel_expired;
            case IN_PROGRESS:
            default:
                return 0;
        }
    }

    /**
     * EXPIRED falls through to the empty string, so an expired row shows the grey icon but no
     * label text.
     */
    private int getStateLabel(DuelGameItem.State state) {
        switch (state) {
            case WON:
                return R.string.victory;
            case LOSE:
                return R.string.defeat;
            case DRAW:
                return R.string.draw;
            case IN_PROGRESS:
            case EXPIRED:
            default:
                return R.string.empty;
        }
    }

    /**
     * In-progress titles depend on isYours(); every other state picks one fixed title. onBind
     * formats each of these strings with the opponent's full name as its only argument.
     */
    private int getTitleRes(DuelGameItem item) {
        switch (item.getState()) {
            case WON:
                return R.string.sc_duels_stat_duel_title_won;
            case LOSE:
                return R.string.sc_duels_stat_duel_title_lose;
            case DRAW:
                return R.string.sc_duels_stat_duel_title_draw;
            case EXPIRED:
                return R.string.sc_duels_stat_duel_title_expired;
            case IN_PROGRESS:
                return item.isYours() ? R.string.sc_duels_stat_duel_title :
                        R.string.sc_duels_stat_duel_title_owner;
            default:
                return R.string.empty;
        }
    }

    @Override
    protected void onBind(DuelGameItem item) {
        binding.duelTitle.setText(item.getDuelName());
        binding.picture.setImageURI(item.getOpponentImage());

        // Built by plain concatenation, so a null name part appears as the text "null".
        String opponentFullName = item.getOpponentFirstName() + " " + item.getOpponentLastName();

        // For in-progress duels the result circle and score are hidden; other states show the
        // coloured circle, icon and label chosen by the switches above.
        if (item.getState().equals(DuelGameItem.State.IN_PROGRESS)) {
            binding.result.setVisibility(View.GONE);
            binding.resultScore.setVisibility(View.GONE);
            binding.resultScore.setText(itemView.getResources().getString(R.string.sc_duel_score_pattern, item.getYourScore(), item.getOpponentScore()));
        } else {
            binding.resultScore.setVisibility(View.VISIBLE);
            binding.resultScore.setText(itemView.getResources().getString(R.string.sc_duel_score_pattern, item.getYourScore(), item.getOpponentScore()));
            binding.result.setVisibility(View.VISIBLE);
            binding.result.setBackgroundResource(getCircleBackground(item.getState()));
            binding.result.setImageResource(getIconRes(item.getState()));
            binding.resultLabel.setText(getStateLabel(item.getState()));
        }

        // The title resource is a format string that takes the full name, and the result is parsed
        // as HTML so markup in the resource is rendered.
        String titleStr =
                binding.title.getContext().getString(getTitleRes(item), opponentFullName);
        binding.title.setText(Html.fromHtml(titleStr));

        // A new formatter is built on every bind from the localized pattern, using the default
        // locale and time zone.
        final SimpleDateFormat dateFormat =
                new SimpleDateFormat(itemView.getResources().getString(R.string.sc_duel_date_pattern), Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getDefault());

        // Expired duels show their expiry time unchanged in the "was expired" sentence; others
        // show creation time plus one day, through adjustDate, in the "will be expired" sentence.
        long date = item.isExpired() ? item.getExpiredAt() : item.getCreatedAt();
        binding.date.setText(String.format(
                itemView.getResources().getString(item.isExpired() ? R.string.duel_was_expired : R.string.duel_will_be_expired),
                dateFormat.format(adjustDate(date, item.isExpired()))));

        // This final write overrides the GONE set above for in-progress rows: the score ends up
        // visible for every state except EXPIRED.
        binding.resultScore.setVisibility(
                item.getState().equals(DuelGameItem.State.EXPIRED) ? View.GONE : View.VISIBLE);
    }
}
