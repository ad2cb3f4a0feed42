/*
 * Stand-in network routing for runs and tests: sends http and https requests for *.example hosts
 * (the app's backend and Countly) to the stand-in server (StandInServer) on 127.0.0.1, through
 * URL.setURLStreamHandlerFactory. Other hosts keep the JDK's own handlers.
 *
 * Use: StandInServer server = ExampleHostRouting.install(); before the code under test sends
 * requests (a test's @Before, or the start class). It can be called any number of times.
 */
package stubserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.nio.file.Paths;
import java.util.Locale;

public final class ExampleHostRouting {
    /** The port of the current server. JVM-wide, read on each request. */
    private static final String PORT_PROPERTY = "stubserver.port";
    private static final String INSTALLED_PROPERTY = "stubserver.routing";

    // Robolectric loads this class once per sandbox, so each sandbox has its own server, while
    // the handler factory is set once per JVM: the factory reads the port from a system property
    // that install() points at the server of the calling sandbox.
    private static StandInServer server;

    private ExampleHostRouting() {
    }

    /**
     * Starts this class loader's server if needed, routes *.example requests to it and returns it.
     * The data file is stubs/server/backend.json under the working directory.
     */
    public static synchronized StandInServer install() {
        try {
            if (server == null) {
                server = new StandInServer(Paths.get("stubs", "server", "backend.json"));
            }
            System.setProperty(PORT_PROPERTY, String.valueOf(server.port()));
            if (System.getProperty(INSTALLED_PROPERTY) == null) {
                URLStreamHandlerFactory factory = new RoutingFactory();
                try {
                    URL.setURLStreamHandlerFactory(factory);
                } catch (Error alreadyDefined) {
                    // set by this class in another class loader of the same JVM
                }
                System.setProperty(INSTALLED_PROPERTY, "true");
            }
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static final class RoutingFactory implements URLStreamHandlerFactory {
        // Made before the factory is set, so they keep the JDK's own handlers.
        private final URL http;
        private final URL https;

        RoutingFactory() throws IOException {
            http = new URL("http://127.0.0.1/");
            https = new URL("https://127.0.0.1/");
        }

        @Override
        public URLStreamHandler createURLStreamHandler(String protocol) {
            if (protocol.equals("http")) return new RoutingHandler(http, 80);
            if (protocol.equals("https")) return new RoutingHandler(https, 443);
            return null;
        }

        private final class RoutingHandler extends URLStreamHandler {
            private final URL own;
            private final int defaultPort;

            RoutingHandler(URL own, int defaultPort) {
                this.own = own;
                this.defaultPort = defaultPort;
            }

            @Override
            protected int getDefaultPort() {
                return defaultPort;
            }

            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                return openConnection(url, null);
            }

            @Override
            protected URLConnection openConnection(URL url, Proxy proxy) throws IOException {
                String host = url.getHost().toLowerCase(Locale.ROOT);
                if (!host.endsWith(".example")) {
                    // A URL made against `own` gets the JDK's handler for its protocol.
                    URL direct = new URL(own, url.toExternalForm());
                    return proxy == null ? direct.openConnection() : direct.openConnection(proxy);
                }
                URL local = new URL(http, "http://127.0.0.1:" + System.getProperty(PORT_PROPERTY)
                        + "/" + host + url.getFile());
                return local.openConnection(Proxy.NO_PROXY);
            }
        }
    }
}
