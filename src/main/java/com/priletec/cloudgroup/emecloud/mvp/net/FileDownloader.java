/*
 * Downloads files to disk through its own Retrofit client, held by one lazily created instance
 * that tracks in-progress task ids. download refuses an id that is already listed, and refuses any
 * task while three are listed. Otherwise it lists the id and chains the work: fetch on the io
 * scheduler, write the stream to the file on the computation scheduler, then reach the caller's
 * observer on the main thread. Completion, error and disposal each remove the id, which frees the
 * slot.
 */
package com.priletec.cloudgroup.emecloud.mvp.net;

import com.priletec.cloudgroup.emecloud.app.App;
import com.priletec.cloudgroup.emecloud.utils.FileUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import lib.progressmanager.ProgressManager;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import utils.Conts;

public class FileDownloader {
    private Retrofit retrofit;
    private static FileDownloader downloader;
    /**
     * download and isDownloading both read this list. An id stays here from acceptance until its
     * chain completes, fails or is disposed.
     */
    private ArrayList<String> downloadTaskIdList = new ArrayList<>();//正在下载的任务ID
    private static final int MAX_CONCURRENT_DOWNLOAD_TAST=3;//最大同时下载任务数

    private FileDownloader(){
        init();
    }

    private void init(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .retryOnConnectionFailure( true )
                .connectTimeout( 15, TimeUnit.SECONDS);
        // Routing the builder through ProgressManager lets its listeners follow transfer progress
        // for requests made on this client.
        OkHttpClient okHttpClient = ProgressManager.getInstance().with( builder).build();
        // Retrofit requires a base URL even though download passes a full address with @Url, which
        // replaces it. No converter is needed, because download returns the raw ResponseBody.
        retrofit = new Retrofit.Builder()
                .client( okHttpClient )
                .baseUrl( Conts.baseUrl_NEW)
                .addCallAdapterFactory( RxJava2CallAdapterFactory.create() )
                .build();
    }

    public static FileDownloader getInstance(){
        if(downloader == null){
            downloader = new FileDownloader();
        }
        return downloader;
    }

    public boolean isDownloading(String taskId){
        return downloadTaskIdList.contains( taskId );
    }

    /**
     * 下载文件
     * @param url       被下载文件地址
     * @param taskId    任务id
     * @param filePath  文件保存路径
     */
    public boolean download(String url, String taskId, String filePath, Observer observer){
        if(downloadTaskIdList.contains( taskId )){
            App.toast("正在下载该文件");
            return false;
        }
        // With ids a, b and c listed, a fourth task gets a toast and false, and nothing is
        // requested.
        if(downloadTaskIdList.size() >= MAX_CONCURRENT_DOWNLOAD_TAST){
            App.toast("已达同时最大下载文件限制");
            return false;
        }
        //添加任务到正在下载列表
        downloadTaskIdList.add(taskId);

        APIService apiService = retrofit.create( APIService.class );
        apiService
                .download( url )
                .subscribeOn( Schedulers.io())
                .unsubscribeOn( Schedulers.io() )
                .map( new Function<ResponseBody, InputStream>() {
                    @Override
                    public InputStream apply(ResponseBody responseBody) throws Exception {
                        // The stream reads straight from the network, so the transfer itself
                        // happens in the write step below.
                        return responseBody.byteStream();
                    }
                } )
                .observeOn( Schedulers.computation() )
                .doOnNext( (is)->{
                    //写入文件
                    try {
                        // The write finishes before onNext reaches the observer. The observer
                        // therefore receives a stream that has already been read to its end.
                        FileUtils.writeFile( is, new File(filePath) );
                    } catch (IOException e) {
                        // The IOException is kept as the cause. The chain then ends in onError,
                        // and doOnError frees the slot.
                        throw new CustomizeException(e.getMessage(), e);
                    }
                } )
                .observeOn( AndroidSchedulers.mainThread() )
                .doOnComplete( new Action() {
                    @Override
                    public void run() throws Exception {
                        //移除任务从正在下载列表
                        downloadTaskIdList.remove(taskId);
                    }
                } )
                .doOnError( new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //移除任务从正在下载列表
                        downloadTaskIdList.remove(taskId);
                    }
                } )
                .doOnDispose( new Action() {
                    @Override
                    public void run() throws Exception {
                        //移除任务从正在下载列表
                        downloadTaskIdList.remove(taskId);
                    }
                } )
                .subscribe( observer );
        // True only means the request was started; the outcome arrives through the observer.
        return true;
    }

    public boolean download(String url, String filePath, Observer observer){
        // The URL doubles as the task id, so the same URL cannot be fetched twice at the same
        // time.
        return download(url, url, filePath, observer);
    }

    public class CustomizeException extends RuntimeException{
        public CustomizeException(String msg, Throwable e){
            super(msg, e);
        }
    }

}
