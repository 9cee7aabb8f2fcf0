package app.deeplink2;

import static app.login.Screens.click;
import static app.login.Screens.nextStarted;
import static app.login.Screens.open;
import static app.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.oblezo.data.api.responses.DeepLinkContent;
import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.screens.authentify.AuthentifyByCodeActivity;
import com.oblezo.delivery.screens.authentify.AuthentifyByLoginPasswordActivity;
import com.oblezo.delivery.screens.custom.CodeVerificationView;
import com.oblezo.delivery.screens.landing.LandingActivity;
import com.oblezo.domain.entity.basic.IShareable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.content.error.ContentErrorCode;
import html.text.ErrorMapperKt;
import ru.oblezo.skillcup.R;
import server.StandInServer;

/**
 * At the repository: the share link the server makes for a post resolves back to
 * the post; links of other hosts and public disk links are refused before any request; an unknown,
 * unpublished or unavailable post gives the code of its dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkLinksTest {

    private StandInServer server;
    private DeepLinkRepositoryImpl links;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        AuthentifyByCodeActivity codeScreen = Robolectric.buildActivity(AuthentifyByCodeActivity.class).setup().get();
        ((CodeVerificationView) codeScreen.findViewById(R.id.codeVerification)).setText("acme");
        AuthentifyByLoginPasswordActivity credentials = open(AuthentifyByLoginPasswordActivity.class);
        type(credentials, R.id.edit_mail, "anna@acme.example");
        type(credentials, R.id.edit_password, "secret1");
        click(credentials, R.id.btn_enter);
        nextStarted(LandingActivity.class);
        DaggerAppComponent app = (DaggerAppComponent) SkillcupApp.getAppInjector();
        links = new DeepLinkRepositoryImpl(app.apiService(), app.gson());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sharedPostLinkResolvesToThePost() {
        // The share link is asked for by the card id "c-photo", and the server answers with the
        // post it belongs to, on the company's own academy host.
        String link = links.getShareLink(IShareable.Type.POST, "c-photo").blockingGet();
        assertEquals("https://acme.academy.example/post/p-photo", link);
        assertTrue(links.isDeepLinkValid(link));

        // Resolving that same link goes back to the server and yields the post's type and id,
        // closing the round trip.
        DeepLinkContent content = links.getDeepLinkContent(link).blockingGet();
        assertEquals("post", content.getType());
        assertEquals("p-photo", content.getId());
    }

    @Test
    public void otherHostsAndPublicDiskLinksAreRefused() {
        // Only the company's academy host passes, and on it the public disk path and the profile
        // path are refused, while a training path is accepted even with a capital letter.
        assertFalse(links.isDeepLinkValid("https://acme.example.com/post/p-photo"));
        assertFalse(links.isDeepLinkValid("https://acme.academy.example/disk/public/f-price"));
        assertFalse(links.isDeepLinkValid("https://acme.academy.example/profile"));
        assertTrue(links.isDeepLinkValid("https://acme.academy.example/Training/t-sales"));
    }

    @Test
    public void unknownUnpublishedAndLockedPostsGiveTheirDialogCodes() {
        assertEquals(ContentErrorCode.CARD_NOT_FOUND, codeOf("https://acme.academy.example/post/p-none"));
        assertEquals(ContentErrorCode.CARD_NOT_PUBLISHED, codeOf("https://acme.academy.example/post/p-draft"));
        // The first two links fail on the seed data as it stands, while p-photo resolves in the
        // share-link test; only the status set here to blocked makes it unavailable.
        server.store().find("posts", "p-photo").addProperty("status", "blocked");
        assertEquals(ContentErrorCode.CARD_UNAVAILABLE, codeOf("https://acme.academy.example/post/p-photo"));
    }

    private ContentErrorCode codeOf(String link) {
        // ignoreElement drops the content, and blockingGet on the resulting Completable returns
        // the error instead of throwing it, or null when the link resolves.
        Throwable error = links.getDeepLinkContent(link).ignoreElement().blockingGet();
        return ErrorMapperKt.toErrorState(error, null);
    }
}
