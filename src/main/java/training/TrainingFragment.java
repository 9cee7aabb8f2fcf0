/*
 * The injector runs in the constructor. onCreate then builds the presenter from the injected
 * factory and registers it as a lifecycle observer. onViewCreated wires three views to the
 * presenter's streams: the category list, the horizontal unfinished list and the swipe spinner.
 * User actions are sent back as presenter calls. onDestroyView drops the binding, and the
 * presenter outlives the view.
 */
package training;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;
import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.common.android.BaseFragment;
import com.oblezo.domain.entity.training.TrainingCategory;
import com.oblezo.domain.entity.training.TrainingItem;

import java.util.List;

import app.feed.cards.EmptyTrainingEventListener;
import app.training.ShowAllDelegate;
import app.training.TrainingItemsWithFooterAdapter;
import app.training.list.TrainingCategoryAdapter;
import app.training.list.TrainingItemsDelegate;
import app.ui.binding.TrainingListBinding;
import io.reactivex.android.schedulers.AndroidSchedulers;
import ru.oblezo.skillcup.R;

/**
 * The Training tab of the home screen: the unfinished trainings on top (first page, with a
 * "show all" footer when there are more) and the paged training categories, each with its first
 * trainings. A category opens the category screen, a training the training screen, "show all" the
 * list of all categories. The presenter loads the first page on every start.
 */
public class TrainingFragment extends BaseFragment {

    /**
     * This must hold a factory before onCreate hands it to ViewModelProvider. The inject call in
     * the constructor runs first.
     */
    public ViewModelProvider.Factory viewModelFactory;

    /**
     * Obtained through ViewModelProvider, so the same instance is returned while views are
     * destroyed and rebuilt.
     */
    private TrainingListPresenter presenter;
    /**
     * Valid only between onCreateView and onDestroyView, and null outside that span.
     */
    private TrainingListBinding binding;

    /**
     * Clicks can arrive only while a view exists, which is after onCreate has set presenter.
     */
    private final EmptyTrainingEventListener listener = new EmptyTrainingEventListener() {
        @Override
        public void onCategorySelected(TrainingCategory category) {
            presenter.selectCategory(category);
        }

        @Override
        public void onTrainingSelected(String blockId, TrainingItem trainingItem) {
            // blockId is ignored; only the training is passed on.
            presenter.selectItem(trainingItem);
        }
    };

    public TrainingFragment() {
        SkillcupApp.getAppInjector().inject(this);
    }

    public static TrainingFragment newInstance() {
        return new TrainingFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ViewModelProvider(this, viewModelFactory).get(TrainingListPresenter.class);
        // Registered as an observer so the presenter receives this fragment's lifecycle events.
        getLifecycle().addObserver(presenter);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = TrainingListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitleResource(R.string.tab_training, false);

        TrainingCategoryAdapter categoryAdapter = new TrainingCategoryAdapter(listener);
        binding.categoriesList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.categoriesList.setAdapter(categoryAdapter);
        // Each list from categoriesStream is handed to the adapter on the main thread.
        addViewDisposable(presenter.categoriesStream
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(categoryAdapter::submitList));

        AdapterDelegatesManager<List<TrainingItem>> delegates = new AdapterDelegatesManager<>();
        delegates.addDelegate(new TrainingItemsDelegate(listener));
        // The same id is the delegate's view type and the adapter's footer type, so footer rows
        // resolve to ShowAllDelegate. The lambda returns Unit because the callback is a Kotlin
        // function type.
        delegates.addDelegate(ShowAllDelegate.Companion.getLayoutResId(), new ShowAllDelegate(() -> {
            presenter.refresh();
            return kotlin.Unit.INSTANCE;
        }));
        TrainingItemsWithFooterAdapter unfinishedAdapter =
            new TrainingItemsWithFooterAdapter(delegates, ShowAllDelegate.Companion.getLayoutResId());
        binding.unfinishedList.setLayoutManager(
            new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.unfinishedList.setAdapter(unfinishedAdapter);
        // Both the arrow and the footer call refresh, while the swipe gesture calls reload.
        binding.arrow.setOnClickListener(v -> presenter.refresh());
        addViewDisposable(presenter.getStateStream2()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(page -> {
                unfinishedAdapter.setItems(page.getItems(), page.hasMore());
                // The number shown is taken from page.getCount(), not from the size of the item
                // list.
                binding.count.setText(String.valueOf(page.getCount()));
                // An empty page hides the whole unfinished block.
                binding.unfinishedContainer.setVisibility(page.getItems().isEmpty() ? View.GONE : View.VISIBLE);
            }));

        binding.swipeRefresh.setOnRefreshListener(presenter::reload);
        // The spinner follows the categories' loading state. An error on this stream is only
        // printed, so the spinner keeps its last state.
        addViewDisposable(presenter.observeCategories().getLoading()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(loading -> binding.swipeRefresh.setRefreshing(loading), Throwable::printStackTrace));
        // The empty view is shown only while the category adapter reports that it has no items.
        addViewDisposable(categoryAdapter.getEmptyStateObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(empty -> binding.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding keeps the fragment from holding views after they are gone.
        binding = null;
    }
}
