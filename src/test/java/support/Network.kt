/*
 * online() flips the flag the handler reads and points the JVM's http proxy properties at the
 * server, so it must run before the app's first check.
 */
package support

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

// The connectivity check's address answered by this machine: every http:// request goes through
// a local proxy that answers 200 while online and 503 while offline.
object Network {
    /**
     * Volatile because the server's handler thread reads it while the test thread writes it.
     */
    @Volatile
    private var up = true

    /**
     * Port 0 lets the system choose a free port, read back through server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            exchange.sendResponseHeaders(if (up) 200 else 503, -1)
            exchange.close()
        }
        start()
    }

    fun online(up: Boolean) {
        this.up = up
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", server.address.port.toString())
    }
}
