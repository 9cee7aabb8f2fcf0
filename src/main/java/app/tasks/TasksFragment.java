/*
 * Lists the tasks of one TaskType2 in a RecyclerView and routes card interactions to
 * TasksViewModel and the injected presenter. The constructor fills viewModelFactory and presenter
 * through the app injector. onCreate builds the scroll observer, and onCreateView inflates the
 * binding. onViewCreated then creates the view model, assembles the adapter delegates, starts
 * loading and subscribes Rx streams for loading state, list content, empty state and audio events.
 * Each subscription goes through addDisposable. onDestroyView detaches the adapter and observer
 * before dropping the binding.
 */
package app.tasks;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.common.android.BaseFragment;
import com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity;
import com.oblezo.delivery.screens.disk.DiskDownloadFileActivity;
import com.oblezo.domain.entity.CompositeId;
import com.oblezo.domain.entity.cards.AudioCard;
import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.domain.entity.cards.DuelCard;
import com.oblezo.domain.entity.cards.RalbeNia;
import com.oblezo.domain.entity.training.TrainingItem;

import app.feed.cards.EmptyTrainingEventListener;
import com.google.common.base.Preconditions;
import app.content.ForwardingDataSource;
import app.ui.binding.TasksFragmentBinding;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;
import app.delivery.events.AudioStateEvent;
import layout.SnapLayoutManager;
import html.text.NotificationType;
import app.util2.DelegatingSelectionTracker;
import app.util2.SelectionTracker;
import app.util2.ViewInsetsKt;

import ru.oblezo.skillcup.R;

import task.adapters.AudioCardTaskAdapter;
import task.adapters.CaseCardTaskAdapter;
import task.adapters.ExamCardTaskAdapter;
import task.adapters.LongreadCardTaskAdapter;
import task.adapters.OpenQuestionTaskDelegate;
import task.adapters.PhotoTaskDelegate;
import task.adapters.PrivabexTaskDelegate;
import task.adapters.ScormTaskDelegate;
import task.adapters.SurveyTaskDelegate;
import task.adapters.TaskItemAdapter;
import task.adapters.TestTaskDelegate;
import task.adapters.TimelineTaskDelegate;
import task.adapters.TrainingTaskAdapter;
import task.adapters.UnsupportedCardAdapter;
import task.adapters.UnsupportedTaskAdapter;
import task.adapters.VideoCardAdapter;

import java.util.Objects;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows the tasks for one TaskType2. The type is read from the arguments under
 * "com.oblezo.key_task_type", so instances should come from newInstance.
 */
public class TasksFragment extends BaseFragment {
    /**
     * Assigned in onViewCreated and null before that, so any callback or lambda that touches it
     * must run after the view exists.
     */
    private TasksViewModel viewModel;
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private TasksFragmentBinding binding = null;

    /**
     * Package-private so TaskFragmentInjector can write it during injection.
     */
    ViewModelProvider.Factory viewModelFactory;

    /**
     * The lambda reads viewModel each time it runs, not at field initialization when viewModel is
     * still null. onClose toggles this tracker.
     */
    private final SelectionTracker selectedIds =
            new DelegatingSelectionTracker(() -> viewModel.getMessageEvents());
    /**
     * onOpen toggles this tracker. Every adapter delegate receives it together with selectedIds.
     */
    private final SelectionTracker expandedIds =
            new DelegatingSelectionTracker(() -> viewModel.getDialogEvents());
    /**
     * Rebuilt in every onViewCreated, so a recreated view gets a new adapter and new delegates.
     */
    private TaskItemAdapter adapter;
    /**
     * First set in onCreate, then replaced in setupRecyclerView. scrollListener reads the field
     * when it fires, so it scrolls whichever manager the RecyclerView currently has.
     */
    private LinearLayoutManager layoutManager;
    private RecyclerView.AdapterDataObserver scrollListener;

    /**
     * Must be non-null by onViewCreated and openSearch, which both check it with Preconditions.
     */
    ForwardingDataSource presenter;

    public TasksFragment() {
        // Injection runs at construction, so both injected fields are set before any lifecycle
        // callback runs.
        SkillcupApp
                .getAppInjector()
                .inject(this);
    }

    /**
     * Runs before super.onViewCreated and needs the binding from onCreateView. It pads the empty,
     * list and no-connection views by the window insets.
     */
    private void setupViews() {
        ViewInsetsKt.applyAllPaddingInsets(binding.emptyView);
        ViewInsetsKt.applyAllPaddingInsets(binding.recyclerView);
        ViewInsetsKt.applyAllPaddingInsets(binding.noConnectionView.getRoot());
    }

