/*
 * Appends timestamped lines to a text file under the app's external files directory, one file per
 * calendar day. init must run first, because it stores the context and the folder path that
 * initWrite joins with the day's file name: Hryfine, then yyyy-MM-dd, then .txt. writeTxtToFile
 * makes the folder and the file, puts the current time to the millisecond before the text and
 * appends it. The write methods are static synchronized, so they share the class lock and calls
 * from different threads do not overlap.
 */
package com.ys.module.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @类描述 写日志类
 */
public class WriteLogUtils {
    public static String filePaths;

    public static Context mContext;

    public static void init(Context context) {
        mContext = context;
        // filePaths ends with a slash, so a file name can be joined to it directly.
        filePaths = mContext.getExternalFilesDir(null) + "/Hryfine/";
    }


    /**
     * 写入文件
     */
    public synchronized static void initWrite(String inputText
    ) {
        writeTxtToFile(inputText, filePaths,
                "Hryfine" + getDate(0) + ".txt");
    }


    /**
     * 写入文件
     */
    public synchronized static void writeTxtToFile(String inputText, String filePath,
                                                   String fileName) {

        makeFilePath(filePath, fileName);

        //记录数据写入的时间
        String strFilePath = filePath + fileName;
        String data = getDate();
        // Each entry becomes the timestamp, a colon, the text and CRLF.
        inputText = data + ":" + inputText + "\r\n";
        try {
            File file = new File(strFilePath);
            if (!file.exists()) {
                Log.d("TestFile", "Create the file:" + strFilePath);
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            //在已有的文件上添加新内容
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            // Mode rwd writes file content synchronously to the device, and seeking to the current
            // length appends instead of overwriting. getBytes uses the platform default charset.
            raf.seek(file.length());
            raf.write(inputText.getBytes());
            raf.close();
        } catch (Exception e) {
            // I/O errors are printed and swallowed, so a failed write loses that entry without
            // telling the caller.
            e.printStackTrace();
        }

    }


    /**
     * 创建目录文件
     */
    public synchronized static File makeFilePath(String filePath, String fileName) {
        File file = null;
        //判断目录是否存在
        makeRootDirectory(filePath);
        String realFile = filePath + fileName;
        try {
            file = new File(realFile);
            //判断文件是否存在
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * @param filePath 创建所要生成的文件的目录地址
     */
    public synchronized static void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                // mkdir creates only the last folder level; writeTxtToFile later calls mkdirs on
                // the parent if the file still does not exist.
                file.mkdir();
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }
    }


    /**
     * 获取文件需要保存的日期
     */
    public static String getDate(int day) {
        //设置时间格式
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date();

        String str = sdr.format(curDate);
        return str;
    }

    /**
     * 获取当前时间
     */
    public static String getDate() {
        Date curData = new Date();
        //设置时间格式
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String str = sdr.format(curData);
        return str;
    }

}
