/*
 * Maps a base-URL id to a server address; a system property can override every id.
 */
package com.taldeza.remember.api;

/**
 * 一个项目中可能有多个baseUrl
 */
public class BaseUrls{

    public static final String MAIN_URL = "http://www.portal.example/";
    public static final String LICAI_URL = "http://wealth.portal.example/";

    public static final String COMMUNITY_URL = "http://www.community.example/";

    public static final String API_URL = "http://api.portal.example/";

    public static String getBaseUrl(int id){
        // When "remember.server" is set, its value is returned for every id. Otherwise ids 1 to 4
        // select the four constants, and any other id returns an empty string.
        String server = System.getProperty("remember.server");
        if (server != null) return server;
        String url;
        switch (id){
            case 1:
                url = MAIN_URL;
                break;
            case 2:
                url = LICAI_URL;
                break;
            case 3:
                url = COMMUNITY_URL;
                break;
            case 4:
                url = API_URL;
                break;
            default:
                url = "";
        }
        return url;
    }


}
