/*
 * Chooses the Gson type that a response body will be parsed into and wraps it in an unsent
 * request. createObjectRequest pairs a model class with BaseResponseData<clazz> and returns a
 * GsonVolleyRequestObject. createListRequest pairs it with BaseResponseData<List<clazz>> and
 * returns a GsonVolleyRequestList. Classes in the if chains get a token written out as an
 * anonymous subclass, and any other class gets the same shape built at run time with
 * TypeToken.getParameterized. The caller then runs execute on the result, which queues it through
 * GsonVolleyRequest.send.
 */
package com.dordefen.networks.rest;

import android.content.Context;

import com.dordefen.configs.model.ArticleCommentsList;
import com.dordefen.configs.model.CommentDetailsInfo;
import com.dordefen.configs.model.ContentDetailsList;
import com.dordefen.configs.model.ContentsStatus;
import com.dordefen.configs.model.MyAttentionList;
import com.dordefen.configs.model.MyCollectList;
import com.dordefen.configs.model.OssCfgInfo;
import com.dordefen.configs.model.SiftThemeList;
import com.dordefen.configs.model.SlideShowList;
import com.dordefen.configs.model.Splash;
import com.dordefen.configs.model.TagCloud;
import com.dordefen.configs.model.ThemeContent;
import com.dordefen.configs.model.UpdateApkInfo;
import com.dordefen.configs.model.User;
import com.dordefen.configs.model.recommend.RecommendEntity;
import com.dordefen.networks.BaseResponseData;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Builds typed requests for the model classes listed below; any other class gets its type built
 * with TypeToken.getParameterized.
 */
public class GsonRequestFactory {

    private static final boolean DEBUG = false;

    /**
     * Classes are compared with ==, so only the exact listed classes match. Each anonymous
     * TypeToken subclass keeps the full generic type, which a bare Class loses to erasure,
     * so Gson can build the payload inside BaseResponseData as the right type.
     */
    public static GsonVolleyRequestObject createObjectRequest(Context context, String url, Class clazz) {
        GsonVolleyRequestObject object = null;
        TypeToken typeToken = null;
        if (clazz == OssCfgInfo.class) {
            typeToken = new TypeToken<BaseResponseData<OssCfgInfo>>() {
            };
        } else if (clazz == JsonObject.class) {
            // JsonObject.class leaves the payload as a Gson tree, so a caller can read fields
            // without a model class.
            typeToken = new TypeToken<BaseResponseData<JsonObject>>() {
            };
        } else if (clazz == User.class) {
            typeToken = new TypeToken<BaseResponseData<User>>() {
            };
        } else if (clazz == Splash.class) {
            typeToken = new TypeToken<BaseResponseData<Splash>>() {
            };
        } else if (clazz == UpdateApkInfo.class) {
            typeToken = new TypeToken<BaseResponseData<UpdateApkInfo>>() {
            };
        } else if (clazz == Object.class) {
            // Object.class yields BaseResponseData<Object>, so Gson fills the payload with its
            // default mapping of JSON to maps, lists, strings, numbers and booleans.
            typeToken = new TypeToken<BaseResponseData<Object>>() {
            };
        }else if (clazz == ArticleCommentsList.class) {
            typeToken = new TypeToken<BaseResponseData<ArticleCommentsList>>() {
            };
        }else if (clazz == CommentDetailsInfo.class) {
            typeToken = new TypeToken<BaseResponseData<CommentDetailsInfo>>() {
            };
        }else if (clazz == ContentsStatus.class) {
            typeToken = new TypeToken<BaseResponseData<ContentsStatus>>() {
            };
        }  else if (clazz == RecommendEntity.class) {
            typeToken = new TypeToken<BaseResponseData<RecommendEntity>>() {
            };
        }else if (clazz == ThemeContent.class) {
           typeToken = new TypeToken<BaseResponseData<ThemeContent>>() {
           };
        }
        // A class that is not listed gets BaseResponseData<clazz>.
        if (typeToken == null) {
            // Example: clazz = Foo.class gives the type BaseResponseData<Foo>, the same shape the
            // listed branches write out by hand.
            typeToken = TypeToken.getParameterized(BaseResponseData.class, clazz);
        }
        if (typeToken != null) {
            // The token is passed untyped, so the request comes back as a raw
            // GsonVolleyRequestObject and the compiler does not check the callback's type against
            // clazz.
            object = new GsonVolleyRequestObject(context, url, typeToken);
        }
        return object;
    }

    /**
     * Same lookup as createObjectRequest, matched by exact class with ==, but each token wraps a
     * List of the class, so Gson builds the payload as a list of clazz elements. A subclass of a
     * listed class falls through to the run-time token below.
     */
    public static GsonVolleyRequestList createListRequest(Context context, String url, Class clazz) {
        GsonVolleyRequestList list = null;
        TypeToken typeToken = null;
        if (clazz == RecommendEntity.class) {
            typeToken = new TypeToken<BaseResponseData<List<RecommendEntity>>>() {
            };
        } else if (clazz == TagCloud.class) {
            typeToken = new TypeToken<BaseResponseData<List<TagCloud>>>() {
            };
        } else if (clazz == Object.class) {
            typeToken = new TypeToken<BaseResponseData<List<Object>>>() {
            };
        } else if (clazz == SlideShowList.class) {
            typeToken = new TypeToken<BaseResponseData<List<SlideShowList>>>() {
            };
        }else if (clazz == SiftThemeList.class){
            typeToken = new TypeToken<BaseResponseData<List<SiftThemeList>>>() {

            };
        }else if (clazz == ContentDetailsList.class){
            typeToken = new TypeToken<BaseResponseData<List<ContentDetailsList>>>() {

            };
        }else if (clazz == MyCollectList.class){
            typeToken = new TypeToken<BaseResponseData<List<MyCollectList>>>() {

            };
        }else if (clazz == MyAttentionList.class){
            typeToken = new TypeToken<BaseResponseData<List<MyAttentionList>>>() {

            };
        }

        if (typeToken == null) {
            // Builds the type from the inside out, first List<clazz> and then BaseResponseData of
            // that type. Example: clazz = Foo.class gives BaseResponseData<List<Foo>>.
            typeToken = TypeToken.getParameterized(BaseResponseData.class, TypeToken.getParameterized(List.class, clazz).getType());
        }
        if (typeToken != null) {
            // The request is only built here; nothing reaches the network until execute is called
            // on it.
            list = new GsonVolleyRequestList(context, url, typeToken);
        }
        return list;
    }

}
