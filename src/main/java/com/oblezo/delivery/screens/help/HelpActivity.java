package com.oblezo.delivery.screens.help;

import android.os.Bundle;
import android.view.MenuItem;

import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.common.android.BaseActivity;

import app.ui.binding.HelpBinding;

import app.session.j1_2;

import ru.oblezo.skillcup.R;

/**
 * Help screen that lists the FAQ entries from resources as alternating question and answer rows.
 */
public class HelpActivity extends BaseActivity {

    j1_2.c_2 viewModelFactory;
    private HelpBinding binding = null;

    /**
     * Injection runs in the constructor, ahead of onCreate, which passes viewModelFactory to j1_2.
     */
    public HelpActivity() {
        SkillcupApp.getAppComponent().inject(this);
    }

    private void initToolbar() {
        binding.toolbarLayout.toolbar.setTitle(R.string.help_activity_title);
        setSupportActionBar(binding.toolbarLayout.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().t(true);
            getSupportActionBar().u(true);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before initToolbar, which reads the toolbar from it.
        binding = HelpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar();

        FaqAdapter adapter = new FaqAdapter();
        binding.helpList.setAdapter(adapter);

        HelpViewModel viewModel = new j1_2(this, viewModelFactory).a(HelpViewModel.class);
        viewModel.loadAnswers(this);
        viewModel.getAnswers().i(this, faqs -> {
            // A null list is skipped, so the adapter keeps whatever items it had before.
            if (faqs != null) {
                adapter.setItems(faqs);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button gets extra handling; every item still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            J().l();
        }
        return super.onOptionsItemSelected(item);
    }
}
