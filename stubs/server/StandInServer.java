package server;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import com.google.gson.JsonObject;

import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Stand-in for the learning-platform server the app talks to (it can't be had here): the teams
 * service (https://teams.learning.example), the workspace's oauth-&lt;host&gt; and api-&lt;host&gt; hosts, the
 * share-token service, the SSO identity page and the SCORM web player. It runs in-process on
 * loopback, on OkHttp's MockWebServer, with its own logic in one handler file per area (see AREAS)
 * over a store loaded from a seed data file (stubs/server/seed.json, or the file the system property
 * "standin.seed" names).
 *
 * The app's own host logic stays as it is: start() points the JVM's proxy settings (https.proxyHost,
 * http.proxyHost, which OkHttp's default ProxySelector follows) at the stand-in and makes the JVM trust
 * the stand-in's certificate authority (javax.net.ssl.trustStore). https requests arrive as CONNECT
 * tunnels and are answered over TLS with a certificate for the app's hosts; http requests arrive as
 * proxy requests. stop() restores the settings.
 *
 * Alone: mvn -q -o compile exec:java -Dexec.mainClass=server.StandInServer (prints the ports and the
 * settings another JVM needs).
 */
public final class StandInServer implements Closeable {

    /** One registration per area, each in its own file. */
    static final List<Consumer<Router>> AREAS = List.of(
            AuthHandlers::register,
            TeamHandlers::register,
            ProfileHandlers::register,
            FeedHandlers::register,
            CardHandlers::register,
            SocialHandlers::register,
            ShareHandlers::register,
            TrainingHandlers::register,
            TrajectoryHandlers::register,
            CertificateHandlers::register,
            DuelHandlers::register,
            DiskHandlers::register,
            TaskHandlers::register,
            NotificationHandlers::register,
            SeenAndResultHandlers::register,
            WebHandlers::register
    );

    private static final String[] PROPERTIES = {
            "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort",
            "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};

    private final MockWebServer plain = new MockWebServer();
    private final MockWebServer tls = new MockWebServer();
    private final Store store;
    private final Path trustStore;

    /**
     * One authority and trust store per JVM (kept in system properties, which every class loader of
     * the tests shares): the JDK keeps its default SSL context once made, so a later start must be
     * signed by the authority that context already trusts.
     */
    private static synchronized HeldCertificate authority() {
        String pem = System.getProperty("standin.authority");
        if (pem != null) return HeldCertificate.decode(pem);
        HeldCertificate authority = new HeldCertificate.Builder()
                .certificateAuthority(0)
                .commonName("learning-platform stand-in CA")
                .build();
        System.setProperty("standin.authority", authority.certificatePem() + authority.privateKeyPkcs8Pem());
        return authority;
    }

    private static synchronized Path trustStore(HeldCertificate authority) throws Exception {
        String known = System.getProperty("standin.truststore");
        if (known == null) {
            Path file = Files.createTempFile("standin-trust", ".p12");
            file.toFile().deleteOnExit();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(null, null);
            ks.setCertificateEntry("standin-ca", authority.certificate());
            try (OutputStream out = Files.newOutputStream(file)) {
                ks.store(out, "standin".toCharArray());
            }
            known = file.toString();
            System.setProperty("standin.truststore", known);
        }
        return Paths.get(known);
    }
    private final Map<String, String> previous = new LinkedHashMap<>();

    private StandInServer(Store store) throws Exception {
        this.store = store;
        Router router = new Router(store);
        for (Consumer<Router> area : AREAS) area.accept(router);

        HeldCertificate authority = authority();
        HeldCertificate.Builder serverCert = new HeldCertificate.Builder()
                .signedBy(authority)
                .commonName("learning-platform stand-in");
        for (String name : certificateNames(store)) serverCert.addSubjectAlternativeName(name);
        HandshakeCertificates serverCerts = new HandshakeCertificates.Builder()
                .heldCertificate(serverCert.build(), authority.certificate())
                .build();

        trustStore = trustStore(authority);

        plain.setDispatcher(router);
        tls.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return router.dispatch(request);
            }

            @Override
            public MockResponse peek() {
                // Every connection to the https listener starts with one CONNECT, then TLS.
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        tls.useHttps(serverCerts.sslSocketFactory(), true);
        tls.setProtocols(List.of(Protocol.HTTP_1_1));
        InetAddress loopback = InetAddress.getLoopbackAddress();
        plain.start(loopback, 0);
        tls.start(loopback, 0);
    }

    /** Names the certificate covers: the app's fixed hosts and every host the seed names. */
    private static Set<String> certificateNames(Store store) {
        Set<String> names = new LinkedHashSet<>(List.of(
                "localhost", "127.0.0.1", "learning.example", "*.learning.example", "*.example",
                "*.learnhub.example", "*.learning-platform.example", "*.platform.example", "academy.example",
                "*.academy.example"));
        for (JsonObject w : store.list("workspaces")) {
            for (String field : new String[]{"domain", "auth_host"}) {
                HttpUrl url = HttpUrl.parse(String.valueOf(Store.str(w, field)));
                if (url == null) continue;
                names.add(url.host());
                names.add("*." + url.host());
                names.add("*." + url.host().substring(url.host().indexOf('.') + 1));
            }
        }
        return names;
    }

    /** Starts the stand-in with the seed of the "standin.seed" property (or stubs/server/seed.json). */
    public static StandInServer start() throws IOException {
        String seed = System.getProperty("standin.seed");
        return start(seed != null ? Paths.get(seed) : Paths.get("stubs", "server", "seed.json"));
    }

    /** Starts the stand-in on a seed file and points the JVM's proxy and trust settings at it. */
    public static StandInServer start(Path seed) throws IOException {
        try {
            StandInServer server = new StandInServer(Store.load(seed));
            server.install();
            server.store.log("started on 127.0.0.1: http proxy port " + server.httpPort()
                    + ", https proxy port " + server.httpsPort() + ", seed " + seed);
            return server;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("stand-in server failed to start", e);
        }
    }

    private void install() {
        for (String p : PROPERTIES) previous.put(p, System.getProperty(p));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(httpPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(httpsPort()));
        System.setProperty("javax.net.ssl.trustStore", trustStore.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** The port of the plain listener (http proxy; also answers direct requests). */
    public int httpPort() {
        return plain.getPort();
    }

    /** The port of the tunnelling https proxy. */
    public int httpsPort() {
        return tls.getPort();
    }

    /** http://127.0.0.1:port/ of the plain listener. */
    public String baseUrl() {
        return "http://127.0.0.1:" + httpPort() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        for (Map.Entry<String, String> e : previous.entrySet()) {
            if (e.getValue() == null) System.clearProperty(e.getKey());
            else System.setProperty(e.getKey(), e.getValue());
        }
        previous.clear();
        for (MockWebServer s : new MockWebServer[]{plain, tls}) {
            try {
                s.shutdown();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    @Override
    public void close() {
        stop();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start();
        List<String> settings = new ArrayList<>();
        for (String p : PROPERTIES) settings.add("-D" + p + "=" + System.getProperty(p));
        System.out.println("Learning-platform stand-in running; JVM settings for the app:");
        System.out.println("  " + String.join(" ", settings));
        System.out.println("Press Ctrl-C to stop.");
        Thread.currentThread().join();
    }
}
