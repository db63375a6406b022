// Stand-in for Vungle's API client: only the base URL field the app checks by reflection.
package com.vungle.warren;

public class VungleApiClient {
    private static String BASE_URL = "https://ads.api.vungle.com/";
}
