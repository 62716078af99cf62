/*
 * Runs a small SMTP listener on the loopback address at a port the system picks. It publishes that
 * host and port as the system properties wf.smtp.host and wf.smtp.port, so code reading them sends
 * its mail here. A daemon thread accepts one connection at a time and answers the SMTP exchange,
 * queueing the text of every DATA block. next() takes those texts off the queue in arrival order,
 * and close() ends the accept loop.
 */
package dys.com.warframe.user;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A small SMTP server on this machine for the tests; SendMailUtil is pointed at it. */
final class SmtpServer implements Closeable {
    private final ServerSocket server;
    private final BlockingQueue<String> messages = new LinkedBlockingQueue<>();

    SmtpServer() throws IOException {
        // Port 0 asks the system for any free port and 5 is the backlog of waiting connections;
        // binding to loopback keeps the listener local to this machine.
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        System.setProperty("wf.smtp.host", server.getInetAddress().getHostName());
        System.setProperty("wf.smtp.port", String.valueOf(server.getLocalPort()));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Once close() has run, accept throws, the catch swallows it, and the loop test
                // then sees the socket closed and ends the thread.
                while (!server.isClosed()) {
                    try (Socket socket = server.accept()) {
                        talk(socket);
                    } catch (IOException e) {
                        // closed
                    }
                }
            }
        });
        // As a daemon the thread does not keep the test JVM alive if close() is never called.
        thread.setDaemon(true);
        thread.start();
    }

    private void talk(Socket socket) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
        PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
        out.print("220 test SMTP\r\n");
        out.flush();
        String line;
        // Every command other than DATA and QUIT, such as HELO, MAIL or RCPT, gets the plain 250
        // OK below; after DATA the same 250 accepts the message.
        while ((line = in.readLine()) != null) {
            String command = line.toUpperCase();
            if (command.startsWith("DATA")) {
                out.print("354 end with .\r\n");
                out.flush();
                StringBuilder message = new StringBuilder();
                // Lines are kept as received, each ended with CRLF, up to the line holding only a
                // dot, which is not stored.
                while (!(line = in.readLine()).equals(".")) {
                    message.append(line).append("\r\n");
                }
                messages.add(message.toString());
            } else if (command.startsWith("QUIT")) {
                out.print("221 bye\r\n");
                out.flush();
                return;
            }
            out.print("250 OK\r\n");
            out.flush();
        }
    }

    /** The next message received (its headers and body as sent), waiting at most 10 s. */
    String next() throws InterruptedException {
        // Gives null when nothing arrives within the wait, so a caller sees a missing mail as null
        // rather than blocking forever.
        return messages.poll(10, TimeUnit.SECONDS);
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
