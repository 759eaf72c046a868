// Stand-in for the maker's closed update SDK (clientupdate): asks the update service (played by the
// gateway stand-in, on the host the app's servers are set to) for the newest release, compares it
// with the installed version, downloads the package with progress broadcasts and hands it to the
// system installer.
package com.baidu.clientupdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.download.Download;
import com.baidu.clientupdate.download.DownloadState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ClientUpdater {
    public static final String ACTION_PROGRESS = "com.baidu.clientupdate.download.PROGRESS_CHANGE";
    public static final String ACTION_STATUS = "com.baidu.clientupdate.download.STATUS_CHANGE";
    public static ClientUpdater instance;
    /**
     * Path of the update service's newest release for osName/typeId.
     */
    public static final String RELEASE_PATH = "/clientupdate/release";
    public Context context;
    public String osName;
    public String typeId;
    public boolean useCFG;
    public long nextId = 1;
    public final Map<Long, Download> downloads = new HashMap<>();

    public ClientUpdater(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ClientUpdater getInstance(Context context) {
        if (instance == null) {
            instance = new ClientUpdater(context);
        }
        // One per process; tests start a new application in the same JVM.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setUseCFG(boolean useCFG) {
        this.useCFG = useCFG;
    }

    /**
     * Blocks (call it off the main thread) and answers on the calling thread: status "1" with the
     * release when its version code is above the installed one, else status "0"; onError when the
     * service refuses, onException when it can't be reached.
     */
    public void checkUpdate(IClientUpdaterCallback callback) {
        JSONObject release;
        int installed;
        String host = serviceHost();
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            JSONObject envelope = new JSONObject(get(host + RELEASE_PATH + "?osname=" + Uri.encode(osName)
                    + "&typeid=" + Uri.encode(typeId)));
            if (envelope.optInt("status", -1) != 0) {
                callback.onError(envelope);
                return;
            }
            release = envelope.optJSONObject("data");
        } catch (Exception e) {
            callback.onException(error(e.toString()));
            return;
        }
        ClientUpdateInfo answer = new ClientUpdateInfo();
        answer.mStatus = "0";
        if (release != null && release.optInt("versionCode") > installed) {
            answer.mStatus = "1";
            answer.mVercode = release.optInt("versionCode");
            answer.mVername = release.optString("versionName");
            answer.mChangelog = release.optString("changelog");
            answer.mIsForceUpdate = release.optString("force", "0");
            answer.mDownurl = host + release.optString("downurl");
        }
        callback.onCompleted(answer, null);
    }

    /**
     * The app's server host (its host setting, as the app reads it).
     */
    public static String serviceHost() {
        try {
            return (String) Class.forName("com.baidu.newbridge.net.BridgeGatewayApi").getMethod("getB2bHost").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /**
     * The stand-in has no scheduled checks to cancel.
     */
    public void cancelAutoCheckUpdate() {
    }

    public void startDownload(ClientUpdateInfo info, String dir, boolean syncUpgrade) {
        final Download download = new Download();
        synchronized (downloads) {
            download.mId = nextId++;
            downloads.put(download.mId, download);
        }
        download.mUrl = info.mDownurl;
        download.mSavedPath = dir;
        download.mFileName = context.getPackageName() + "_" + info.mVercode + ".apk";
        if (syncUpgrade) {
            run(download);
        } else {
            new Thread(() -> run(download)).start();
        }
    }

    public final void run(Download download) {
        File file = new File(download.mSavedPath, download.mFileName);
        setState(download, DownloadState.DOWNLOADING);
        try {
            file.getParentFile().mkdirs();
            HttpURLConnection conn = (HttpURLConnection) new URL(download.mUrl).openConnection();
            long total = conn.getContentLengthLong();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                for (int n; (n = in.read(buf)) != -1; ) {
                    synchronized (download) {
                        while (download.mState == DownloadState.PAUSE) {
                            download.wait();
                        }
                    }
                    if (download.mState == DownloadState.CANCEL) {
                        break;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        Intent intent = broadcast(ACTION_PROGRESS, download);
                        intent.putExtra("progress", percent);
                        context.sendBroadcast(intent);
                    }
                }
            } finally {
                conn.disconnect();
            }
            if (download.mState == DownloadState.CANCEL) {
                file.delete();
            } else {
                setState(download, DownloadState.FINISH);
            }
        } catch (Exception e) {
            file.delete();
            setState(download, DownloadState.FAILED);
        }
    }

    public void pauseDownload(long id) {
        Download download = downloads.get(id);
        if (download != null && download.mState == DownloadState.DOWNLOADING) {
            setState(download, DownloadState.PAUSE);
        }
    }

    public void resumeDownload(long id) {
        Download download = downloads.get(id);
        if (download != null && download.mState == DownloadState.PAUSE) {
            setState(download, DownloadState.DOWNLOADING);
        }
    }

    public void cancelDownload(long id) {
        Download download = downloads.get(id);
        if (download != null && download.mState != DownloadState.FINISH) {
            setState(download, DownloadState.CANCEL);
        }
    }

    public void launchSystemInstalller(String path, Download download) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(Uri.decode(path))), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setState(Download download, DownloadState state) {
        synchronized (download) {
            download.mState = state;
            download.notifyAll();
        }
        context.sendBroadcast(broadcast(ACTION_STATUS, download));
    }

    public final Intent broadcast(String action, Download download) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra("download", download);
        return intent;
    }

    public static JSONObject error(String message) {
        JSONObject object = new JSONObject();
        try {
            object.put("msg", message);
        } catch (Exception ignored) {
        }
        return object;
    }
}
