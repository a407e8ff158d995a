// Stand-in for the app's backend servers (none can be reached here): serves HTTP on port 80 and HTTPS on
// port 443 of the address stubs/server/hosts gives the app's hosts (127.0.0.1), for every host in that file,
// under a self-signed certificate made with the JDK's keytool.
package stubserver;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /** One handler file per part of the app; a new part adds its class name here. */
    static final String[] PARTS = {"StartHandlers", "AccountHandlers", "SyncHandlers", "ZalroDorHandlers", "HomeHandlers", "FoodHandlers", "ChallengeHandlers", "RootFoodHandlers", "IabHandlers", "WorkoutHandlers", "MiscHandlers"};

    private static final String STARTED = "stubserver.started";
    private static final String PASS = "stubserver";

    private StubServer() {
    }

    public static void main(String[] args) throws Exception {
        ensureStarted();
        System.out.println("stub server: ports 80 and 443 of the address stubs/server/hosts gives");
        Thread.currentThread().join();
    }

    /**
     * Starts both servers once per JVM (Robolectric may load this class in several class loaders, so the guard
     * is a System property) and points javax.net.ssl.trustStore at a store holding the server's certificate.
     */
    public static void ensureStarted() {
        synchronized (System.getProperties()) {
            if (System.getProperty(STARTED) != null) return;
            try {
                start();
            } catch (Exception e) {
                throw new IllegalStateException("stub server did not start", e);
            }
            System.setProperty(STARTED, "true");
        }
    }

    private static void start() throws Exception {
        Path base = Path.of(System.getProperty("basedir", System.getProperty("user.dir")));
        Path hosts = Path.of(System.getProperty("jdk.net.hosts.file", base.resolve("stubs/server/hosts").toString()));
        List<String> names = new ArrayList<>();
        String ip = "127.0.0.1";
        for (String line : Files.readAllLines(hosts)) {
            String[] t = line.replaceAll("#.*", "").trim().split("\\s+");
            for (int i = 1; i < t.length; i++) names.add(t[i]);
            if (Arrays.asList(t).contains("backend.example")) ip = t[0];  // the address the hosts file gives the app's hosts
        }
        Path dir = Files.createDirectories(base.resolve("target/stub-tls"));
        Path keys = dir.resolve("server.p12"), cert = dir.resolve("server.crt");
        Path trust = dir.resolve("trust.p12"), made = dir.resolve("names.txt");
        String san = "SAN=ip:" + ip + ",dns:" + String.join(",dns:", names);
        if (!Files.exists(trust) || !Files.exists(made) || !Files.readString(made).equals(san)) {
            Files.deleteIfExists(keys);
            Files.deleteIfExists(cert);
            Files.deleteIfExists(trust);
            keytool("-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=stubserver", "-ext", san, "-keystore", keys.toString(), "-storetype", "PKCS12",
                    "-storepass", PASS, "-keypass", PASS);
            keytool("-exportcert", "-alias", "stub", "-keystore", keys.toString(), "-storepass", PASS,
                    "-file", cert.toString());
            keytool("-importcert", "-noprompt", "-alias", "stub", "-file", cert.toString(),
                    "-keystore", trust.toString(), "-storetype", "PKCS12", "-storepass", PASS);
            Files.writeString(made, san);
        }

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keys)) {
            ks.load(in, PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS.toCharArray());
        // The first provider's TLS: under Robolectric that is Conscrypt, and the JDK's own then fails to start.
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        for (String part : PARTS) Class.forName("stubserver." + part, true, StubServer.class.getClassLoader());

        HttpServer http = HttpServer.create(new InetSocketAddress(ip, 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", Routes::dispatch);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            }));
        }
        // The dispatcher threads take their daemon flag from the thread that starts them: daemon, so the JVM can end.
        Thread starter = new Thread(() -> {
            http.start();
            https.start();
        });
        starter.setDaemon(true);
        starter.start();
        starter.join();

        System.setProperty("javax.net.ssl.trustStore", trust.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", PASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    private static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "keytool").toString()));
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IllegalStateException("keytool " + args[0] + " failed: " + out);
    }
}
