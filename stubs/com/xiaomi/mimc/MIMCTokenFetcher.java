package com.xiaomi.mimc;

/**
 * Stand-in for the MIMC SDK's token fetcher (not served): the app's call that gets a user's
 * token; the answer is a JSON text that holds the token as data.token, or null.
 */
public interface MIMCTokenFetcher {
    String fetchToken();
}
