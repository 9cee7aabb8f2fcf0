/*
 * Shows one image answer option of a test in a list row and turns touches on it into adapter
 * events. bindItem loads the image, installs a fresh ImageTouchListener for the bound answer, and
 * styles the overlay, hint and checkbox from the answer's state. The touch listener passes every
 * event to a GestureDetector. Its TouchGestureListener publishes an ImageDoubleTapEvent on a
 * double tap and an AnswerSelectedEvent on a confirmed single tap, both through the holder's
 * adapter.
 */
package app.exam;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.list.ItemListAdapter;
import app.list.ItemViewHolder;
import app.ui.binding.DraweeHintItemBinding;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import com.google.android.material.color.MaterialColors;

import ru.oblezo.skillcup.R;

public class ImageTestItemViewHolder extends ItemViewHolder<TestAnswerState> {
    private final DraweeHintItemBinding binding;

    /**
     * Holds the image URL and answer captured at bind time, so each bind of a reused holder
     * installs a new listener instead of reusing old values.
     */
    class ImageTouchListener implements View.OnTouchListener {

        final String imageUrl;
        final TestAnswerState answer;
        final ImageTestItemViewHolder holder;

        private final GestureDetector gestureDetector;

        ImageTouchListener(ImageTestItemViewHolder holder, String imageUrl, TestAnswerState answer) {
            this.holder = holder;
            this.imageUrl = imageUrl;
            this.answer = answer;
            // The detector uses the row's context and routes recognised gestures to
            // TouchGestureListener, which reads this listener's fields.
            this.gestureDetector = new GestureDetector(holder.itemView.getContext(),
                    new TouchGestureListener(this));
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            gestureDetector.onTouchEvent(event);
            // Returning true consumes every event, including the first down event, which the
            // detector needs in order to see the whole gesture; by Android's rule the view's own
            // click handling then does not run.
            return true;
        }

        class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
            final ImageTouchListener listener;

            TouchGestureListener(ImageTouchListener listener) {
                this.listener = listener;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap is reported only when the answer has an image URL.
                if (listener.imageUrl != null) {
                    listener.holder.getAdapter()
                            .publish(new ImageDoubleTapEvent(listener.imageUrl));
                }
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap is confirmed only after the double-tap timeout passes without a
                // second tap, so a double tap does not also select the answer. The position is
                // read at tap time, not at bind time.
                listener.holder.getAdapter()
                        .publish(new AnswerSelectedEvent(listener.answer, listener.holder.getPosition()));
                return super.onSingleTapConfirmed(e);
            }
        }
    }

    public ImageTestItemViewHolder(ItemListAdapter<TestAnswerState, ItemViewHolder<TestAnswerState>> adapter,
                            DraweeHintItemBinding binding) {
        super(adapter, binding);
        this.binding = binding;
    }

    @Override
    public void bindItem(TestAnswerState answer, int position) {
        String imageUrl = answer.getAnswer().getImage();

        // A new listener is set on every bind because the holder is reused for different answers.
        itemView.setOnTouchListener(new ImageTouchListener(this, imageUrl, answer));
        binding.draweeImage.setImageURI(imageUrl);

        Resources.Theme theme = itemView.getContext().getTheme();
        Resources resources = itemView.getResources();

        // Every case sets overlay visibility, background and hint visibility again, because a
        // reused row would otherwise keep the styling of its previous answer. The checkbox icon is
        // changed only for multi-choose answers.
        switch (answer.getState()) {
            case CORRECT:
                binding.overlay.setVisibility(View.VISIBLE);
                binding.overlay.setBackground(ResourcesCompat
                        .getDrawable(resources, R.drawable.test_item_bg_correct, theme));
                // The hint appears only when the answer has non-empty hint text. Its colour comes
                // from the theme's colorOnCorrect attribute, falling back to white if the theme
                // does not define it.
                binding.txtHint.setVisibility(!TextUtils.isEmpty(answer.getAnswer().getHint())
                        ? View.VISIBLE
                        : View.GONE);
                if (!TextUtils.isEmpty(answer.getAnswer().getHint())) {
                    binding.txtHint.setText(answer.getAnswer().getHint());
                    binding.txtHint.setTextColor(MaterialColors.getColor(binding.txtHint,
                            R.attr.colorOnCorrect,
                            ContextCompat.getColor(binding.txtHint.getContext(), android.R.color.white)));
                }
                if (answer.isMultiChoose()) {
                    binding.imgCheckbox.setImageResource(R.drawable.ic_checkbox_multi_select_correct);
                }
                break;
            case SELECTED:
                binding.overlay.setVisibility(View.VISIBLE);
                binding.overlay.setBackground(ResourcesCompat
                        .getDrawable(resources, R.drawable.test_item_bg_selected, theme));
                if (answer.isMultiChoose()) {
                    binding.imgCheckbox.setImageResource(R.drawable.ic_checkbox_multi_select_selected);
                }
                // A selected answer never shows its hint; hints appear only in the correct and
                // incorrect states.
                binding.txtHint.setVisibility(View.GONE);

                break;
            case INCORRECT:
                binding.overlay.setVisibility(View.VISIBLE);
                binding.overlay.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.test_item_bg_incorrect, theme));
                // Follows the same hint rule as the correct case, but is coloured with
                // colorOnError.
                binding.txtHint.setVisibility(!TextUtils.isEmpty(answer.getAnswer().getHint())
                        ? View.VISIBLE
                        : View.GONE);
                if (!TextUtils.isEmpty(answer.getAnswer().getHint())) {
                    binding.txtHint.setText(answer.getAnswer().getHint());
                    binding.txtHint.setTextColor(MaterialColors.getColor(binding.txtHint,
                            R.attr.colorOnError,
                            ContextCompat.getColor(binding.txtHint.getContext(), android.R.color.white)));
                }
                if (answer.isMultiChoose()) {
                    binding.imgCheckbox.setImageResource(R.drawable.ic_checkbox_multi_select_incorrect);
                }
                break;
            case NONE:
                // In the unanswered state the overlay is hidden, although its background is still
                // reset to the default drawable.
                binding.overlay.setVisibility(View.GONE);
                binding.overlay.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.test_item_bg_default, theme));
                binding.txtHint.setVisibility(View.GONE);
                if (answer.isMultiChoose()) {
                    binding.imgCheckbox.setImageResource(R.drawable.ic_checkbox_multi_select_off);
                }

                break;
            default:
                break;
        }
    }

    /**
     * This holder holds no resources, so closing it does nothing.
     */
    @Override
    public void close() {}
}
