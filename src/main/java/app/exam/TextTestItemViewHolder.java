/*
 * Shows one text answer option of a test in a list row. bindItem sets the answer text and installs
 * a click listener that publishes an AnswerSelectedEvent through the adapter. It then calls
 * applyItemStyle, which picks the overlay, text colour, checkbox icon and hint from the answer's
 * state. Partial binds with payloads are handled as full rebinds.
 */
package app.exam;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import app.list.ItemListAdapter;
import app.list.ItemViewHolder;
import app.ui.binding.AnswerItemBinding;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import com.google.android.material.color.MaterialColors;

import java.util.List;

import ru.oblezo.skillcup.R;

/**
 * Представление варианта ответа.
 */
public class TextTestItemViewHolder extends ItemViewHolder<TestAnswerState> {

    private final AnswerItemBinding binding;

    public TextTestItemViewHolder(ItemListAdapter<TestAnswerState, ItemViewHolder<TestAnswerState>> adapter,
                           final AnswerItemBinding binding) {
        super(adapter, binding);
        this.binding = binding;
    }

    private void applyItemStyle(final TestAnswerState answer) {
        Resources.Theme theme = itemView.getContext().getTheme();
        Resources resources = itemView.getResources();
        // Each case sets every styled view again, because a reused row would otherwise keep the
        // look of its previous answer.
        switch (answer.getState()) {
            case CORRECT:
                binding.overlay.setVisibility(View.VISIBLE);
                binding.overlay.setBackground(ResourcesCompat
                        .getDrawable(resources, R.drawable.test_item_bg_correct, theme));
                // The text colour comes from a theme attribute, with white as the fallback when
                // the theme lacks colorOnCorrect.
                binding.answerText.setTextColor(MaterialColors.getColor(binding.answerText,
                        R.attr.colorOnCorrect,
                        ContextCompat.getColor(binding.answerText.getContext(), android.R.color.white)));
                // Multi-choose answers use the multi-select checkbox icons; single-choice answers
                // use the plain checkbox drawables.
                binding.checkboxImage.setImageResource(answer.isMultiChoose()
                            ? R.drawable.ic_checkbox_multi_select_correct
                            : R.drawable.checkbox_right);
                // The hint is shown only when it is non-empty, and only in the correct and
                // incorrect states.
                binding.hintText.setVisibility(!TextUtils.isEmpty(answer.getAnswer().getHint())
                        ? View.VISIBLE
                        : View.GONE);
                if (!TextUtils.isEmpty(answer.getAnswer().getHint())) {
                    binding.hintText.setText(answer.getAnswer().getHint());
                }
                break;
            case SELECTED:
                binding.overlay.setVisibility(View.VISIBLE);
                binding.overlay.setBackground(ResourcesCompat
                        .getDrawable(resources, R.drawable.test_item_bg_selected, theme));
                // Selected and unanswered rows fall back to the test_item_text_default colour
                // instead of white.
                binding.answerText.setTextColor(MaterialColors.getColor(binding.answerText,
                        R.attr.colorOnSelected,
                        ContextCompat.getColor(binding.answerText.getContext(), R.color.test_item_text_default)));
                binding.checkboxImage.setImageResource(answer.isMultiChoose()
                        ? R.drawable.ic_checkbox_multi_select_selected
                        : R.drawable.checkbox_selected);
                // A selected answer never shows its hint.
                binding.hintText.setVisibility(View.GONE);
                break;
            case INCORRECT:
                binding.overlay.setVisibility(View.VISIBLE);
                binding.answerText.setTextColor(MaterialColors.getColor(binding.answerText,
                        R.attr.colorOnError,
                        ContextCompat.getColor(binding.answerText.getContext(), android.R.color.white)));
                binding.overlay.setBackground(ResourcesCompat
                        .getDrawable(resources, R.drawable.test_item_bg_incorrect, theme));
                binding.checkboxImage.setImageResource(answer.isMultiChoose()
                        ? R.drawable.ic_checkbox_multi_select_incorrect
                        : R.drawable.checkbox_wrong);
                // Incorrect answers follow the same hint rule as correct ones.
                binding.hintText.setVisibility(!TextUtils.isEmpty(answer.getAnswer().getHint())
                        ? View.VISIBLE
                        : View.GONE);
                if (!TextUtils.isEmpty(answer.getAnswer().getHint())) {
                    binding.hintText.setText(answer.getAnswer().getHint());
                }
                break;
            case NONE:
                // Unlike the image row, this row keeps the overlay visible in the unanswered state
                // and gives it the default background.
                binding.overlay.setVisibility(View.VISIBLE);
                binding.overlay.setBackground(ResourcesCompat
                        .getDrawable(resources, R.drawable.test_item_bg_default, theme));
                binding.answerText.setTextColor(MaterialColors.getColor(binding.answerText,
                        R.attr.colorOnNormal,
                        ContextCompat.getColor(binding.answerText.getContext(), R.color.test_item_text_default)));
                binding.checkboxImage.setImageResource(answer.isMultiChoose()
                        ? R.drawable.ic_checkbox_multi_select_off
                        : R.drawable.checkbox_empty);
                binding.hintText.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void bindItem(final TestAnswerState answer, int position) {
        // The listener is replaced on each bind and reads the position when the click happens, so
        // a moved row reports its current position.
        itemView.setOnClickListener(v -> getAdapter().publish(
                new AnswerSelectedEvent(answer, getPosition())));
        binding.answerText.setText(answer.getAnswer().getText());
        applyItemStyle(answer);
    }

    @Override
    public void bind(TestAnswerState answer, int position, List<Object> payloads) {
        // Payloads are ignored, so any partial update rebinds the whole row.
        bindItem(answer, position);
    }

    @Override
    public void close() {
    }
}
