package com.syritix.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.syritix.base.Constant;
import com.syritix.offline.ZipExtractorTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class SpeechDownloadUtils {
    private static SpeechDownloadUtils mSpeechDownloadUtils;
    //百度语音下载资源
    private static String TAG = "bddownload";
    public boolean isDownloadResource = false;


    public static SpeechDownloadUtils getInstance() {
        if (mSpeechDownloadUtils == null) {
            synchronized (SpeechDownloadUtils.class) {
                mSpeechDownloadUtils = new SpeechDownloadUtils();
            }
        }
        return mSpeechDownloadUtils;
    }


    // 检查资源是否存在
    public boolean checkOfflineResourceIsExit(Context context) {
        String textfilename = context.getFilesDir().getAbsolutePath() + "/baidu/bd_etts_text.dat";
        String mspeechfilename = context.getFilesDir().getAbsolutePath() + "/baidu/bd_etts_common_speech_as_mand_eng_high_am_v3.0.0_20170516.dat";
        String f7speechfilename = context.getFilesDir().getAbsolutePath() + "/baidu/bd_etts_common_speech_f7_mand_eng_high_am-mix_v3.0.0_20170512.dat";
        String m15speechfilename = context.getFilesDir().getAbsolutePath() + "/baidu/bd_etts_common_speech_m15_mand_eng_high_am-mix_v3.0.0_20170505.dat";
        String yyjwspeechfilename = context.getFilesDir().getAbsolutePath() + "/baidu/bd_etts_common_speech_yyjw_mand_eng_high_am-mix_v3.0.0_20170512.dat";

        File f1 = new File(textfilename);
        File f2 = new File(mspeechfilename);
        File f3 = new File(f7speechfilename);
        File f4 = new File(m15speechfilename);
        File f5 = new File(yyjwspeechfilename);

        if (f1.exists() && f2.exists() && f3.exists() && f4.exists() && f5.exists()) {
            return true;

        } else {
            return false;
        }
    }

    //下载资源文件
    public void downloadBaiduSpeechResourceZip(final Context context) {
        try {
            isDownloadResource = true;

            final String path = context.getFilesDir().getAbsolutePath() + "/baidu";  //路径
            File baiduFile = new File(path);
            if (!baiduFile.exists()) {
                baiduFile.mkdirs();
            }

            final String filename = "data.zip";
            Log.e(TAG, filename);
            Log.e(TAG + "filename", path + "/" + filename);

            File zipfile = new File(path + "/" + filename);
            if (zipfile.exists()) {
                zipfile.delete();
            }

            final String httpurl = Constant.HOST + "baiduresource/" + filename;
            Log.e(TAG, "下载地址:" + httpurl);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (downLoadFile(httpurl, path, filename) == null) { // 下载
                        isDownloadResource = false;
                        return;
                    }
                    Log.e(TAG + "解压前filename", path + "/" + filename);
                    new ZipExtractorTask(path + "/" + filename, path, context, true, new ZipExtractorTask.ZipOverListener() {
                        @Override
                        public void zipOver() {
                            String[] list = baiduFile.list();
                            for (int i = 0; i < list.length; ++i) {
                                Log.i(TAG, "解压资源: " + list[i].toString());
                            }
                            isDownloadResource = false;
                        }
                    }).execute();
                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
            isDownloadResource = false;
        }

    }

    public void downloadBaiduSoZip(final Context context1) {
        final String sofileName = Build.CPU_ABI;  //不同CPU下载不同的so包
        final String filename = sofileName + ".zip";
        final String path = context1.getFilesDir().getAbsolutePath() + "/baidu";  //路径
        File baiduFile = new File(path);
        if (!baiduFile.exists()) {
            baiduFile.mkdirs();
        }

        Log.e(TAG, sofileName + "," + filename + "," + path);
        Log.e(TAG + "filename", path + "/" + filename);

        File soFile = new File(path + "/" + filename);
        if (soFile.exists()) {
            return;
        }

        final String httpurl = Constant.HOST + "baiduresource/" + filename;
        Log.e(TAG, "下载地址:" + httpurl);
        new Thread(new Runnable() {
            @Override
            public void run() {

                downLoadFile(httpurl, path, filename); // 下载

                Log.e(TAG + "解压前filename", path + "/" + filename);
                new ZipExtractorTask(path + "/" + filename, path, context1, true, new ZipExtractorTask.ZipOverListener() {
                    @Override
                    public void zipOver() {
                        String[] list = baiduFile.list();

                        File toFile = context1.getDir("libs", Context.MODE_PRIVATE);

                        for (int i = 0; i < list.length; ++i) {
                            String targetFileName = list[i].toString();
                            if (targetFileName.endsWith(".so")) { //将files目录中的so文件拷贝到私有目录
                                String sopath = path + "/" + targetFileName;
                                int code = copy(path, toFile.getAbsolutePath()); //拷贝文件
                                Log.e("拷贝结果", "" + code);
                            }
                            Log.i(TAG, "解压资源: " + list[i].toString());
                        }

                        //加载so文件
                        String libBDSpeechDecoder;
                        String libgnustl_shared;
                        String libbdtts;
                        String libbd_etts;

                        File file = context1.getApplicationContext().getDir("libs", Context.MODE_PRIVATE);
                        File[] files = file.listFiles();
                        libBDSpeechDecoder = "libBDSpeechDecoder_V1.so";
                        libgnustl_shared = "libgnustl_shared.so";
                        libbdtts = "libbdtts.so";
                        libbd_etts = "libbd_etts.so";
                        for (int i = 0; i < files.length; i++) {
                            if (files[i].getAbsolutePath().contains(libBDSpeechDecoder)) {
                                libBDSpeechDecoder = files[i].getAbsolutePath();
                                Log.e("Decoder文件绝度路径", libBDSpeechDecoder);
                            }
                            if (files[i].getAbsolutePath().contains(libgnustl_shared)) {
                                libgnustl_shared = files[i].getAbsolutePath();
                                Log.e("libgnustl_shared文件绝度路径", libgnustl_shared);
                            }
                            if (files[i].getAbsolutePath().contains(libbdtts)) {
                                libbdtts = files[i].getAbsolutePath();
                                Log.e("libbdtts文件绝度路径", libbdtts);
                            }
                            if (files[i].getAbsolutePath().contains(libbd_etts)) {
                                libbd_etts = files[i].getAbsolutePath();
                                Log.e("libbd_etts文件绝度路径", libbd_etts);
                            }
                        }

                        File file1 = new File(libBDSpeechDecoder);
                        File file2 = new File(libgnustl_shared);
                        File file3 = new File(libbdtts);
                        File file4 = new File(libbd_etts);
                        if (!file1.exists() || !file2.exists() || !file3.exists() || !file4.exists()) {
                            Log.e(TAG, "so文件缺失");
                            return;
                        }

                        System.load(libBDSpeechDecoder);
                        System.load(libgnustl_shared);
                        System.load(libbdtts);
                        System.load(libbd_etts);
                        Log.e("加载成功", "hehe");
                    }
                }).execute();

            }
        }).start();

    }


    /**
     * 从服务器下载文件
     */
    public static File downLoadFile(final String httpUrl, final String savePath,
                                    final String saveName) {
        Log.e("baidudownload下载中", savePath + "/" + saveName);
        File file = new File(savePath + "/" + saveName);
        if (file.exists()) {
            return file;
        }
        URL url = null;
        try {
            url = new URL(httpUrl);
        } catch (MalformedURLException e) {

            return null;
        }
        try {
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            InputStream in = con.getInputStream();
            FileOutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[256];
            con.connect();
            if (con.getResponseCode() >= 400) {
                return null;
            }
            while (in != null) {
                int len = in.read(buffer);
                if (len <= 0) {
                    break;
                }
                out.write(buffer, 0, len);
            }
            con.disconnect();
            out.close();
            in.close();
            return file;
        } catch (IOException e) {
            file.delete();
        }
        return null;
    }

    /**
     * 将目录中的so文件拷贝到目标目录下
     *
     * @param databaseFilename 源目录
     * @param dstDir 目标目录
     * @return 源目录不存在时返回-1，否则返回0
     */
    public static int copy(String databaseFilename, String dstDir) {
        File dir = new File(databaseFilename);
        //目录不存在 返回-1
        if (!dir.exists()) {
            return -1;
        }
        //获取文件目录
        File[] files = dir.listFiles();
        File newPath = new File(dstDir);
        if (!newPath.exists()) {
            newPath.mkdirs();
        }
        //遍历目录
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                copy(files[i].getPath() + "/", dstDir + files[i].getName() + "/");
            } else {
                String str = files[i].getName();
                if (str.contains(".so")) {
                    String oldPath = files[i].getPath();

                    //调用文件拷贝的方法
                    copySdcardFile(oldPath, dstDir + File.separator + files[i].getName());
                }

            }
        }
        return 0;
    }

    public static int copySdcardFile(String fromFile, String toFile) {
        try {
            FileInputStream fosfrom = new FileInputStream(fromFile);
            FileOutputStream fosto = new FileOutputStream(toFile);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] bt = new byte[1024];
            int c;
            while ((c = fosfrom.read(bt)) != -1) {
                baos.write(bt, 0, c);
            }
            //将baos转化成数据写to文件中。
            fosto.write(baos.toByteArray());
            baos.close();
            fosto.close();
            fosfrom.close();
            return 0;

        } catch (Exception ex) {
            return -1;
        }}

}
