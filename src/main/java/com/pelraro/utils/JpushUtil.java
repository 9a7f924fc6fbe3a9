/*
 * Reads the JSON extras string of a push message into a NewsEntity, or into just its title, using
 * the key constants for id, title and url. It also offers a blank-string check and the 0/1 flag
 * values.
 */
package com.pelraro.utils;

import com.pelraro.bean.NewsEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushUtil {

    public static final String ENTITY_NEWS_ID = "news_id";
    public static final String ENTITY_SOURCE_URL = "url";
    public static final String ENTITY_TITLE = "title";

    public static final String IS_JPUSH_ENABLED = "jpush_enabled";
    public static final int JPUSH_DISABLED = 0;
    public static final int	JPUSH_ENABLED = 1;

    public static boolean isEmpty(String str){
        // Null, empty and whitespace-only strings all count as empty. For example, "  " trims to
        // length 0.
        if(str ==null || str.length()==0 || str.trim().length()==0){
            return true;
        }
        return false;
    }

    /**
     * Malformed JSON throws from the JSONObject constructor. Missing keys fall back to the opt
     * defaults, 0 for the id and "" for title and url.
     */
    public static NewsEntity getNewsEntity(String messageExtras) throws JSONException{
        NewsEntity entity = new NewsEntity();
        JSONObject extraJson = new JSONObject(messageExtras);
        entity.setNewsId(extraJson.optInt(ENTITY_NEWS_ID));
        entity.setTitle(extraJson.optString(ENTITY_TITLE));
        entity.setSource_url(extraJson.optString(ENTITY_SOURCE_URL));
        return entity;
    }

    /**
     * Unlike getNewsEntity, a parse failure is caught here and the method returns "".
     */
    public static String getNewsTitle(String messageExtras){
        String title = "";
        try {
            JSONObject extraJson = new JSONObject(messageExtras);
            title = extraJson.optString(ENTITY_TITLE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return title;
    }
}
