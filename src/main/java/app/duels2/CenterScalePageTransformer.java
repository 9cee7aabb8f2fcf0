package app.duels2;

import android.view.View;

import androidx.annotation.NonNull;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;
import com.yarolegovich.discretescrollview.transform.Pivot;

public class CenterScalePageTransformer implements DiscreteScrollItemTransformer {
    private final float minScale = 0.8f;
    private final float scaleRange = 0.2f;
    private final Pivot centerXTransformer = Pivot.X.CENTER.create();
    private final Pivot centerYTransformer = Pivot.Y.CENTER.create();

    @Override
    public void transformItem(@NonNull View page, float position) {
        // center the pivot of the view
        centerXTransformer.setOn(page);
        centerYTransformer.setOn(page);
        // adjust scale according position
        float scale = minScale + scaleRange * (1.0f - Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
        // fade out as the item moves away from the center
        page.setAlpha(0.5f + (0.5f * (1.0f - Math.abs(position))));
    }
}
