/*
 * Compares the installed app's version code against the server's latest version and reports the
 * result through a listener. checkVersion sends an asynchronous GET, parses a JSON list of
 * VersionEntity, and looks only at the first entry. If the response code is 100, the entry's
 * version code is compared with getVerCode. An empty or null list, or any other code, means
 * neither listener method fires.
 */
package com.fd.eo.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;

import com.fd.eo.entity.VersionEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.LinkedList;

import okhttp3.Request;
import okhttp3.Response;

public class VersionManager {

    /**
     * The holder class makes the single instance load lazily on the first getInstance call, and
     * class initialisation makes that thread-safe.
     */
    private static class VersionManagerHolder {
        private static final VersionManager INSTANCE = new VersionManager();
    }

    public interface CheckVersionListener{
        void onNewVersion(String versionName,String url);
        void onNoNewVersion();
    }

    public static VersionManager getInstance() {
        return VersionManagerHolder.INSTANCE;
    }

    public void checkVersion(final Context context,final CheckVersionListener c){
        String url= Constants.SERVER+"Versioning";
        OkHttpUtils.get(url).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                // A TypeToken is needed to keep the LinkedList element type when Gson parses the
                // response.
                Type type = new TypeToken<LinkedList<VersionEntity>>(){}.getType();
                LinkedList<VersionEntity> versionEntityList = new Gson().fromJson(s, type);
                if (versionEntityList == null || versionEntityList.isEmpty()) {
                    return;
                }
                VersionEntity versionEntity = versionEntityList.get(0);
                if(versionEntity.getCode()==Constants.CODE_100){
                    int curVerCode = getVerCode(context);
                    // The server sends the version code as a string. A non-numeric value throws
                    // NumberFormatException inside the callback.
                    long newVersionCode=Long.parseLong(versionEntity.getVersionCode());
                    String versionName=versionEntity.getVersionName();
                    String url=versionEntity.getLinking();
                    // For example, a server code of 12 against an installed 11 calls onNewVersion,
                    // and 11 against 11 calls onNoNewVersion. If the package lookup fails, the
                    // installed code is -1, so any non-negative server code counts as new.
                    if(newVersionCode>curVerCode){
                        c.onNewVersion(versionName,url);
                    }else {
                        c.onNoNewVersion();
                    }

                }
            }
        });
    }


    /**
     * Looks up the package named "com.fd.eo" rather than the context's own package, and returns -1
     * if it is not installed.
     */
    public int getVerCode(Context context) {
        int verCode = -1;
        try {
            verCode = context.getPackageManager().getPackageInfo(
                    "com.fd.eo", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return verCode;
    }

    /**
     * Returns an empty string if the package lookup fails.
     */
    public String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(
                    "com.fd.eo", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return verName;
    }

}
