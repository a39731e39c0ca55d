/*
 * Downloads files and writes a small JSON file. downLoadFile queues a DownloadManager request into
 * Constants.PATH unless the target already exists. downFile fetches an APK on a background thread
 * while UpdateNotificationThread polls the shared static lengths to draw a progress bar in
 * notification 100, then posts MyService.DOWNLOAD with the file to the caller's Handler.
 * createNotification runs first because the progress thread and the download's finally block use
 * the manager and notification it sets.
 */
package cn.com.evvomex.knowyou.utils;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import cn.com.evvomex.knowyou.AppContext;
import cn.com.evvomex.knowyou.Constants;
import cn.com.evvomex.knowyou.R;
import cn.com.evvomex.knowyou.service.MyService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileUtil {
	public static final int UPDATEPROGRESS = 10;
    public static NotificationManager manager;
    public static Notification notification;
    /**
     * Written by downFile and its download thread, and read by the progress thread. They are
     * volatile so each progress pass sees the latest byte counts.
     */
    public static volatile long currentFileLength,fileLength;
    public static File  APKFile;
    private static UpdateNotificationThread thread;
    public static String IMAGE;
    @SuppressLint("InlinedApi")
    public static void downLoadFile(String url,String name){
    	System.out.println("下载文件"+url+"名字是"+name);
    	// The name is appended to Constants.PATH with no separator added, and the result is kept
    	// in IMAGE.
    	IMAGE = Constants.PATH+name;
    	File tmpFile = new File(Constants.PATH);
	    if (!tmpFile.exists()) {
	        tmpFile.mkdirs();
	    }
    	
    	DownloadManager downloadManager = (DownloadManager) AppContext.mContext.getSystemService(Context.DOWNLOAD_SERVICE);
    	File file= new File(IMAGE);
		// A file already at the destination is not downloaded again; the call only logs.
		if (!file.exists()) {
			System.out.println("开始下载文件"+file.getAbsolutePath());
			Uri dstUri  =  Uri.fromFile(file);
			DownloadManager.Request dwreq = new DownloadManager.Request(Uri.parse(url));
			dwreq.setDestinationInExternalFilesDir(AppContext.mContext, null, name);
			// This later call replaces the destination set just above, so the download is written
			// to IMAGE.
			dwreq.setDestinationUri(dstUri);
			dwreq.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
			dwreq.setShowRunningNotification(false);
			downloadManager.enqueue(dwreq);
		}else{
			Log.d("ShareIntentService","已经存在");
		}
    }
    
	/**
	 * 下载APK更新文件
	 * */
    public static File downFile(final Context context,final String httpUrl,final Handler handler){
    	createNotification(context);
    	thread = new UpdateNotificationThread();
    	// Reset so the progress bar and the completion check don't count bytes from an earlier
    	// download.
    	currentFileLength = 0;
    	new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URL url = new URL(httpUrl);
	                HttpURLConnection conn = (HttpURLConnection) url
		                    .openConnection();
		            conn.setRequestMethod("GET");
		            conn.setConnectTimeout(5000);
		            int responseCode = conn.getResponseCode();
		            if (responseCode == HttpURLConnection.HTTP_OK) {
		                InputStream is = conn.getInputStream();
		                // This is -1 when the server sends no length. The progress formula then
		                // shows 0, and the equality check passes only after the finally block
		                // copies currentFileLength into fileLength.
		                fileLength = conn.getContentLength();
		                // The progress thread starts only after an OK response. On other codes the
		                // method returns, and the finally block still cancels the notification.
		                new Thread(thread).start();
		                if (is != null) {
		                    // getFile deletes any earlier file with the same name before this
		                    // stream opens it.
		                    APKFile = getFile(httpUrl);
		                    FileOutputStream fileOutputStream = new FileOutputStream(APKFile);
		                    byte[] buf = new byte[1024];
		                    int len=0;
		                    while (true) {
		                        len = is.read(buf);
		                        if (len == -1) {
		                            break;
		                        }
		                        fileOutputStream.write(buf, 0, len);
		                        currentFileLength+=len;
		                    }
		                    fileOutputStream.close();
		                    fileOutputStream.flush();
		                }
		                is.close();
		            } else {
		                return;
		            }
		            System.out.println("已经下载完成");
		            // Reached only after an OK response with no I/O exception. Failures print a
		            // stack trace and send no message.
		            Message message = handler.obtainMessage();
		            message.what=MyService.DOWNLOAD;
		            message.obj = APKFile;
		            handler.sendMessage(message);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// 下载结束或失败：进度线程看到两个长度相等后自行退出
					fileLength = currentFileLength;
					// Cancels id 100 even when the progress thread never started, for example on a
					// non-OK response.
					manager.cancel(100);
				}
			}
		}).start();
    	return APKFile;
    }
    
    
    private static void createNotification(Context context) {
        notification = new Notification(
                R.drawable.icon,
                "正在下载", System.currentTimeMillis());
        Intent in = new Intent();
        PendingIntent.getActivity(context,
                UPDATEPROGRESS, in, 0);
        RemoteViews updateView = new RemoteViews(context
                .getApplicationContext().getPackageName(),
                R.layout.notificationbar);
        notification.contentView = updateView;
        notification.defaults = Notification.DEFAULT_SOUND;
        // Ongoing and non-clearable, so the user can't swipe it away while the download runs. It
        // alerts only on the first notify, not on each progress update.
        notification.flags = Notification.FLAG_NO_CLEAR |
        					 Notification.FLAG_ONLY_ALERT_ONCE | 
        					 Notification.FLAG_ONGOING_EVENT;
        manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(100, notification);
    }
    
    private static class UpdateNotificationThread implements Runnable {
        private boolean flag = true;
        
        @Override
        public void run() {
            while (flag) {
            	notification.contentView
                        .setProgressBar(
                                R.id.notification_progressbar,
                                100,
                                (int) (fileLength > 0 ? currentFileLength * 100 / fileLength : 0),
                                false);
                manager.notify(100, notification);
                // Stops once both lengths match. This happens when the download completes with a
                // known length, or when the download thread's finally block sets them equal.
                if(currentFileLength == fileLength){
                	manager.cancel(100);
                	flag=false;
                }
            }
        }
    }
    
    private static File getFile(String httpUrl){
	    File file = new File(Constants.PATH,getFilePath(httpUrl));
	    file.getParentFile().mkdirs();
	    if(file.exists()){
	        file.delete();
	    }
	    return file;
	}
    
    private static String getFilePath(String url){
	    // Keeps the last path segment with its leading slash: "a/b/app.apk" gives "/app.apk",
	    // which new File(PATH, child) places inside Constants.PATH.
	    return url.substring(url.lastIndexOf("/"),url.length());
	}
    

	
	public static JSONObject createJSONObject(String host){
		JSONObject person = new JSONObject();
		try {
			JSONArray api_host = new JSONArray();
			api_host.put(host);
			person.put("api_host",api_host);
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		return person;
	}
	
	public static void  writeJSONObjectToSdCard(JSONObject person){
		PrintStream outputStream = null;
		// Writes to json/json.txt under Constants.PATH, replacing any earlier content. Missing
		// parent folders are created first.
		File file = new File(Constants.PATH+File.separator+"json"+File.separator +"json.txt");
		if(!file.getParentFile().exists()){
			file.getParentFile().mkdirs();
		}	
		try {	
			 outputStream = new PrintStream(new FileOutputStream(file));
			 outputStream.print(person.toString());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally{
			if(outputStream != null){
				outputStream.close();
			}
		}
		
	}
}
