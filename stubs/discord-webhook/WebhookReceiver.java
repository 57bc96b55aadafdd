/*
 * Stand-in for Discord's webhook endpoint (https://discord.com/api/webhooks/...), for runs without
 * the network. An HTTPS server on 127.0.0.1 that answers every POST with 204 and prints its path and
 * JSON body, one line each. The program's own check (DiscordWebhookValidator) wants https and the
 * host discord.com, so the program is pointed here by JVM settings only, not by code:
 * this receiver writes, into its work folder, a self-signed certificate for discord.com, a trust
 * store holding it and a hosts file mapping discord.com to 127.0.0.1, and prints the JVM options.
 * Run: java stubs/discord-webhook/WebhookReceiver.java [port=8443] [work folder=/tmp/discord-webhook-standin]
 */
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WebhookReceiver {
    static final String PASS = "changeit";

    static void keytool(File dir, String... args) throws Exception {
        String[] cmd = new String[args.length + 1];
        cmd[0] = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        System.arraycopy(args, 0, cmd, 1, args.length);
        if (new ProcessBuilder(cmd).directory(dir).inheritIO().start().waitFor() != 0) throw new IllegalStateException("keytool failed");
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        File dir = new File(args.length > 1 ? args[1] : "/tmp/discord-webhook-standin");
        dir.mkdirs();
        if (!new File(dir, "truststore.p12").exists()) {
            keytool(dir, "-genkeypair", "-alias", "discord", "-keyalg", "RSA", "-dname", "CN=discord.com", "-ext", "SAN=dns:discord.com",
                    "-validity", "3650", "-keystore", "receiver.p12", "-storetype", "PKCS12", "-storepass", PASS);
            keytool(dir, "-exportcert", "-alias", "discord", "-keystore", "receiver.p12", "-storepass", PASS, "-file", "discord.crt");
            keytool(dir, "-importcert", "-noprompt", "-alias", "discord", "-file", "discord.crt", "-keystore", "truststore.p12",
                    "-storetype", "PKCS12", "-storepass", PASS);
        }
        Files.writeString(new File(dir, "hosts").toPath(), "127.0.0.1 discord.com\n");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(new File(dir, "receiver.p12"))) { keys.load(in, PASS.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASS.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        System.out.println("listening on " + port);
        System.out.println("JVM options: -Djdk.net.hosts.file=" + new File(dir, "hosts") + " -Djavax.net.ssl.trustStore=" + new File(dir, "truststore.p12")
                + " -Djavax.net.ssl.trustStorePassword=" + PASS);
        System.out.println("webhook URL: https://discord.com:" + port + "/api/webhooks/1/standin");
    }
}
