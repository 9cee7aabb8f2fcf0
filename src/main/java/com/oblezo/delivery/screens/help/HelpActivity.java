/*
 * Hosts the help screen: onCreate inflates the binding, sets up the toolbar with an up arrow,
 * attaches a FaqAdapter and feeds it the strings HelpViewModel publishes. The view model is built
 * from viewModelFactory, which the app injector fills in the constructor, and the up arrow routes
 * through the back dispatcher.
 */
package com.oblezo.delivery.screens.help;

import android.os.Bundle;
import android.view.MenuItem;

import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.common.android.BaseActivity;

import app.ui.binding.HelpBinding;

import androidx.lifecycle.ViewModelProvider;

import ru.oblezo.skillcup.R;

public class HelpActivity extends BaseActivity {

    ViewModelProvider.Factory viewModelFactory;
    private HelpBinding binding = null;

    /**
     * Injection runs in the constructor, ahead of onCreate, which passes viewModelFactory to the ViewModelProvider.
     */
    public HelpActivity() {
        SkillcupApp.getAppInjector().inject(this);
    }

    private void initToolbar() {
        binding.layoutToolbar.toolbar.setTitle(R.string.help_activity_title);
        setSupportActionBar(binding.layoutToolbar.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Left empty; this screen does all its setup in onCreate.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HelpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar();

        FaqAdapter adapter = new FaqAdapter();
        binding.helpView.setAdapter(adapter);

        // loadAnswers runs before observe, which still works because LiveData keeps the last value
        // and hands it to the observer once the activity is started. It runs on every onCreate, so
        // a retained view model reloads the same array after recreation.
        HelpViewModel viewModel = new ViewModelProvider(this, viewModelFactory).get(HelpViewModel.class);
        viewModel.loadAnswers(this);
        viewModel.getAnswers().observe(this, faqs -> {
            // Null values are skipped, so the adapter keeps whatever list it last had.
            if (faqs != null) {
                adapter.setItems(faqs);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
