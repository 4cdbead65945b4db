/*
 * Turns a feed response JSON object into a MainEntity. Top-level string members are copied when
 * present. Each item of the "list" array becomes a wrapper bean chosen by its "type". Each item of
 * the "ads" array becomes an AdEntity whose detail array is parsed into a bean class chosen by its
 * numeric type, optionally followed by a MenuBean. Nested payloads are parsed with the private
 * Gson instance, not with the supplied context.
 */
package com.landario.app.midier.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.landario.app.ad.bean.AdEntity;
import com.landario.app.ad.bean.AdMidierBean;
import com.landario.app.ad.bean.AdShopBean;
import com.landario.app.ad.bean.AdTopicTeamBean;
import com.landario.app.ad.bean.AdTouTiaoBean;
import com.landario.app.bean.MainEntity;
import com.landario.app.bean.TopicBean;
import com.landario.app.bean.TopicSuperBean;
import com.landario.app.bean.ToutiaoArticleSuperBean;
import com.landario.app.toutiao.modle.ToutiaoArticleBean;
import com.landario.library.base.bean.MenuBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SuperDeserializer implements JsonDeserializer {
    Gson gson;

    public SuperDeserializer() {
        gson = new Gson();
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Ignores typeOfT and context, and returns a MainEntity whatever type this deserializer
        // was asked for.
        return parseMainEntity(json, typeOfT, context);
    }

    public MainEntity parseMainEntity(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonDomain = json.getAsJsonObject();
        // Both arrays are required: if "list" or "ads" is absent, get returns null and the call
        // throws.
        JsonArray dataArray = jsonDomain.get("list").getAsJsonArray();
        JsonArray adArray = jsonDomain.get("ads").getAsJsonArray();
        MainEntity mainEntity = new MainEntity();
        // Makes sure list and ads are non-null whatever MainEntity starts them as, so both loops
        // below can add to them.
        if (mainEntity.list == null) {
            mainEntity.list = new ArrayList<>();
        }
        if (mainEntity.ads == null) {
            mainEntity.ads = new ArrayList<AdEntity>();
        }
        // These members are optional; each is copied only when present, so absent ones keep
        // MainEntity's defaults.
        if (jsonDomain.get("loginuid") != null) {
            mainEntity.loginuid = jsonDomain.get("loginuid").getAsString();
        }
        if (jsonDomain.get("code") != null) {
            mainEntity.code = jsonDomain.get("code").getAsString();
        }
        if (jsonDomain.get("message") != null) {
            mainEntity.message = jsonDomain.get("message").getAsString();
        }
        if (jsonDomain.get("cursor") != null) {
            mainEntity.cursor = jsonDomain.get("cursor").getAsString();
        }


        if (gson == null) {
            gson = new Gson();
        }
        /* Main list */
        for (JsonElement data : dataArray) {
            JsonObject jsonObject = data.getAsJsonObject();
            if (jsonObject != null) {
                // The type defaults to the empty string, which matches neither branch below, so an
                // item without a type is skipped.
                String type = "";
                if (jsonObject.get("type") != null) {
                    type = jsonObject.get("type").getAsString();
                }
                JsonObject articleData = null;
                if (jsonObject.get("data") != null) {
                    articleData = jsonObject.get("data").getAsJsonObject();
                }
                // Unlike type and data, id is read without a presence check, so every list item
                // must carry one.
                String id = jsonObject.get("id").getAsString();
                // Only "toutiao" and "topic" items are kept; any other type is dropped after its
                // id has been read. A missing data member leaves articleData null, and Gson then
                // returns null for the data field.
                if ("toutiao".equals(type)) {
                    ToutiaoArticleSuperBean superBean = new ToutiaoArticleSuperBean();
                    superBean.id = id;
                    superBean.type = type;
                    superBean.data = gson.fromJson(articleData, ToutiaoArticleBean.class);
                    mainEntity.list.add(superBean);
                } else if ("topic".equals(type)) {
                    TopicSuperBean superBean = new TopicSuperBean();
                    superBean.id = id;
                    superBean.type = type;
                    superBean.data = gson.fromJson(articleData, TopicBean.class);
                    mainEntity.list.add(superBean);
                }

            }
        }

        /* Ad list */
        for (JsonElement ad : adArray) {
            if (ad!=null){
                AdEntity adEntity = new AdEntity();
                adEntity.list = new ArrayList<>();

                JsonObject adObject = ad.getAsJsonObject();
                // The members type, title, position and detail are required here; only "more" is
                // optional, and it defaults to the empty string.
                int adType = adObject.get("type").getAsInt();
                String adTitle = adObject.get("title").getAsString();
                int position = adObject.get("position").getAsInt();
                String more = adObject.get("more")!=null?adObject.get("more").getAsString():"";
                adEntity.type = adType;
                adEntity.title = adTitle;
                adEntity.more = more;
                adEntity.position = position;
                JsonArray detailList = adObject.get("detail").getAsJsonArray();
                ArrayList list;
                // The numeric type selects the element bean for detail: 1 gives AdShopBean, 2
                // gives AdTopicTeamBean, 3 and 5 both give AdTouTiaoBean, and 4 gives
                // AdMidierBean. Any other type leaves the list empty, but the ad is still added.
                switch (adType){
                    case 1:
                        Type shopType = new TypeToken<ArrayList<AdShopBean>>(){}.getType();
                         list = gson.fromJson(detailList,shopType);
                        adEntity.list.addAll(list);
                        break;
                    case 2:
                        Type topicTeamType = new TypeToken<ArrayList<AdTopicTeamBean>>(){}.getType();
                        list = gson.fromJson(detailList,topicTeamType);
                        adEntity.list.addAll(list);
                        break;
                    case 3:
                        Type toutiaoType = new TypeToken<ArrayList<AdTouTiaoBean>>(){}.getType();
                        list = gson.fromJson(detailList,toutiaoType);
                        adEntity.list.addAll(list);
                        break;
                    case 4:
                        Type midierType = new TypeToken<ArrayList<AdMidierBean>>(){}.getType();
                        list = gson.fromJson(detailList,midierType);
                        adEntity.list.addAll(list);
                        break;
                    case 5:
                        Type bannerType = new TypeToken<ArrayList<AdTouTiaoBean>>(){}.getType();
                        list = gson.fromJson(detailList,bannerType);
                        adEntity.list.addAll(list);
                        break;
                    default:
                        break;
                }
                // A non-empty more link appends one MenuBean after the parsed items, with the
                // fixed label as title and the link as url. For example, type 1 with two detail
                // entries and a more link yields three list entries, the last being the MenuBean.
                if (!TextUtils.isEmpty(more)){
                    MenuBean menuBean = new MenuBean();
                    menuBean.title = "更多";menuBean.url=more;
                    adEntity.list.add(menuBean);
                }

                // Ads keep their JSON order; position is only stored on the entity and plays no
                // part in placing it here.
                mainEntity.ads.add(adEntity);
            }
        }

        return mainEntity;
    }
}
