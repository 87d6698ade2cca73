/*
 * Keeps web content in the app's internal files directory in step with a server by fetching a file
 * list and a package URL, storing the files' names and CRCs as database rows and handing the URL
 * to a download task. Every request builds the same parameter map, signs it with getSign and sends
 * only the stored package version plus that signature. getrouter is the throttled entry point: it
 * asks for a full package when the target directory is missing or an incremental one when the
 * server reports a newer version, and it stores the router key-to-filename table. The version a
 * request hopes to reach is held in onlineWebVersion and is written to the "web_versions"
 * preferences only when the extraction listener reports completion, which also posts a refresh
 * event.
 */
package com.syritix.offline;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.syritix.api.RetrofitWithGsonHelper;
import com.syritix.api.RetrofitWithStringHelper;
import com.syritix.application.MyApplication;
import com.syritix.base.Constant;
import com.syritix.db.DbSeeionHelper;
import com.syritix.entity.db.OfflineBean;
import com.syritix.entity.db.OfflineRouterBean;
import com.syritix.event.Event;
import com.syritix.tools.Tools;
import com.syritix.utils.MD5;
import com.syritix.utils.RxBus;
import com.syritix.utils.RxUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton whose request methods and extraction listener share offlineversion and
 * onlineWebVersion, so the listener reads whatever the most recent request left in them.
 */
public class OfflineUtils {

    private static OfflineUtils instance;

    private Context mContext;
    /**
     * Download target directory, filled in by the constructor; it stays empty until the first
     * instance is built, and doDownLoadWork passes it to every task.
     */
    public static String PATH="";

    /**
     * Last version persisted after an extraction; each request reloads it from preferences, with
     * "1" when nothing has been stored yet.
     */
    String offlineversion = "0";
    /**
     * Version the current download should reach; empty means "no version to record", which makes
     * zipOver skip the preference update.
     */
    private String onlineWebVersion = "";
    //路由版本
    private String routerVersion="";
    /**
     * Time in milliseconds of the last accepted getrouter call; starting at 0 lets the first call
     * through.
     */
    private long lastRequestTime = 0;

