/*
 * Hosts an exam card screen by reading the card and its source type from the launching intent and
 * placing an ExamCardFragment built from them into the layout's container. The anonymous
 * menuProvider handles only the home item, turning it into back navigation.
 */
package com.oblezo.delivery.screens.exam;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.o0_2;
import androidx.core.view.p0_2;

import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.common.android.BaseCardActivity;
import com.oblezo.domain.entity.cards.ExamCard;

public class ExamCardActivity extends BaseCardActivity {
    /**
     * Injection runs in the constructor, so injected fields are already set by the time onCreate
     * runs.
     */
    public ExamCardActivity() {
        SkillcupApp.getComponent().inject(this);
    }

    private p0_2 menuProvider = new p0_2() {
        @Override
        public void c(Menu menu, MenuInflater menuInflater) {
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public boolean a(MenuItem menuItem) {
            // Only the home item is consumed: it triggers back navigation and returns true, while
            // any other id returns false.
            switch (menuItem.getItemId()) {
                case android.R.id.home:
                    ExamCardActivity.this.onBackPressed();
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public void b(Menu menu) {
            o0_2.a(this, menu);
        }

        @Override
        public void d(Menu menu) {
            o0_2.b(this, menu);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp.ActivityExamCardBinding binding = sp.ActivityExamCardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Both extras are read on every creation, but they are used only when there is no saved
        // state.
        ExamCard card = (ExamCard) getIntent().getSerializableExtra("com.oblezo.extra_exam_card");
        BaseCardActivity.SourceType sourceType = (BaseCardActivity.SourceType) getIntent().getSerializableExtra("com.oblezo.source_type");
        // Only on a fresh start. After recreation the previously added fragment is restored from
        // saved state, and adding it again would put a second copy in the container.
        if (savedInstanceState == null) {
            l6.CardParams params = l6.CardParams.from(card);
            L0()
                    .p()
                    .d(binding.fragmentContainer.getId(), ExamCardFragment.class, ExamCardFragment.Companion.newArguments(params, card, sourceType))
                    .j();
        }
        c(menuProvider, this);
    }

    /**
     * Filters have no effect on this screen.
     */
    @Override
    public void applyFilters(Bundle filters) {
    }
}
