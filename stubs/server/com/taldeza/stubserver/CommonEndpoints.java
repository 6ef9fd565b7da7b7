/*
 * Stand-in server: the app-wide endpoints (release information for the update check).
 * The current release is read from stubs/server-data/release.properties.
 */
package com.taldeza.stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public final class CommonEndpoints {

    private CommonEndpoints() {
    }

    public static void register(StubServer s) {
        Properties release = load("/release.properties");
        s.route("index/androidJIVersion", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            String version = release.getProperty("version");
            data.put("versionShort", version);
            data.put("installUrl", s.baseUrl() + "download/remember-" + version + ".apk");
            data.put("changelog", release.getProperty("changelog"));
            return data;
        });
    }

    static Properties load(String resource) {
        Properties properties = new Properties();
        try (InputStream in = StubServer.class.getResourceAsStream(resource)) {
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("stand-in server data missing: " + resource, e);
        }
        return properties;
    }
}
