/*
 * Reports a user behavior on a content item to the tracking endpoint. trackBehavior builds the
 * parameters, folds them into the track URL and fires a request whose success and error callbacks
 * do nothing, so callers get no result or failure signal.
 */
package com.dordefen.networks;

import android.content.Context;

import com.dordefen.configs.UserCfg;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;

import java.util.Map;

public class TrackUrlApi {

    public static void trackBehavior(Context ctx,int cid,int behavior,int from_jian){
        Map<String,String> params;
        // Only an input of exactly 1 is sent as from_jian=1; any other value, for example 2 or -1,
        // is sent as 0. client is always "2" and uid comes from UserCfg.
        if(from_jian==1){
             params= BaseApi.buildParams(ctx,"cid",cid,
                            "uid", UserCfg.getInstance().getUserId(),
                            "client","2",
                            "behavior",behavior,
                            "from_jian",1);
        }else{
             params= BaseApi.buildParams(ctx,"cid",cid,
                            "uid", UserCfg.getInstance().getUserId(),
                            "client","2",
                            "behavior",behavior,
                            "from_jian",0);
        }
        // the parameters go into the request URL itself
        String url= BaseApi.getTrackUrl(params);

        GsonRequestFactory.createObjectRequest(ctx,
                url,
                Object.class).execute(new GsonVolleyRequestObject.GsonRequestCallback<Object>() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(int errno, String error) {

            }
        }, ctx, null, null);
    }
}
