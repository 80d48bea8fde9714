/*
 * Builds article links from ApiUtils.getBaseUrl(): id 42 gives the base plus
 * "/openapi/viewarticle/42" for the API view and the base plus "/article/view/42" for the web
 * page.
 */
package com.sollatro.im.ace.data.util;

@SuppressWarnings("ALL")
public class LinkUtils {
    public static String buildArticleApiLink(long id) {
        return ApiUtils.getBaseUrl() + "/openapi/viewarticle/" + id;
    }

    public static String buildArticleWebLink(long id) {
        return ApiUtils.getBaseUrl() + "/article/view/" + id;
    }
}