    /**
     * Builds the single listener that every adapter delegate receives. Each handler forwards to
     * viewModel, starts an activity or toggles a tracker, so it must be created after viewModel is
     * assigned.
     */
    private EmptyTrainingEventListener createTaskListener() {
        return new EmptyTrainingEventListener() {
            @Override
            public void onPlay(NotificationType type, String cardLink) {
                viewModel.trackEvent(type, cardLink);
            }

            @Override
            public void onAudioPlay(String courseId, String courseName, String categoryName, AudioCard card) {
                // The arguments go to play in reverse order: category, course name, then course
                // id.
                play(card, categoryName, courseName, courseId);
            }

            @Override
            public Observable<Integer> onSurveyStart(String courseId, String courseName,
                                                     String categoryName, RalbeNia card) {
                return viewModel.observeSurveyGrade(courseId, courseName, categoryName, card);
            }

            @Override
            public Observable<AudioStateEvent> fetchAudio(int position) {
                return viewModel.loadSurveyResult(position);
            }

            @Override
            public void onReviewCard(String courseId, String courseName,
                                     String categoryName, BasicCard card) {
                viewModel.recordCardResult(card);
            }

            @Override
            public void onSelect(String pathId) {
                // A null path id is ignored instead of opening the deep-link screen.
                if (pathId != null) {
                    DeepLinkResolverActivity.Companion.start(requireActivity(), pathId, null);
                }
            }

            @Override
            public void onOpen(String messageId) {
                // Toggles membership: a second call with the same id removes it again.
                if (expandedIds.isSelected(messageId)) {
                    expandedIds.deselect(messageId);
                } else {
                    expandedIds.select(messageId);
                }
            }

            @Override
            public void onClose(String messageId) {
                // The same toggle as onOpen, applied to selectedIds.
                if (selectedIds.isSelected(messageId)) {
                    selectedIds.deselect(messageId);
                } else {
                    selectedIds.select(messageId);
                }
            }

            @Override
            public void onAudioProgress(String courseId, String courseName,
                                        String categoryName, AudioCard card, long playPos) {
                // Category comes before course name and course id, and the play position is passed
                // last, unlike the callback's own parameter order.
                seek(card, categoryName, courseName, courseId, playPos);
            }

            @Override
            public void onCardAction(String fileId, String fileName, String fileExtension,
                                     String documentId, CompositeId attachedTo) {
                FragmentActivity activity = getActivity();
                // Does nothing when there is no activity or no document id.
                if (activity != null && documentId != null) {
                    DiskDownloadFileActivity.start(activity, fileId, fileName, fileExtension, documentId, attachedTo);
                }
            }

            @Override
            public void onSurveyProgress(String courseId, String courseName,
                                         String categoryName, String cardId, int option) {
                viewModel.reportSurveyGrade(courseId, courseName, categoryName, cardId, option);
            }

            @Override
            public void onDuelSelected(DuelCard card) {
                viewModel.recordDuelResult(card);
            }

            @Override
            public void onAudioStop(String courseId, String courseName,
                                    String categoryName, BasicCard card) {
                viewModel.submitAudioCard(courseId, courseName, categoryName, card);
            }

            @Override
            public void onRevisitCard(String courseId, String courseName,
                                      String categoryName, BasicCard card) {
                viewModel.submitCard(card);
            }

            @Override
            public void onCardSelected(String courseId, String courseName,
                                       String categoryName, BasicCard card) {
                viewModel.submitCardWithText(courseId, courseName, categoryName, card);
            }

            @Override
            public void onTrainingSelected(String courseName, TrainingItem trainingItem) {
                viewModel.openTraining(courseName, trainingItem);
            }

            @Override
            public void onCardTap(String fileId, String fileName, CompositeId attachedTo) {
                viewModel.openCard(fileId, fileName, attachedTo);
            }
        };
    }

    /**
     * The switches below match constants by name. A constant added without its own case makes
     * showEmptyState and openSearch throw IllegalArgumentException.
     */
    public enum TaskType2 {
        COMPLETED, IN_PROGRESS, OVERDUE
    }

    public static Fragment newInstance(TaskType2 type) {
        // The type is stored as a Serializable under a key that showEmptyState, openSearch and
        // onViewCreated all read back. All four places must use the same string.
        Fragment fragment = new TasksFragment();
        Bundle argBundle = new Bundle();
        argBundle.putSerializable("com.oblezo.key_task_type", type);
        fragment.setArguments(argBundle);
        return fragment;
    }