    /**
     * Only the context given on the first call is kept; later calls get the same instance
     * regardless of the context they pass.
     */
    public static OfflineUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (OfflineUtils.class) {
                if (instance == null) {
                    instance = new OfflineUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * Points PATH at the internal files directory and creates it if needed; any exception is
     * swallowed, leaving PATH as it was.
     */
    public OfflineUtils(Context mContext) {
        this.mContext = mContext;
        try {
            File filesDir=MyApplication.getMyApplication().getFilesDir();
            Log.i("", "OfflineUtils: "+filesDir.getName());
            PATH=filesDir.getAbsolutePath();//应用内部存储目录,不使用外部SD卡
            if(!filesDir.exists()){
                filesDir.mkdirs();
            }
            File webPST=new File(PATH);
            if(!webPST.exists()){
                webPST.mkdirs();
            }

        }catch (Exception e){}

        Log.i("", "OfflineUtils: "+PATH);

    }


    /**
     * Requests an incremental package on top of the stored offline version.
     */
    public void getZengliangPackage() {
        // Cleared so that no version is recorded until this response confirms a newer one.
        onlineWebVersion = "";
        offlineversion = mContext.getSharedPreferences("web_versions", Context.MODE_PRIVATE).getString("offlineversion", "1");
        Map<String, String> map = new HashMap<String, String>();
        // The map is only used to compute the signature; the request itself carries just the
        // version and the sign.
        map.put("ver", URLEncoder.encode(offlineversion));
        map.put("version", URLEncoder.encode("1.4.8"));
        map.put("P27", URLEncoder.encode(MyApplication.getMyApplication().mVersionName));
        map.put("P30", URLEncoder.encode(TextUtils.isEmpty(MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode) ? "" : MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode));
        map.put("P31", URLEncoder.encode(MyApplication.getMyApplication().getSharedPreferences("sex_flag_name", Context.MODE_PRIVATE).getString("sex_flag_key", "nv")));
        map.put("P34", URLEncoder.encode(Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry()) ? "zh-cn" : "zh-tw"));
        map.put("P35", URLEncoder.encode(MyApplication.mChannel));
        map.put("P29", URLEncoder.encode(MyApplication.mClientId));
        map.put("P33", URLEncoder.encode(MyApplication.getMyApplication().getP33()));
        map.put("client", URLEncoder.encode("android"));
        String sign = getSign(map);
        RetrofitWithGsonHelper.getService().Incrementpack(offlineversion, sign)
                .doOnSuccess(new Consumer<OfflineEntity>() {
                    @Override
                    public void accept(OfflineEntity entity) throws Exception {
                    }
                }).compose(RxUtil::toSimpleSingle)
                .subscribe(new SingleObserver<OfflineEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(OfflineEntity offlineEntity) {

                        // Proceeds only on status 1 with a strictly newer server version, e.g.
                        // stored "3" and current_ver "5" goes ahead, while current_ver "3" does
                        // nothing; both strings must parse as integers.
                        if (offlineEntity.getStatus() == 1 && Integer.parseInt(offlineEntity.getData().getCurrent_ver()) > Integer.parseInt(offlineversion)) {
                            List<OfflineEntity.DataBean.FilelistBean> filelistBeanList = offlineEntity.getData().getFilelist();
                            if (filelistBeanList != null) {
                                List<OfflineBean> list = new ArrayList<>();
                                for (int i = 0; i < filelistBeanList.size(); i++) {
                                    OfflineBean bean = new OfflineBean();
                                    bean.setCrc(filelistBeanList.get(i).getCrc());
                                    bean.setFilename(filelistBeanList.get(i).getFile());
                                    list.add(bean);
                                }
                                // Unlike getOfflinePackage, existing rows are not deleted first,
                                // so the new entries are added to what is already stored.
                                DbSeeionHelper.getInstance().insertOfflineBean(list);
                            }
                            // Set before the download starts so that zipOver, which runs after
                            // extraction, can persist this version.
                            onlineWebVersion = offlineEntity.getData().getCurrent_ver();
                            doDownLoadWork(offlineEntity.getData().getPackurl());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }


    /**
     * Fetches the router table and decides whether a full or incremental package is needed.
     */
    public void getrouter(){
        // At most one request per minute: a call at 0s goes through, one at 30s returns at once,
        // one at 61s goes through.
        if(System.currentTimeMillis() - lastRequestTime < 60*1000){
            //间隔1分钟请求一次
            return;
        }
        // Stamped before the request is sent, so a failed request also blocks retries for the next
        // minute.
        lastRequestTime = System.currentTimeMillis();
        SharedPreferences shared= mContext.getSharedPreferences("web_versions", Context.MODE_PRIVATE);
        offlineversion=shared.getString("offlineversion", "1");
        routerVersion=shared.getString("routerversion", "1");
        Map<String, String> map = new HashMap<String, String>();
        map.put("ver", URLEncoder.encode(offlineversion));
        map.put("version", URLEncoder.encode("1.4.8"));
        map.put("P27", URLEncoder.encode(MyApplication.getMyApplication().mVersionName));
        map.put("P30", URLEncoder.encode(TextUtils.isEmpty(MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode) ? "" : MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode));
        map.put("P31", URLEncoder.encode(MyApplication.getMyApplication().getSharedPreferences("sex_flag_name", Context.MODE_PRIVATE).getString("sex_flag_key", "nv")));
        map.put("P34", URLEncoder.encode(Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry()) ? "zh-cn" : "zh-tw"));
        map.put("P35", URLEncoder.encode(MyApplication.mChannel));
        map.put("P29", URLEncoder.encode(MyApplication.mClientId));
        map.put("P33", URLEncoder.encode(MyApplication.getMyApplication().getP33()));
        map.put("client", URLEncoder.encode("android"));
        String sign = getSign(map);
        RetrofitWithStringHelper.getService().getrouter(offlineversion,sign).doOnSuccess(new Consumer<String>() {
            @Override
            public void accept(String Response) throws Exception {

            }
        }).compose(RxUtil::toSimpleSingle).subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject o=new JSONObject(s);
                    // Status 0 stops here with nothing stored; any other status is treated as
                    // usable data.
                    if(o.optInt("status")==0){
                        return;
                    }
                    JSONObject oData=o.optJSONObject("data");
                    String current_ver=oData.optString("current_ver");
                    // A missing PATH directory is taken to mean no package has been unpacked yet,
                    // so a full package is requested instead of an incremental one.
                    File file=new File(PATH);
                    if(!file.exists()){
                        //文件不存在证明没有离线包
                        try{
                            file.mkdirs();
                            getOfflinePackage();

                        }catch (Exception ex){

                        }
                    }else {
                        // Same numeric comparison as in getZengliangPackage; an equal or older
                        // server version triggers no download.
                        if(Integer.parseInt(current_ver)>Integer.parseInt(offlineversion)){
                            getZengliangPackage();
                        }
                    }

                    // Each key of the "router" object becomes one OfflineRouterBean with its
                    // string value as the filename.
                    JSONObject oFileList=oData.optJSONObject("router");
                    Iterator<String> it=oFileList.keys();
                    List<OfflineRouterBean> list=new ArrayList<>();
                    while (it.hasNext()){
                        String key=it.next().toString();
                        String filename=oFileList.optString(key);
                        OfflineRouterBean bean=new OfflineRouterBean();
                        bean.setFilename(filename);
                        bean.setKey(key);
                        list.add(bean);
                    }
                    DbSeeionHelper.getInstance().insertOfflineRouterBean(list);
                    //更新路由配置版本
                    SharedPreferences.Editor editor1 = mContext.getSharedPreferences("web_versions", Context.MODE_PRIVATE).edit();
                    // The router version is stored as the same current_ver that gates the package
                    // requests above.
                    editor1.putString("routerversion",current_ver).commit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }

    /**
     * Requests a complete package and replaces the stored file list with the one returned.
     */
    public void getOfflinePackage() {
        onlineWebVersion = "";
        offlineversion = mContext.getSharedPreferences("web_versions", Context.MODE_PRIVATE).getString("offlineversion", "1");
        Map<String, String> map = new HashMap<String, String>();
        map.put("ver", URLEncoder.encode(offlineversion));
        map.put("version", URLEncoder.encode("1.4.8"));
        map.put("P27", URLEncoder.encode(MyApplication.getMyApplication().mVersionName));
        map.put("P30", URLEncoder.encode(TextUtils.isEmpty(MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode) ? "" : MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode));
        map.put("P31", URLEncoder.encode(MyApplication.getMyApplication().getSharedPreferences("sex_flag_name", Context.MODE_PRIVATE).getString("sex_flag_key", "nv")));
        map.put("P34", URLEncoder.encode(Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry()) ? "zh-cn" : "zh-tw"));
        map.put("P35", URLEncoder.encode(MyApplication.mChannel));
        map.put("P29", URLEncoder.encode(MyApplication.mClientId));
        map.put("P33", URLEncoder.encode(MyApplication.getMyApplication().getP33()));
        map.put("client", URLEncoder.encode("android"));


        String sign = getSign(map);
        RetrofitWithGsonHelper.getService().fullpack(offlineversion, sign)
                .doOnSuccess(new Consumer<OfflineEntity>() {
                    @Override
                    public void accept(OfflineEntity entity) throws Exception {
                    }
                }).compose(RxUtil::toSimpleSingle)
                .subscribe(new SingleObserver<OfflineEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(OfflineEntity offlineEntity) {
                        // Unlike the incremental path, no version comparison is made here: a
                        // status of 1 always starts a download, while zipOver still records the
                        // version only if it is newer.
                        if (offlineEntity.getStatus() == 1) {
                            List<OfflineEntity.DataBean.FilelistBean> filelistBeanList = offlineEntity.getData().getFilelist();
                            // Old rows are deleted only when the new list is non-empty, so an
                            // empty or absent list keeps the previous entries.
                            if (filelistBeanList != null && filelistBeanList.size() != 0) {
                                DbSeeionHelper.getInstance().deleteOfflineBean();
                                List<OfflineBean> list = new ArrayList<>();
                                for (int i = 0; i < filelistBeanList.size(); i++) {
                                    OfflineBean bean = new OfflineBean();
                                    bean.setCrc(filelistBeanList.get(i).getCrc());
                                    bean.setFilename(filelistBeanList.get(i).getFile());
                                    list.add(bean);
                                }
                                DbSeeionHelper.getInstance().insertOfflineBean(list);
                            }
                            onlineWebVersion = offlineEntity.getData().getCurrent_ver();
                            doDownLoadWork(offlineEntity.getData().getPackurl());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }


    /**
     * Asks the server for a package containing the named file, sent as the "files[]" form field.
     */
    public void getLostFiles(String file) {
        // Cleared and never set again in this method, so the extraction that follows leaves the
        // stored offline version unchanged.
        onlineWebVersion = "";
        offlineversion = mContext.getSharedPreferences("web_versions", Context.MODE_PRIVATE).getString("offlineversion", "1");
        Map<String, String> map = new HashMap<String, String>();
        map.put("ver", URLEncoder.encode(offlineversion));
        map.put("version", URLEncoder.encode("1.4.8"));
        map.put("P27", URLEncoder.encode(MyApplication.getMyApplication().mVersionName));
        map.put("P30", URLEncoder.encode(TextUtils.isEmpty(MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode) ? "" : MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode));
        map.put("P31", URLEncoder.encode(MyApplication.getMyApplication().getSharedPreferences("sex_flag_name", Context.MODE_PRIVATE).getString("sex_flag_key", "nv")));
        map.put("P34", URLEncoder.encode(Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry()) ? "zh-cn" : "zh-tw"));
        map.put("P35", URLEncoder.encode(MyApplication.mChannel));
        map.put("P29", URLEncoder.encode(MyApplication.mClientId));
        map.put("P33", URLEncoder.encode(MyApplication.getMyApplication().getP33()));
        map.put("client", URLEncoder.encode("android"));

        String sign = getSign(map);
        Map<String, String> fileMap = new HashMap<>();
        fileMap.put("files[]",file);
        RetrofitWithGsonHelper.getService().lostfiles(offlineversion, sign, fileMap)
                .doOnSuccess(new Consumer<OfflineEntity>() {
                    @Override
                    public void accept(OfflineEntity entity) throws Exception {

                    }
                }).compose(RxUtil::toSimpleSingle)
                .subscribe(new SingleObserver<OfflineEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(OfflineEntity offlineEntity) {
                        if (offlineEntity.getStatus() == 1) {
                            List<OfflineEntity.DataBean.FilelistBean> filelistBeanList = offlineEntity.getData().getFilelist();
                            // The download is started before the returned rows are inserted into
                            // the database.
                            doDownLoadWork(offlineEntity.getData().getPackurl());
                            if (filelistBeanList != null) {
                                List<OfflineBean> list = new ArrayList<>();
                                for (int i = 0; i < filelistBeanList.size(); i++) {
                                    OfflineBean bean = new OfflineBean();
                                    bean.setCrc(filelistBeanList.get(i).getCrc());
                                    bean.setFilename(filelistBeanList.get(i).getFile());
                                    list.add(bean);
                                }
                                DbSeeionHelper.getInstance().insertOfflineBean(list);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }


    /**
     * Builds the request signature from the parameter map; the values are signed in their
     * URL-encoded form.
     */
    public String getSign(Map<String, String> map) {
        // Keys are put in ascending order so the signed string does not depend on HashMap
        // iteration order.
        map = sortMapByKey(map, true);
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Produces "k1=v1&k2=v2&" and so on; e.g. {ver=3, client=android} becomes
            // "client=android&ver=3&".
            sb.append(entry.getKey() + "=" + entry.getValue() + "&");
        }
        // The trailing "&" is dropped, the string is MD5-digested, a fixed "&"-prefixed key is
        // appended to that digest, and the result is digested again.
        return MD5.getMessageDigest((MD5.getMessageDigest((sb.toString().substring(0, sb.toString().length() - 1)).getBytes()) + "&YOUR_SIGN_KEY").getBytes());
    }


    /**
     * 使用 Map按key进行排序
     */
    private static Map<String, String> sortMapByKey(Map<String, String> map, final boolean isRise) {
        // Returns null for a null or empty map rather than an empty one.
        if (map == null || map.isEmpty()) {
            return null;
        }
        // String.compareTo orders by UTF-16 code units, so uppercase keys such as "P27" sort
        // before lowercase ones such as "client"; isRise false reverses the order.
        Map<String, String> sortMap = new TreeMap<String, String>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                if (isRise) {
                    return o1.compareTo(o2);
                }
                return o2.compareTo(o1);
            }
        });
        sortMap.putAll(map);
        return sortMap;
    }

    /**
     * Starts a new download task for each call, saving into PATH and reporting completion through
     * mZipOverListener.
     */
    private void doDownLoadWork(String url) {
        DownLoaderTask mDownLoaderTask = new DownLoaderTask(url, PATH, mContext, mZipOverListener);
        mDownLoaderTask.execute();
    }

    /**
     * Shared by every download task; runs after a package has been extracted.
     */
    public ZipExtractorTask.ZipOverListener mZipOverListener = new ZipExtractorTask.ZipOverListener() {

        @Override
        public void zipOver() {

            // Reloaded so the comparison uses the version actually persisted, not the one read
            // when the request began.
            SharedPreferences shared= mContext.getSharedPreferences("web_versions", Context.MODE_PRIVATE);
            offlineversion=shared.getString("offlineversion", "1");

            if(!TextUtils.isEmpty(onlineWebVersion)) {
                // With onlineWebVersion "5" and a stored "3", it stores "5" and posts the refresh
                // event; with "3" against a stored "5", nothing is written and no event is sent.
                if (Integer.parseInt(onlineWebVersion) > Integer.parseInt(offlineversion)) {
                    SharedPreferences.Editor editor1 = mContext.getSharedPreferences("web_versions", Context.MODE_PRIVATE).edit();
                    editor1.putString("offlineversion", onlineWebVersion).commit();
                    //每次更新完文件后，发送一个刷新webview的事件
                    RxBus.getInstance().post(new Event.WebRefesh());
                    Log.i("", "zipOver: 存储最新离线包版本号："+onlineWebVersion);
                }
            }
            // Logs the names in the files directory only when Constant.HOST contains "mcdn".
            if(Constant.HOST.contains("mcdn")){
                Log.i("", "zipOver: 离线包解压成功");
                File f=mContext.getFilesDir();
                String [] file=f.list();
                for(int i=0;i<file.length;i++){
                    Log.i("", "zipOver: "+file[i].toString());
                }
            }

        }

    };

}
