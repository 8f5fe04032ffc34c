package com.lannevel.union.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the union server: an HTTP server on a free loopback port that answers every request
 * with 200, prints it, and keeps it (path and decoded query) for its caller to read.
 */
public final class UnionServer {
    private final HttpServer server;
    private final List<String> requests = new ArrayList<String>();

    public UnionServer() throws IOException {
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        this.server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                URI uri = exchange.getRequestURI();
                String request = uri.getQuery() == null ? uri.getPath() : uri.getPath() + "?" + uri.getQuery();
                System.out.println("union server: " + request);
                synchronized (requests) {
                    requests.add(request);
                    requests.notifyAll();
                }
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        this.server.start();
    }

    /** The address to give AdUnionTool.init. */
    public String getAddress() {
        return "http://" + this.server.getAddress().getAddress().getHostAddress() + ":" + this.server.getAddress().getPort();
    }

    public List<String> getRequests() {
        synchronized (this.requests) {
            return new ArrayList<String>(this.requests);
        }
    }

    /**
     * Waits up to timeoutMillis for count requests that contain part, and returns those that came,
     * in order.
     */
    public List<String> await(String part, int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (this.requests) {
            while (true) {
                List<String> found = new ArrayList<String>();
                for (String request : this.requests) {
                    if (request.contains(part)) {
                        found.add(request);
                    }
                }
                long left = end - System.currentTimeMillis();
                if (found.size() >= count || left <= 0) {
                    return found;
                }
                this.requests.wait(left);
            }
        }
    }

    public void stop() {
        this.server.stop(0);
    }
}
