/*
 * Runs one download task and reports its progress to listeners. A worker on the given thread pool
 * asks the server for a download URL, polling while the server says to wait. It streams the file
 * into a temp file named "(" + filtered task id + ")" + file name, resuming from the saved byte
 * offset with a Range header when that temp file still exists. It then moves the finished file to
 * its final path. The worker reports through a Handler that maps message codes to downloadState
 * and passes each notice to every registered listener. On success, when a book entity is set, a
 * separate thread unzips a temp zip named from the book's site id, records the download in the
 * database, and notifies listeners, the success callback and the RxBus. A second path,
 * saveChapterInTextFileString, splits a text file of JSON chapters and stores each chapter as a
 * file and a database row.
 */
package com.syritix.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syritix.R;
import com.syritix.api.RetrofitWithStringHelper;
import com.syritix.application.MyApplication;
import com.syritix.base.Constant;
import com.syritix.db.DbSeeionHelper;
import com.syritix.download.dbcontrol.DataKeeper;
import com.syritix.download.dbcontrol.FileHelper;
import com.syritix.download.dbcontrol.bean.SQLDownLoadInfo;
import com.syritix.entity.BookEntity;
import com.syritix.entity.ChapterEntity;
import com.syritix.entity.DownloadEntity;
import com.syritix.event.Event;
import com.syritix.newoffline.LogUtils;
import com.syritix.tools.Tools;
import com.syritix.tools.ZipTool;
import com.syritix.utils.ACache;
import com.syritix.utils.Base64;
import com.syritix.utils.EventTool;
import com.syritix.utils.FileUtils;
import com.syritix.utils.HttpUtils;
import com.syritix.utils.RxBus;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 独立下载任务
 */
public class DownLoader {

    /**
     * Message codes for the handler (0 to 4). They follow a different numbering from
     * downloadState, which uses -1 prepare, 0 running, 1 stopped, 2 done and 3 error, so
     * TASK_PROGESS (2) is not the same as state 2.
     */
    private int TASK_START = 0;
    private int TASK_STOP = 1;
    private int TASK_PROGESS = 2;
    private int TASK_ERROR = 3;
    private int TASK_SUCCESS = 4;
    /**
     * Set false when a run starts or succeeds, and set true only after unzip or chapter saving
     * finishes while a success callback is registered.
     */
    private boolean zipOver = false;
    /**
     * Read once when the object is built, so every temp-file path this task builds uses the same
     * folder.
     */
    private final String TEMP_FILEPATH = FileHelper.getTempDirPath();
    /**
     * Keyed by caller-chosen names, so registering under an existing key replaces that listener
     * instead of adding a second one.
     */
    private HashMap<String, DownLoadListener> listenerMap;
    private DownLoadSuccess downloadsuccess;
    /**
     * fileSize is the total length and downFileSize the bytes already written; downFileSize also
     * serves as the seek offset and the Range start when a download resumes.
     */
    private long fileSize = 0;
    private long downFileSize = 0;
    private SQLDownLoadInfo sqlDownLoadInfo;// 下载信息
    private boolean ondownload = false; //下载线程的状态，true代表下载中，false暂停
    private DownLoadThread downLoadThread;// 下载线程
    private int downloadState = -1;// 下载状态
    private DataKeeper datakeeper;// 数据保持者
    private ThreadPoolExecutor pool;// 线程池
    private String userID;
    /**
     * If this is still null when the worker runs, it is filled from the cache or the book-info
     * request before downloading.
     */
    BookEntity mBookEntity;
    private boolean isOnDownloading;
    /**
     * Download type handed to the database when the finished book is recorded.
     */
    private int type;
    private boolean isSupportBreakpoint = false;// 是否支持断点续传

    /**
     * 下载类构造器
     *
     * @param loadInfo   相关下载信息
     * @param pool       连接池
     * @param userID     用户ID
     *                   保存下载状态
     *                   <br>-1 准备
     *                   <br>0 启动
     *                   <br>1 暂停
     *                   <br>2 完成
     *                   <br>3 错误
     */
    public DownLoader(Context context, SQLDownLoadInfo loadInfo,
                      ThreadPoolExecutor pool, String userID,
                      boolean isSupportFadePoint, boolean isNeedToSaveDownloadInfo) {
        // Sizes come from the stored info, so a task rebuilt from a saved record resumes at its
        // stored offset instead of starting at zero.
        super();
        this.isSupportBreakpoint = isSupportFadePoint;
        this.pool = pool;
        this.userID = userID;
        this.fileSize = loadInfo.getFileSize();
        this.downFileSize = loadInfo.getDownloadSize();
        this.datakeeper = new DataKeeper(context);
        this.listenerMap = new HashMap<String, DownLoadListener>();
        this.sqlDownLoadInfo = loadInfo;
        // Persists the record right away with the current byte count, for callers that create a
        // new task rather than restore one.
        if (isNeedToSaveDownloadInfo) {
            saveDownloadInfo();
        }
    }

    public String getTaskID() {
        return sqlDownLoadInfo.getTaskID();
    }

    public BookEntity getmBookEntity() {
        return mBookEntity;
    }

    /**
     * Must be called before the download succeeds for the unzip step to run, since successNotice
     * checks this entity.
     */
    public void setmBookEntity(BookEntity mBookEntity, int type) {
        this.mBookEntity = mBookEntity;
        this.type = type;
    }