    /**
     * Replaces the layoutManager created in onCreate and attaches the adapter, so adapter must be
     * built before this runs.
     */
    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
    }

    private void showEmptyState() {
        // Unlike openSearch, a missing argument or type returns quietly, with no event, empty
        // text, image or title.
        if (getArguments() == null || getArguments().getSerializable("com.oblezo.key_task_type") == null) {
            return;
        }
        TaskType2 taskType = (TaskType2) getArguments().getSerializable("com.oblezo.key_task_type");
        Preconditions.checkNotNull(taskType);

        // Example: IN_PROGRESS sends "Open Tasks Section" with type "In Progress", sets the
        // in-progress subtext and image, and titles the toolbar with sc_profile_passing.
        switch (taskType) {
            case COMPLETED:
                viewModel.trackAnalyticsEvent("Open Tasks Section",
                        Pair.create("Loaded Open Tasks Section - Type", "Completed"));

                binding.emptyView
                        .setSubText(R.string.sc_empty_task_completed_title_sub)
                        .setImage(R.drawable.ic_empty_task_completed);
                setToolbarTitleResource(R.string.sc_profile_completed, true);
                break;
            case IN_PROGRESS:
                viewModel.trackAnalyticsEvent("Open Tasks Section",
                        Pair.create("Loaded Open Tasks Section - Type", "In Progress"));
                binding.emptyView
                        .setSubText(R.string.sc_empty_task_progress_title_sub)
                        .setImage(R.drawable.ic_empty_task_in_progress);
                setToolbarTitleResource(R.string.sc_profile_passing, true);
                break;
            case OVERDUE:
                viewModel.trackAnalyticsEvent("Open Tasks Section",
                        Pair.create("Loaded Open Tasks Section - Type", "Overdue"));
                binding.emptyView
                        .setSubText(R.string.sc_empty_task_overdue_title_sub)
                        .setImage(R.drawable.ic_empty_task_overdue);
                setToolbarTitleResource(R.string.sc_profile_overdue, true);
                break;
            default:
                throw new IllegalArgumentException("Wrong task type!");
        }
    }

    private void setEmptyVisible(Boolean emptyVisible) {
        // Receives a boxed Boolean from the empty-state stream, so a null value would throw on
        // unboxing.
        binding.emptyView.setVisibility(emptyVisible ? View.VISIBLE : View.GONE);
    }

    private void openSearch() {
        // requireArguments throws IllegalStateException when the fragment has no arguments.
        requireArguments();
        Preconditions.checkNotNull(presenter);
        TaskType2 taskType = (TaskType2) requireArguments().getSerializable("com.oblezo.key_task_type");
        Preconditions.checkNotNull(taskType);
        NotificationType starterFilter;
        // Maps the task type to the starting filter. For example, OVERDUE opens the presenter with
        // TASK_OVERDUE and a null second argument.
        switch (taskType) {
            case COMPLETED:
                starterFilter = NotificationType.TASK_COMPLETED;
                break;
            case IN_PROGRESS:
                starterFilter = NotificationType.TASK_IN_PROGRESS;
                break;
            case OVERDUE:
                starterFilter = NotificationType.TASK_OVERDUE;
                break;
            default:
                throw new IllegalArgumentException("Wrong task type!");
        }
        presenter.openMedia(starterFilter, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupViews();
        super.onViewCreated(view, savedInstanceState);

        // Order matters below: viewModel must exist before the listener and loadTasks, the adapter
        // before setupRecyclerView and the list subscription, and the streams before
        // releaseTaskSource.
        Preconditions.checkNotNull(presenter);
        // Tied to the view lifecycle owner, so the menu provider is removed when the view is
        // destroyed and is not added twice when the view is recreated.
        requireActivity().addMenuProvider(menuProvider, getViewLifecycleOwner());

        // Scoped to this fragment, so the same view model is returned when the view is recreated
        // while the fragment lives.
        viewModel = new ViewModelProvider(this, viewModelFactory)
                .get(TasksViewModel.class);

        EmptyTrainingEventListener listener = createTaskListener();

        // The same listener fills every listener slot, and both trackers are shared by all
        // delegates, so selection and expansion state is common to every card type.
        AdapterDelegatesManager<java.util.List<com.oblezo.domain.entity.task.TaskDataItem>> trainingAdapter = new AdapterDelegatesManager() // raw: the Kotlin delegates are typed List<? extends TaskDataItem>
                .addDelegate(new UnsupportedTaskAdapter())
                .addDelegate(new AudioCardTaskAdapter(listener, listener, selectedIds, expandedIds))
                .addDelegate(new TestTaskDelegate(listener, selectedIds, expandedIds))
                .addDelegate(new LongreadCardTaskAdapter(listener, selectedIds, expandedIds))
                .addDelegate(new OpenQuestionTaskDelegate(listener, listener, selectedIds, expandedIds))
                .addDelegate(new PrivabexTaskDelegate(listener, selectedIds, expandedIds))
                .addDelegate(new PhotoTaskDelegate(listener, selectedIds, expandedIds))
                .addDelegate(new TimelineTaskDelegate(listener, selectedIds, expandedIds))
                .addDelegate(new VideoCardAdapter(listener, selectedIds, expandedIds))
                .addDelegate(new TrainingTaskAdapter(listener, selectedIds, expandedIds))
                .addDelegate(new SurveyTaskDelegate(listener, listener, listener, selectedIds, expandedIds))
                .addDelegate(new CaseCardTaskAdapter(listener, selectedIds, expandedIds))
                .addDelegate(new ExamCardTaskAdapter(listener, selectedIds, expandedIds))
                .addDelegate(new ScormTaskDelegate(listener, selectedIds, expandedIds))
                .addDelegate(new UnsupportedCardAdapter(listener));

        adapter = new TaskItemAdapter(trainingAdapter);

        setupRecyclerView();

        TaskType2 type = (TaskType2) requireArguments().getSerializable("com.oblezo.key_task_type");
        // Throws NullPointerException when the arguments hold no type, unlike showEmptyState.
        viewModel.loadTasks(Objects.requireNonNull(type));

        // A pull to refresh only calls releaseTaskSource. The spinner state comes back through
        // observeLoadingState.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> viewModel.releaseTaskSource());

        // Work is subscribed on the io scheduler, and results are delivered on the main thread
        // because they touch views.
        addDisposable(
                viewModel.observeLoadingState()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(binding.swipeRefreshLayout::setRefreshing)
        );

        // Each emitted list is handed to the adapter's submitList and replaces the shown contents.
        addDisposable(
                viewModel.getTaskList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(adapter::submitList)
        );

        // scrollListener comes from onCreate. onDestroyView removes it again.
        adapter.registerAdapterDataObserver(scrollListener);

        // Shows or hides the empty view whenever the adapter reports a change in its empty state.
        addDisposable(adapter
                .getEmptyStateObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setEmptyVisible));

        // Runs after every subscription above, so they are in place before releaseTaskSource first
        // runs.
        showEmptyState();
        viewModel.releaseTaskSource();

        // The empty error handler keeps errors away from RxJava's global error handler, but the
        // stream still ends after one.
        addDisposable(
                presenter.audioButtonEvents().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                event -> play(event.getCard(), event.getPostId(), event.getTaskId(), event.getTrainingId()),
                                throwable -> {
                                }
                        )
        );

        // Same handling as the button events: each audio card info is passed to play, and errors
        // end the stream silently.
        addDisposable(
                presenter
                        .observeAudioCardInfos()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                controller -> play(
                                        controller.getCard(),
                                        controller.getPostId(),
                                        controller.getTaskId(),
                                        controller.getTrainingId()),
                                throwable -> {
                                }

                        )
                );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer is built once per fragment, so the same instance is registered in each
        // onViewCreated and removed in each onDestroyView.
        layoutManager = new LinearLayoutManager(requireActivity());
        scrollListener = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Only insertions at the top scroll. For example, 3 items inserted at position 0
                // scroll smoothly to position 0, while items added at position 10 leave the list
                // where it is.
                if (positionStart == 0) {
                    layoutManager.startSmoothScroll(new SnapLayoutManager(requireActivity(), positionStart));
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root view itself.
        binding = TasksFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // adapter is null when no view was fully set up, and then nothing is unregistered.
        RecyclerView.Adapter localAdapter = adapter;
        if (localAdapter != null) {
            localAdapter.unregisterAdapterDataObserver(scrollListener);
            binding.recyclerView.setAdapter(null);
        }

        super.onDestroyView();
        // Cleared after super, so any later binding access throws NullPointerException instead of
        // touching destroyed views.
        binding = null;
    }

    /**
     * Search opens the presenter's filtered view, and home goes back through the back-press
     * dispatcher. Any other item returns false so other menu providers can handle it.
     */
    private final MenuProvider menuProvider = new MenuProvider() {
        @Override
        public boolean onMenuItemSelected(MenuItem menuItem) {
            int itemId = menuItem.getItemId();
            if (itemId == R.id.search_item) {
                openSearch();
                return true;
            } else if (itemId == android.R.id.home) {
                FragmentActivity fHost = getActivity();
                if (fHost != null) {
                    fHost.getOnBackPressedDispatcher().onBackPressed();
                }
                return true;
            }
            return false;
        }

        @Override
        public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
            menuInflater.inflate(R.menu.search, menu);
        }
    };
}
