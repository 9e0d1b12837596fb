/*
 * Builds TLS sockets that leave out any protocol whose name contains "SSL". A static block probes
 * one socket from the platform default factory when the class loads. It keeps that socket's
 * non-SSL supported protocols and its enabled cipher suites in static arrays shared by all
 * instances. Each instance wraps the socket factory of a TLS SSLContext set up with the given
 * trust manager. Every createSocket overload delegates to it and then limits the socket to the
 * stored protocol list.
 */
package com.telvirio.baselib.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.LinkedList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class TlsSocketFactory extends SSLSocketFactory {

    private SSLSocketFactory delegate;
    /**
     * Set by the static block; it stays null if the probe socket is null, and then
     * enableTlsProtocols leaves sockets unchanged.
     */
    static String[] tlsProtocols;
    /**
     * Suites enabled on the default factory's probe socket; both cipher-suite getters return them
     * whatever the delegate supports.
     */
    static String[] cipherSuites;


    static {
        SSLSocketFactory factory = (SSLSocketFactory) SSLSocketFactory
                .getDefault();
        SSLSocket socket;
        try {
            socket = (SSLSocket) factory.createSocket();
            if (socket != null) {
                List<String> protocols = new LinkedList<>();
                for (String p : socket.getSupportedProtocols()) {
                    // The match ignores case: "SSLv3" is dropped and "TLSv1.2" is kept.
                    if (!p.toUpperCase().contains("SSL")) {
                        protocols.add(p);
                    }
                }
                TlsSocketFactory.tlsProtocols = protocols
                        .toArray(new String[protocols.size()]);
                TlsSocketFactory.cipherSuites = socket.getEnabledCipherSuites();

            }
        } catch (IOException e) {
            // An IOException here fails class initialisation, so no instance can then be created.
            throw new RuntimeException(e);
        }
    }

    public TlsSocketFactory(X509TrustManager trustManager) {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Passing null for the trust managers makes the context use the installed default
            // ones; key managers and the random source are also left to defaults.
            sc.init(null, trustManager == null ? null : new X509TrustManager[]{trustManager}, null);
            delegate = sc.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new AssertionError();
        }
    }

    /**
     * Sets the {@link #tlsProtocols} param on the {@link SSLSocket}
     *
     * @param socket The socket for the TLS connection
     */
    private void enableTlsProtocols(SSLSocket socket) {
        if (tlsProtocols != null) {
            socket.setEnabledProtocols(tlsProtocols);
        }
    }

    /**
     * Layers TLS over the existing socket s; autoClose decides whether closing the returned socket
     * also closes s.
     */
    @Override
    public Socket createSocket(Socket s, String host, int port,
                               boolean autoClose) throws IOException {
        Socket socket = delegate.createSocket(s, host, port, autoClose);
        if (socket instanceof SSLSocket) {
            enableTlsProtocols((SSLSocket) socket);
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return TlsSocketFactory.cipherSuites;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return TlsSocketFactory.cipherSuites;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket socket = delegate.createSocket(host, port);
        if (socket instanceof SSLSocket) {
            enableTlsProtocols((SSLSocket) socket);
        }
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException {
        Socket socket = delegate.createSocket(host, port, localHost, localPort);
        if (socket instanceof SSLSocket) {
            enableTlsProtocols((SSLSocket) socket);
        }
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = delegate.createSocket(host, port);
        if (socket instanceof SSLSocket) {
            enableTlsProtocols((SSLSocket) socket);
        }
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port, InetAddress localHost,
                               int localPort) throws IOException {
        Socket socket = delegate.createSocket(host, port, localHost, localPort);
        if (socket instanceof SSLSocket) {
            enableTlsProtocols((SSLSocket) socket);
        }
        return socket;
    }

}