    /**
     * 开始下载
     */
    public void start() {
        // 非下载状态
        if (downLoadThread == null) {
            // Start only proceeds when no worker exists; stop and destroy clear downLoadThread,
            // which allows a later start to create a fresh worker.
            ondownload = true;
            downloadState = 0;
            // Posted before the worker is queued, so listeners get onStart from the handler thread
            // with zipOver reset.
            handler.sendEmptyMessage(TASK_START);
            downLoadThread = new DownLoadThread();
            pool.execute(downLoadThread);
        }
    }

    /**
     * 停止下载
     */
    public void stop() {
        if (downLoadThread != null) {
            // stopDownLoad only raises a flag, so the worker leaves its read loop after the
            // current read returns. remove takes the worker out of the pool queue if it has not
            // begun running yet.
            ondownload = false;
            downloadState = 1;
            downLoadThread.stopDownLoad();
            pool.remove(downLoadThread);
            downLoadThread = null;
        }
    }

    public void setDownLoadListener(String key, DownLoadListener listener) {
        // A null listener removes any listener under that key instead of storing null.
        if (listener == null)
            removeDownLoadListener(key);
        else
            listenerMap.put(key, listener);
    }

    public void removeDownLoadListener(String key) {
        if (listenerMap.containsKey(key))
            listenerMap.remove(key);
    }

    public void setDownLodSuccesslistener(DownLoadSuccess listener) {
        downloadsuccess = listener;
    }

    /**
     * 销毁下载线程，并清除数据信息
     */
    public void destroy() {
        // Stops any worker, then deletes both the stored record and the partial temp file, so a
        // later start begins from byte 0 only if the sizes are also reset.
        if (downLoadThread != null) {
            downLoadThread.stopDownLoad();
            downLoadThread = null;
        }
        datakeeper.deleteDownLoadInfo(userID, sqlDownLoadInfo.getTaskID());
        File f = new File(TEMP_FILEPATH + "/(" + FileHelper.filterIDChars(sqlDownLoadInfo.getTaskID()) + ")"
                + sqlDownLoadInfo.getFileName());
        if (f.exists()) {
            f.delete();
        }
    }

    /**
     * 判断是否处于下载状态
     */
    public boolean isDownLoading() {
        return ondownload;
    }

    public boolean isZipOver() {
        return zipOver;
    }

    /**
     * 获取当前下载状态
     */
    public int getDownLoadState() {
        return downloadState;
    }

    public SQLDownLoadInfo getSQLDownLoadInfo() {
        // Copies the live byte count into the shared info before returning it, so every listener
        // notice carries the current downloaded size.
        sqlDownLoadInfo.setDownloadSize(downFileSize);
        return sqlDownLoadInfo;
    }

    public void setSupportBreakpoint(boolean isSupportBreakpoint) {
        this.isSupportBreakpoint = isSupportBreakpoint;
    }

