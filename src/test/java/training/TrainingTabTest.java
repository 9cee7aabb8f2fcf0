package training;

import static app.login.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.oblezo.delivery.screens.training.category.TrainingCategoryFragment;

import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.delivery.screens.landing.LandingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.duel.SignedIn;
import ru.oblezo.skillcup.R;
import server.StandInServer;

/**
 * The Training tab on Landing shows the server stand-in's categories, each with its
 * trainings, and above them the user's unfinished trainings.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingTabTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void trainingTabShowsCategoriesAndUnfinished() {
        LandingActivity landing = openTrainingTab();
        // anna has watched the video of "Safety at work" and nothing more of it (the list loads on its own)
        until(() -> texts(landing.findViewById(R.id.list_categories), R.id.label).size() == 2
                && !texts(landing.findViewById(R.id.list_unfinished), R.id.tvTitle).isEmpty());

        assertEquals(Arrays.asList("Sales", "Safety"), texts(landing.findViewById(R.id.list_categories), R.id.label));
        RecyclerView sales = ((ViewGroup) ((RecyclerView) landing.findViewById(R.id.list_categories))
                .getChildAt(0)).findViewById(R.id.trainings);
        assertEquals(Arrays.asList("Sales basics", "Onboarding"), texts(sales, R.id.tvTitle));
        assertEquals(Arrays.asList("Safety at work"), texts(landing.findViewById(R.id.list_unfinished), R.id.tvTitle));
    }

    /** Landing starts on the feed; its Training tab (the tab's event) titles the toolbar anew. */
    @Test
    public void trainingTabTitlesTheToolbar() {
        DaggerAppComponent app = SignedIn.as("anna@acme.example", "secret1");
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        until(() -> "Feed".equals(String.valueOf(landing.getSupportActionBar().getTitle())));
        app.forwardingDataSource().openTrainingTab();
        until(() -> landing.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof TrainingFragment);
        assertEquals("Training", landing.getSupportActionBar().getTitle().toString());
    }

    /** The arrow of the tab's header opens the list of all categories (ShortCategoriesEvent, ShortCategoriesFragment). */
    @Test
    public void arrowOpensAllCategories() {
        LandingActivity landing = openTrainingTab();
        // anna has watched the video of "Safety at work" and nothing more of it (the list loads on its own)
        until(() -> texts(landing.findViewById(R.id.list_categories), R.id.label).size() == 2
                && !texts(landing.findViewById(R.id.list_unfinished), R.id.tvTitle).isEmpty());
        // the tab's own arrow (the feed, Landing's first tab, has one too)
        landing.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView()
                .findViewById(R.id.ivArrow).performClick();

        until(() -> texts(landing.findViewById(R.id.shortCategoriesList), R.id.categoryName).size() == 2);
        assertEquals(Arrays.asList("Sales", "Safety"), texts(landing.findViewById(R.id.shortCategoriesList), R.id.categoryName));
    }

    /** A category's own screen (SelectCategoryEvent, TrainingCategoryFragment) lists its trainings. */
    @Test
    public void categoryOpensWithItsTrainings() {
        LandingActivity landing = openTrainingTab();
        // anna has watched the video of "Safety at work" and nothing more of it (the list loads on its own)
        until(() -> texts(landing.findViewById(R.id.list_categories), R.id.label).size() == 2
                && !texts(landing.findViewById(R.id.list_unfinished), R.id.tvTitle).isEmpty());
        // the Sales row's header
        ((ViewGroup) ((RecyclerView) landing.findViewById(R.id.list_categories)).getChildAt(0))
                .findViewById(R.id.vCategoryClickable).performClick();

        until(() -> categoryList(landing) != null && categoryList(landing).getAdapter().getItemCount() == 2);
        RecyclerView trainings = categoryList(landing);
        // one toolbar: the category's own, with Landing's out of the way
        assertTrue(trainings.isShown());
        assertTrue(((View) trainings.getParent().getParent()).findViewById(R.id.toolbar).isShown());
        assertFalse(landing.findViewById(R.id.toolbar).isShown());
        trainings.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        trainings.layout(0, 0, 1000, 5000);
        assertEquals(Arrays.asList("Sales basics", "Onboarding"), texts(trainings, R.id.tvTitle));
    }

    /** The trainings list of the category screen, once Landing shows it. */
    static RecyclerView categoryList(LandingActivity landing) {
        for (Fragment f : landing.getSupportFragmentManager().getFragments()) {
            if (f instanceof TrainingCategoryFragment && f.getView() != null) return f.getView().findViewById(R.id.trainings);
        }
        return null;
    }

    /** Signs anna in and shows the Training tab in Landing's container, where the tab's event puts it. */
    static LandingActivity openTrainingTab() {
        SignedIn.as("anna@acme.example", "secret1");
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        landing.getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, TrainingFragment.newInstance()).commitNow();
        return landing;
    }

    /** The texts of the views with the given id under the view, in layout order. */
    static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<>();
        if (view == null) return out;
        if (view.getId() == id && view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return out;
    }
}