    /**
     * 返回下载文件夹是否存在，不存在则创建 @return boolean
     *
     */
    private boolean isFolderExist() {
        // Returns true if the temp folder already exists or mkdirs creates it; it returns false if
        // creation fails or throws.
        try {
            File f = new File(TEMP_FILEPATH);
            if (!f.exists()) {
                if (f.mkdirs()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 储存线程下载信息
     */
    private void saveDownloadInfo() {
        // Writes the current downFileSize into the record first, so the saved offset matches what
        // has been written to the temp file.
        sqlDownLoadInfo.setDownloadSize(downFileSize);
        datakeeper.saveDownLoadInfo(sqlDownLoadInfo);
    }

    /**
     * 下载启动通知
     */
    private void startNotice() {
        // Each notice helper loops over every listener and passes getSQLDownLoadInfo(), which
        // refreshes the downloaded size for each call.
        if (!listenerMap.isEmpty()) {
            for (DownLoadListener l : listenerMap.values()) {
                l.onStart(getSQLDownLoadInfo());
            }
        }
    }

    /**
     * 下载进度通知
     */
    private void onProgressNotice() {
        if (!listenerMap.isEmpty()) {
            for (DownLoadListener l : listenerMap.values()) {
                l.onProgress(getSQLDownLoadInfo(), isSupportBreakpoint);
            }
        }
    }

    /**
     * 下载停止通知
     */
    private void stopNotice() {
        // 如果支持断点则不置空
        if (!isSupportBreakpoint) {
            // Without breakpoint support, progress is discarded, so listeners see a downloaded
            // size of 0 and the next start writes from the beginning.
            downFileSize = 0;
        }
        if (!listenerMap.isEmpty()) {
            for (DownLoadListener l : listenerMap.values()) {
                l.onStop(getSQLDownLoadInfo(), isSupportBreakpoint);
            }
        }
    }

    /**
     * 下载错误通知
     */
    private void errorNotice() {
        if (!listenerMap.isEmpty()) {
            for (DownLoadListener l : listenerMap.values()) {
                l.onError(getSQLDownLoadInfo());
            }
        }
    }

    /**
     * 下载完成通知
     */
    private void successNotice() {
        if (!listenerMap.isEmpty()) {
            for (DownLoadListener l : listenerMap.values()) {
                l.onSuccess(getSQLDownLoadInfo());
            }
        }
        // Book and type are copied into finals so a later setmBookEntity call cannot change the
        // run already unzipping. The unzip runs on its own thread to keep the handler thread free.
        if (mBookEntity != null) {
            final BookEntity book = mBookEntity;
            final int bookType = type;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    zipBook(book, DownLoader.this, bookType);
                }
            }).start();
        }
    }

    /**
     * A Handler built with no Looper binds to the Looper of the thread that constructs this
     * DownLoader, so construction must happen on a thread that has one. Every listener callback
     * below then runs on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message both sets downloadState and fires the matching notice; these writes
            // happen when the message is processed, after any direct state writes the worker made.
            if (msg.what == TASK_START) {
                zipOver = false;
                downloadState = 0;
                startNotice();
            } else if (msg.what == TASK_STOP) {
                downloadState = 1;
                stopNotice();
            } else if (msg.what == TASK_PROGESS) {
                downloadState = 0;
                onProgressNotice();
            } else if (msg.what == TASK_ERROR) {
                downloadState = 3;
                errorNotice();
            } else if (msg.what == TASK_SUCCESS) {
                downloadState = 2;
                zipOver = false;
                successNotice();
            }
        }

        ;
    };

    /**
     * 下载线程
     */
    class DownLoadThread implements Runnable {

        private RandomAccessFile localFile;
        private URL url;
        private HttpURLConnection urlConn;
        private InputStream inputStream;
        /**
         * Starts at -1 so the first chunk, even at 0%, raises a progress message.
         */
        private int progress = -1;
        /**
         * Ends the polling loop. Every branch sets it true except the server "wait" status 2,
         * which retries after sleeping.
         */
        private boolean candownload = false;
        /**
         * Cleared by stopDownLoad from another thread and checked after each read of the copy
         * loop.
         */
        private boolean isdownloading = true;
        private long start;

        @Override
        public void run() {
            try {
                File f = new File(Constant.PATH_DATA + "log.txt");
                if (!f.exists()) {
                    FileUtils.createFile(f);
                }
                // The cache key depends on the language: task "123" under a locale whose country
                // matches simplified Chinese gives "bookinfo_123_jianti", and any other country
                // gives "bookinfo_123_fanti". A cache miss falls back to a blocking book-info
                // request.
                if (mBookEntity == null) {
                    Locale locale = Tools.getCurrentLanguage(MyApplication.getMyApplication());
                    String cacheKey = "bookinfo_" + getTaskID();
                    if (locale.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                        cacheKey = cacheKey + "_jianti";
                    } else {
                        cacheKey = cacheKey + "_fanti";
                    }
                    ACache aCache = ACache.get(MyApplication.getMyApplication());
                    String cached = aCache.getAsString(cacheKey);
                    Gson gson = new Gson();
                    if (!TextUtils.isEmpty(cached)) {
                        mBookEntity = gson.fromJson(cached, BookEntity.class);
                    } else {
                        Call<ResponseBody> c = RetrofitWithStringHelper.getService().getBookInfo(getTaskID());
                        Response<ResponseBody> resp = c.execute();
                        String r = resp.body().string();
                        mBookEntity = gson.fromJson(r, BookEntity.class);
                    }
                }
                start = System.currentTimeMillis();
                // A stored URL containing "downloadfreechapters" marks a free-chapters download;
                // the same test picks "free" or "all" for the URL request below.
                FileUtils.writeFile(Constant.PATH_DATA + "log.txt", start + "新接口开始下载：" + mBookEntity.getData().getName() + (sqlDownLoadInfo.getUrl().contains("downloadfreechapters") ? "免费" : "全本") + "\n", true);
                LogUtils.e("开始下载------------------------------" + start);
                while (!candownload) {
                    LogUtils.e("开始跑下载接口------------------------------" + System.currentTimeMillis() + "," + getTaskID() + "," + ((sqlDownLoadInfo.getUrl().contains("downloadfreechapters") ? "free" : "all")));
                    Call<ResponseBody> c = RetrofitWithStringHelper.getService().getdownloadurl(getTaskID(), (sqlDownLoadInfo.getUrl().contains("downloadfreechapters") ? "free" : "all"));
                    Response<ResponseBody> resp = c.execute();
                    String r = resp.body().string();
                    JSONObject json = new JSONObject(r);
                    // Status 1 means a URL is ready. Status 2 means sleep for the "wait"
                    // milliseconds and ask again. Any other status ends the task with an error.
                    if (json.getInt("status") == 1) {
                        EventTool.pointCount("DownloadStart");
                        candownload = true;
                        // When the stored offset already equals a known size, nothing is fetched.
                        // Only a progress message is posted, not TASK_SUCCESS, so no rename or
                        // unzip happens on this path.
                        if (downFileSize == fileSize && fileSize > 0) { // 已经下载完成
                            ondownload = false;
                            downloadState = 2; // 下载成功
                            Message m = new Message();
                            m.what = TASK_PROGESS;
                            m.arg1 = 100;
                            handler.sendMessage(m);
                            downLoadThread = null;
                            return;
                        }
                        url = new URL(HttpUtils.buildP30(json.getString("url")));
                        urlConn = (HttpURLConnection) url.openConnection();
                        // 5 s to connect and 50 s between reads; a timeout throws into the catch
                        // below and ends the task with an error.
                        urlConn.setConnectTimeout(5000);
                        urlConn.setReadTimeout(50000);
                        // 获取文件大小
                        if (fileSize < 1) {
                            openConnention();
                        } else {
                            File temp = new File(TEMP_FILEPATH + "/(" + FileHelper.filterIDChars(sqlDownLoadInfo.getTaskID()) + ")"
                                    + sqlDownLoadInfo.getFileName());
                            // Resume case. With 40000 of 100000 bytes saved, the file pointer
                            // moves to 40000 and the header asks for "bytes=40000-", so the
                            // server's remainder lands right after the saved part. The header must
                            // be set before getInputStream opens the connection.
                            if (temp.exists()) {
                                localFile = new RandomAccessFile(TEMP_FILEPATH + "/("
                                        + FileHelper.filterIDChars(sqlDownLoadInfo.getTaskID()) + ")" + sqlDownLoadInfo.getFileName(), "rwd");
                                localFile.seek(downFileSize);
                                urlConn.setRequestProperty("Range", "bytes=" + downFileSize + "-");
                            } else {
                                // 重置信息
                                fileSize = 0;
                                downFileSize = 0;
                                saveDownloadInfo();
                                openConnention();
                            }
                        }

                        inputStream = urlConn.getInputStream();
                        byte[] buffer = new byte[4096];
                        int length;
                        // The read comes before the flag test, so after a stop the last chunk read
                        // is dropped without being written or counted. This keeps downFileSize
                        // equal to the bytes on disk.
                        while ((length = inputStream.read(buffer)) != -1 && isdownloading) {
                            localFile.write(buffer, 0, length);
                            downFileSize += length;
                            // Whole-percent progress. For example, 25000 of 100000 gives 25. A
                            // message is posted only when the percent rises, so at most about 101
                            // progress messages are sent per run.
                            int pro = (int) ((downFileSize * 100) / fileSize);
                            if (pro > progress) {
                                progress = pro;
                                handler.sendEmptyMessage(TASK_PROGESS);
                            }
                        }
                        FileUtils.writeFile(Constant.PATH_DATA + "log.txt", start + "新接口下载完成：" + mBookEntity.getData().getName() + " 文件大小：" + sqlDownLoadInfo.getFileSize() + " 耗时：" + (System.currentTimeMillis() - start) + "毫秒" + "\n", true);
                        EventTool.pointCount("DownloadSuccess");
                        // Only a complete file is finalized. A stopped run falls through with its
                        // offset already saved by stopDownLoad. If the rename fails, the temp file
                        // is deleted and an error is posted; either way the stored record is
                        // removed.
                        if (downFileSize == fileSize) {
                            if (RenameFile()) {
                                handler.sendEmptyMessage(TASK_SUCCESS);
                            } else {
                                File f1 = new File(TEMP_FILEPATH + "/(" + FileHelper.filterIDChars(sqlDownLoadInfo.getTaskID()) + ")"
                                        + sqlDownLoadInfo.getFileName());
                                f1.delete();
                                handler.sendEmptyMessage(TASK_ERROR);
                            }
                            datakeeper.deleteDownLoadInfo(userID, sqlDownLoadInfo.getTaskID());
                            downLoadThread = null;
                            ondownload = false;
                            downloadState = 2;// 下载成功
                        }
                        FileUtils.writeFile(Constant.PATH_DATA + "log.txt", start + "新接口下载并解压完成：" + mBookEntity.getData().getName() + " 文件大小：" + sqlDownLoadInfo.getFileSize() + "共耗时：" + (System.currentTimeMillis() - start) + "毫秒" + "\n", true);
                        LogUtils.e("结束下载------------------------------" + System.currentTimeMillis());
                        LogUtils.e("结束下载耗时------------------------------" + (System.currentTimeMillis() - start));
                    } else if (json.getInt("status") == 2) {
                        // The server-given wait is in milliseconds; the loop then repeats the URL
                        // request.
                        Thread.sleep(json.getInt("wait"));
                        EventTool.pointCount("DownloadWait");
                    } else {
                        // Any other status is logged, and its number is appended to the event
                        // name; status 0, for example, gives "GetDownloadURLError0".
                        FileUtils.writeFile(Constant.PATH_DATA + "log.txt", mBookEntity.getData().getName() + " 文件大小：" + sqlDownLoadInfo.getFileSize() + "下载出现错误\n", true);
                        downFileSize = 0;
                        ondownload = false;
                        downloadState = 3; // 下载错误
                        candownload = true;
                        downLoadThread = null;
                        handler.sendEmptyMessage(TASK_ERROR);
                        EventTool.pointCount("GetDownloadURLError" + json.getInt("status"));
                    }
                }
            } catch (Exception e) {
                // Any exception lands here, including network, JSON and parsing failures. The
                // in-memory offset is reset to 0 and an error message is posted; the stored record
                // is not rewritten.
                FileUtils.writeFile(Constant.PATH_DATA + "log.txt", (mBookEntity != null ? mBookEntity.getData().getName() : getTaskID()) + " 文件大小：" + sqlDownLoadInfo.getFileSize() + "下载出现异常\n", true);
                downFileSize = 0;// 下载错误
                EventTool.pointCount("DownloadNetError");
                ondownload = false;
                downloadState = 3; // 下载错误
                downLoadThread = null;
                handler.sendEmptyMessage(TASK_ERROR);
                candownload = true;
                e.printStackTrace();
            } finally {
                // Connection, stream and file are closed in separate try blocks, so a failure
                // closing one does not skip the others.
                try {
                    if (urlConn != null) {
                        urlConn.disconnect();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                try {
                    if (localFile != null) {
                        localFile.close();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }


        /**
         * Runs on the caller's thread. Progress is saved only when the total size is known, and
         * the TASK_STOP message lets the handler notify listeners.
         */
        public void stopDownLoad() {
            isdownloading = false;
            if (fileSize > 0) {
                saveDownloadInfo();
            }
            handler.sendEmptyMessage(TASK_STOP);
        }

        private void openConnention() throws Exception {
            // getContentLength returns -1 when the server sends no length. In that case no temp
            // file is opened and nothing is saved.
            long responeSize = urlConn.getContentLength();
            if (responeSize > 0) {
                isFolderExist();
                localFile = new RandomAccessFile(TEMP_FILEPATH + "/(" + FileHelper.filterIDChars(sqlDownLoadInfo.getTaskID()) + ")"
                        + sqlDownLoadInfo.getFileName(), "rwd");
                // Sets the temp file to its full length up front, then records the size in both
                // the info and fileSize. Saving is skipped if a stop has already been requested.
                localFile.setLength(responeSize);
                sqlDownLoadInfo.setFileSize(responeSize);
                fileSize = responeSize;
                if (isdownloading)
                    saveDownloadInfo();
            }
        }
    }

    /**
     * 下载任务完成的回调接口
     */
    public interface DownLoadSuccess {
        /**
         * Receives the task id once unzip or chapter saving has finished, and only when this
         * callback is registered.
         */
        void onTaskSeccess(String bookId);
    }

    private void zipBook(BookEntity bookEntity, DownLoader downLoader, int downloadType) {
        // Runs on the thread started by successNotice, so onZipOver listeners and the success
        // callback are called off the handler thread.
        Log.i("", "zipBook: 开始解压" + bookEntity.getData().getName());
        String tempZipPath = Constant.PATH_DATA + "/" + bookEntity.getData().getSiteBookID() + "tmp.zip";
        LogUtils.e(tempZipPath + "-------------");
        File tempZip = new File(tempZipPath);
        // With no temp zip for this site id, the book's download status is set to 3 and nothing
        // else happens.
        if (!tempZip.exists()) {
            DbSeeionHelper.getInstance().setDownloadStatus(bookEntity.getData().getSiteBookID(), 3);
            return;
        }
        try {
            // Unzips into the book directory under the site id, then deletes the zip so it is not
            // unpacked again.
            ZipTool.upZipFile(tempZip, Constant.BOOK_FILE_DIR + "/" + bookEntity.getData().SiteBookID);
            if (tempZip.exists()) {
                tempZip.delete();
            }
            //下载完成之后，保存完整本信息
            DownloadEntity downloadEntity = DbSeeionHelper.getInstance().getDownLoadEntity(bookEntity.getData().getSiteBookID());
            // Defaults to 2 when no download record exists yet; otherwise the stored onlyfree
            // value is kept.
            int onlyfree = 2;
            if (downloadEntity != null)
                onlyfree = downloadEntity.getOnlyfree();
            // Records 100 of 100 as the total and done counts, the same argument order
            // saveChapterInTextFileString uses with chapter counts, along with the downloaded file
            // size and type.
            DbSeeionHelper.getInstance().setDownload(Integer.parseInt(bookEntity.getData().getSiteBookID()), 100,
                    100, bookEntity.getData().getName(), "", onlyfree, bookEntity.getData().getImageUrl(), downLoader.fileSize, downloadType);
            if (!listenerMap.isEmpty()) {
                for (DownLoadListener l : listenerMap.values()) {
                    l.onZipOver(getSQLDownLoadInfo());
                }
            }
            // zipOver becomes true only when a success callback is set, so with no callback
            // isZipOver stays false even after a successful unzip.
            if (downloadsuccess != null) {
                zipOver = true;
                Log.i("", "zipBook: 解压完成" + bookEntity.getData().getName());
                downloadsuccess.onTaskSeccess(sqlDownLoadInfo.getTaskID());// 解压完成
            }
            Event.DownloadSucess downloadSucess = new Event.DownloadSucess();
            downloadSucess.setBid(bookEntity.getData().getSiteBookID());
            RxBus.getInstance().post(downloadSucess);
        } catch (IOException e) {
            // An IOException from unzipping marks the book's download status as 3, and no listener
            // or event notice is sent.
            DbSeeionHelper.getInstance().setDownloadStatus(bookEntity.getData().getSiteBookID(), 3);
            e.printStackTrace();
        }
    }

    public static String readTxtFile(File file) {
        // Holds the Tools class monitor, so concurrent calls to this method read one at a time.
        // Lines are joined without their line breaks, and a null or unreadable file gives an empty
        // string. FileReader decodes with the platform default charset.
        synchronized (Tools.class) {
            StringBuilder result = new StringBuilder();
            try {
                // 构造一个BufferedReader类来读取文件
                if (file != null) {
                    BufferedReader br = new BufferedReader(new FileReader(file));
                    String s = null;
                    // 使用readLine方法，一次读一行
                    while ((s = br.readLine()) != null) {
                        result.append(s);
                    }
                    br.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result.toString();
        }
    }

    /**
     * 从txt读取章节信息并逐章保存
     *
     * @param bookEntity 书籍信息
     */
    public synchronized void saveChapterInTextFileString(final BookEntity bookEntity, final File txtFile, final long filesize, final int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // String.split treats this as a regex, but it holds no special characters, so it
                // splits on the literal marker. Trailing empty pieces are dropped.
                String chapterSplit = "<!!#chapter_split#!!>";
                String chapterListString = readTxtFile(txtFile);
                String[] chapterArray = chapterListString.split(chapterSplit);
                Gson gson = new Gson();
                System.out.println(" 保存的章节数" + chapterArray.length);
                DownloadEntity downloadEntity = DbSeeionHelper.getInstance().getDownLoadEntity(bookEntity.getData().getSiteBookID());
                int onlyfree = 2;
                if (downloadEntity != null) {
                    onlyfree = downloadEntity.getOnlyfree();
                }

                for (int i = 0; i < chapterArray.length; i++) {
                    try {
                        // Each piece is parsed twice. The first copy has ID overwritten with
                        // Chapter_ID for file naming and the insert, while the second supplies the
                        // chapter id for the progress record.
                        ChapterEntity tmpChapterEntity = gson.fromJson(chapterArray[i], new TypeToken<ChapterEntity>() {
                        }.getType());

                        ChapterEntity cOrg = gson.fromJson(chapterArray[i], new TypeToken<ChapterEntity>() {
                        }.getType());
                        tmpChapterEntity.ID = tmpChapterEntity.Chapter_ID;
                        saveChapterFile(bookEntity, tmpChapterEntity);
                        DbSeeionHelper.getInstance().insertChapter(tmpChapterEntity);
                        // Progress counts run 1 to n. For 3 chapters the record goes 3/1, 3/2,
                        // then 3/3, and after the last one the status becomes 1 and the text file
                        // is deleted.
                        DbSeeionHelper.getInstance().setDownload(Integer.parseInt(bookEntity.getData().getSiteBookID()), chapterArray.length, i + 1, bookEntity.getData().getName(), cOrg.Chapter_ID + "", onlyfree, bookEntity.getData().getImageUrl(), filesize, type);
                        if ((i + 1) == chapterArray.length) {
                            DbSeeionHelper.getInstance().setDownloadStatus(bookEntity.getData().getSiteBookID(), 1);
                            if (txtFile.exists()) {
                                txtFile.delete();
                            }
                        }
                    } catch (Exception e) {
                        // A bad chapter is printed and skipped. If the last chapter fails, status
                        // 1 is never set and the text file is kept.
                        System.out.print(e.getMessage());
                    }
                }

                // Completion notices are sent after the loop whether or not every chapter was
                // saved.
                if (!listenerMap.isEmpty()) {
                    for (DownLoadListener l : listenerMap.values()) {
                        l.onZipOver(getSQLDownLoadInfo());
                    }
                }
                if (downloadsuccess != null) {
                    zipOver = true;
                    Log.i("", "zipBook: 解压完成" + mBookEntity.getData().getName());
                    downloadsuccess.onTaskSeccess(sqlDownLoadInfo.getTaskID());// 解压完成
                }

                Event.DownloadSucess downloadSucess = new Event.DownloadSucess();
                downloadSucess.setBid(bookEntity.getData().getSiteBookID());
                RxBus.getInstance().post(downloadSucess);
            }
        }).start();

    }

    /**
     * 保存章节文件
     */
    public static File saveChapterFile(BookEntity bookEntity, ChapterEntity chapterEntity) {
        if (bookEntity != null)
            if (chapterEntity != null) {
                // Chapter files go under "book/" + the book data ID and are named chapter ID +
                // ".sht".
                String folder = "book/" + bookEntity.getData().ID;
                String filename = chapterEntity.ID + ".sht";
                File chapterFile;
                ByteArrayInputStream iStream = null;
                FileUtils utils = new FileUtils();
                // Non-empty content is Base64-decoded and written as raw bytes. If decoding throws
                // UnsupportedEncodingException, the stream stays null and null is what WriteFile
                // receives.
                if (chapterEntity.Content != null && chapterEntity.Content.length() != 0) {
                    byte[] in;
                    try {
                        in = Base64.decode(chapterEntity.Content);
                        iStream = new ByteArrayInputStream(in);
                    } catch (UnsupportedEncodingException ignored) {
                    }
                    chapterFile = utils.WriteFile(folder, filename, iStream);
                } else {
                    // Empty or missing content is replaced by the localized lost-chapter prompt.
                    // Its HTML is reduced to plain text and encoded with the platform default
                    // charset.
                    chapterFile = utils.WriteFile(folder, filename, new ByteArrayInputStream(
                            Html.fromHtml(MyApplication.getMyApplication()
                                    .getString(R.string.reading_error_prompt_lostchapter_error)).toString()
                                    .getBytes()));
                }
                return chapterFile;
            }
        // Returns null when either argument is null; nothing is written in that case.
        return null;
    }

    public static void main(String[] args) {
        try {
            // Decodes the fixed Base64 literal and prints it as a string in the platform default
            // charset, then prints FileUtils.getFileOutputString for a local file.
            byte[] in = Base64.decode("17av36eL0rmR07CT0ou12ZGx27eX0rWQ0bisPdaFsdiLpNGpvNSTrNCwvd+JutuamtK+stKtmN2MmNyJvNejs9SVhtKJgtarjN6ridWulteAi9CnotGUqtODndCEgNSDsdeHlNCEmdattN+HhdmuiNyEvdKVgNCrtNO/uN+FkNeNkNe6ptKOt9WNttGNmtSNvdSitdKKs9K8pda2sTLUkoncrJHUjYzUr6rRlaPfsbzTupDeuLnXo7PXkILTnqjUh4HcmarVk7TagYHRrpTQuZrRjrjfq7PVibjWqYjTtqzei7zQt7LYsYfXgLzfj77UsbI/1LOe07eWM9Kqq9CPh92hudO5tTvVuaHWp7/TiLnRuLDQj4/dtYjVoprUtrDZj7TVj7DeiZXVmJ/Uk5TRnZrSrZjdtrLdib/Xo7PUiJPfkb7Vj7vctqvYmojar4XRo7TUsbI/3rO02Yis3JO134m614Cx3rGq046e3KOM36uz2IOc1I2E0Zih1KuY0LWS07W0Od+do9a1jdaqsd6Wh9mUtdGWndWLodeDp9OMod6qtdO6id66o9+Fu9eFpN6Jk9i0jd+iktW6p9SlsdK9qtKBpNGOvt+Pk9ejs9avqd6HjdeHpNGDmdO1tDnenJPVsYzYmrHfq4vYt7/RiLbWlafWt4fQqr3Qja3crKrRsbjVpZ/VirPSiK7XlIHRkKPVvbDVoL/Qqr3ftYjRjrnQn57UgqHWqrHSiazUmajfq7jUj63UpLrTiLTQra/QvrTbsbU63Kyq1YyC1rG80Kq904mw0I+m0aad2Iaw1Yqz0oiu1q200bOg1oCB3IS90ay50qG+0Jip3pGL1aWf1Yqz06+Q1Yym0Y2a1I291KK10pWK04uK0K2T3ImN166s15Wv3rO01Keh3Yyn1oS02p2H0KyF0K2I04SN3q6k1IOx142b0IqH14eU34eD16+y1ZCQ0ZCO1LGyP9CrttevvtyYiNm3ldeAm9KVitOLitOunN2/u9a4gdmwud6Og9mQtt6ttd+Juta3ntGfttGev9O1gN25h9iGrtWItdOKrd6LvNyIsteeqdS8h9K/sdONqtO4s9CEgNash9ixptCFp9eLmtq3szrQhoLdrZ/Yhq7Xp4PZj7TWo4fdjYvYj53WqL/Qqr3fhIDdibTerJLUg7HViLXSi5LVjYrat7M617av0bK21rmM3oy536+42ZGx3rmB1ame1oi30oC20oGh0r6E3r+S1aKp1KCi2Y+n07et36qU1I+M1aSs0K253rKx0Iai0IGR1ria16WZ3pyM2Laj2rezOte2r96pudWdntKwt9Szpdi0sdyHoNiFkNaEsdOKv9K+k9qKv9yKodejs9SThd+si9WKvt+FuNi1utaXvdGssNCSsdO2lNeNu9aLltesvNOXotSHod+0tNeOnNSitdKUr96tgta2sTLTt6zfr57fibrau7DRsILUsbLXtq4y2LSx3Ieg2IWQ1oi30KuX0rS506KF3Iux1aKp162Q2Y+02K2/3LqC1YmZ24Ka04iz04u23I2i0LiF16Oz1J6L07uR0reyM9C4t9C+iN2hud+Fu9iLpN66itattNyZj9W9n9aEsdK+gtiNvNO1udCEgNSDsdWItdG6v9attNyHqdWpqdC4sz3SuZHTsJM81au80qyD04m62oq/3Im314eT1J2c0Zid1Laq3Jm92JqI2q+F0aO00qG+0ria0LG62IyA162Q1bO6O9Kskd+OqdGPu92VrdWUntSdpd+0tN6LvN+ruNSNnNaIvtCkjtKcmdOWj92Vodejs9SMoNKJgteEmN+zvt+JuteDp96lhtKPp9CYrd2tn9WdndSViNGvs9WNttaLvdSNttaEkdKAtt+1iNKEut2pqNWhqNaqsdmPtNarjN6qqtWnutqDoN+hmN+htNGOs9C5m9W2v9SUktO8sNSrttaLvdm3ldSlmtGfotGqhNOunN2XtdWpu9e5stOeqNWPsNG/ndaApdaXt9Swuz3Wvpzes7XWrbTfoIfVta/WiL7QpI7SnJnRjr7dgbjVhrTZiJzTu4jVjbbcuJfVkaDXgLHTiJPSvpvcr7veqbnWobnWqrHRp4/UmpnerbXYsazXgLvUsLs907Cp06ay0rey27es2ay+1aC/0ai30r6h0LGJ3Iux166s1Ka/1bO6O9KAttClh9CbmtCEgdeNkNixptCesd6Lqtu3rdmsvtWgv9Got9iNvNO+otyJutahmNelsNC3t9attNq3s9K1qznQnoPXpLfVi6PTg4nUi5/RjZrYk7fUpLrQrLLeqLjTrr3eqbnXo7PZtK/Qs7bVjrjfl4bUj7DQuLM9172B2bC536qw16++36+/1biC1KyZ0rqi0b+Y0Iqz3Iux1IKh3oyv1LOk1YqQ3pyu17GA1a2T34iQ0bmh2oq/3rmm1qG51JSc04OJ2ZGx37+g172O1LCJ0bmq0ZyL0YuT14220rmqO9msvtWgv9Got9CrtNK+hdyLhdahmNS8otOstteooNCcqdWbrtyEvdG5udOKldKCk96sktiOvNe5vdWzujvRrLDSgb/TqrjdvrzUgY3UgLrRp4/Umpndj7zVjIXbjYbRrZzYjarXtq/RqL/WobnXqLvTprLei7zfsqTVhbnUoYzes4TSo7zRi5PRsKTWlL7VirPZj7TVipDft7/UjL7bh6nfj6DRkYfTmonQhajWvKLUgLrRqoXSt7Lbt6w63K+73qm51qG507Cp06CE07et3Y231I221puB2Iyj1bGs0Y2l0Ime166s1Yqz0Lup3oux37+g1YWH1aCe35a40bmh0r6L37mP1rCk152O0oiu3ou80Yew2Juf14On0YKY0LmI0r6L14271YmG16ia3pW52ZWb3Y2L1pmM24yu0Kq92I2x17auMtSHv96jhtWYn9Sitd+0gd+4gtGOs9yJvNWJhtS/rdKJvt6Lqtu3rdSIltuXhd+AuNGDkdOqut+5j9exj96MtNSzpTveqbHRqb7Trr3QnprWiaPUtbDQiJnVjbbRiorYkrDchKvVsKXRuaHdmYfdj6DViYbXqJrSjpjei7zcspnVjIrWvI7Sq5TQq7TRjInRsorXppLYsabZj7TXsqXch77XrIvVipDRrLDQuYjSvovXjbvWvKLUgLrRqoXXr5/dj5vZsrjUn7zYjLjVsa0/0Lat1Ie/3q6M1piN1ZWK0K6T0Kyw3K+73qm51qG53oy504yF1rOG3Y+x1I291oiA0qCo3qi406693qm51b+F1Yqz3oy/1LmL2rezOte2r92kvd+Fu9mwtNOLsNe+o92Ni9SPsNyEvd+wuNKJuNCJmNCOsNakkt6MudC2rdSHv96ujNa8pdeCi9OKv9Sxste2rjLTt5bbt5c607Om0aqy2aSu176Q07uI1Y223I6N1bGJ1qOc37C40om40qy336WC2Jaq3oy50Lat1Ie/3q6M1bq+1qSZ0omF0rWP0K2e3rik1qeB1Yqz1bO6O9KVgNK9ttC6td64pNSDsdWItd6NvtattNyUmtiAgNa2itOKv9KIjNCyjN2qmtO5tTvVkI/bh6jTiJPStY/Qm6PXjbvXjZfXrZDQtLrVjbvdiqLYgYLchL3Sv5bRqZ/Qu4fcibrXppLYsabSi4LVjLDdjrnfibrWiZDRnJjSrZjQj4/dtYjVoprXuabQrY7St7Iz0bSl3K220ayu1YeZ1L+M0om+1LiT34el07W0Od2UjtWJsdarm9O2sde9pdyHtdWpnteCt9+Nn9Cbp9CSpdGsld+Fu9S4r9OWhdaru9y/gdW8u9WuiNKUntGUjNCSpd6zm9a1tdaqsdCFiteuht+vj9eRjNaJvtOIs9Gck9Cqm96jmtatidWItdO7odmDkt6MvtajhtqvitSwuz3TsKnfsLnXh7/QrLfVrpTWtbDSoZHSiITair/dhoXWsafViI/TtpDWp7PekKDWv7bWj5nSlI3YjbzdlJjQnrPUgY3UtZ3Ro7vUpqjcgJTYo5zViIXRrLnemqjQs5/dvo/fhbvXsI7ekLnYtLHch6DYhZDWsq7TiLTSvp/ThJLasZHSuZHTsKg814SF3qq20Kyw06CD0aaM34W71Yi104+Y1rKX3r6234m625qa0aSH0q2Y0Yy10aSr1Z2D1Yi/1bO6O9GTiN+WotC+td6pudejs9m0jdmPtNSRst6Sr9W5ltqjpNKRqN+5nNKst9yLo9WXr96MudKLs9SAhNyOg9Wyttalq9GfvNiNvN2Jrd2hu9i9odSdpdmPtNi0jd+ruNSNttSfvNKUkNClr9CGudCFgtejs9SMktOJntK3sjPTiqbSrLffrYvXpKzXq4HQq5fUh5Tdj4vViaPXgovRg5HRtb/WtrEy2LWT36+e1I221re90a6404mK0I+O3oaG16Oz1qyJ0a+A3ou834CA2be13IS90YKw3qyp2oq/3oaW172B0rC3PNeDjt+7nNGNmdOAktyJt9ixm96MudO8ktmRsd6rutSNttSkjdKAiN+yjdCGtdyLjdejs9idt9+evNSniNGIqtW7jdC4sz3WvKLYq7DfrqHXo4bcrK/Uj7DUo5/StbDUsbI/0K+x1Y2r3Y2L34m61YuZ0p6j0oGB066c3ZWe1IC82Jqx056o0reyM9+xvNCTiteNu9W2ndeomtKPr9ajr92PnNapttWhn96wo9CrtN2rj9CrttO5tTvVkZ/Xgbremr3SnKDThovQjqvVq7vZrYneqbnXvp/dj7zUjbzXg7HTibHStIPdt6fXjbvVtITVjYrTqKPUjoTcvrzXr7Lbh6jSlJDYjbzRjaXcipvWpb7Zj7LSi7jUk6zdjrrWmZTQuLM9");
            System.out.println(new String(in));
        } catch (UnsupportedEncodingException e) {
        }
        System.out.println(FileUtils.getFileOutputString("/Users/sampleuser/Downloads/1709710.sht.txt"));
    }

    /**
     * Deletes any existing file at the final path, creates that path's parent folder, then moves
     * the temp file there. It returns renameTo's result, which is false if the move fails.
     */
    public boolean RenameFile() {
        File f = new File(sqlDownLoadInfo.getFilePath());
        if (f.exists())
            f.delete();
        File f2 = new File(TEMP_FILEPATH + "/(" + FileHelper.filterIDChars(sqlDownLoadInfo.getTaskID()) + ")"
                + sqlDownLoadInfo.getFileName());
        boolean res = true;
        String path = sqlDownLoadInfo.getFilePath();
        // The parent is the text before the last "/", so "x/y/a.zip" gives "x/y". The path must
        // contain "/", or substring throws.
        path = path.substring(0, path.lastIndexOf("/"));
        File f3 = new File(path);
        if (!f3.exists()) {
            f3.mkdirs();
        }
        res = f2.renameTo(f);
        return res;
    }

}
